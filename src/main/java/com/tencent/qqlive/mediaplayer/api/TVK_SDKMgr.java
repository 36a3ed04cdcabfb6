package com.tencent.qqlive.mediaplayer.api;

import android.content.Context;

import java.util.Map;

/**
 * Entry point of the player SDK. The player itself (its proxy factory) is found by class name, so
 * the SDK counts as installed when that class is in the app; every call goes to the factory's SDK
 * bridge.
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

	private static final String FACTORY_CLASS = "com.tencent.qqlive.mediaplayer.wrapper.MediaPlayerFactory";

	private static TVK_IProxyFactory proxyFactory = null;

	/**
	 * Null when the player classes are not in the app.
	 */
	public static synchronized TVK_IProxyFactory getProxyFactory() {
		if (proxyFactory == null) {
			try {
				proxyFactory = (TVK_IProxyFactory) Class.forName(FACTORY_CLASS).getMethod("getProxyFactoryInstance").invoke(null);
			} catch (Throwable e) {
				proxyFactory = null;
			}
		}
		return proxyFactory;
	}

	public static boolean isInstalled(Context context) {
		return getProxyFactory() != null;
	}

	/**
	 * The calls below do nothing while the player is not installed.
	 */
	private static TVK_ISDKInitBridge bridge() {
		TVK_IProxyFactory factory = getProxyFactory();
		return factory == null ? null : factory.getSdkMgrInstance();
	}

	public static void initSdk(Context context, String appKey, String appId) {
		TVK_ISDKInitBridge bridge = bridge();
		if (bridge != null) {
			bridge.initSdk(context, appKey, appId);
		}
	}

	public static boolean isAuthorized() {
		TVK_ISDKInitBridge bridge = bridge();
		return bridge != null && bridge.isAuthorized();
	}

	public static void setDebugEnable(boolean enable) {
		TVK_ISDKInitBridge bridge = bridge();
		if (bridge != null) {
			bridge.setDebugEnable(enable);
		}
	}
}
