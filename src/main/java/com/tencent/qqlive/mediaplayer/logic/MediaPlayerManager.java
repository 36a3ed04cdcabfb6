package com.tencent.qqlive.mediaplayer.logic;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;

import com.tencent.httpproxy.api.DownloadFacadeEnum;
import com.tencent.httpproxy.apiinner.IPlayManager;
import com.tencent.qqlive.mediaplayer.api.TVK_IMediaPlayer;
import com.tencent.qqlive.mediaplayer.api.TVK_PlayerVideoInfo;
import com.tencent.qqlive.mediaplayer.api.TVK_UserInfo;
import com.tencent.qqlive.mediaplayer.player.IPlayerBase;
import com.tencent.qqlive.mediaplayer.player.PlayerCoreFactory;
import com.tencent.qqlive.mediaplayer.util.Logger;
import com.tencent.qqlive.mediaplayer.view.IVideoViewBase;
import com.tencent.qqlive.mediaplayer.vodcgi.VideoInfo;
import com.tencent.qqlive.mediaplayer.wrapper.SdkManagerWrapper;

import java.util.Map;
import java.util.Timer;

/**
 * The TVK_IMediaPlayer the proxy factory hands out. It owns one player core at a time and runs
 * the play state machine over it:
 * IDLE -open (by vid: once the video info gives the play URL)-> PREPARING -core prepared-> PREPARED -start-> RUNNING <-pause/start-> PAUSED;
 * RUNNING -core completed or skip-end reached-> COMPLETE; any -core error-> ERROR; any -stop->
 * STOPPED. The core reports on the main thread (see IPlayerBase for its message codes) and every
 * listener is called there.
 */
public class MediaPlayerManager implements TVK_IMediaPlayer {

	static final int STATE_IDLE = 0;
	static final int STATE_PREPARING = 1;
	static final int STATE_PREPARED = 2;
	static final int STATE_RUNNING = 3;
	static final int STATE_PAUSED = 4;
	static final int STATE_COMPLETE = 5;
	static final int STATE_STOPPED = 6;
	static final int STATE_ERROR = 7;

	/**
	 * Error modules passed as onError's what: 100 for a bad open request, 101 for the video info
	 * request, 200 for the player core.
	 */
	static final int MODULE_OPEN = 100;
	static final int MODULE_INFO = 101;
	static final int MODULE_PLAYER = 200;

	private static final String FILE_NAME = "MediaPlayerManager.java";
	private static final int POLL_INTERVAL_MS = 1000;

	String logTag = "MediaPlayerMgr";

	private final Context context;
	private IVideoViewBase videoView;
	private final ListenerManager listenerManager = new ListenerManager();
	private final PlaybackState playbackState = new PlaybackState();
	private final PlayerCodeNames codeNames = new PlayerCodeNames();
	private final Handler eventHandler;

	private IPlayerBase playerCore = null;
	private IPlayManager playManager = null;
	private int playRequestId = 0;
	private int state = STATE_IDLE;
	private boolean loopback = false;
	private boolean outputMute = false;
	private long skipEndPosition = 0;
	private long duration = 0;
	private long bufferDuration = 0;

	private SecondBufferChecker stallChecker = null;

	private Timer pollTimer = null;
	private ManagerPollTask pollTask = null;

	private OnControllerClickListener controllerClickListener = null;

	public MediaPlayerManager(Context context, IVideoViewBase videoView) {
		this.context = context;
		this.videoView = videoView;
		Looper looper = Looper.getMainLooper();
		this.eventHandler = new Handler(looper) {
			@Override
			public void handleMessage(Message msg) {
				handleCoreMessage(msg);
			}
		};
	}

