package com.tencent.qqlive.mediaplayer.api;

import android.content.Context;
import android.graphics.Bitmap;

import java.util.Map;

/**
 * The player the proxy factory hands out: open a video by vid/pid or by URL, control playback and
 * register listeners for its events.
 */
public interface TVK_IMediaPlayer {

	void openMediaPlayer(Context context, TVK_UserInfo userInfo, TVK_PlayerVideoInfo videoInfo, String definition, long startPosition, long skipEndPosition);

	void openMediaPlayerByUrl(Context context, String url, long startPosition, long skipEndPosition, Map<String, String> httpHeader, TVK_UserInfo userInfo, TVK_PlayerVideoInfo videoInfo);

	void start();

	void pause();

	void stop();

	void seekTo(int position);

	long getDuration();

	long getCurrentPostion();

	int getVideoWidth();

	int getVideoHeight();

	boolean isPlaying();

	int getBufferPercent();

	boolean setOutputMute(boolean isMute);

	void setLoopback(boolean isLoopback);

	void setOnVideoPreparingListener(OnVideoPreparingListener listener);

	void setOnVideoPreparedListener(OnVideoPreparedListener listener);

	void setOnCompletionListener(OnCompletionListener listener);

	void setOnErrorListener(OnErrorListener listener);

	void setOnInfoListener(OnInfoListener listener);

	void setOnSeekCompleteListener(OnSeekCompleteListener listener);

	void setOnVideoSizeChangedListener(OnVideoSizeChangedListener listener);

	void setOnControllerClickListener(OnControllerClickListener listener);

	void setOnDownloadCallback(OnDownloadCallbackListener listener);

	interface OnVideoPreparingListener {
		void onVideoPreparing(TVK_IMediaPlayer player);
	}

	interface OnVideoPreparedListener {
		void onVideoPrepared(TVK_IMediaPlayer player);
	}

	interface OnCompletionListener {
		void onCompletion(TVK_IMediaPlayer player);
	}

	interface OnErrorListener {
		boolean onError(TVK_IMediaPlayer player, int what, int extra, int infoType, String msg, Object object);
	}

	interface OnInfoListener {
		boolean onInfo(TVK_IMediaPlayer player, int what, Object object);
	}

	interface OnSeekCompleteListener {
		void onSeekComplete(TVK_IMediaPlayer player);
	}

	interface OnVideoSizeChangedListener {
		void onVideoSizeChanged(TVK_IMediaPlayer player, int width, int height);
	}

	interface OnPermissionTimeoutListener {
		void onPermissionTimeout(TVK_IMediaPlayer player);
	}

	interface OnNetVideoInfoListener {
		void onNetVideoInfo(TVK_IMediaPlayer player, TVK_NetVideoInfo info);
	}

	interface OnGetVideoPlayUrlListener {
		void onGetVideoPlayUrl(TVK_IMediaPlayer player, String url);
	}

	interface OnCaptureImageListener {
		void onCaptureImageSucceed(TVK_IMediaPlayer player, int videoPlaytime, int videoIndex, int pictureIndex, Bitmap picture);

		void onCaptureImageFailed(TVK_IMediaPlayer player, int videoPlaytime, int videoIndex);
	}

	interface OnLogoPositonlistener {
		void onLogoPosition(TVK_IMediaPlayer player, int left, int right, int top, int bottom, boolean blNeedCrop);

		void onOriginalLogoPosition(TVK_IMediaPlayer player, int left, int right, int top, int bottom, boolean blNeedCrop);
	}

	interface OnExternalSubtitleInfoListener {
		void onExernalSubtilteInfo(TVK_IMediaPlayer player, boolean isEmpty, int language);
	}

	interface OnPreAdListener {
		void onPreAdPreparing(TVK_IMediaPlayer player);

		void onPreAdPrepared(TVK_IMediaPlayer player, long duration);
	}

	interface OnMidAdListener {
		void onMidAdStartCountdown(TVK_IMediaPlayer player, long skipall, long time);

		void onMidAdCountdown(TVK_IMediaPlayer player, long time);

		void onMidAdEndCountdown(TVK_IMediaPlayer player, long time);

		void onMidAdPlayCompleted(TVK_IMediaPlayer player);
	}

	interface OnPostrollAdListener {
		void onPostrollAdPreparing(TVK_IMediaPlayer player);

		void onPostrollAdPrepared(TVK_IMediaPlayer player, long duration);
	}

	interface OnScrollAdListener {
		void onFinishAd(TVK_IMediaPlayer player, int direction);

		void onSwitchAd(TVK_IMediaPlayer player, int index, Object oldInfo, Object newInfo);
	}

	interface OnAdClickedListener {
		void onAdSkipClick(TVK_IMediaPlayer player, boolean isAll);

		void onAdReturnClick(TVK_IMediaPlayer player);

		void onAdFullScreenClick(TVK_IMediaPlayer player);

		void onAdExitFullScreenClick(TVK_IMediaPlayer player);

		void onAdWarnerTipClick(TVK_IMediaPlayer player);

		void onLandingViewClosed(TVK_IMediaPlayer player);
	}

	interface OnAdCustonCommandListener {
		Object onAdCustonCommand(TVK_IMediaPlayer player, String command, Object extraData);
	}

	interface OnControllerClickListener {
		void onScreenShotClick(TVK_PlayerVideoInfo videoInfo);

		void onReopenClick(TVK_NetVideoInfo.RecommadInfo recommadInfo);

		void onFullScreenClick(TVK_PlayerVideoInfo videoInfo);

		void onFeedbackClick(TVK_PlayerVideoInfo videoInfo);

		void onCacheClick(TVK_PlayerVideoInfo videoInfo);

		void onBackOnFullScreenClick(TVK_PlayerVideoInfo videoInfo);

		void onBackClick(TVK_PlayerVideoInfo videoInfo);

		void onAttationClick(TVK_PlayerVideoInfo videoInfo);
	}

	interface OnDownloadCallbackListener {
		void OnDownloadCallback(String path);
	}
}
