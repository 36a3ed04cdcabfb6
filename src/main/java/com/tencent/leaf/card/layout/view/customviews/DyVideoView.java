/*
 * A FrameLayout card element that styles itself from a VideoModel's layout node in bind and shows
 * a video placeholder. A click on its video area borrows a shared VideoItemView from
 * FullScreenManager and plays the TextCard set through setVideoViewDataModel. startPlayInner
 * configures that player and moves it into this view. It plays by video id when the video SDK is
 * enabled and the card's hint is non-empty, and otherwise plays the card's textColor URL. When
 * playback completes, the player's callback either loops it or releases the player and dispatches
 * a router message. pausePlay, resumePlay, stopPlay and releasePlayer all act on the videoItemView
 * field, which is null until startPlayInner assigns it.
 */
package com.tencent.leaf.card.layout.view.customviews;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.media.MediaPlayer;
import android.os.Message;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.airbnb.lottie.LottieAnimationView;
import com.tencent.leaf.ResourceIds;
import com.tencent.leaf.card.layout.bean.DyLayoutNode;
import com.tencent.leaf.card.layout.model.VideoModel;
import com.tencent.leaf.card.layout.view.customviews.video.FullScreenManager;
import com.tencent.leaf.card.layout.view.customviews.video.VideoItemView;
import com.tencent.leaf.card.layout.view.customviews.video.VideoViewFactory;
import com.tencent.leaf.card.layout.view.customviews.video.tagpage.MiniVideoSetDialog;
import com.tencent.leaf.card.layout.view.customviews.video.tagpage.MiniVideoSettings;
import com.tencent.leaf.card.model.TextCard;
import com.tencent.leaf.card.report.state.ReportState;
import com.tencent.nuclearcore.common.APN;
import com.tencent.nuclearcore.common.Global;
import com.tencent.nuclearcore.common.HandlerUtils;
import com.tencent.nuclearcore.common.network.NetworkStateMonitor;
import com.tencent.nuclearcore.common.utils.DensityUtil;
import com.tencent.nuclearcore.common.utils.Logger;
import com.tencent.nuclearcore.corerouter.CoreRouter;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;

public class DyVideoView extends FrameLayout implements NetworkStateMonitor.ConnectionListener {

	/**
	 * Kept from the constructor for layout inflation in initViews and for dp conversion in bind.
	 */
	public Context context = null;
	/**
	 * Stored by bind; nothing else in this class reads it.
	 */
	public String pageTag = "";

	public RelativeLayout videoArea = null;
	public ImageView videoBgView = null;
	public ImageView playImgView = null;
	public TextView durationText = null;
	private LottieAnimationView progressView;

	// new video view
	public VideoItemView videoItemView = null;

	/**
	 * Passed to obtainItemView as the position; this private field is never assigned in this
	 * class, so it stays 0.
	 */
	private int playPosition;

	private boolean playCompleted = false;
	/**
	 * Refreshed on each startPlayInner so the completion callback can choose between the SDK
	 * restart path and the system MediaPlayer restart path.
	 */
	private boolean hasVideoSdk = false;

	public TextView descText = null;
	public TextView reloadText = null;

	public DyVideoView(Context context) {
		super(context);
		this.context = context;
		initViews();
	}

	public DyVideoView(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
		initViews();
	}