	/**
	 * Asks the play manager for the video's play URL (the video info service), then opens it like
	 * a URL. Errors of the request come as onError with module 101 and the request's code. Both
	 * open methods first ask the SDK licence: while it is unauthorised they open nothing and report
	 * onError with module 100 and DRM_ERR_NoLicense.
	 */
	@Override
	public void openMediaPlayer(Context context, TVK_UserInfo userInfo, TVK_PlayerVideoInfo videoInfo, String definition, long startPosition, long skipEndPosition) {
		Logger.log(FILE_NAME, 0, 40, logTag, "openMediaPlayer, vid: " + (videoInfo == null ? null : videoInfo.getVid()) + ", definition: " + definition);
		if (!SdkManagerWrapper.checkAuthorization()) {
			reportOpenError(DownloadFacadeEnum.DRM_ERR_NoLicense);
			return;
		}
		if (videoInfo == null || TextUtils.isEmpty(videoInfo.getVid())) {
			reportOpenError(DownloadFacadeEnum.ERROR_INVALID_VIDEO_INFO);
			return;
		}
		if (state != STATE_IDLE) {
			releaseCore();
		}
		playbackState.reset();
		playbackState.setPlayType(videoInfo.getPlayType());
		playbackState.setPosition((int) startPosition);
		this.skipEndPosition = skipEndPosition;
		this.duration = 0;

		playManager = PlayManagerFactory.createPlayManager(videoInfo, definition);
		if (userInfo != null) {
			playManager.setCookie(userInfo.getLoginCookie());
			playManager.setIsVip(userInfo.isVip());
			playManager.setOpenApi(userInfo.getOpenId(), userInfo.getAccessToken(), userInfo.getOauthConsumeKey(), userInfo.getPf());
		}
		state = STATE_PREPARING;
		listenerManager.dispatchVideoPreparing(this);
		final IPlayManager requestManager = playManager;
		final long start = startPosition;
		playRequestId = playManager.startOnlineOrOfflinePlay(this.context, DecoderConfig.getDecoderType(this.context, videoInfo, definition),
				videoInfo.getCid(), videoInfo.getVid(), definition, videoInfo.isNeedCharge(), videoInfo.isDrm(), 0,
				new VideoInfoWrapper(new PlayerCallback() {
					@Override
					public void onPlayEvent(final int id, final int errorCode, final String msg) {
						eventHandler.post(new Runnable() {
							@Override
							public void run() {
								if (requestManager != playManager || id != playRequestId || state != STATE_PREPARING) {
									return;
								}
								onInfoError(errorCode, msg);
							}
						});
					}

					@Override
					public void onVideoInfo(final int id, final VideoInfo info) {
						eventHandler.post(new Runnable() {
							@Override
							public void run() {
								if (requestManager != playManager || id != playRequestId || state != STATE_PREPARING) {
									return;
								}
								listenerManager.dispatchNetVideoInfo(MediaPlayerManager.this, info);
								openCore(requestManager.buildPlayURLMP4(id, false), requestManager.buildPlayURLMP4Back(id), start, null);
							}
						});
					}
				}), videoInfo.getProxyExtraMap(), videoInfo.getExtraRequestParamsMap());
	}

	private void onInfoError(int errorCode, String msg) {
		String name = codeNames.getName(PlayerCodeNames.ERROR_CODE, errorCode);
		Logger.log(FILE_NAME, 0, 10, logTag, "video info failed: " + name);
		stopPlayManager();
		state = STATE_ERROR;
		playbackState.setErrorCode(errorCode);
		listenerManager.dispatchError(this, MODULE_INFO, errorCode, 0, name, msg);
	}

	private void stopPlayManager() {
		if (playManager != null) {
			playManager.stopPlay(playRequestId);
			playManager = null;
		}
	}

