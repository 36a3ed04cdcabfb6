/*
 * Mutable holder for one request's report record: its type, module id, connect time and total
 * request time in ms, URL, retry count, error code and whether it has been reported. Fields start
 * at zero, an empty URL and false, and reset restores exactly those values so an instance can be
 * reused for the next request. Nothing in this class sends the data.
 */
package com.tencent.qqlive.mediaplayer.report;

/**
 * API情报收集处理类
 */
public class ReportData {
	
	/**
	 * Each CONSTANT_n holds the int n; no code in this class reads them.
	 */
	public static int CONSTANT_1 = 1;
	public static int CONSTANT_2 = 2;
	public static int CONSTANT_3 = 3;
	public static int CONSTANT_4 = 4;
	public static int CONSTANT_5 = 5;
	public static int CONSTANT_6 = 6;
	public static int CONSTANT_7 = 7;
	public static int CONSTANT_8 = 8;
	public static int CONSTANT_9 = 9;
	public static int CONSTANT_10 = 10;
	public static int CONSTANT_11 = 11;
	public static int CONSTANT_12 = 12;
	public static int CONSTANT_13 = 13;
	public static int CONSTANT_14 = 14;
	public static int CONSTANT_15 = 15;
	
	/**
	 * info类型
	 */
	private int type = 0;
	/**
	 * API调用ID
	 */
	private int moduleId = 0;
	/**
	 * 建立连接耗时(ms)
	 */
	private int connTime = 0;
	/**
	 * 请求从发起到收到应答总耗时
	 */
	private int reqDuration = 0;
	/**
	 * 请求cgi 的url
	 */
	private String reqUrl = "";
	/**
	 * 重试次数
	 */
	private int retryTimes = 0;
	/**
	 * 错误码
	 */
	private int errCode = 0;
	/**
	 * 是否上报
	 */
	private boolean reported = false;
	
	/**
	 * 还原成初始默认值
	 */
	public void reset(){
		type = 0;
		moduleId = 0;
		connTime = 0;
		reqDuration = 0;
		reqUrl = "";
		retryTimes = 0;
		errCode = 0;
		reported = false;
	}
	
	public void setModuleId(int moduleId) {
		this.moduleId = moduleId;
	}

	public void setReqUrl(String reqUrl) {
		this.reqUrl = reqUrl;
	}

	/**
	 * This class only changes reported through this setter or through reset.
	 */
	public void setReported(boolean reported) {
		this.reported = reported;
	}

	public int getModuleId() {
		return moduleId;
	}

	public void setConnTime(int connTime) {
		this.connTime = connTime;
	}

	public int getConnTime() {
		return connTime;
	}

	public void setReqDuration(int reqDuration) {
		this.reqDuration = reqDuration;
	}

	public int getReqDuration() {
		return reqDuration;
	}

	public void setRetryTimes(int retryTimes) {
		this.retryTimes = retryTimes;
	}

	public String getReqUrl() {
		return reqUrl;
	}

	public void setErrCode(int errCode) {
		this.errCode = errCode;
	}

	public int getRetryTimes() {
		return retryTimes;
	}

	/**
	 * The type is stored as given, with no range check.
	 */
	public void setType(int type) {
		this.type = type;
	}

	public int getErrCode() {
		return errCode;
	}

	public int getType() {
		return type;
	}

	public boolean isReported() {
		return reported;
	}
}
