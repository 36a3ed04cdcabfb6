/*
 * FrameLayout on a black background holding one video view, created as a TSDKVideoView in
 * initView, plus an optional control overlay chosen by setCtrlViewType. Types 1 and 3 use
 * VideoNormalCtrlView, 3 with controls turned off, and type 2 uses VideoDownloadedCtrlView. Most
 * calls go to the overlay when there is one and otherwise to the video view through its
 * VideoController cast; pausePlayback, seekTo and setOnCompletionListener reach both. Only for
 * type 1 do the view-type and full-screen click methods act, casting the overlay to
 * VideoNormalCtrlView.
 */
package com.tencent.leaf.card.layout.view.customviews.video;

import android.content.Context;
import android.media.MediaPlayer;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

public class VideoItemView extends FrameLayout {
	private Context context;
	/**
	 * 0 until setCtrlViewType; 1 enables the full-screen view-type accessors.
	 */
	private int viewType = 0;
	private VideoCtrlView ctrlView;

	private View videoView;
	private VideoController videoCtrl;
	private TextView textView = null;

	// 0: entering full screen switches to landscape
	private int videoFullType = 0;
	/**
	 * Handed to the overlay just before each URL in setVideoUrl.
	 */
	private String divAction = "";
	
	public VideoItemView(Context context) {
		this(context, null);
	}

