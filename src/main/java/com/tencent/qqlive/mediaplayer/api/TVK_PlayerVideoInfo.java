package com.tencent.qqlive.mediaplayer.api;

import java.util.HashMap;
import java.util.Map;

/**
 * What to play: the play type (1 live by pid, 2 on-demand by vid, ...), the video and cover ids,
 * and the maps of extra settings the request and the ads read.
 */
public class TVK_PlayerVideoInfo {

	private int playType = 2;
	private String vid = "";
	private String cid = "";
	private boolean needCharge = false;
	private boolean drm = false;
	private Map<String, String> configMap = new HashMap<String, String>();
	private Map<String, String> extraRequestParamsMap = new HashMap<String, String>();
	private Map<String, String> proxyExtraMap = new HashMap<String, String>();
	private Map<String, String> adRequestParamMap = new HashMap<String, String>();
	private Map<String, String> adReportInfoMap = new HashMap<String, String>();
	private Map<String, String> adParamsMap = new HashMap<String, String>();
	private Map<String, String> reportInfoMap = null;

	public TVK_PlayerVideoInfo() {
	}

	public TVK_PlayerVideoInfo(int playType, String vid, String cid) {
		this.playType = playType;
		this.vid = vid;
		this.cid = cid;
	}

	public int getPlayType() {
		return playType;
	}

	public String getVid() {
		return vid;
	}

	public String getCid() {
		return cid;
	}

	public boolean isNeedCharge() {
		return needCharge;
	}

	public boolean isDrm() {
		return drm;
	}

	public Map<String, String> getConfigMap() {
		return configMap;
	}

	public Map<String, String> getExtraRequestParamsMap() {
		return extraRequestParamsMap;
	}

	public Map<String, String> getProxyExtraMap() {
		return proxyExtraMap;
	}

	public void addProxyExtraMap(String key, String value) {
		proxyExtraMap.put(key, value);
	}

	/**
	 * Extra fields for the quality report; null when none were given.
	 */
	public Map<String, String> getReportInfoMap() {
		return reportInfoMap;
	}

	public void setReportInfoMap(Map<String, String> reportInfoMap) {
		this.reportInfoMap = reportInfoMap;
	}

	public Map<String, String> getAdRequestParamMap() {
		return adRequestParamMap;
	}

	public Map<String, String> getAdReportInfoMap() {
		return adReportInfoMap;
	}

	public Map<String, String> getAdParamsMap() {
		return adParamsMap;
	}
}
