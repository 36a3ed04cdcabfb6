package com.tencent.qqlive.mediaplayer.player;

import com.tencent.qqlive.mediaplayer.view.IVideoViewBase;

import java.util.Map;

/**
 * A player core: opens a URL and plays it into a video view. It reports to the Handler it was
 * made with, by message what: 0 completed, 1 seek completed, 2 prepared, 3 size changed (arg1
 * width, arg2 height), 21/22 buffering start/end, 23 rendering start, 24 decoder set, 2000 and up
 * errors (arg1 position).
 */
public interface IPlayerBase {

	enum PlayerState {
		IDLE, INITIALIZED, PREPARING, PREPARED, STARTED, PAUSED, STARTED_SEEKING, PAUSED_SEEKING, STOPPED
	}

	/**
	 * Reads of protected streams the core asks its user for, and the decoded frames it hands out
	 * while frame output is on.
	 */
	interface PlayerDataCallback {
		long onOpenData(String streamName);

		long onReadData(String streamName, byte[] buffer, int size, long offset);

		long onCloseData(String streamName);

		void onVideoFrame(byte[] data, int width, int height, int stride, long timestampUs);
	}

	void openUrl(String sourceURL, String[] backupUrls, long startPosition, long endPosition) throws Exception;

	void setHeaders(Map<String, String> headers);

	void setVideoView(IVideoViewBase videoView);

	void setSurfaceHolder(Object surfaceHolder);

	void setDataCallback(PlayerDataCallback dataCallback);

	/**
	 * With frame output on, decoded frames go to the data callback instead of the view.
	 */
	void setVideoFrameOut(boolean frameOut);

	void start() throws Exception;

	void pause();

	void stop();

	void stopAsync();

	void seekTo(int lMsec, int flag);

	void seekToNextClip();

	void switchDefinition(String newSubUrl, String[] backupUrls);

	long getDuration();

	long getCurrentPosition();

	int getVideoWidth();

	int getVideoHeight();

	boolean setMute(boolean isMute);

	boolean isMute();

	void setVolume(float volume);

	void setLoopback(boolean flag, long loopStartPosition, long loopEndPosition);

	/**
	 * -1 when the speed cannot be set.
	 */
	int setPlaySpeedRatio(float speedRatio);

	void setLowLatency(boolean isLowLatency);

	void setForceSoftware(boolean forceSoftware);

	void setBufferSize(long bufferTimeMs);

	void setExtraParam(int pid, String value);

	void setExtraParam(int pid, String value, String value2, String value3);

	String getHlsTagInfo(String tag);

	String getStreamDumpInfo();

	long getBufferDuration();

	int getBufferedSize();

	int getBufferPercent();

	boolean isAudioReady();

	boolean isVideoReady();

	int getPlayerType();

	int getFirstDecoderType();

	int getCurrentDecoderType();

	int getStrategyCode();

	int getLastErrorCode();

	long getLongParamValue();
}
