/*
 * Overlays playback controls on a video player: a play/pause button, a seek bar with elapsed and
 * total time, a mute toggle, a full-screen button, a title bar, a loading animation, a
 * mobile-network notice and an error panel with retry. setVideoView must run before playback
 * because it installs the player's prepared, info, error and completion listeners. setVideoUrl and
 * loadVideo reset state and hand the URL to the player, and those callbacks then drive the UI.
 * progressRunnable runs checkBuffering once a second to detect stalls by comparing the buffered
 * position with the play position, while updateProgress repaints the seek bar every 500 ms while
 * the controls are shown. Shared flags such as isUpdating, isPrepared, isPaused, bufferCheck and
 * errorCode decide which loop keeps running and which calls are ignored.
 */
package com.tencent.leaf.card.layout.view.customviews.video;

import android.content.Context;
import android.content.res.Configuration;
import android.graphics.drawable.Drawable;
import android.media.MediaPlayer;
import android.os.Build;
import android.os.Message;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.airbnb.lottie.LottieAnimationView;
import com.tencent.leaf.ResourceIds;
import com.tencent.leaf.card.DyUtils;
import com.tencent.nuclearcore.common.APN;
import com.tencent.nuclearcore.common.Global;
import com.tencent.nuclearcore.common.HandlerUtils;
import com.tencent.nuclearcore.common.NetworkUtils;
import com.tencent.nuclearcore.common.event.NetworkEventManager;
import com.tencent.nuclearcore.common.network.NetworkStateMonitor.ConnectionListener;
import com.tencent.nuclearcore.common.utils.DensityUtil;
import com.tencent.nuclearcore.common.utils.Logger;
import com.tencent.nuclearcore.corerouter.CoreRouter;

