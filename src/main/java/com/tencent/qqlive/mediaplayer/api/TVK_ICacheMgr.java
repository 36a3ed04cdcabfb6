package com.tencent.qqlive.mediaplayer.api;

import android.content.Context;

import java.util.Map;

/**
 * Preloads videos into the cache and tells whether one is cached.
 */
public interface TVK_ICacheMgr {

	int isVideoCached(Context applicationContext, String url, TVK_UserInfo userInfo, TVK_PlayerVideoInfo videoInfo, String definition);

	int preLoadVideoById(Context applicationContext, String streamId, String playType, boolean isStartNow, boolean usePlayTVKURL,
			boolean isGarbageSafe, long flow, long interval, Map<String, String> configMap);

	int preLoadVideoById(Context applicationContext, String streamId, String playType, boolean isStartNow, boolean usePlayTVKURL,
			boolean isGarbageSafe, long flow, long interval, Map<String, String> configMap, Map<String, Object> playerCap);

	void preLoadVideoById(Context applicationContext, TVK_UserInfo userInfo, TVK_PlayerVideoInfo videoInfo, String definition);

	void preLoadVideoByUrl(Context applicationContext, String streamUrl, TVK_UserInfo userInfo, TVK_PlayerVideoInfo videoInfo);

	void stopCacheData(int id);

	void stopPreloadById(int id);
}
