package com.tencent.qqlive.mediaplayer.config;

import android.text.TextUtils;

import com.tencent.qqlive.mediaplayer.util.Logger;

import org.json.JSONObject;

/**
 * The servers the player talks to (video info, keys, time check, player and format config) and
 * the config that can move them. Every address starts on this machine (loopback); the host app
 * points them at its servers with TVK_SDKMgr's host config, a JSON object of the field names
 * below.
 */
public class ExtraConfigApplier {

	private static final String LOCAL = "http://127.0.0.1:8080";

	public static String vinfoServer = LOCAL + "/getvinfo";
	public static String vinfoBkServer = LOCAL + "/getvinfo";
	public static String vkeyServer = LOCAL + "/getvkey";
	public static String vkeyBkServer = LOCAL + "/getvkey";
	public static String vbkeyServerNew = LOCAL + "/getvbkey";
	public static String vbkeyBkServerNew = LOCAL + "/getvbkey";
	public static String checkTimeServer = LOCAL + "/checktime";
	public static String checkTimeBkServer = LOCAL + "/checktime";
	public static String playerConfigUrl = LOCAL + "/getmfomat";
	public static String formatConfigUrl = LOCAL + "/commdatav2";
	public static String liveServer = LOCAL + "/getlive";

	/**
	 * A host config carried by the licence; applied by initSdk unless the host set its own first.
	 */
	public static String licenceHostConfig = "";

	/**
	 * Host config from the app: each known field name present replaces that address.
	 */
	public static void applyHostConfig(String config) {
		if (TextUtils.isEmpty(config)) {
			return;
		}
		try {
			JSONObject obj = new JSONObject(config);
			vinfoServer = obj.optString("vinfoServer", vinfoServer);
			vinfoBkServer = obj.optString("vinfoBkServer", vinfoBkServer);
			vkeyServer = obj.optString("vkeyServer", vkeyServer);
			vkeyBkServer = obj.optString("vkeyBkServer", vkeyBkServer);
			vbkeyServerNew = obj.optString("vbkeyServerNew", vbkeyServerNew);
			vbkeyBkServerNew = obj.optString("vbkeyBkServerNew", vbkeyBkServerNew);
			checkTimeServer = obj.optString("checkTimeServer", checkTimeServer);
			checkTimeBkServer = obj.optString("checkTimeBkServer", checkTimeBkServer);
			playerConfigUrl = obj.optString("playerConfigUrl", playerConfigUrl);
			formatConfigUrl = obj.optString("formatConfigUrl", formatConfigUrl);
			liveServer = obj.optString("liveServer", liveServer);
		} catch (Exception e) {
			Logger.log("ExtraConfigApplier.java", 0, 10, "MediaPlayerMgr", "applyHostConfig, bad config: " + e.toString());
		}
	}

	/**
	 * The config a valid licence carries: its "host_config" becomes licenceHostConfig.
	 */
	public static void applyLicenceConfig(String config) {
		try {
			JSONObject obj = new JSONObject(config);
			licenceHostConfig = obj.optString("host_config", "");
		} catch (Exception e) {
			Logger.log("ExtraConfigApplier.java", 0, 10, "MediaPlayerMgr", "applyLicenceConfig, bad config: " + e.toString());
		}
	}

	/**
	 * The fetched player config may carry a "host_config" object too.
	 */
	public static void apply(String config) {
		try {
			JSONObject obj = new JSONObject(config);
			JSONObject hosts = obj.optJSONObject("host_config");
			if (hosts != null) {
				applyHostConfig(hosts.toString());
			}
		} catch (Exception e) {
			Logger.log("ExtraConfigApplier.java", 0, 10, "MediaPlayerMgr", "apply, bad config: " + e.toString());
		}
	}
}
