package com.tencent.qqlive.mediaplayer.api;

import android.content.Context;

/**
 * Plays a video without showing it and hands out its decoded frames, by vid or by URL.
 */
public interface TVK_IVideoFrameCapture {

	interface OnCaptureFrameOutListener {
		void onVideoFrame(byte[] data, int width, int height, int stride, int format, long timestampMs);
	}

	interface OnCaptureErrorListener {
		void onError(TVK_IVideoFrameCapture capture, int error, String errorName);
	}

	interface OnCapturePreparedListener {
		void onCapturePrepared(TVK_IVideoFrameCapture capture);
	}

	interface OnCaptureBufferedListener {
		void onStartBuffering(TVK_IVideoFrameCapture capture);

		void onEndOfBuffering(TVK_IVideoFrameCapture capture);
	}

	interface OnCaptureSeekCompleteListener {
		void onCaptureSeekComplete(TVK_IVideoFrameCapture capture);
	}

	interface OnCaptureCompletionListener {
		void onCaptureCompletion(TVK_IVideoFrameCapture capture);
	}

	boolean addOnCaptureBufferedListener(OnCaptureBufferedListener listener);

	boolean addOnCaptureCompletionListener(OnCaptureCompletionListener listener);

	boolean addOnCaptureErrorListener(OnCaptureErrorListener listener);

	boolean addOnCaptureFrameOutListener(OnCaptureFrameOutListener listener);

	boolean addOnCapturePreparedListener(OnCapturePreparedListener listener);

	boolean addOnCaptureSeekCompleteListener(OnCaptureSeekCompleteListener listener);

	void captureVideoByVid(Context context, TVK_UserInfo userInfo, TVK_PlayerVideoInfo playerVideoInfo, String definition, long startPos);

	void captureVideoByUrl(Context context, String playURL, long startPos);

	void start();

	void pause();

	void stop();

	void release();

	void seekTo(int timeMSec);

	void seekToAccuratePos(int timeMSec);
}