public class VideoNormalCtrlView extends VideoCtrlView implements View.OnClickListener,
		ConnectionListener {
	/**
	 * Shows the total-duration text; loadVideo, resetProgress and updateProgress write to it.
	 */
	private TextView durationTextView = null;

	public ImageButton playBtn;
	public ImageButton fullScreenBtn;
	public View ctrlLayout;
	public SeekBar progressBar;
	public LottieAnimationView loadingView;
	public TextView progressText;
	public TextView seekMsgText;
	public LinearLayout seekMsgLayout;
	public TextView titleView;
	public ImageView backBtnImage;
	public View titleLayout;
	public String playUrl = "";
	public ImageView netMsgCloseBtn;
	public View netMsgView;
	public View errorRefreshView;
	public TextView errorRefreshText;
	public TextView errorText;
	public View ctrlView;
	public View videoViewBg;
	public String durationText = "";
	public boolean isBuffering = false;
	/**
	 * Compared against 1, 2 and 3: type 1 switches the title, full-screen icon and mute handling,
	 * while types 2 and 3 make updateProgress return early and make the player stop and reset
	 * right after it prepares.
	 */
	public int videoViewType = 3;
	/**
	 * Type held before the most recent setVideoViewType call.
	 */
	public int videoViewOldType = 3;
	public boolean isPrepared = false;

	/**
	 * Holds the MediaPlayer error "what" code; a positive value makes start, playWithCallback,
	 * release and resetProgress do nothing until loadVideo clears it to 0.
	 */
	public int errorCode = 0;
	public boolean pausedByUser = false;
	public boolean isLoadingFlag = false;
	/**
	 * Position in ms that onVideoPrepared seeks to when it is above 0; release(true) fills it and
	 * several paths clear it.
	 */
	public int savedPosition = 0;
	public boolean isPaused = false;
	public boolean isSeekTracking = false;
	public long videoDuration = 0;
	public boolean isSeekPending = false;
	public boolean isSeekChanged = false;
	/**
	 * Keeps the one-second checkBuffering loop alive; cleared once buffering reaches 100%, for
	 * videos shorter than 2000 ms, on pause or release, and on completion.
	 */
	public boolean isUpdating = true;
	/**
	 * Until true, checkBuffering only reschedules itself and updateProgress leaves the secondary
	 * progress at 0; rendering start, buffering end, a TSDKVideoView resume or preparation below
	 * API 17 set it.
	 */
	public boolean bufferCheck = false;
	public boolean noCtrlType = false;
	/**
	 * 0 after preparation, 1 on buffering start, 2 on buffering end, 3 on rendering start or a
	 * TSDKVideoView resume.
	 */
	public int playState = 0;
	// 卡顿次数
	public int stallCount = 0;
	/**
	 * Mirrors the last icon chosen by setPlayPauseBtnResource: 1 for the pause drawable, 0 for the
	 * play drawable; handleStall reads it to pick its branch.
	 */
	private int playPauseState = 1;
	private boolean titleVisible = true;
	/**
	 * In seconds. After a seek drag the controls hide after hideCtrlDelay * 1000 ms, while
	 * showCtrlLayout uses hideCtrlDelay * 500 ms, so the default 4 gives 4 s and 2 s.
	 */
	private int hideCtrlDelay = 4;
	public Context context;
	private VideoItemView.OnVideoClickListener videoClickListener;
	public VideoItemView.OnFullScreenClickListener fullScreenClickListener;
	private ImageView voiceIcon;
	private VideoStartListener videoStartListener;
	private MediaPlayer.OnPreparedListener preparedListener;
	public MediaPlayer.OnCompletionListener externalCompletionListener;

	/*
	 * 视频截图
	 */
	public ImageView snapshotImage;

	/**
	 * Mute state saved when switching to type 1 (which forces sound on) and restored when
	 * switching to type 0.
	 */
	private boolean savedMute = false;
	private boolean isReadyFlag = false;
	/**
	 * Set once a prepared MediaPlayer is seen; from then on seekTo marks isSeekPending, which the
	 * seek-complete listener clears.
	 */
	private boolean hasPlayer = false;

	/**
	 * Fades the controls out only while the user is not dragging the seek bar, the layout is not
	 * already GONE and the video is playing; fade mode 1 sets both layouts to GONE when the fade
	 * ends. Below Honeycomb getAlpha is unavailable, so the fade starts from 1.
	 */
	public Runnable hideCtrlRunnable = new Runnable() {
		@Override
		public void run() {
			if (!isSeekTracking && ctrlLayout.getVisibility() != View.GONE
					&& videoPlayer.isPlaying()) {
				AnimationSet set = new AnimationSet(true);
				set.setRepeatCount(0);
				if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
					set.addAnimation(createFadeAnimation(
							ctrlLayout.getAlpha(), 0, 1));
				} else {
					set.addAnimation(createFadeAnimation(1, 0, 1));
				}
				ctrlLayout.startAnimation(set);
			}

		}
	};

	/**
	 * One tick of the buffering loop; checkBuffering re-posts it every 1000 ms while isUpdating
	 * stays true.
	 */
	private Runnable progressRunnable = new Runnable() {
		@Override
		public void run() {
			if (isUpdating) {
				checkBuffering();
			}
		}
	};

	/**
	 * fadeMode picks a side effect: 1 hides both control layouts when the fade ends, 0
	 * shows them when it starts, any other value does neither.
	 */
	private AlphaAnimation createFadeAnimation(float fromAlpha,
			float toAlpha, final int fadeMode) {
		// Fades last 300 ms and do not repeat.
		AlphaAnimation fade = new AlphaAnimation(fromAlpha,
				toAlpha);
		fade.setDuration(300L);
		fade.setRepeatCount(0);
		fade.setAnimationListener(new Animation.AnimationListener() {

			@Override
			public void onAnimationEnd(Animation animation) {
				if (fadeMode == 1) {
					ctrlLayout.setVisibility(View.GONE);
					titleLayout.setVisibility(View.GONE);
				}
			}

			@Override
			public void onAnimationRepeat(Animation animation) {

			}

			@Override
			public void onAnimationStart(Animation animation) {
				if (fadeMode == 0) {
					showCtrlLayout();
				}
			}
		});
		return fade;
	}

	public VideoNormalCtrlView(Context paramContext) {
		this(paramContext, null);
	}

	public VideoNormalCtrlView(Context paramContext,
			AttributeSet paramAttributeSet) {
		this(paramContext, paramAttributeSet, 0);
	}

	public VideoNormalCtrlView(Context paramContext,
			AttributeSet paramAttributeSet, int paramInt) {
		super(paramContext, paramAttributeSet, paramInt);
		// If inflation fails, initView returns early and titleView stays null, which is why many
		// methods return at once when titleView is null.
		initView(paramContext);
	}

	/**
	 * Stops the progress loop, hides the controls at once and shows the error panel with a message
	 * chosen by network level: level 4 gets the network error string, any other level gets a
	 * generic playback-error text and a debug log of the codes.
	 */
	private void onPlayError(final int what, final int extra) {
		isBuffering = false;
		resetProgress();
		ctrlLayout.removeCallbacks(hideCtrlRunnable);
		ctrlLayout.post(hideCtrlRunnable);

		if (NetworkUtils.getNetworkLevel() == 4) {
			errorText.setText(ResourceIds.StringIds.video_erro_net);
		} else {
			errorText.setText("视频播放错误");
			if (Global.debug) {
				Logger.debug("VideoNormalCtrlView", "视频播放错误：" + "("
						+ what + "," + extra + ")");
			}

		}

		if (errorRefreshView.getVisibility() == View.GONE) {
			errorRefreshView.setVisibility(View.VISIBLE);
		}

		loadingView.setVisibility(View.INVISIBLE);
	}

	/**
	 * Looks up every child view, wires the click targets and sets up the seek bar; context is
	 * stored only when inflation succeeds.
	 */
	private void initView(final Context paramContext) {
		try {
			inflate(paramContext,
					ResourceIds.LayoutIds.cloud_video_controller_view, this);
		} catch (Throwable localThrowable) {
			return;
		}

		ctrlLayout = findViewById(ResourceIds.ViewIds.layout_ctrl);
		playBtn = (ImageButton) findViewById(ResourceIds.ViewIds.video_ctrl_play_btn);

		progressBar = (SeekBar) findViewById(ResourceIds.ViewIds.video_seek_bar_progress);
		loadingView = (LottieAnimationView) findViewById(ResourceIds.ViewIds.video_loading);
		progressText = (TextView) findViewById(ResourceIds.ViewIds.video_title_progress);
		fullScreenBtn = (ImageButton) findViewById(ResourceIds.ViewIds.video_full_screen);

		titleView = (TextView) findViewById(ResourceIds.ViewIds.video_title);
		titleLayout = findViewById(ResourceIds.ViewIds.view_title);
		videoViewBg = findViewById(ResourceIds.ViewIds.video_view_bg);
		netMsgView = findViewById(ResourceIds.ViewIds.video_net_msg);
		netMsgCloseBtn = (ImageView) findViewById(ResourceIds.ViewIds.net_msg_close);
		ctrlView = findViewById(ResourceIds.ViewIds.ctrl_view);

		errorRefreshView = findViewById(ResourceIds.ViewIds.error_refresh_view);
		errorRefreshText = (TextView) findViewById(ResourceIds.ViewIds.error_refresh_txt);
		errorRefreshText.setOnClickListener(this);

		errorText = (TextView) findViewById(ResourceIds.ViewIds.error_txt);
		backBtnImage = (ImageView) findViewById(ResourceIds.ViewIds.back_btn_image);

		snapshotImage = (ImageView) findViewById(ResourceIds.ViewIds.video_img_snp);
		voiceIcon = (ImageView) findViewById(ResourceIds.ViewIds.video_voice);
		fullScreenBtn.setOnClickListener(this);
		netMsgCloseBtn.setOnClickListener(this);

		titleLayout.setOnClickListener(this);
		// The top padding equals the status-bar height so the title sits below it;
		// onConfigurationChanged recomputes it on rotation.
		titleLayout.setPadding(getPaddingLeft(), DensityUtil.getStatusBarHeight(),
				getPaddingRight(), getPaddingBottom());

		voiceIcon.setOnClickListener(this);

		seekMsgLayout = (LinearLayout) findViewById(ResourceIds.ViewIds.video_seek_msg);
		seekMsgText = (TextView) findViewById(ResourceIds.ViewIds.text_seek_msg);
		durationTextView = (TextView) findViewById(ResourceIds.ViewIds.video_title_duration);

		// A maximum of 1000 makes progress a per-mille of the duration; for example progress 250
		// of a 120000 ms video means 30000 ms.
		progressBar.setMax(1000);
		progressBar.setIndeterminate(false);
		progressBar
				.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
					public void onProgressChanged(SeekBar paramAnonymousSeekBar,
							int paramAnonymousInt, boolean isFromUser) {
						// Only user drags count as seek changes; progress set in code leaves
						// isSeekChanged false, so onStopTrackingTouch will not seek.
						isSeekChanged = isFromUser;
						if (isSeekChanged) {
							// Preview time in seconds: whole seconds of duration times the
							// fraction. For 90000 ms and progress 500: 90 * 0.5 = 45, shown as
							// "00:45 / " followed by durationText.
							seekMsgText.setText(formatTime((int) (videoPlayer
									.getDuration() / 1000 * (paramAnonymousInt / 1000.0D)))
									+ " / " + durationText);
						}
					}

					public void onStartTrackingTouch(SeekBar seekBar) {
						isSeekTracking = true;
						isSeekChanged = false;

						seekMsgLayout.setVisibility(View.VISIBLE);
					}

					public void onStopTrackingTouch(SeekBar seekBar) {
						if (isSeekChanged) {
							// duration / 1000 is ms per step because the maximum is 1000; for
							// 90000 ms and progress 500 this seeks to 90 * 500 = 45000 ms. The
							// integer division drops any remainder below 1000 ms.
							seekTo(videoPlayer.getDuration() / 1000 * seekBar
									.getProgress());
						}
						// The hide timer restarts after the drag so the controls stay visible for
						// a full delay.
						ctrlLayout.removeCallbacks(hideCtrlRunnable);
						ctrlLayout.postDelayed(hideCtrlRunnable,
								hideCtrlDelay * 1000);
						isSeekChanged = false;
						isSeekTracking = false;
						seekMsgLayout.setVisibility(View.GONE);
					}
				});

		playBtn.setOnClickListener(this);
		context = paramContext;
	}

	/**
	 * The external listener is notified before the player is stopped and reset, so it still sees
	 * the completed player; clearing isUpdating ends the buffering loop.
	 */
	private void onPlaybackComplete(final MediaPlayer mp) {
		progressBar.setProgress(0);
		ctrlLayout.setVisibility(View.GONE);

		if (externalCompletionListener != null)
			externalCompletionListener.onCompletion(mp);
		playPauseState = 1;
		isPaused = false;
		isUpdating = false;
		if (mp != null) {
			try {
				mp.stop();
				mp.reset();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * Acts only when a full-screen listener is set, restores the pause icon while playing and
	 * reports 5 for type 1 and 6 otherwise.
	 */
	private void onFullScreenClick(View v) {
		if (fullScreenClickListener != null) {
			fullScreenClickListener.onClick(v);
			if (videoPlayer.isPlaying()) {
				setPlayPauseBtnResource(1);
			}
			if (videoViewType == 1) {
				VideoViewFactory.reportClick(5);
			} else {
				VideoViewFactory.reportClick(6);
			}
		}
	}

	/**
	 * Turns seconds into mm:ss, or hh:mm:ss once there is a full hour: 3725 gives 1 h, 2 min, 5 s,
	 * shown as "01:02:05", and 65 gives "01:05".
	 */
	private String formatTime(int paramInt) {
		int i = paramInt % 60;
		int j = paramInt / 60 % 60;
		int k = paramInt / 60 / 60;
		if (k > 0)
			return String.format("%02d:%02d:%02d", new Object[] { Integer.valueOf(k),
					Integer.valueOf(j), Integer.valueOf(i) });
		return String.format("%02d:%02d", new Object[] { Integer.valueOf(j),
				Integer.valueOf(i) });
	}

	private void registerNetCallback() {
		NetworkEventManager.getInstance().registerListener(this);
	}

	private void checkErrorRefresh() {
		if (errorRefreshView.getVisibility() == View.VISIBLE
				&& videoViewType == 1) {
		}
	}

	/**
	 * Runs on the main handler after preparation: restores any saved position, resumes unless
	 * already paused, resets the flags and caches the duration text, for example 185000 ms becomes
	 * "03:05".
	 */
	private void onVideoPrepared() {
		if (savedPosition > 0) {
			seekTo(savedPosition);
			savedPosition = 0;
		}

		videoView.setFocusable(true);
		videoView.setFocusableInTouchMode(true);
		// waiting for buffering.
		if (!isPaused) {
			resumePlayer();
			isPaused = true;
		} else {
			loadingView.setVisibility(View.INVISIBLE);
		}
		boolean muted = videoPlayer.isMute();
		voiceIcon
				.setImageResource(muted ? ResourceIds.DrawableIds.video_voice_no
						: ResourceIds.DrawableIds.video_voice_ok);
		playState = 0;
		bufferCheck = false;
		isUpdating = true;
		pausedByUser = false;
		playPauseState = 1;
		videoDuration = videoPlayer.getDuration();
		durationText = formatTime((int) (videoDuration / 1000));
		updateProgress();
		isPrepared = true;
		// MEDIA_INFO_VIDEO_RENDERING_START only exists from API 17 (JELLY_BEAN_MR1), so on older
		// systems buffer checking starts here instead of in onPlayInfo.
		if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR1) {
			bufferCheck = true;
			stallCount = 0;
			checkBuffering();
		}

		if (videoStartListener != null) {
			videoStartListener.onVideoStart(null);
		}
	}

	/**
	 * Called from setVideoView, so the listeners follow each new video view.
	 */
	private void setupPlayerListeners() {
		videoPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
			public void onCompletion(MediaPlayer mediaplayer) {
				onPlaybackComplete(mediaplayer);
			}
		});
		// Returning true marks the error as handled, so MediaPlayer does not also call the
		// completion listener; the error UI appears only after a one-second delay.
		videoPlayer.setOnErrorListener(new MediaPlayer.OnErrorListener() {
			public boolean onError(MediaPlayer mediaplayer, final int what,
					final int extra) {
				errorCode = what;
				if (mediaplayer != null) {
					try {
						mediaplayer.stop();
						mediaplayer.reset();
					} catch (Exception exception) {

					}
				}

				errorRefreshView.postDelayed(new Runnable() {
					@Override
					public void run() {
						onPlayError(what, extra);
					}
				}, 1000L);

				return true;
			}
		});
		videoPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
			public void onPrepared(final MediaPlayer mediaplayer) {
				// The UI work and the external prepared listener are posted to the main handler,
				// while the seek-complete listener and the type 2/3 stop-and-reset run directly in
				// the callback.
				HandlerUtils.getMainHandler().post(new Runnable() {
					@Override
					public void run() {
						onVideoPrepared();
						if (preparedListener != null) {
							preparedListener.onPrepared(mediaplayer);
						}
					}
				});

				if (mediaplayer != null) {
					hasPlayer = true;
					mediaplayer
							.setOnSeekCompleteListener(new MediaPlayer.OnSeekCompleteListener() {
								@Override
								public void onSeekComplete(MediaPlayer mp) {
									hideLoading();
									isSeekPending = false;
								}
							});

					if (videoViewType == 3
							|| videoViewType == 2) {
						try {
							mediaplayer.stop();
							mediaplayer.reset();
						} catch (Exception exception) {

						}
					}
				}
			}
		});

		if (Build.VERSION.SDK_INT >= 9) {
			videoPlayer
					.setOnInfoListener(new MediaPlayer.OnInfoListener() {
						public boolean onInfo(final MediaPlayer mediaPlayer,
								final int i, final int j) {
							// Info events are moved onto the main handler before onPlayInfo
							// touches views; returning false leaves the event unconsumed.
							HandlerUtils.getMainHandler().post(new Runnable() {
								@Override
								public void run() {
									onPlayInfo(mediaPlayer, i, j);
								}
							});
							return false;
						}
					});
		}
	}

	/**
	 * The play button is hidden while loading so the spinner takes its place.
	 */
	private void showLoading() {
		loadingView.setVisibility(View.VISIBLE);
		playBtn.setVisibility(View.GONE);
	}

	/**
	 * Besides stopping the spinner, it removes the background and the snapshot so the video frames
	 * show through.
	 */
	private void hideLoading() {
		loadingView.setVisibility(View.INVISIBLE);
		videoViewBg.setVisibility(View.GONE);
		snapshotImage.setVisibility(View.GONE);
		playBtn.setVisibility(View.VISIBLE);
	}

	private void hideCtrlLayout() {
		if (titleView == null) {
			return;
		}

		ctrlLayout.setVisibility(View.GONE);
		titleLayout.setVisibility(View.GONE);
	}

	/**
	 * Respects noCtrlType and titleVisible, restores the pause icon while playing, schedules the
	 * auto-hide after hideCtrlDelay * 500 ms, refreshes the mute icon and starts an updateProgress
	 * chain.
	 */
	private void showCtrlLayout() {

		if (titleView == null) {
			return;
		}

		if (!noCtrlType) {
			ctrlLayout.setVisibility(View.VISIBLE);
		}

		if (titleVisible) {
			titleLayout.setVisibility(View.VISIBLE);
		}

		if (videoPlayer.isPlaying()) {
			setPlayPauseBtnResource(1);
		}

		ctrlLayout.removeCallbacks(hideCtrlRunnable);
		ctrlLayout.postDelayed(hideCtrlRunnable, hideCtrlDelay * 500);

		boolean muted = videoPlayer.isMute();
		voiceIcon
				.setImageResource(muted ? ResourceIds.DrawableIds.video_voice_no
						: ResourceIds.DrawableIds.video_voice_ok);

		updateProgress();
	}

	private void toggleCtrlLayout() {
		if (titleView == null) {
			return;
		}

		// Visible controls hide at once without a fade; hidden ones fade from 0 to 1 with mode 0,
		// whose start calls showCtrlLayout and so also arms the auto-hide.
		if (ctrlLayout.getVisibility() == View.VISIBLE) {
			hideCtrlLayout();
		} else {
			AnimationSet set = new AnimationSet(true);
			set.setRepeatCount(0);
			set.addAnimation(createFadeAnimation(0, 1, 0));

			ctrlLayout.setVisibility(View.VISIBLE);
			titleLayout.setVisibility(View.VISIBLE);
			ctrlLayout.startAnimation(set);
		}
	}

	/**
	 * Calls init on the player and ignores its exceptions; for a TSDKVideoView it also marks
	 * rendering as started and begins buffer checking at once.
	 */
	private void resumePlayer() {
		if (videoView == null) {
			return;
		}
		try {
			videoPlayer.init();
		} catch (Exception exception) {

		}

		if (videoView instanceof TSDKVideoView) {
			playState = 3;
			bufferCheck = true;
			hideLoading();
			stallCount = 0;
			checkBuffering();
		}
	}

	// 检查缓存
	private boolean checkBuffering() {
		// Runs only while this view is VISIBLE, the video view is a TXVideoView and the layout was
		// inflated. The buffered position is duration * percent / 100, for example 60000 ms at 50%
		// gives 30000 ms. The method always returns false.
		if (getVisibility() != View.VISIBLE || !(videoView instanceof TXVideoView)) {
			return false;
		}

		if (titleView == null) {
			return false;
		}

		int duration = videoPlayer.getDuration();
		int position = videoPlayer.getCurrentPosition();
		int bufferPosition = duration * videoPlayer.getBufferPercentage() / 100;

		// Before buffer checking is enabled the loop only keeps itself alive.
		if (!bufferCheck) {
			if (isUpdating) {
				videoView
						.postDelayed(progressRunnable, 1000L);
			}
			return false;
		}

		if (videoPlayer.getBufferPercentage() >= 100) {
			isUpdating = false;
		}

		// Clips shorter than 2000 ms end the loop, since the 2000 ms stall window would cover the
		// whole clip.
		if (videoPlayer.getDuration() < 2000 && videoPlayer.getDuration() > 0) {
			isUpdating = false;
		}

		final int gap = bufferPosition - position;
		// A stall means at most 2000 ms is buffered ahead while loading is incomplete; for
		// position 28500 against a buffer of 30000 the gap is 1500, so playback pauses and loading
		// shows. A negative gap, or more than 10 stalled ticks while not playing, goes to
		// handleStall instead.
		if (isUpdating && gap <= 2000
				&& videoPlayer.getBufferPercentage() < 100) {
			if ((stallCount > 10 && !videoPlayer.isPlaying()) || gap < 0) {
				stallCount = 0;
				handleStall();
			} else {// show loading
				if (videoPlayer.isPlaying()) {
					videoPlayer.pause();
					stallCount = 0;
				}
				showLoading();
			}

			// At network level 4 the loop stops and, after 1 s, the error panel shows if loading
			// is still visible or the gap was not positive; on other levels each stalled tick adds
			// to stallCount.
			if (NetworkUtils.getNetworkLevel() == 4) {
				errorRefreshView.postDelayed(new Runnable() {
					@Override
					public void run() {
						if (loadingView.getVisibility() == View.VISIBLE
								|| gap <= 0) {
							// could be buffering.
							onPlayError(0, 0);
						}
					}
				}, 1000L);
				isUpdating = false;
			} else {
				stallCount++;
			}
		} else if (isPrepared) {// hide loading
			stallCount = 0;
			handleStall();
		}

		if (isUpdating) {
			videoView.postDelayed(progressRunnable, 1000L);
		}

		return false;
	}

	/**
	 * Clears loading; with the play icon showing (state 0) it goes through playWithCallback,
	 * otherwise it resumes only while updating, not playing and this view is VISIBLE (0).
	 */
	private void handleStall() {
		if (titleView == null) {
			return;
		}

		hideLoading();
		if (playPauseState == 0) {
			playWithCallback(new TXVideoView.PauseCallback() {
				@Override
				public void onPaused() {

				}
			});
		} else if (isUpdating && !videoPlayer.isPlaying() && getVisibility() == 0) {
			resumePlayer();
		}
	}

	/**
	 * A pause is marked as user-initiated and reported as 1; a start is reported as 2.
	 */
	private void togglePlay() {

		if (titleView == null) {
			return;
		}

		if (videoPlayer.isPlaying()) {
			pausedByUser = true;
			playWithCallback(new TXVideoView.PauseCallback() {
				@Override
				public void onPaused() {

				}
			});
			VideoViewFactory.reportClick(1);
		} else {
			start();
			VideoViewFactory.reportClick(2);
		}
	}

	/**
	 * playPauseState is recorded before the image is set, so it stays updated even if setting the
	 * image throws.
	 */
	private void setPlayPauseBtnResource(final int paramInt) {
		playPauseState = paramInt;
		try {
			playBtn.setImageResource(paramInt == 1 ? ResourceIds.DrawableIds.button_pause_play
					: ResourceIds.DrawableIds.button_video_play);
		} catch (Throwable e) {
			e.printStackTrace();
		}
	}

	/**
	 * Shows loading and hides the error panel at once, then reloads after 2000 ms.
	 */
	private void retryPlay() {
		loadingView.setVisibility(View.VISIBLE);
		errorRefreshView.setVisibility(View.GONE);
		loadingView.postDelayed(new Runnable() {
			@Override
			public void run() {
				loadVideo();
			}
		}, 2000);
	}

	/**
	 * The mute state is read back after setting it, so the report (3 muted, 4 unmuted) and the
	 * icon follow the player's actual state.
	 */
	private void toggleMute() {
		boolean muted = videoPlayer.isMute();
		videoPlayer.setMute(!muted);
		boolean modifyState = videoPlayer.isMute();
		if (modifyState) {
			VideoViewFactory.reportClick(3);
		} else {
			VideoViewFactory.reportClick(4);
		}

		voiceIcon
				.setImageResource(modifyState ? ResourceIds.DrawableIds.video_voice_no
						: ResourceIds.DrawableIds.video_voice_ok);
	}

	/**
	 * Ignored after an error or when the layout is not inflated. The loop is stopped and its
	 * pending tick removed before resuming, then restarted with a fresh stall count so only one
	 * chain runs.
	 */
	@Override
	public void start() {
		if (errorCode > 0)
			return;

		if (titleView == null) {
			return;
		}

		isUpdating = false;
		videoView.removeCallbacks(progressRunnable);
		pausedByUser = false;
		resumePlayer();
		isPaused = false;
		setPlayPauseBtnResource(1);
		showCtrlLayout();
		isUpdating = true;
		stallCount = 0;
		checkBuffering();
	}

	/**
	 * Ignored before preparation; the position is in ms. The pending tick is removed so the
	 * restart below does not double-post; when not playing, playWithCallback is used instead of
	 * the loop.
	 */
	@Override
	public void seekTo(int paramInt) {
		if (isPrepared) {
			isUpdating = false;
			videoPlayer.seekTo(paramInt);
			if (hasPlayer) {
				isSeekPending = true;
			}
			videoView.removeCallbacks(progressRunnable);
			isUpdating = true;
			if (videoPlayer.isPlaying()) {
				checkBuffering();
			} else {
				playWithCallback(new TXVideoView.PauseCallback() {
					@Override
					public void onPaused() {

					}
				});
			}
		}
	}

	@Override
	public boolean isPlaying() {
		return videoPlayer.isPlaying();
	}

	/**
	 * Marks the pause-icon state without changing the icon; resetProgress does the pausing and
	 * zeroing.
	 */
	@Override
	public void pause() {
		playPauseState = 1;
		resetProgress();
	}

	/**
	 * Requires a prepared, error-free player; it clears savedPosition, shows the play icon, passes
	 * the callback to the player's state-change listener and stops the loop.
	 */
	public void playWithCallback(TXVideoView.PauseCallback pauseCallback) {
		if (errorCode > 0 || !isPrepared) {
			return;
		}
		savedPosition = 0;
		isPaused = true;
		setPlayPauseBtnResource(0);
		videoPlayer.setOnStateChangeListener(pauseCallback);
		isUpdating = false;
	}

	/**
	 * true keeps the current position in savedPosition for onVideoPrepared to seek back to; false
	 * discards it. The controls are shown after the pause.
	 */
	@Override
	public void release(boolean paramBoolean) {

		if (titleView == null) {
			return;
		}

		if (errorCode > 0 || !isPrepared) {
			return;
		}

		isPaused = true;
		setPlayPauseBtnResource(0);

		videoPlayer.pause();

		if (paramBoolean) {
			savedPosition = videoPlayer.getCurrentPosition();
		} else {
			savedPosition = 0;
		}
		showCtrlLayout();

		isUpdating = false;
	}

	/**
	 * A TXVideoView release code of 1 clears isPaused, and 0 reloads the video and returns true;
	 * other codes return false. Taps on the video toggle the controls before the external click
	 * listener runs.
	 */
	@Override
	public void setVideoView(View paramView) {
		super.setVideoView(paramView);
		if (paramView instanceof TXVideoView) {
			((TXVideoView) paramView)
					.setOnRelaseListener(new TXVideoView.ReleaseListener() {
						@Override
						public boolean onRelease(int paramInt) {

							if (paramInt == 1) {
								isPaused = false;
							} else if (paramInt == 0) {
								loadVideo();
								return true;
							}
							return false;
						}
					});
		}

		videoView.setOnClickListener(new View.OnClickListener() {
			public void onClick(View view) {
				toggleCtrlLayout();
				if (videoClickListener != null) {
					videoClickListener.onClick(view);
				}

			}
		});
		setupPlayerListeners();
	}

	/**
	 * Also stored so that showCtrlLayout leaves the control layout hidden.
	 */
	@Override
	public void setVideoNoCtrlType(boolean noCtrlType) {
		if (noCtrlType) {
			playBtn.setVisibility(View.GONE);
			ctrlView.setVisibility(View.GONE);
		} else {
			playBtn.setVisibility(View.VISIBLE);
			ctrlView.setVisibility(View.VISIBLE);
		}
		this.noCtrlType = noCtrlType;
	}

	@Override
	public void setVideoUrl(String path) {
		this.playUrl = path;
		loadVideo();
	}

	/**
	 * An empty URL goes straight to the error panel. Otherwise it resets playback state and the
	 * UI, shows the mobile-data notice when not on Wi-Fi and the level is not 4, registers for
	 * network events and finally hands the URL to the player.
	 */
	public void loadVideo() {

		if (titleView == null) {
			return;
		}

		if (TextUtils.isEmpty(playUrl)) {
			onPlayError(-1, 0);
			return;
		}

		errorCode = 0;
		savedPosition = 0;
		isPrepared = false;
		isPaused = false;
		videoDuration = 0;

		videoViewBg.setVisibility(View.VISIBLE);

		progressBar.setProgress(0);
		progressBar.setSecondaryProgress(0);
		progressText.setText(formatTime(0));
		durationTextView.setText(formatTime(0));
		setPlayPauseBtnResource(1);
		showLoading();
		if (!NetworkUtils.isWifi()
				&& NetworkUtils.getNetworkLevel() != 4) {
			Logger
					.error("devuser", "show net msg");
			netMsgView.setVisibility(View.VISIBLE);
		} else {
			Logger
					.error("devuser", "hide net msg");
			netMsgView.setVisibility(View.GONE);
		}
		errorRefreshView.setVisibility(View.GONE);
		showCtrlLayout();
		registerNetCallback();
		if (videoPlayer instanceof TSDKVideoView) {
			((TSDKVideoView) videoPlayer).setDivAction(divAction);
		}
		videoPlayer.setVideoUrl(playUrl);
	}

	/**
	 * Skipped while this view or the controls are hidden, and for types 2 and 3. The buffer mark
	 * is duration / 100 * percent: 60000 ms at 40% gives 24000, and if it is ahead of the position
	 * the secondary bar shows 40 * 10 = 400; otherwise it follows the position.
	 */
	public void updateProgress() {

		if (getVisibility() != View.VISIBLE
				|| ctrlLayout.getVisibility() != View.VISIBLE) {
			return;
		}

		if (videoViewType == 3
				|| videoViewType == 2) {
			return;
		}

		if (isPrepared && errorRefreshView.getVisibility() == View.GONE
				&& bufferCheck) {
			int duration = videoPlayer.getDuration();
			int position = videoPlayer.getCurrentPosition();
			int bufferPosition = duration / 100
					* videoPlayer.getBufferPercentage();
			// 缓存
			if (bufferPosition - position > 0) {
				this.progressBar.setSecondaryProgress(videoPlayer
						.getBufferPercentage() * 10);
			} else {
				if (duration != 0) {
					this.progressBar.setSecondaryProgress((int) (1000L * (position + 1)
							/ duration));
				} else {
					this.progressBar.setSecondaryProgress(0);
				}
			}
		} else {
			this.progressBar.setSecondaryProgress(0);
		}

		// Primary progress is 1000 * position / duration, for example 15000 of 60000 ms gives 250;
		// a zero duration gives 0.
		if (videoDuration >= 0) {
			long pos = 1000L * videoPlayer.getCurrentPosition();
			int p = (int) (videoDuration == 0 ? 0 : pos / videoDuration);
			this.progressBar.setProgress(p);
			if (TextUtils.isEmpty(durationText)) {
				durationText = formatTime((int) (videoDuration / 1000L));
			}
			this.progressText.setText(formatTime(videoPlayer.getCurrentPosition() / 1000));
			durationTextView.setText(durationText);
		}
		// Re-posts itself every 500 ms while the controls stay visible, so hiding them ends the
		// chain.
		HandlerUtils.getMainHandler().postDelayed(new Runnable() {
			@Override
			public void run() {
				if (ctrlLayout.getVisibility() == View.VISIBLE) {
					updateProgress();
				}
			}
		}, 500L);
	}

	@Override
	public int getCurrentPosition() {
		return videoPlayer.getCurrentPosition();
	}

	/**
	 * Title taps are not handled here; they are sent as message 1026 through CoreRouter.
	 */
	@Override
	public void onClick(View v) {
		int id = v.getId();
		if (id == ResourceIds.ViewIds.video_ctrl_play_btn) {
			togglePlay();
		} else if (id == ResourceIds.ViewIds.video_full_screen) {
			onFullScreenClick(v);
		} else if (id == ResourceIds.ViewIds.net_msg_close) {
			netMsgView.setVisibility(View.GONE);
		} else if (id == ResourceIds.ViewIds.error_refresh_txt) {
			retryPlay();
		} else if (id == ResourceIds.ViewIds.video_voice) {
			toggleMute();
		} else if (id == ResourceIds.ViewIds.view_title) {
			Message message = CoreRouter.getInstance().obtainMessage();
			message.what = 1026;
			CoreRouter.getInstance().dispatchMessage(message);
		}
	}

	/**
	 * Always stops the loop; the pause and zeroing follow only for a prepared, error-free player,
	 * and on API 8 or lower release(false) is used instead.
	 */
	public void resetProgress() {
		if (titleView == null) {
			return;
		}

		isUpdating = false;
		videoView.removeCallbacks(progressRunnable);
		if (errorCode > 0 || !isPrepared) {
			return;
		}

		if (android.os.Build.VERSION.SDK_INT > 8) {

			videoPlayer.pause();
			progressBar.setProgress(0);
			progressBar.setSecondaryProgress(0);
			progressText.setText(formatTime(0));
			durationTextView.setText(formatTime(0));
		} else {
			release(false);
		}
	}

	public int getVideoViewType() {
		return videoViewType;
	}

	public int getVideoViewfOldType() {
		return videoViewOldType;
	}

	/**
	 * Type 1 shows the title if allowed, sets the collapse icon, saves the mute state and forces
	 * sound on; type 0 restores the saved mute; every other type only sets the expand icon.
	 */
	public void setVideoViewType(int paramInt) {
		videoViewOldType = videoViewType;
		videoViewType = paramInt;
		if (titleView != null) {
			if (videoViewOldType != paramInt) {// 避免重复设置时就会更新
				checkErrorRefresh();
			}

			// 如果切换到大屏，默认显示标题
			if (paramInt == 1) {
				if (titleVisible) {
					titleLayout.setVisibility(View.VISIBLE);
				}
				this.fullScreenBtn
						.setImageResource(ResourceIds.DrawableIds.icon_video_packup_72);
				savedMute = videoPlayer.isMute();
				videoPlayer.setMute(false);
			} else {
				this.fullScreenBtn
						.setImageResource(ResourceIds.DrawableIds.icon_video_unfold_72);
			}
			if (paramInt == 0) {
				videoPlayer.setMute(savedMute);
			}
		}
	}

	/**
	 * Value in seconds, used by both auto-hide timers.
	 */
	@Override
	public void setHideCtrlTime(int paramInt) {
		hideCtrlDelay = paramInt;
	}

	/**
	 * Refreshes the mobile-data notice and reloads automatically if the error panel is showing.
	 */
	@Override
	public void onConnected(APN networkInfo) {
		if (!NetworkUtils.isWifi()
				&& NetworkUtils.getNetworkLevel() != 4) {
			netMsgView.setVisibility(View.VISIBLE);
		} else {
			netMsgView.setVisibility(View.GONE);
		}

		if (errorRefreshView.getVisibility() == View.VISIBLE) {
			loadVideo();
		}
	}

	@Override
	public void onDisconnected(APN networkInfo) {
		netMsgView.setVisibility(View.GONE);
	}

	@Override
	public void onConnectivityChanged(APN from, APN to) {
		if (!NetworkUtils.isWifi()
				&& NetworkUtils.getNetworkLevel() != 4) {
			netMsgView.setVisibility(View.VISIBLE);
		} else {
			netMsgView.setVisibility(View.GONE);
		}
	}

	/**
	 * Portrait keeps room for the status bar above the title; landscape removes it.
	 */
	@Override
	protected void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);

		boolean isPortrait = newConfig.orientation == Configuration.ORIENTATION_PORTRAIT;

		int topMargin = isPortrait ? DensityUtil.getStatusBarHeight() : 0;
		titleLayout.setPadding(getPaddingLeft(), topMargin, getPaddingRight(),
				getPaddingBottom());
	}

	@Override
	public void setOnVideoClickListener(
			VideoItemView.OnVideoClickListener videoClickListener) {
		this.videoClickListener = videoClickListener;
	}

	public void setOnFullScreenClickListener(
			VideoItemView.OnFullScreenClickListener fullScreenClickListener) {
		this.fullScreenClickListener = fullScreenClickListener;
	}

	@Override
	public void setFullScreenType(boolean fullScreenType) {
		if (fullScreenType) {
			fullScreenBtn.setVisibility(View.VISIBLE);
		} else {
			fullScreenBtn.setVisibility(View.GONE);
		}
	}

	@Override
	public void setOnVideoStartListener(VideoStartListener videoStartListener) {
		this.videoStartListener = videoStartListener;
	}

	@Override
	public void setOnPreparedListener(MediaPlayer.OnPreparedListener preparedListener) {
		this.preparedListener = preparedListener;
	}

	@Override
	public void setOnCompletionListener(MediaPlayer.OnCompletionListener externalCompletionListener) {
		this.externalCompletionListener = externalCompletionListener;
	}

	/**
	 * Only non-empty URIs are loaded; this overload does not change the snapshot's visibility,
	 * unlike the Drawable one.
	 */
	@Override
	public void setVideoSnapshot(String uri) {
		if (!TextUtils.isEmpty(uri)) {
			DyUtils.loadImage(snapshotImage, uri, null, null);
		}
	}

	@Override
	public void setVideoSnapshot(Drawable drawable) {
		if (drawable != null) {
			snapshotImage.setVisibility(View.VISIBLE);
			snapshotImage.setImageDrawable(drawable);
		}
	}

	@Override
	public void setVideoTitle(String text) {
		if (titleView != null) {
			// An empty title falls back to "视频播放".
			titleView.setText(TextUtils.isEmpty(text) ? "视频播放" : text);
		}
	}

	/**
	 * Remembered so that showCtrlLayout and setVideoViewType do not show a title the caller hid.
	 */
	@Override
	public void setOverlayVisible(boolean visible) {
		titleVisible = visible;
		if (visible) {
			titleLayout.setVisibility(View.VISIBLE);
		} else {
			titleLayout.setVisibility(View.GONE);
		}
	}

	@Override
	public void setCtrlVisible(boolean visible) {
		if (visible) {
			ctrlView.setVisibility(View.VISIBLE);
		} else {
			ctrlView.setVisibility(View.GONE);
		}
	}

	/**
	 * updateProgress fills durationText only when it is empty, so this text shows until
	 * onVideoPrepared replaces it with the player's duration.
	 */
	@Override
	public void setVideoDuration(String duration) {
		this.durationText = duration;
		updateProgress();
	}

	/**
	 * Not-seekable info and code 859 hide the progress bar. Buffering end and rendering start
	 * enable buffer checking, hide loading and restart the loop, while buffering start only shows
	 * loading.
	 */
	public void onPlayInfo(final MediaPlayer mp, final int what, final int extra) {
		if (what != MediaPlayer.MEDIA_INFO_NOT_SEEKABLE && what != 859) {
			if (what == MediaPlayer.MEDIA_INFO_BUFFERING_END) {
				playState = 2;
				bufferCheck = true;
				isBuffering = false;
				hideLoading();
				isUpdating = true;
				stallCount = 0;
				checkBuffering();
			} else if (what == MediaPlayer.MEDIA_INFO_BUFFERING_START) {
				playState = 1;
				isBuffering = true;
				showLoading();
			} else if (what == MediaPlayer.MEDIA_INFO_VIDEO_RENDERING_START) {
				playState = 3;
				bufferCheck = true;
				hideLoading();
				stallCount = 0;
				checkBuffering();
				if (videoPlayer.isPlaying()) {
					setPlayPauseBtnResource(1);
				}
			}
		} else {
			progressBar.setVisibility(View.INVISIBLE);
		}
	}
}
