package com.tencent.qqlive.mediaplayer.uicontroller.asset;

import android.content.Context;
import android.text.TextUtils;

import com.tencent.qqlive.mediaplayer.uicontroller.controller.UIController;
import com.tencent.qqlive.mediaplayer.util.Logger;

/**
 * Where the player's controller UI comes from: the outside assets the host sets with
 * TVK_SDKMgr's "assetPath" extra. The controller class itself is found by name
 * (CONTROLLER_CLASS, made with a Context); without assets or without that class there is none.
 */
public class AssetConfig {

	private static final String CONTROLLER_CLASS = "com.tencent.qqlive.mediaplayer.uicontroller.controller.PlayerController";

	public static String externalAssetPath = "";

	public static void setAssetPath(String path) {
		externalAssetPath = path;
	}

	/**
	 * Null when there is no controller.
	 */
	public static UIController getController(Context context) {
		if (TextUtils.isEmpty(externalAssetPath)) {
			return null;
		}
		try {
			return (UIController) Class.forName(CONTROLLER_CLASS).getConstructor(Context.class).newInstance(context);
		} catch (Throwable e) {
			Logger.log("AssetConfig.java", 0, 20, "MediaPlayerMgr", "no controller UI: " + e);
			return null;
		}
	}
}
