/*
 * Reports how much of a video is cached and starts or stops video preloads. isVideoCached builds a
 * file key from the vid and definition, or from a URL. It picks a cache service type from the
 * video's config map or the configured default. It then asks ProxyCacheManager whether the clip is
 * complete or partly on disk. Two of the preLoadVideoById overloads compute an HEVC level and add
 * or remove a "hevclv" entry in the config map before passing everything to the play manager's
 * setNextVid. The other preload overloads hand off to a new PreloadManager for each call. The
 * class keeps no state; the constructor ignores its context.
 */
package com.tencent.qqlive.mediaplayer.wrapper;

import android.content.Context;
import android.text.TextUtils;

import com.tencent.httpproxy.apiinner.FactoryManager;
import com.tencent.qqlive.mediaplayer.api.TVK_ICacheMgr;
import com.tencent.qqlive.mediaplayer.api.TVK_PlayerVideoInfo;
import com.tencent.qqlive.mediaplayer.api.TVK_UserInfo;
import com.tencent.qqlive.mediaplayer.config.MediaPlayerConfig;
import com.tencent.qqlive.mediaplayer.download.proxy.ProxyCacheManager;
import com.tencent.qqlive.mediaplayer.util.Logger;
import com.tencent.qqlive.mediaplayer.util.MessageSender;
import com.tencent.qqlive.mediaplayer.util.NetworkUtils;

import java.util.HashMap;
import java.util.Map;

public class VideoCacheMgr implements TVK_ICacheMgr {
	public VideoCacheMgr(Context context) {
	}

	@Override
	public int isVideoCached(Context applicationContext, String url, TVK_UserInfo userInfo, TVK_PlayerVideoInfo videoInfo,
							 String definition) {
		// 0 ("nothing cached") is also what is returned when no key can be built or an exception
		// is caught.
		int iRet = 0;
		try {
			String filekey = "";
			// A vid takes priority over the URL. Example: vid "abc" with definition "hd" gives
			// "abc.hd"; with an empty definition it gives "abc.msd".
			if (videoInfo != null
			        && (!TextUtils.isEmpty(videoInfo.getVid()))) {
				if (!TextUtils.isEmpty(definition)) {
					filekey = videoInfo.getVid() + "." + definition;
				} else {
					filekey = videoInfo.getVid() + "." + "msd";
				}
			} else if (!TextUtils.isEmpty(url)) {
				filekey = MessageSender.getFileKeyFromUrl(url);
			} else {
				return iRet;
			}


			int fun_type = 0;
			if (videoInfo != null && videoInfo.getConfigMap() != null) {
				Map<?, ?> mapConfigPara = videoInfo.getConfigMap();
				String flag_type = null;
				// The cast assumes a String value. Any other type throws ClassCastException, which
				// the catch below logs, and 0 is returned. Text that cannot be parsed falls back
				// to the configured default.
				if (!TextUtils.isEmpty(flag_type =
				        (String) mapConfigPara.get("cache_servers_type"))) {
					fun_type = MessageSender.parseIntOrDefault(flag_type,
					        MediaPlayerConfig.PlayerConfig.cache_default_service_type);
				}
			}

			// Covers a missing entry as well as a parsed 0 or negative value; all of them use the
			// configured default service type.
			if (fun_type <= 0) {
				fun_type = MediaPlayerConfig.PlayerConfig.cache_default_service_type;
			}

			// 2: completely cached, 1: partly cached, 0: nothing cached
			if (ProxyCacheManager.getInstance().isClipCompleteOnDisk(fun_type, filekey, 1)) {
				iRet = 2;
			} else {
				long iSize = ProxyCacheManager.getInstance().getClipFileSizeOnDisk(fun_type, filekey, 1);
				if (iSize > 0) {
					iRet = 1;
				} else {
					iRet = 0;
				}
			}
		} catch (Exception e) {
			Logger.printLog("CacheMgr.java", 0, 10, "MediaPlayerMgr", e.toString());
		}

		return iRet;
	}