	public DyVideoView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		this.context = context;
		initViews();
	}

	public VideoModel viewModel = null;
	/**
	 * Card data read at play time; it must be set through setVideoViewDataModel before a click, or
	 * onPlayClicked returns without playing.
	 */
	public TextCard viewDataModel = null;
	public ReportState videoInfo = null;


	private void onPlayClicked() {
		// Acts only when a card is set and its singleLine flag is true.
		if (viewDataModel == null || !viewDataModel.singleLine) {
			return;
		}
		// With a non-empty hint, playback starts here only if the video SDK is enabled; an empty
		// hint always starts playback, and startPlayInner then uses the textColor URL.
		if (!TextUtils.isEmpty(viewDataModel.hint)) {
			if (isVideoSdkAvailable()) {
				startPlayInner(false, true);
			} else {
				String href = TextUtils.isEmpty(viewDataModel.textColor) ? "http://video.example/open/mobile/video_play/index.html" : viewDataModel.textColor;
				String vid = viewDataModel.hint;
				href = href + "?vid=" + vid;
				try {
					String deepLink = "tmast://videoplay?playtype=1&url=" + URLDecoder.decode(href, "utf-8") + "&vid=" + vid;
				} catch (UnsupportedEncodingException e) {
					e.printStackTrace();
				}


			}
		} else {
			startPlayInner(false, true);
		}
	}

	private boolean isVideoSdkAvailable() {
		return VideoViewFactory.getInstance().isEnabled();
	}

	public void initViews() {
		// Passing this as the root attaches the inflated layout to this view and returns this
		// view, so the lookups below search the new children.
		View rootView = LayoutInflater.from(context).inflate(ResourceIds.LayoutIds.dy_video_view_layout, this);

		if (rootView != null) {
			videoArea = (RelativeLayout) rootView.findViewById(ResourceIds.ViewIds.video_area);
			videoBgView = (ImageView) rootView.findViewById(ResourceIds.ViewIds.video_bg_img);
			durationText = (TextView) rootView.findViewById(ResourceIds.ViewIds.tv_video_duration_time);
			playImgView = (ImageView) rootView.findViewById(ResourceIds.ViewIds.video_play_img);
			progressView = (LottieAnimationView) rootView.findViewById(ResourceIds.ViewIds.video_progress);
			 descText = (TextView) rootView.findViewById(ResourceIds.ViewIds.tv_video_dec);
			 reloadText = (TextView) rootView.findViewById(ResourceIds.ViewIds.tv_video_reload);
		}
	}

	/**
	 * A null model or style node returns at once, leaving the earlier viewModel, pageTag and
	 * layout untouched.
	 */
	public void bind(VideoModel model, String pageTag) {
		if (model != null && model.styleBean != null) {
			DyLayoutNode styleBean = model.styleBean;
			// 处理 Model
			this.viewModel = model;
			this.pageTag = pageTag;
			if (styleBean.getViewId() > 0) {
				this.setId(model.styleBean.getViewId());
			}
			RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
			// Margins apply only when the list has at least four entries, in left, top, right,
			// bottom order; entries past the fourth are ignored.
			if (styleBean.getMargin() != null && styleBean.getMargin().size() > 3) {
				for (int i = 0; i < styleBean.getMargin().size(); i++) {
					switch (i) {
						case 0:
							// A side whose converted value is zero or negative keeps the params'
							// default margin of 0.
							if (DensityUtil.dpToPx(context, styleBean.getMargin().get(0)) > 0) {
								params.leftMargin = DensityUtil.dpToPx(context, styleBean.getMargin().get(0));
							}
							break;
						case 1:
							if (DensityUtil.dpToPx(context, styleBean.getMargin().get(1)) > 0) {
								params.topMargin = DensityUtil.dpToPx(context, styleBean.getMargin().get(1));
							}
							break;
						case 2:
							if (DensityUtil.dpToPx(context, styleBean.getMargin().get(2)) > 0) {
								params.rightMargin = DensityUtil.dpToPx(context, styleBean.getMargin().get(2));
								// A positive right margin also pins the view to the parent's right
								// edge.
								params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
							}
							break;
						case 3:
							if (DensityUtil.dpToPx(context, styleBean.getMargin().get(3)) > 0) {
								params.bottomMargin = DensityUtil.dpToPx(context, styleBean.getMargin().get(3));
							}
							break;
						default:
							break;
					}
				}
			}
			// 宽度
			if (styleBean.getWidth() == -1) {
				// A width of -1 means MATCH_PARENT and 0 means WRAP_CONTENT; any other value is
				// treated as dp and converted with DensityUtil.
				params.width = LayoutParams.MATCH_PARENT;
			} else if (styleBean.getWidth() == 0) {
				params.width = LayoutParams.WRAP_CONTENT;
			} else {
				params.width = DensityUtil.dpToPx(context, styleBean.getWidth());
			}
			// 高度
			if (styleBean.getHeight() == -1) {
				// Height follows the same rule: -1 is MATCH_PARENT, 0 is WRAP_CONTENT, and
				// anything else is converted from dp.
				params.height = LayoutParams.MATCH_PARENT;
			} else if (styleBean.getHeight() == 0) {
				params.height = LayoutParams.WRAP_CONTENT;
			} else {
				params.height = DensityUtil.dpToPx(context, styleBean.getHeight());
			}
			// Padding needs at least four entries and is applied in left, top, right, bottom
			// order.
			if (styleBean.getPadding() != null && styleBean.getPadding().size() > 3) {
				setPadding(DensityUtil.dpToPx(getContext(), styleBean.getPadding().get(0)), DensityUtil.dpToPx(getContext(), styleBean.getPadding().get(1)), DensityUtil.dpToPx(getContext(), styleBean.getPadding().get(2)),
					DensityUtil.dpToPx(getContext(), styleBean.getPadding().get(3)));
			}
			// Unrecognized gravity strings are skipped; the rules added here only take effect when
			// the parent is a RelativeLayout.
			if (styleBean.getLayoutGravity() != null) {
				for (String gravity : styleBean.getLayoutGravity()) {
					switch (gravity) {
						case "CENTER_IN_PARENT":
							params.addRule(RelativeLayout.CENTER_IN_PARENT);
							break;
						case "CENTER_VERTICAL":
							params.addRule(RelativeLayout.CENTER_VERTICAL);
							break;
						case "CENTER_HORIZONTAL":
							params.addRule(RelativeLayout.CENTER_HORIZONTAL);
							break;
						case "ALIGN_PARENT_LEFT":
							params.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
							break;
						case "ALIGN_PARENT_RIGHT":
							params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
							break;
					}
				}
			}
			setLayoutParams(params);
			//背景颜色
			if (styleBean.getBackgroundColor() != null && styleBean.getBackgroundColor().length() > 6) {
				// The length check lets "#FF0000" (7 characters) through but skips "#FFF";
				// Color.parseColor throws IllegalArgumentException on a malformed string.
				setBackgroundColor(Color.parseColor(styleBean.getBackgroundColor()));
			}
			//可见性
			if (styleBean.getVisibility() == 1) {
				// Any value other than 1 gives INVISIBLE, which still reserves the view's layout
				// space.
				setVisibility(View.VISIBLE);
			} else {
				setVisibility(View.INVISIBLE);
			}
			//监听click点击
			if (styleBean.isClickable()) {
				// A listener is attached only when the node is clickable; binding a non-clickable
				// node does not remove one attached earlier.
				videoArea.setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View v) {
						int id = v.getId();
						if (id == ResourceIds.ViewIds.video_area) {
							onPlayClicked();
						}
					}
				});
			}
		}
	}


	public void showErrorMessage(String message,String tag, View.OnClickListener onClickListener) {
		// A null listener leaves whatever listener reloadText already has.
		descText.setText(message);
		reloadText.setText(tag);
		descText.setVisibility(VISIBLE);
		reloadText.setVisibility(VISIBLE);
		if(onClickListener!=null)
			reloadText.setOnClickListener(onClickListener);
	}

	public void startPlayInner(boolean seekTo, boolean playComplete) {

		if (Global.debug) {
			Logger.debug("DyVideoView", "*** startPlayInner ***");
		}
		// Cleared here; the completion callback sets it back to true.
		playCompleted = false;
		// The item view is shared through FullScreenManager, so obtaining it here may take it away
		// from another card.
		videoItemView = FullScreenManager.getInstance().obtainItemView(getContext(), this, playPosition);

		if (videoItemView != null) {
			videoItemView.setDiv_action(viewDataModel.hintColor);
		}
		if (videoItemView == null) {
			return;
		}

		try {
			String source = "";
			String title = "";
			// the report title has the form "<source>_<title>"
			if (videoInfo != null && videoInfo.title != null) {
				// The report title is split at the first underscore: for example, "news_Clip_1"
				// gives source "news" and title "Clip_1". A missing underscore, or one at index 0,
				// leaves both strings empty.
				int pos = videoInfo.title.indexOf("_");
				if (pos > 0) {
					source = videoInfo.title.substring(0, pos);
					title = videoInfo.title.substring(pos + 1, videoInfo.title.length());
				}
			}

			// Exceptions are only printed, so the completion listener and playback setup below
			// still run.
			videoItemView.setVideoParams(source, "", title, viewDataModel.id);
		} catch (Exception e) {
			e.printStackTrace();
		}


		videoItemView.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
			@Override
			public void onCompletion(MediaPlayer mediaPlayer) {
				if (Global.debug) {
					Logger.debug("DyVideoView", "refresh ---> setOnCompletionListener ---> onCompletion");
				}
				// The reaction to completion is posted to the main handler after 500 ms rather
				// than run inside the MediaPlayer callback.
				HandlerUtils.getMainHandler().postDelayed(new Runnable() {
					@Override
					public void run() {

						if (videoItemView.getVideoViewType() == 1) {
							FullScreenManager.getInstance().exitFullScreen();
						}

						// Playback loops only when the card's ellipsize flag is set,
						// MiniVideoSettings allows play, and the reset selection is not
						// MOBILE_WIFI.
						if (viewDataModel.ellipsize && MiniVideoSettings.isPlayAllowed() && MiniVideoSettings.resetSelection() != MiniVideoSetDialog.ItemIndex.MOBILE_WIFI) {

							if (hasVideoSdk) {
								if(Global.debug) {
									Logger.debug("DyVideoView", "LoopPlay ---> TxVideoSDK");
								}
								// The SDK path stops the player and re-enters startPlayInner with
								// seekTo true, so the title, duration and snapshot are not set
								// again and the original playComplete value carries over.
								videoItemView.getVideoCtrl().stop();
								startPlayInner(true, playComplete);
							} else {
								if(Global.debug) {
									Logger.debug("DyVideoView", "LoopPlay ---> System MediaPlay");
								}
								videoItemView.setPaused(false);
								videoItemView.initPlayer();
							}
						} else {

							// Without looping, the player is released and a router message with
							// what set to 1026 is dispatched.
							releasePlayer();

							Message closeMessage = CoreRouter.getInstance().obtainMessage();
							closeMessage.what = 1026;
							CoreRouter.getInstance().dispatchMessage(closeMessage);
						}

						playCompleted = true;
					}
				}, 500);
			}
		});

		if (videoItemView != null && viewDataModel != null) {

			// Full screen is left and current playback paused before the player is pointed at new
			// content.
			if (videoItemView.getVideoViewType() == 1) {
				FullScreenManager.getInstance().exitFullScreen();
			}
			videoItemView.pausePlayback();

			// A fresh start resets the view type to 0 and fills the control view from the card's
			// text, fontFamily and textSize fields.
			if (!seekTo) {
				videoItemView.setVideoViewType(0);
				videoItemView.getCtrlView().setVideoTitle(viewDataModel.text);
				videoItemView.getCtrlView().setVideoDuration(viewDataModel.fontFamily);
				videoItemView.getCtrlView().setVideoSnapshot(viewDataModel.textSize);
			}

			hasVideoSdk = isVideoSdkAvailable();

			if (Global.debug) {
				Logger.debug("DyVideoView", "hasVideoSDK : " + hasVideoSdk);
			}

			// The hint is used as the SDK video id; otherwise the textColor value is passed as a
			// plain URL.
			if (hasVideoSdk && !TextUtils.isEmpty(viewDataModel.hint)) {
				if (Global.debug) {
					Logger.debug("DyVideoView", "mVideoViewDataModel.vid : " + viewDataModel.hint);
				}
				videoItemView.setVideoId(viewDataModel.hint);
			} else {
				if (Global.debug) {
					Logger.debug("DyVideoView", "mVideoViewDataModel.videoUrl : " + viewDataModel.textColor);
				}
				videoItemView.setVideoUrl(viewDataModel.textColor);
			}

			//   判断是否开启选那个，并且播放视频区的是否静音 clickable
			if (playComplete && !MiniVideoSettings.isPlayAllowed()) {
				// When playComplete is true and MiniVideoSettings does not allow play, sound is
				// on; otherwise the card's clickable flag decides muting.
				videoItemView.setMute(false);
			} else {
				videoItemView.setMute(viewDataModel.clickable);

			}


			// A View can have only one parent, so the shared player is detached from its previous
			// container before addView, which would otherwise throw IllegalStateException.
			ViewGroup videoParent = (ViewGroup) videoItemView.getParent();
			if (videoParent != null) {
				videoParent.removeView(videoItemView);
			}
			if (null != videoArea) {
				// Removing and re-adding makes the player the last child, so the FrameLayout draws
				// it above the placeholder images.
				this.removeView(videoItemView);
				this.addView(videoItemView);
			}

			// releasePlayer leaves the player GONE, so a restart has to make it visible again.
			if (videoItemView.getVisibility() == GONE) {
				videoItemView.setVisibility(VISIBLE);
			}

		}
	}


	public void showProgress() {
		// Swaps the play icon for the loading animation; both views must have been found by
		// initViews.
		if (playImgView != null && progressView != null) {
			playImgView.setVisibility(GONE);
			progressView.setVisibility(VISIBLE);
		}
	}

	public void hideProgress() {
		// Hides only the animation; the play icon stays GONE until something else shows it.
		if (progressView != null) {
			progressView.setVisibility(GONE);
		}
	}


	public void stopPlay() {
		if (Global.debug) {
			Logger.debug("DyVideoView", "*** stopPlay ***");
		}
		// Stopping is the same as releasing: the player is hidden and marked as view type 2.
		releasePlayer();
	}

	public void pausePlay() {
		if (Global.debug) {
			Logger.debug("DyVideoView", "*** pausePlay ***");
		}
		// Pauses only a player that is currently playing; otherwise nothing happens.
		if (videoItemView != null && videoItemView.isPlaying()) {
			videoItemView.setPaused(true);
		}
	}

	public boolean isPlaying() {
		if (Global.debug) {
			Logger.debug("DyVideoView", "*** pausePlay ***");
		}
		// Returns false until startPlayInner has obtained a player.
		return videoItemView != null ? videoItemView.isPlaying() : false;
	}

	public void resumePlay() {
		if (Global.debug) {
			Logger.debug("DyVideoView", "*** resumePlay ***");
		}
		if (videoItemView != null) {
			// Re-initializes the player instead of calling a resume method; the loop path in
			// startPlayInner also calls setPaused(false) before this same call.
			videoItemView.initPlayer();
		}
	}

	public View getPlayImg() {
		return playImgView;
	}

	public void releasePlayer() {

		if (videoItemView != null) {
			if (videoItemView.getVisibility() == VISIBLE) {
				videoItemView.setVisibility(GONE);
				if (videoItemView.getVideoViewType() == 1) {
					FullScreenManager.getInstance().exitFullScreen();
				}
			}
			// Once the type is 2, later calls skip pausing, so releasing twice is harmless.
			if (videoItemView.getVideoViewType() != 2) {
				videoItemView.pausePlayback();
				videoItemView.setVideoViewType(2);
			}
		}
	}

	@Override
	public void onConnected(APN apn) {
		// These connection callbacks only write debug logs; network changes do not affect playback
		// here.
		if (Global.debug) {
			Logger.debug("DyVideoView", "*** onConnected ***");
		}
	}

	@Override
	public void onConnectivityChanged(APN arg0, APN arg1) {
		if (Global.debug) {
			Logger.debug("DyVideoView", "*** onConnectivityChanged ***, apn1 : " + arg0.name() + ", apn2 : " + arg1.name());
		}
	}

	@Override
	public void onDisconnected(APN arg0) {
		if (Global.debug) {
			Logger.debug("DyVideoView", "*** onDisconnected ***");
		}
	}

	public void setVideoBg(Drawable videoBg) {
		// Does nothing before the first startPlayInner, because videoItemView is still null then.
		if (videoItemView != null && videoItemView.getCtrlView() != null) {
			videoItemView.getCtrlView().setVideoSnapshot(videoBg);
		}
	}

	public void setVideoViewDataModel(TextCard viewDataModel) {
		// Must be called before a play click, because onPlayClicked and startPlayInner read this
		// field.
		this.viewDataModel = viewDataModel;
	}
}
