package com.tencent.qqlive.mediaplayer.videoad;

/**
 * What an in-video (ivb) ad tells the player: received, failed (code, and whether the server
 * simply had no ad), finished, landing page shown or closed, pause or resume asked; the player
 * gives its play position and answers custom commands.
 */
public interface IvbAdCallback {

	void onAdReceived();

	void onAdFailed(int errorCode, boolean noAd);

	void onAdFinished();

	Object onCustomCommand(String cmd, Object obj);

	long getPlayPosition();

	void onLandingViewWillPresent();

	void onLandingViewClosed();

	void onPauseApplied();

	void onResumeApplied();
}
