package com.tencent.ads.data;

/**
 * Stand-in for the ad SDK's ticker (scrolling text ad) entry (the ad SDK is not in this app).
 */
public class AdTickerInfo {

	private String text = "";

	public String getText() {
		return text;
	}
}
