package com.tencent.ads.view;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import java.util.Map;

/**
 * Stand-in for the ad SDK's ad view (the SDK and its ad server are not in this app): a load
 * finds no ad and tells the listener so (ErrorCode.NO_AD) on the main thread; the view shows
 * nothing and has no landing page.
 */
public class AdView extends FrameLayout {

	public enum SkipCause {
		FORCE_SKIP, USER_SKIP
	}

	private AdListener listener = null;
	private int playerStatus = 0;
	private final Handler mainHandler = new Handler(Looper.getMainLooper());

	public AdView(Context context) {
		super(context);
	}

	public void setAdListener(AdListener listener) {
		this.listener = listener;
	}

	/** No ad is ever shown, so the ad never asks the host for a service. */
	public void setAdServieHandler(AdServiceHandler handler) {
	}

	public void loadAd(AdRequest request) {
		mainHandler.post(new Runnable() {
			@Override
			public void run() {
				AdListener l = listener;
				if (l != null) {
					l.onFailed(new ErrorCode(ErrorCode.NO_AD, "no ad"));
				}
			}
		});
	}

	public void attachTo(ViewGroup container) {
		if (getParent() == null) {
			container.addView(this, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
		}
	}

	public void close() {
		if (getParent() instanceof ViewGroup) {
			((ViewGroup) getParent()).removeView(this);
		}
	}

	public void informAdSkipped(SkipCause cause) {
	}

	/**
	 * The player's state as the ad sees it (1 buffering, 2 playing, 3 paused, 4 resumed, 5
	 * stopped, 6 seeking).
	 */
	public void informPlayerStatus(int status) {
		playerStatus = status;
	}

	public void triggerInstantUIStrategy(Map<String, Object> reportMap) {
	}

	public boolean onKeyEvent(KeyEvent event) {
		return false;
	}

	public boolean onTouchEvent(View view, MotionEvent event) {
		return false;
	}

	public boolean hasLandingView() {
		return false;
	}

	public void closeLandingView() {
	}
}
