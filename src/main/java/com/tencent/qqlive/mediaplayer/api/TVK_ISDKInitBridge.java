package com.tencent.qqlive.mediaplayer.api;

import android.content.Context;

/**
 * What TVK_SDKMgr hands its static calls to.
 */
public interface TVK_ISDKInitBridge {

	void setExtraMapInfo(String key, Object object);

	void initSdk(Context context, String appKey, String appId);

	boolean isAuthorized();

	void initSdkWithGuid(Context context, String appKey, String appId, String guid);

	void setGuid(String guid);

	int cleanStorage(Context context);

	String getSdkVersion();

	String getPlatform();

	String getAdChid();

	void deInitDownload();

	void setOnLogListener(TVK_SDKMgr.OnLogListener listener);

	void setOnLogReportListener(TVK_SDKMgr.OnLogReportListener listener);

	void setDebugEnable(boolean enable);

	void setHostConfigBeforeInitSDK(String config);

	void setUpc(String upc);
}
