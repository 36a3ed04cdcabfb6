package com.tencent.qqlive.mediaplayer.api;

import java.util.Map;

/**
 * Who is watching: account, login cookie and type, VIP flag, open-platform tokens and the HTTP
 * headers sent to the CDN.
 */
public class TVK_UserInfo {

	public enum LOGINTYPE {
		LOGIN_QQ, LOGIN_WX, OTHERS
	}

	private String uin = "";
	private String loginCookie = "";
	private boolean vip = false;
	private LOGINTYPE logintype = LOGINTYPE.OTHERS;
	private String openId = "";
	private String accessToken = "";
	private String oauthConsumeKey = "";
	private String pf = "";
	private String wxOpenID = "";
	private Map<String, String> cdnHttpHeader = null;

	public TVK_UserInfo() {
	}

	public TVK_UserInfo(String uin, String loginCookie) {
		this.uin = uin;
		this.loginCookie = loginCookie;
	}

	public String getUin() {
		return uin;
	}

	public String getLoginCookie() {
		return loginCookie;
	}

	public boolean isVip() {
		return vip;
	}

	public LOGINTYPE getLogintype() {
		return logintype;
	}

	public String getOpenId() {
		return openId;
	}

	public String getAccessToken() {
		return accessToken;
	}

	public String getOauthConsumeKey() {
		return oauthConsumeKey;
	}

	public String getWx_openID() {
		return wxOpenID;
	}

	public String getPf() {
		return pf;
	}

	public Map<String, String> getCdnHttpHeader() {
		return cdnHttpHeader;
	}

	public void setCdnHttpHeader(Map<String, String> cdnHttpHeader) {
		this.cdnHttpHeader = cdnHttpHeader;
	}
}
