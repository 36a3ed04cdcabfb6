package com.tencent.ads.data;

/**
 * Stand-in for the ad SDK's ad video item (the ad SDK is not in this app): one ad's URL.
 */
public class AdVideoItem {

	private String url = "";

	public String getUrl() {
		return url;
	}
}
