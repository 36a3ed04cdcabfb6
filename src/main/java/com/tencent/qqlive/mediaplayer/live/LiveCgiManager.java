package com.tencent.qqlive.mediaplayer.live;

import android.content.Context;

import com.tencent.qqlive.mediaplayer.api.TVK_UserInfo;
import com.tencent.qqlive.mediaplayer.config.ExtraConfigApplier;
import com.tencent.qqlive.mediaplayer.config.TencentVideo;
import com.tencent.qqlive.mediaplayer.logic.DecoderConfig;
import com.tencent.qqlive.mediaplayer.util.Logger;
import com.tencent.qqlive.mediaplayer.config.ConfigFetcher;

import java.net.URLEncoder;

/**
 * Asks the live info service (ExtraConfigApplier.liveServer) where to play a live program, on
 * the caller's thread, and tells the listener (if any) the answer or the failure.
 */
public class LiveCgiManager {

	public interface LiveInfoListener {
		void onLiveInfo(String progId, LiveProgInfo info);

		void onLiveError(String progId, int errorCode, String msg);
	}

	private static LiveCgiManager instance = null;

	private final Context context;

	private LiveCgiManager(Context context) {
		this.context = context.getApplicationContext();
	}

	public static synchronized LiveCgiManager getInstance(Context context) {
		if (instance == null) {
			instance = new LiveCgiManager(context);
		}
		return instance;
	}

	/**
	 * Null when the request or its answer failed.
	 */
	public LiveProgInfo requestLiveInfo(TVK_UserInfo userInfo, String progId, String definition, int playerType, boolean isDlna,
			LiveInfoListener listener) {
		try {
			StringBuilder url = new StringBuilder(ExtraConfigApplier.liveServer);
			url.append(ExtraConfigApplier.liveServer.contains("?") ? "&" : "?");
			url.append("cnlid=").append(URLEncoder.encode(progId == null ? "" : progId, "UTF-8"));
			url.append("&defn=").append(URLEncoder.encode(definition == null ? "" : definition, "UTF-8"));
			url.append("&playertype=").append(playerType);
			url.append("&dlna=").append(isDlna ? 1 : 0);
			url.append("&guid=").append(URLEncoder.encode(TencentVideo.getStaGuid(), "UTF-8"));
			url.append("&platform=").append(DecoderConfig.getPlatform());
			url.append("&otype=json");
			String answer = new String(ConfigFetcher.get(url.toString(), userInfo == null ? null : userInfo.getLoginCookie()), "UTF-8");
			LiveProgInfo info = LiveProgInfo.parse(answer);
			if (listener != null) {
				listener.onLiveInfo(progId, info);
			}
			return info;
		} catch (Exception e) {
			Logger.log("LiveCgiManager.java", 0, 10, "MediaPlayerMgr", "live info failed, progId: " + progId + ", " + e);
			if (listener != null) {
				listener.onLiveError(progId, 10005, e.toString());
			}
			return null;
		}
	}
}
