package com.tencent.qqlive.mediaplayer.uicontroller.asset;

/**
 * Where the player's controller UI finds its outside assets (set by the host with
 * TVK_SDKMgr's "assetPath" extra).
 */
public class AssetConfig {

	public static String externalAssetPath = "";

	public static void setAssetPath(String path) {
		externalAssetPath = path;
	}
}
