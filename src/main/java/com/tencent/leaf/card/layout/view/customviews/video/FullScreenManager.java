/*
 * Keeps one shared VideoItemView, built once with control type 1, and switches it between normal
 * and full-screen display. obtainItemView stores the host context and attaches a click listener
 * that reads the item's view type: 1 means full screen, so a click exits, and any other value
 * enters. Entering forces landscape only when the item's full type is 0, sets the window's
 * fullscreen flag and marks the view type 1. Exiting clears the flags, forces portrait and marks
 * the type 0. Both need the stored context to be a BaseActivity, so obtainItemView must run first.
 */
package com.tencent.leaf.card.layout.view.customviews.video;

import android.content.Context;
import android.content.pm.ActivityInfo;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;

import com.tencent.nuclearcore.common.activity.BaseActivity;

public class FullScreenManager {
	private Context context;
	private ViewGroup container;
	private TXVideoView videoView;
	private VideoItemView itemView;
	private int fullScreenType;

	private static FullScreenManager instance;
	/**
	 * Created on the first call and reused by every later call.
	 */
	public static FullScreenManager getInstance() {
		if (instance == null) {
			instance = new FullScreenManager();
		}
		return instance;
	}

	private void enterFullScreen() {
		if (context instanceof BaseActivity) {
			// Landscape is forced only for full type 0; any other full type keeps the current
			// orientation but still hides the status bar.
			if (itemView.getVideoFullType() == 0) {
				((BaseActivity) context).setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
			}
			((BaseActivity) context).getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
							WindowManager.LayoutParams.FLAG_FULLSCREEN);
			itemView.setVideoViewType(1);
		}
	}

	public VideoItemView obtainItemView(Context context, ViewGroup container) {
		this.container = container;
		this.context = context;
		// The item view is built only once; later calls just swap in the new context and container
		// and return the same instance.
		if (itemView == null) {
			itemView = VideoViewFactory.getInstance().createItemView(context, 1);
			itemView.setOnFullScreenClickListener(new VideoItemView.OnFullScreenClickListener() {
				@Override
				public void onClick(View v) {
					if (itemView != null
									&& itemView.getVideoViewType() == 1) {
						exitFullScreen();
					} else {
						enterFullScreen();
					}
				}
			});
		}

		// Resets the full type on every call so a value set by an earlier caller does not carry
		// over; the three-argument overload then overwrites it.
		itemView.setVideoFullType(0);

		return itemView;
	}
	
	public VideoItemView obtainItemView(Context context, ViewGroup container, int fullScreenType) {
		this.fullScreenType = fullScreenType;
		VideoItemView view = obtainItemView(context, container);
		view.setVideoFullType(fullScreenType);
		return view;
	}

	public void exitFullScreen() {
		if (itemView != null
						&& itemView.getVideoViewType() == 1
						&& context instanceof BaseActivity) {
			WindowManager.LayoutParams attr = ((BaseActivity) context).getWindow().getAttributes();
			((BaseActivity) context).setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
			// The fullscreen flag is cleared through the window attributes, and the no-limits
			// layout flag is also cleared.
			attr.flags &= (~WindowManager.LayoutParams.FLAG_FULLSCREEN);
			((BaseActivity) context).getWindow().setAttributes(attr);
			((BaseActivity) context).getWindow().clearFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
			itemView.setVideoViewType(0);
		}
	}

	public void pause() {
		// Calls init() on the video view, but only when one is present and VISIBLE.
		if (videoView != null && videoView.getVisibility() == View.VISIBLE) {
			videoView.init();
		}
	}

}
