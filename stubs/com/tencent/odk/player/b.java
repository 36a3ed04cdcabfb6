package com.tencent.odk.player;

/**
 * Stand-in for the stat SDK's reporting agent (the SDK is not in this app): holds the app key
 * events are reported under.
 */
public class b {

	private String appKey = "";

	public void a(String appKey) {
		this.appKey = appKey;
	}

	String appKey() {
		return appKey;
	}
}
