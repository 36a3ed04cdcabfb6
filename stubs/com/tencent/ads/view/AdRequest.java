package com.tencent.ads.view;

import java.util.Map;

/**
 * Stand-in for the ad SDK's ad request (the ad SDK is not in this app): the video, user and play
 * facts an ad is asked for with.
 */
public class AdRequest {

	private final String vid;
	private final String cid;
	private final int requestType;
	private int zcIndex = -1;
	private int zcTime = 0;
	private String uin = "";
	private String loginCookie = "";
	private String fmt = "";
	private String mid = "";
	private String sdtfrom = "";
	private String platform = "";
	private String guid = "";
	private Map<String, String> requestInfoMap;
	private Map<String, String> appInfoMap;
	private Map<String, String> reportInfoMap;
	private String playMode = "";
	private int live = 0;
	private boolean cache = false;
	private int videoDura = 0;
	private int pu = 0;

	public AdRequest(String vid, String cid, int requestType) {
		this.vid = vid;
		this.cid = cid;
		this.requestType = requestType;
	}

	public String getVid() {
		return vid;
	}

	public String getCid() {
		return cid;
	}

	public void setZCIndex(int zcIndex) {
		this.zcIndex = zcIndex;
	}

	public void setZCTime(int zcTime) {
		this.zcTime = zcTime;
	}

	public void setUin(String uin) {
		this.uin = uin;
	}

	public void setLoginCookie(String loginCookie) {
		this.loginCookie = loginCookie;
	}

	public void setFmt(String fmt) {
		this.fmt = fmt;
	}

	public void setMid(String mid) {
		this.mid = mid;
	}

	public void setSdtfrom(String sdtfrom) {
		this.sdtfrom = sdtfrom;
	}

	public void setPlatform(String platform) {
		this.platform = platform;
	}

	public void setGuid(String guid) {
		this.guid = guid;
	}

	public void setRequestInfoMap(Map<String, String> requestInfoMap) {
		this.requestInfoMap = requestInfoMap;
	}

	public void setAppInfoMap(Map<String, String> appInfoMap) {
		this.appInfoMap = appInfoMap;
	}

	public void setReportInfoMap(Map<String, String> reportInfoMap) {
		this.reportInfoMap = reportInfoMap;
	}

	public void setPlayMode(String playMode) {
		this.playMode = playMode;
	}

	public void setLive(int live) {
		this.live = live;
	}

	public void setCache(boolean cache) {
		this.cache = cache;
	}

	public void setVideoDura(int videoDura) {
		this.videoDura = videoDura;
	}

	public void setPu(int pu) {
		this.pu = pu;
	}
}
