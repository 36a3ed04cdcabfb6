package com.tencent.qqlive.mediaplayer.api;

import android.content.Context;

import com.tencent.qqlive.mediaplayer.wrapper.MediaPlayerFactory;

import java.util.Map;

/**
 * Entry point of the player SDK. The SDK is built into the app, so the proxy factory is always at
 * hand; every call goes to the factory's SDK bridge.
 */
public class TVK_SDKMgr {

	public interface OnLogListener {
		int d(String tag, String msg);

		int e(String tag, String msg);

		int i(String tag, String msg);

		int v(String tag, String msg);

		int w(String tag, String msg);
	}

	public interface OnLogReportListener {
		void onLogReport(Map<String, String> logMap);
	}

	public static TVK_IProxyFactory getProxyFactory() {
		return MediaPlayerFactory.getProxyFactoryInstance();
	}

	public static boolean isInstalled(Context context) {
		return getProxyFactory() != null;
	}

	public static void initSdk(Context context, String appKey, String appId) {
		getProxyFactory().getSdkMgrInstance().initSdk(context, appKey, appId);
	}

	public static boolean isAuthorized() {
		return getProxyFactory().getSdkMgrInstance().isAuthorized();
	}

	public static void setDebugEnable(boolean enable) {
		getProxyFactory().getSdkMgrInstance().setDebugEnable(enable);
	}

	public static void setOnLogListener(OnLogListener listener) {
		getProxyFactory().getSdkMgrInstance().setOnLogListener(listener);
	}
}