	public VideoItemView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public VideoItemView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init(context);
	}

	private void init(Context context) {
		this.context = context;
		initView();
	}

	private void initView() {
		//构造实际在播放的VideoView
		if (videoView == null) {
			videoView = new TSDKVideoView(context);
		}
		
		setBackgroundColor(0xff000000);
		layoutChildren();
	}

	private void layoutChildren() {
		// The video view is centred at wrap-content size, so the black background fills any
		// leftover space.
		LayoutParams lp = new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
				ViewGroup.LayoutParams.WRAP_CONTENT);
		lp.gravity = Gravity.CENTER;
		addView(videoView, lp);
		if (textView != null) {
			LayoutParams tlp = new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
					ViewGroup.LayoutParams.WRAP_CONTENT);
			tlp.topMargin = 100;
			addView(textView, tlp);
		}

	}

	/**
	 * The overlay is paused but the controller is stopped; both run when present.
	 */
	public void pausePlayback() {
		if (ctrlView != null) {
			ctrlView.pause();
		}

		if (videoCtrl != null) {
			videoCtrl.stop();
		}
	}

	public void seekTo(int mesc) {
		if (ctrlView != null) {
			ctrlView.seekTo(mesc);
		}
		if (videoCtrl != null) {
			videoCtrl.seekTo(mesc);
		}
	}

	public void setVideoParams(String configId, String dataKey, String coverId, String lid) {
		if(videoView instanceof TSDKVideoView) {
			((TSDKVideoView)videoView).setSourceInfo(configId, dataKey, coverId, lid);
		}
	}
	
	public void setPaused(boolean isPaused) {
		if (ctrlView != null) {
			ctrlView.release(isPaused);
		}
	}

	public void initPlayer() {
		if (ctrlView != null) {
			ctrlView.start();
		}
	}

	/**
	 * The overlay is asked first, then the controller; false when neither exists.
	 */
	public boolean isPlaying() {
		if (ctrlView != null) {
			return ctrlView.isPlaying();
		} else {
			if (videoCtrl != null) {
				return videoCtrl.isPlaying();
			} else {
				return false;
			}
		}
	}

	public VideoCtrlView getCtrlView() {
		return ctrlView;
	}

	public int getCurrentPosition() {
		if (ctrlView != null) {
			return ctrlView.getCurrentPosition();
		} else {
			if (videoCtrl != null) {
				return videoCtrl.getCurrentPosition();
			} else {
				return 0;
			}
		}
	}

	public String getDiv_action() {
		return divAction;
	}

	public VideoController getVideoCtrl() {
		return videoCtrl;
	}

	public int getVideoFullType() {
		return videoFullType;
	}

	public String getVideoUrl() {
		// Reads the overlay's stored URL; a URL sent only to the controller is not returned.
		return ctrlView == null ? null : ctrlView.videoUrl;
	}

	public int getVideoViewType() {

		// Always 0 unless the control type is 1; FullScreenManager reads 1 as full screen.
		if (viewType == 1 && ctrlView != null) {
			return ((VideoNormalCtrlView) ctrlView).getVideoViewType();
		}
		return 0;
	}

	/**
	 * For example, type 3 builds a normal overlay without controls or a start listener, while type
	 * 4 adds no overlay yet still sets videoCtrl and viewType to 4.
	 */
	public void setCtrlViewType(int type) {
		if (type == 2) {
			ctrlView = new VideoDownloadedCtrlView(context);
		} else if (type == 1) {
			ctrlView = new VideoNormalCtrlView(context);
			ctrlView.setOnVideoStartListener(new VideoStartListener() {
				@Override
				public void onVideoStart(MediaPlayer player) {
					// Lays the item out again once playback starts.
					VideoItemView.this.requestLayout();
				}
			});
		} else if (type == 3) {
			ctrlView = new VideoNormalCtrlView(context);
			ctrlView.setVideoNoCtrlType(true);
		}
		// The video view must implement VideoController, or this cast throws.
		videoCtrl = (VideoController) videoView;
		viewType = type;
		if (ctrlView != null) {
			ctrlView.setVideoView(videoView);
			LayoutParams ctrlViewLp = new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
					ViewGroup.LayoutParams.MATCH_PARENT);
			addView(ctrlView, ctrlViewLp);
		}
	}

	public void setDiv_action(String div_action) {
		divAction = div_action;
	}

	public void setFullScreenType(boolean isInit) {
		if (ctrlView != null) {
			ctrlView.setFullScreenType(isInit);
		}
	}

	// Intentionally does nothing.
	public void setHideCtrlTime(int time) {
	}

	public void setLoopBack(boolean looping) {
		if (videoCtrl != null) {
			videoCtrl.setLoopBack(looping);
		}
	}

	public void setMute(boolean mute) {
		if (videoCtrl != null) {
			videoCtrl.setMute(mute);
		}
	}

	public void setOnCompletionListener(MediaPlayer.OnCompletionListener onCompletionListener) {
		if (ctrlView != null) {
			ctrlView.setOnCompletionListener(onCompletionListener);
		}

		if (videoCtrl != null) {
			videoCtrl.setOnCompletionListener(onCompletionListener);
		}
	}

	public void setOnFullScreenClickListener(OnFullScreenClickListener listener) {
		if (viewType == 1 && ctrlView != null) {
			((VideoNormalCtrlView) ctrlView).setOnFullScreenClickListener(listener);
		}
	}

	/**
	 * Only one target is set: the overlay if present, else the controller.
	 */
	public void setOnPreparedListener(MediaPlayer.OnPreparedListener onPreparedListener) {
		if (ctrlView != null) {
			ctrlView.setOnPreparedListener(onPreparedListener);
		}else if (videoCtrl != null){
			videoCtrl.setOnPreparedListener(onPreparedListener);
		}
	}

	public void setOnVideoClickListener(OnVideoClickListener onVideoClickListener) {
		if (ctrlView != null) {
			ctrlView.setOnVideoClickListener(onVideoClickListener);
		}
	}

	public void setPreparedSeek(int mesc) {
		
		// Only applies when the video view is a TXVideoView.
		if (videoView instanceof TXVideoView) {
			((TXVideoView)videoView).setPreparedSeek(mesc);
		}

	}

	public void setVideoFullType(int full_type) {
		videoFullType = full_type;
	}

	public void setVideoId(String vid) {
		String videoUrl = "vid://" + "playvideo?id=" + vid;
		setVideoUrl(videoUrl);
	}

	public void setVideoSnapshot(String imageUrl) {
		if (ctrlView != null) {
			ctrlView.setVideoSnapshot(imageUrl);
		}
	}

	public void setVideoUrl(String videoUrl) {
		if (ctrlView == null) {
			if (videoCtrl != null) {
				videoCtrl.setVideoUrl(videoUrl);
			}
		} else {
			// The overlay gets divAction before the URL.
			ctrlView.setDivAction(divAction);
			ctrlView.setVideoUrl(videoUrl);
		}
		
	}

	public void setVideoViewType(int screenType) {
		if (viewType == 1 && ctrlView != null) {
			((VideoNormalCtrlView) ctrlView).setVideoViewType(screenType);
		}
	}

	public interface OnFullScreenClickListener {
		void onClick(View v);
	}

	public interface OnVideoClickListener {
		void onClick(View v);
	}

}
