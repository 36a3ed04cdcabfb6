package com.tencent.qqlive.mediaplayer.live;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * The live info service's answer for one program: where to play it (URL and backups), whether it
 * must be paid for and is paid, and how long may be watched.
 */
public class LiveProgInfo {

	private String playUrl = "";
	private String[] backupUrls = new String[0];
	private int needPay = 0;
	private int isPay = 0;
	private int playTime = 0;

	/**
	 * From the JSON answer's playurl, backurl_list, needpay, ispay and playtime.
	 */
	public static LiveProgInfo parse(String json) throws Exception {
		JSONObject obj = new JSONObject(json);
		LiveProgInfo info = new LiveProgInfo();
		info.playUrl = obj.optString("playurl", "");
		JSONArray backups = obj.optJSONArray("backurl_list");
		if (backups != null) {
			info.backupUrls = new String[backups.length()];
			for (int i = 0; i < backups.length(); i++) {
				info.backupUrls[i] = backups.optString(i);
			}
		}
		info.needPay = obj.optInt("needpay", 0);
		info.isPay = obj.optInt("ispay", 0);
		info.playTime = obj.optInt("playtime", 0);
		return info;
	}

	public String getPlayUrl() {
		return playUrl;
	}

	public String[] getBackupUrls() {
		return backupUrls;
	}

	public int getNeedPay() {
		return needPay;
	}

	public int getIsPay() {
		return isPay;
	}

	public int getPlayTime() {
		return playTime;
	}
}