	@Override
	public void openMediaPlayerByUrl(Context context, String url, long startPosition, long skipEndPosition, Map<String, String> httpHeader, TVK_UserInfo userInfo, TVK_PlayerVideoInfo videoInfo) {
		Logger.log(FILE_NAME, 0, 40, logTag, "openMediaPlayerByUrl, url: " + url + ", start: " + startPosition + ", skipEnd: " + skipEndPosition);
		if (!SdkManagerWrapper.checkAuthorization()) {
			reportOpenError(DownloadFacadeEnum.DRM_ERR_NoLicense);
			return;
		}
		if (TextUtils.isEmpty(url)) {
			reportOpenError(DownloadFacadeEnum.ERROR_INVAL_URL);
			return;
		}
		if (state != STATE_IDLE) {
			releaseCore();
		}
		playbackState.reset();
		playbackState.setPosition((int) startPosition);
		if (videoInfo != null) {
			playbackState.setPlayType(videoInfo.getPlayType());
		}
		this.skipEndPosition = skipEndPosition;
		this.duration = 0;

		state = STATE_PREPARING;
		listenerManager.dispatchVideoPreparing(this);
		openCore(url, null, startPosition, httpHeader);
	}

	/**
	 * Starts a player core on the play URL; it answers with prepared or an error.
	 */
	private void openCore(String url, String[] backupUrls, long startPosition, Map<String, String> httpHeader) {
		playbackState.setUrl(url);
		playerCore = PlayerCoreFactory.createPlayer(this.context, eventHandler, videoView);
		playerCore.setHeaders(httpHeader);
		playerCore.setLoopback(loopback, 0, 0);
		playerCore.setMute(outputMute);
		try {
			playerCore.openUrl(url, backupUrls, startPosition, skipEndPosition);
		} catch (Exception e) {
			Logger.logException(logTag, e);
			onCoreError(1013, (int) startPosition);
		}
	}

	private void reportOpenError(int errorCode) {
		playbackState.setErrorCode(errorCode);
		String name = codeNames.getName(PlayerCodeNames.ERROR_CODE, errorCode);
		Logger.log(FILE_NAME, 0, 10, logTag, "open failed: " + name);
		listenerManager.dispatchError(this, MODULE_OPEN, errorCode, 0, name, null);
	}

	@Override
	public void start() {
		if (state != STATE_PREPARED && state != STATE_PAUSED) {
			Logger.log(FILE_NAME, 0, 20, logTag, "start, state error: " + state);
			return;
		}
		try {
			playerCore.start();
		} catch (Exception e) {
			Logger.logException(logTag, e);
			onCoreError(2013, (int) getCurrentPostion());
			return;
		}
		boolean resumed = state == STATE_PAUSED;
		state = STATE_RUNNING;
		playbackState.setPaused(false);
		startPolling();
		if (resumed) {
			notifyStallChecker(105);
		} else {
			startStallChecker();
		}
	}

	@Override
	public void pause() {
		if (state != STATE_RUNNING) {
			Logger.log(FILE_NAME, 0, 20, logTag, "pause, state error: " + state);
			return;
		}
		playerCore.pause();
		notifyStallChecker(104);
		state = STATE_PAUSED;
		playbackState.setPaused(true);
		playbackState.setPosition((int) playerCore.getCurrentPosition());
	}

	@Override
	public void stop() {
		if (state == STATE_IDLE || state == STATE_STOPPED) {
			Logger.log(FILE_NAME, 0, 20, logTag, "stop, state error: " + state);
			return;
		}
		releaseCore();
		state = STATE_STOPPED;
	}

	private void releaseCore() {
		stopStallChecker(107);
		stopPolling();
		stopPlayManager();
		if (playerCore != null) {
			playerCore.stop();
			playerCore = null;
		}
		eventHandler.removeCallbacksAndMessages(null);
	}

	@Override
	public void seekTo(int position) {
		if (state != STATE_PREPARED && state != STATE_RUNNING && state != STATE_PAUSED) {
			Logger.log(FILE_NAME, 0, 20, logTag, "seekTo, state error: " + state);
			return;
		}
		playbackState.setPosition(position);
		notifyStallChecker(109);
		playerCore.seekTo(position, 0);
	}

	@Override
	public long getDuration() {
		if (playerCore != null && duration <= 0) {
			duration = playerCore.getDuration();
		}
		return duration;
	}

