package com.tencent.qqlive.mediaplayer.auth;

import android.content.Context;
import android.text.TextUtils;

import com.tencent.qqlive.mediaplayer.util.Logger;

/**
 * The SDK licence check. initSdk hands it the app key (an encoded, signed licence). The key that
 * verifies a licence is not in this app, so no licence is accepted: the SDK stays unauthorised
 * and no licence config is applied.
 */
public class AuthManager {

	private static boolean authorized = false;
	private static String licenceConfig = "";

	public static synchronized void authorize(Context context, String appKey) {
		authorized = false;
		licenceConfig = "";
		if (TextUtils.isEmpty(appKey)) {
			Logger.log("AuthManager.java", 0, 10, "MediaPlayerMgr", "authorize, no licence");
			return;
		}
		Logger.log("AuthManager.java", 0, 10, "MediaPlayerMgr", "authorize, licence not verified: no verification key");
	}

	public static synchronized boolean isAuthorized() {
		return authorized;
	}

	/**
	 * The config a verified licence carries; "" while unauthorised.
	 */
	public static synchronized String getLicenceConfig() {
		return licenceConfig;
	}
}
