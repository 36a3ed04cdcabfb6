package com.tencent.ads.view;

/**
 * Stand-in for the ad SDK's failure code (the ad SDK is not in this app).
 */
public class ErrorCode {

	/**
	 * No ad to show.
	 */
	public static final int NO_AD = 101;

	private final int code;
	private final String msg;

	public ErrorCode(int code, String msg) {
		this.code = code;
		this.msg = msg;
	}

	public int getCode() {
		return code;
	}

	public String getMsg() {
		return msg;
	}
}