	@Override
	public long getCurrentPostion() {
		if (state == STATE_PREPARED || state == STATE_RUNNING || state == STATE_PAUSED) {
			return playerCore.getCurrentPosition();
		}
		if (state == STATE_COMPLETE) {
			return duration;
		}
		return 0;
	}

	@Override
	public int getVideoWidth() {
		return playerCore == null ? 0 : playerCore.getVideoWidth();
	}

	@Override
	public int getVideoHeight() {
		return playerCore == null ? 0 : playerCore.getVideoHeight();
	}

	@Override
	public boolean isPlaying() {
		return state == STATE_RUNNING;
	}

	@Override
	public int getBufferPercent() {
		return playerCore == null ? 0 : playerCore.getBufferPercent();
	}

	@Override
	public boolean setOutputMute(boolean isMute) {
		outputMute = isMute;
		if (playerCore != null) {
			return playerCore.setMute(isMute);
		}
		return true;
	}

	@Override
	public void setLoopback(boolean isLoopback) {
		loopback = isLoopback;
		if (playerCore != null) {
			playerCore.setLoopback(isLoopback, 0, 0);
		}
	}

	/**
	 * Core messages, on the main thread. A message from a core that was released since is dropped.
	 */
	private void handleCoreMessage(Message msg) {
		if (playerCore == null) {
			return;
		}
		Logger.log(FILE_NAME, 0, 40, logTag, "core message: " + codeNames.getName(PlayerCodeNames.EVENT_CODE, msg.what));
		switch (msg.what) {
			case 2:
				if (state != STATE_PREPARING) {
					return;
				}
				state = STATE_PREPARED;
				duration = playerCore.getDuration();
				listenerManager.dispatchVideoPrepared(this);
				break;
			case 3:
				listenerManager.dispatchVideoSizeChanged(this, msg.arg1, msg.arg2);
				break;
			case 1:
				notifyStallChecker(110);
				playbackState.setPosition(msg.arg1);
				listenerManager.dispatchSeekComplete(this);
				break;
			case 0:
				onComplete();
				break;
			case 21:
			case 22:
			case 23:
				listenerManager.dispatchInfo(this, msg.what, null);
				break;
			default:
				if (msg.what >= 1000) {
					onCoreError(msg.what, msg.arg1);
				}
				break;
		}
	}

	private void onComplete() {
		if (state != STATE_RUNNING && state != STATE_PAUSED) {
			return;
		}
		stopPolling();
		stopStallChecker(108);
		state = STATE_COMPLETE;
		playbackState.setPosition((int) duration);
		listenerManager.dispatchCompletion(this);
	}

	private void onCoreError(int code, int position) {
		String name = codeNames.getName(PlayerCodeNames.EVENT_CODE, code);
		Logger.log(FILE_NAME, 0, 10, logTag, "player error: " + name + ", position: " + position);
		releaseCore();
		state = STATE_ERROR;
		playbackState.setErrorCode(code);
		playbackState.setPosition(position);
		listenerManager.dispatchError(this, MODULE_PLAYER, code, position, name, null);
	}

	/**
	 * The system player reports buffering unreliably, so while it plays a SecondBufferChecker
	 * watches the position: a stall and its end reach the listeners as info 21 and 22.
	 */
	private void startStallChecker() {
		if (playerCore == null || playerCore.getPlayerType() != 1 || stallChecker != null) {
			return;
		}
		final SecondBufferChecker checker = new SecondBufferChecker();
		checker.setCallback(new SecondBufferChecker.PositionListener() {
			@Override
			public long getPosition() {
				IPlayerBase core = playerCore;
				return core == null ? 0 : core.getCurrentPosition();
			}

			@Override
			public void onStalled(long millis, long position) {
				postStallInfo(checker, 21);
			}

			@Override
			public void onSeekStalled(long position) {
				postStallInfo(checker, 21);
			}

			@Override
			public void onResumed(long position) {
				postStallInfo(checker, 22);
			}

			@Override
			public void onResumedAfterSeek(long position) {
				postStallInfo(checker, 22);
			}
		});
		stallChecker = checker;
		checker.onEvent(5, 0, 0, "", null);
	}

