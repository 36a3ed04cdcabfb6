package com.tencent.qqlive.mediaplayer.player;

import com.tencent.qqlive.mediaplayer.view.IVideoViewBase;

/**
 * A decoder player the self-developed player (SelfMediaPlayerAdapter) runs over the native core's
 * streams: software or MediaCodec decoding, with audio output. Its events go to a DecoderCallback
 * with the native core's codes.
 */
public interface MediaPlayerInterface {

	interface DecoderCallback {
		void onEvent(int event, byte[] data, long param1, long param2);

		long decryptIOOpen(String streamName);

		long decryptIORead(String streamName, byte[] buffer, int size, long offset);

		long decryptIOClose(String streamName);

		/**
		 * A decoded frame when frame output is on.
		 */
		void onPlayerData(byte[] buffer, int bufSize, int mediaType, int timeStamp, long userParam);
	}

	/**
	 * 0 ready; -10: the hardware audio decoder the stream needs failed (the stream goes on in AAC).
	 */
	int checkAudioDecoderSupport();

	String getHlsTagInfo(String tag);

	void setAudioGainRatio(float gain);

	void seek(int value, int type) throws IllegalAccessException;

	void setVideoView(IVideoViewBase videoView);

	void switchDataSource(String curUrl, String[] strDomainNames);

	void setOutputMute(boolean outMute);

	void setDecoderFlags(boolean threadUnsafe, long threadType, long threadCount);

	int setPlaySpeed(float speed);

	void setLoopback(boolean loopback, long loopStartPosition, long loopEndPosition);

	void start() throws Exception;

	void pause() throws IllegalAccessException;

	void stop() throws IllegalAccessException;

	void seekToNextClip() throws IllegalAccessException;

	void release();

	long getDuration();

	long getPosition();

	long getBufferLength();

	int getBufferedSize();

	int getLastErrorNo();

	/**
	 * The video width.
	 */
	int getVideoWidth();

	/**
	 * The video height.
	 */
	int getVideoHeight();

	boolean isPlaying();

	boolean isPaused();

	boolean isAudioReady();

	boolean isVideoReady();
}
