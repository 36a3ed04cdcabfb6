package com.tencent.ads.view;

import com.tencent.ads.data.AdTickerInfo;
import com.tencent.ads.data.AdVideoItem;

import java.util.List;

/**
 * Stand-in for the ad SDK's listener (the ad SDK is not in this app): what an ad view tells its
 * player.
 */
public abstract class AdListener {

	public abstract void onReceiveAd(AdVideoItem[] items, int streamId);

	public abstract void onReceiveAdSelector(int selector);

	public abstract Object onCustomCommand(String cmd, Object obj);

	public abstract void onFailed(ErrorCode errorCode);

	public abstract void onForceSkipAd(boolean canSkipAllAd);

	public abstract int getDevice();

	public abstract void onWarnerTipClick();

	public abstract void onVolumnChange(float volume);

	public abstract void onSkipAdClicked();

	public abstract void onFullScreenClicked();

	public abstract void onSeekAd(int duration);

	public abstract void onReturnClicked();

	public abstract void onIvbDestoryed();

	public abstract int reportPlayPosition();

	public abstract void onLandingViewPresented();

	public abstract void onLandingViewWillPresent();

	public abstract void onLandingViewClosed();

	public abstract void onPauseApplied();

	public abstract void onResumeApplied();

	public abstract void onGetTickerInfoList(List<AdTickerInfo> tickerInfoList);
}
