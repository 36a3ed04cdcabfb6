package com.tencent.qqlive.mediaplayer.playernative;

import android.content.Context;

/**
 * Stand-in for the Java binding of the native player library (libPlayerCore), which is not in
 * this app: no library is registered, so there is no native player instance and no native
 * version. Playback goes through the stand-in core player.SystemPlayerCore instead.
 */
public class PlayerNative {

	/**
	 * Set when the native methods could not be registered: always, as there is no library.
	 */
	public static boolean isRegisterError = true;

	/**
	 * Null: there is no native player.
	 */
	public static PlayerNative GetPlayerInstance(Context context) {
		return null;
	}

	/**
	 * "" when no native player library is loaded.
	 */
	public static String getPlayerVersion() {
		return "";
	}
}
