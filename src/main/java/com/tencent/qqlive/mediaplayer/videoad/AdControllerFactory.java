package com.tencent.qqlive.mediaplayer.videoad;

/**
 * Makes the ad controllers of the player; initialised once when ads are on, with the assets
 * folder the host gives.
 */
public class AdControllerFactory {

	private static boolean initialized = false;
	private static String assetPath = "";

	public static synchronized void init() {
		initialized = true;
	}

	public static synchronized boolean isInitialized() {
		return initialized;
	}

	public static synchronized void setAssetPath(String path) {
		assetPath = path;
	}
}