	@Override
	public int preLoadVideoById(Context applicationContext, String streamId, String playType, boolean isStartNow,
							boolean usePlayTVKURL, boolean isGarbageSafe, long flow, long interval,
	                            Map<String, String> configMap) {
		// HEVC
		int definition = NetworkUtils.getHevcLevel(playType, 0);
		// A positive configured hevclv overrides the computed level. Example: with a configured
		// value of 0 and a computed level of 2, "2" is stored. A non-null caller map is changed in
		// place.
		if (definition > 0) {
			if (configMap == null) {
				configMap = new HashMap();
			}
			if (MediaPlayerConfig.PlayerConfig.hevclv > 0) {
				configMap.put("hevclv",
				        String.valueOf(MediaPlayerConfig.PlayerConfig.hevclv));
			} else {
				configMap.put("hevclv", String.valueOf(definition));
			}
		} else {
			// With no HEVC level, a stale "hevclv" entry is removed so it does not reach
			// setNextVid. A null map stays null.
			if (configMap != null) {
				if (configMap.containsKey("hevclv")) {
					configMap.remove("hevclv");
				}
			}
		}

		// -1 signals that no play manager is available to take the preload.
		if (FactoryManager.getPlayManager() != null) {
			return FactoryManager.getPlayManager().setNextVid(applicationContext, streamId, playType, isStartNow, usePlayTVKURL, isGarbageSafe, flow, interval, configMap);
		} else {
			return -1;
		}
	}

	@Override
	public int preLoadVideoById(Context applicationContext, String streamId, String playType, boolean isStartNow,
								boolean usePlayTVKURL, boolean isGarbageSafe, long flow, long interval,
								Map<String, String> configMap,
								Map<String, Object> playerCap) {
		String cap = null;
		int playerHevc = 0;
		// The capability string is parsed as an int; text that cannot be parsed leaves playerHevc
		// at 0.
		if (playerCap != null
		        && playerCap.containsKey("sysplayer_hevc_cap")
		        && !TextUtils.isEmpty((String) playerCap.get("sysplayer_hevc_cap"))
		        && !TextUtils.isEmpty(cap = (String) playerCap.get("sysplayer_hevc_cap"))) {
			playerHevc = MessageSender.parseIntOrDefault(cap, 0);
		}

		// Any positive capability is replaced by 28 as the second argument to getHevcLevel.
		// Otherwise the parsed value (0 or below) is passed as it is.
		int playType_ = playerHevc;
		if (playerHevc > 0) {
			playType_ = 28;
		}
		int definition = NetworkUtils.getHevcLevel(playType, playType_);
		if (definition > 0) {
			if (configMap == null) {
				configMap = new HashMap<String, String>();
			}
			if (MediaPlayerConfig.PlayerConfig.hevclv > 0) {
				configMap.put("hevclv",
				        String.valueOf(MediaPlayerConfig.PlayerConfig.hevclv));
			} else {
				configMap.put("hevclv", String.valueOf(definition));
			}
		} else {
			if (configMap != null) {
				if (configMap.containsKey("hevclv")) {
					configMap.remove("hevclv");
				}
			}
		}
		if (FactoryManager.getPlayManager() != null) {
			return FactoryManager.getPlayManager().setNextVid(applicationContext, streamId, playType, isStartNow, usePlayTVKURL, isGarbageSafe, flow, interval, configMap);
		}
		return -1;
	}

	@Override
	public void preLoadVideoById(Context applicationContext, TVK_UserInfo userInfo, TVK_PlayerVideoInfo videoInfo, String definition) {
		// A null videoInfo is ignored silently. Otherwise a fresh PreloadManager is created for
		// each call and not kept.
		if (videoInfo == null)
			return;
		PreloadManager preloadMgr = new PreloadManager();
		preloadMgr.preloadVideoById(applicationContext, userInfo, videoInfo, definition);
	}

	@Override
	public void preLoadVideoByUrl(Context applicationContext, String streamUrl, TVK_UserInfo userInfo, TVK_PlayerVideoInfo videoInfo) {
		PreloadManager preloadMgr = new PreloadManager();
		preloadMgr.openMediaPlayerByUrl(applicationContext, streamUrl, userInfo, videoInfo);
	}

	@Override
	public void stopCacheData(int id) {
		try {
			// Calls the proxy directly with id as the thread instance, bypassing
			// PlayerDownloadMgr's init gate. Exceptions are only logged.
			ProxyCacheManager.getInstance().stopAllPreLoad(id);
		} catch (Exception e) {
			Logger.printLog("CacheMgr.java", 0, 10, "MediaPlayerMgr", e.toString());
		}
	}

	@Override
	public void stopPreloadById(int id) {
		// Does nothing when no play manager is available.
		if (FactoryManager.getPlayManager() != null) {
			FactoryManager.getPlayManager().stopPlay(id);
		}
	}

}