	private void postStallInfo(final SecondBufferChecker checker, final int what) {
		eventHandler.post(new Runnable() {
			@Override
			public void run() {
				if (stallChecker == checker) {
					listenerManager.dispatchInfo(MediaPlayerManager.this, what, null);
				}
			}
		});
	}

	private void notifyStallChecker(int event) {
		if (stallChecker != null) {
			stallChecker.onEvent(event, 0, 0, "", null);
		}
	}

	private void stopStallChecker(int event) {
		if (stallChecker != null) {
			stallChecker.onEvent(event, 0, 0, "", null);
			stallChecker = null;
		}
	}

	private void startPolling() {
		stopPolling();
		pollTask = new ManagerPollTask(this);
		pollTask.setRunning(true);
		pollTimer = new Timer("TVK_ManagerPoll");
		pollTimer.schedule(pollTask, POLL_INTERVAL_MS, POLL_INTERVAL_MS);
	}

	private void stopPolling() {
		if (pollTask != null) {
			pollTask.setRunning(false);
			pollTask.cancel();
			pollTask = null;
		}
		if (pollTimer != null) {
			pollTimer.cancel();
			pollTimer = null;
		}
	}

	/**
	 * Poll: keeps the play position of this attempt.
	 */
	void updatePlayPosition() {
		IPlayerBase core = playerCore;
		if (core != null && state == STATE_RUNNING) {
			playbackState.setPosition((int) core.getCurrentPosition());
		}
	}

	/**
	 * Poll: keeps how much is buffered ahead of the play position.
	 */
	void updateBufferDuration() {
		IPlayerBase core = playerCore;
		if (core != null) {
			bufferDuration = core.getBufferDuration();
		}
	}

	/**
	 * Poll: with a skip-end position set (the closing credits), playback completes once the
	 * position reaches duration - skipEnd.
	 */
	void checkNearEnd() {
		if (skipEndPosition <= 0 || duration <= 0 || state != STATE_RUNNING) {
			return;
		}
		if (playbackState.getPosition() >= duration - skipEndPosition) {
			eventHandler.post(new Runnable() {
				@Override
				public void run() {
					if (state == STATE_RUNNING) {
						Logger.log(FILE_NAME, 0, 40, logTag, "skip end reached at " + playbackState.getPosition());
						playerCore.stop();
						onComplete();
					}
				}
			});
		}
	}

	@Override
	public void setOnVideoPreparingListener(OnVideoPreparingListener listener) {
		listenerManager.setVideoPreparingListener(listener);
	}

	@Override
	public void setOnVideoPreparedListener(OnVideoPreparedListener listener) {
		listenerManager.setVideoPreparedListener(listener);
	}

	@Override
	public void setOnCompletionListener(OnCompletionListener listener) {
		listenerManager.setCompletionListener(listener);
	}

	@Override
	public void setOnErrorListener(OnErrorListener listener) {
		listenerManager.setErrorListener(listener);
	}

	@Override
	public void setOnInfoListener(OnInfoListener listener) {
		listenerManager.setInfoListener(listener);
	}

	@Override
	public void setOnSeekCompleteListener(OnSeekCompleteListener listener) {
		listenerManager.setSeekCompleteListener(listener);
	}

	@Override
	public void setOnVideoSizeChangedListener(OnVideoSizeChangedListener listener) {
		listenerManager.setVideoSizeChangedListener(listener);
	}

	/**
	 * Clicks come from the player's own controller UI, which this player does not show.
	 */
	@Override
	public void setOnControllerClickListener(OnControllerClickListener listener) {
		controllerClickListener = listener;
	}

	/**
	 * Offline downloads report through the download proxy, which this player does not use.
	 */
	@Override
	public void setOnDownloadCallback(OnDownloadCallbackListener listener) {
	}
}
