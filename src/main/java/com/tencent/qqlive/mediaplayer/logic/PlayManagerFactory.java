/*
 * Chooses the IPlayManager used to fetch video URLs. It uses the shared manager from
 * FactoryManager only when proxy or play-type rules call for it and that manager exists and
 * reports P2P; in every other case it builds a new VodPlayManager.
 */
package com.tencent.qqlive.mediaplayer.logic;

import com.tencent.httpproxy.apiinner.FactoryManager;
import com.tencent.httpproxy.apiinner.IPlayManager;
import com.tencent.qqlive.mediaplayer.api.TVK_PlayerVideoInfo;
import com.tencent.qqlive.mediaplayer.config.MediaPlayerConfig;
import com.tencent.qqlive.mediaplayer.util.Logger;
import com.tencent.qqlive.mediaplayer.vodcgi.VodPlayManager;

import java.util.Map;

public class PlayManagerFactory
{

	/**
	 * Falls back to VodPlayManager when FactoryManager returns null or its manager reports no P2P.
	 */
	private static IPlayManager resolvePlayManager()
	{
		IPlayManager playManager = null;
		playManager = FactoryManager.getPlayManager();
		if (playManager == null) {
			Logger.log("GetVodUrlFactory", 0, 40, "MediaPlayermgr", "getPlayManager, FactoryManager.getPlayManager return null ");
			playManager = new VodPlayManager();
		}

		else if (!playManager.isExistP2P())
		{
			Logger.log("GetVodUrlFactory", 0, 40, "MediaPlayermgr", "getPlayManager, isExistP2P false ");
			playManager = new VodPlayManager();
		}
		return playManager;

	}

	public static IPlayManager createPlayManager(TVK_PlayerVideoInfo videoInfo,String definition)
	{
		IPlayManager playManager;
		// With no video info there is nothing to check, so the plain VodPlayManager is used.
		if (videoInfo == null)
		{
			playManager = new VodPlayManager();
		}
		else
		{
			// The drm type is read only for the log line and does not affect which manager is
			// chosen.
			String drmType = "";
			Map<String, String> params = videoInfo.getExtraRequestParamsMap();
			if (null != params && params.containsKey("drm")) {
				drmType = params.get("drm");
			}

			Logger.log("GetVodUrlFactory", 0, 40, "MediaPlayermgr", "getDownloadManager, use proxy: " + MediaPlayerConfig.PlayerConfig.use_proxy + "\uff0cdrm: " + videoInfo.isDrm() + ",drmType: " + drmType);

			// Play type 8 tries the shared manager whether or not use_proxy is set.
			if (8 == videoInfo.getPlayType())
			{
				playManager = resolvePlayManager();
			}
			else if (MediaPlayerConfig.PlayerConfig.use_proxy)
			{
				playManager = resolvePlayManager();
			}
			else
			{
				playManager = new VodPlayManager();
			}
		}
		return playManager;
	}

}
