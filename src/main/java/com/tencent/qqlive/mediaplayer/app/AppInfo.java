package com.tencent.qqlive.mediaplayer.app;

import android.content.Context;

import com.tencent.qqlive.mediaplayer.config.TencentVideo;

/**
 * The host app as the player reports it.
 */
public class AppInfo {

	/**
	 * The host app's package name, "" before the SDK is initialised.
	 */
	public static String getAppId() {
		Context context = TencentVideo.getApplicationContext();
		return context == null ? "" : context.getPackageName();
	}
}
