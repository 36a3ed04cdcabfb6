package com.tencent.ads.data;

/**
 * Stand-in for the ad SDK's ad video item (the ad SDK is not in this app): one ad's id and URL.
 */
public class AdVideoItem {

	private String adId = "";
	private String url = "";

	public String getAdId() {
		return adId;
	}

	public String getUrl() {
		return url;
	}
}
