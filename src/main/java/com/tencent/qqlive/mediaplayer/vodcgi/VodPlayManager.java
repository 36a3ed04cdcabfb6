package com.tencent.qqlive.mediaplayer.vodcgi;

import android.content.Context;

import com.tencent.httpproxy.api.DownloadFacadeEnum;
import com.tencent.httpproxy.apiinner.AdvDownloadListener;
import com.tencent.httpproxy.apiinner.IPlayManager;
import com.tencent.httpproxy.apiinner.PlayListener;
import com.tencent.httpproxy.apiinner.PrepareListener;
import com.tencent.httpproxy.apiinner.TimecostReport;
import com.tencent.qqlive.mediaplayer.config.ExtraConfigApplier;
import com.tencent.qqlive.mediaplayer.config.TencentVideo;
import com.tencent.qqlive.mediaplayer.logic.DecoderConfig;
import com.tencent.qqlive.mediaplayer.util.ErrorCodeUtils;
import com.tencent.qqlive.mediaplayer.util.Logger;
import com.tencent.qqlive.mediaplayer.config.ConfigFetcher;

import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * The play manager used without the P2P download proxy: a video is played straight from the CDN.
 * For a vid it asks the video info service (ExtraConfigApplier.vinfoServer) on a background
 * thread and hands the listener the parsed VideoInfo (onPlayData) or an error code (onPlayEvent:
 * 10005 for an HTTP failure, 10003 when the answer holds no play URL, 10007 for a bad answer);
 * a URL is played as given. Each request gets its own play id.
 */
public class VodPlayManager implements IPlayManager {

	private static final String FILE_NAME = "VodPlayManager.java";
	private static final String TAG = "MediaPlayerMgr";
	private static final AtomicInteger nextPlayId = new AtomicInteger(1);

	private final Map<Integer, VideoInfo> videoInfos = new ConcurrentHashMap<Integer, VideoInfo>();
	private final Map<Integer, Integer> errorCodes = new ConcurrentHashMap<Integer, Integer>();
	private final Map<Integer, Boolean> pendingRequests = new ConcurrentHashMap<Integer, Boolean>();
	private PlayListener playListener = null;
	private PrepareListener prepareListener = null;
	private String currentPlayUrl = "";
	private String cookie = "";
	private boolean isVip = false;
	private String openId = "";
	private String accessToken = "";
	private String pf = "";
	private String upc = "";
	private Map<String, Object> userData = new HashMap<String, Object>();
	private int playCapacity = 0;

	@Override
	public int startOnlineOrOfflinePlay(final Context appContext, final int playerType, final String cid, final String vid, final String definition,
			final boolean needCharge, final boolean drm, int flag, final PlayListener cb, final Map<String, String> mediaInfo,
			final Map<String, String> requestParams) {
		final int playId = nextPlayId.getAndIncrement();
		pendingRequests.put(playId, Boolean.TRUE);
		Thread thread = new Thread(new Runnable() {
			@Override
			public void run() {
				requestVideoInfo(playId, vid, definition, requestParams, cb);
			}
		}, "TVK_vinfo");
		thread.start();
		return playId;
	}

	private void requestVideoInfo(int playId, String vid, String definition, Map<String, String> requestParams, PlayListener cb) {
		String answer;
		try {
			Map<String, String> params = new HashMap<String, String>();
			params.put("vid", vid);
			params.put("defn", definition == null ? "" : definition);
			params.put("platform", DecoderConfig.getPlatform());
			params.put("guid", TencentVideo.getStaGuid());
			params.put("appver", DecoderConfig.getPlayerVersion());
			params.put("otype", "xml");
			if (requestParams != null) {
				params.putAll(requestParams);
			}
			answer = get(ExtraConfigApplier.vinfoServer, params);
		} catch (Exception e) {
			Logger.log(FILE_NAME, 0, 10, TAG, "vinfo request failed, vid: " + vid + ", " + e);
			fail(playId, DownloadFacadeEnum.ERROR_HTTP_ERROR, String.valueOf(ErrorCodeUtils.getErrorCode(e)), cb);
			return;
		}
		VideoInfo info;
		try {
			info = VideoInfo.parse(answer);
		} catch (Exception e) {
			Logger.log(FILE_NAME, 0, 10, TAG, "vinfo answer not readable, vid: " + vid + ", " + e);
			fail(playId, DownloadFacadeEnum.ERROR_INVALID_VIDEO_INFO, answer, cb);
			return;
		}
		if (info.getUrl() == null) {
			fail(playId, DownloadFacadeEnum.ERROR_PLAYDATA_NOT_FOUND, answer, cb);
			return;
		}
		defaultDefinition(info, definition);
		synchronized (this) {
			if (pendingRequests.remove(playId) == null) {
				return;
			}
			videoInfos.put(playId, info);
			currentPlayUrl = info.getUrl();
		}
		if (cb != null) {
			cb.onPlayData(playId, info);
		}
	}

	private static void defaultDefinition(VideoInfo info, String definition) {
		if (info.getCurDefinition() == null) {
			VideoInfo.DefnInfo defn = new VideoInfo.DefnInfo();
			defn.setmDefn(definition == null ? "" : definition);
			info.setCurDefinition(defn);
		}
	}

	private void fail(int playId, int code, String msg, PlayListener cb) {
		synchronized (this) {
			if (pendingRequests.remove(playId) == null) {
				return;
			}
			errorCodes.put(playId, code);
		}
		if (cb != null) {
			cb.onPlayEvent(playId, code, msg);
		}
	}

	private String get(String server, Map<String, String> params) throws Exception {
		StringBuilder query = new StringBuilder();
		for (Map.Entry<String, String> e : params.entrySet()) {
			query.append(query.length() == 0 ? "" : "&");
			query.append(URLEncoder.encode(e.getKey(), "UTF-8")).append('=')
					.append(URLEncoder.encode(e.getValue() == null ? "" : e.getValue(), "UTF-8"));
		}
		String url = server + (server.contains("?") ? "&" : "?") + query;
		return new String(ConfigFetcher.get(url, cookie), "UTF-8");
	}

	@Override
	public int StartPlayByUrl(int streamType, int type, int definition, String url, String cover, int clipPoint_in, boolean bLiveVideo,
			String videoName, int startPos, int endPos, String guid) {
		int playId = nextPlayId.getAndIncrement();
		videoInfos.put(playId, VideoInfo.forUrl(url, String.valueOf(definition)));
		currentPlayUrl = url;
		return playId;
	}

	@Override
	public int setNextVidByUrl(int streamType, int type, String url, String cover, int clipPoint_in, boolean bLiveVideo, String videoName, String guid) {
		return StartPlayByUrl(streamType, type, 0, url, cover, clipPoint_in, bLiveVideo, videoName, 0, 0, guid);
	}

	@Override
	public int setNextVid(Context appContext, String vid, String cover, boolean bFee, boolean bLiveVideo, boolean bHiDef, long clipPoint_in,
			long clipPoint_out, Map<String, String> param) {
		return startOnlineOrOfflinePlay(appContext, 0, cover, vid, "", bFee, bHiDef, 0, playListener, null, param);
	}

	@Override
	public String buildPlayURLMP4(int playerId, boolean option) {
		VideoInfo info = videoInfos.get(playerId);
		return info == null ? null : info.getUrl();
	}

	@Override
	public String buildCaptureImageURLMP4(int playerId, boolean option) {
		return buildPlayURLMP4(playerId, option);
	}

	@Override
	public String[] buildPlayURLMP4Back(int playerId) {
		VideoInfo info = videoInfos.get(playerId);
		return info == null ? null : info.getBackupUrls();
	}

	@Override
	public synchronized void stopPlay(int playerId) {
		pendingRequests.remove(playerId);
		videoInfos.remove(playerId);
		errorCodes.remove(playerId);
	}

	@Override
	public synchronized void stopAllPlay() {
		pendingRequests.clear();
		videoInfos.clear();
		errorCodes.clear();
	}

	@Override
	public void stopLivePlay(int playerId) {
		stopPlay(playerId);
	}

	@Override
	public void setPlayListener(PlayListener listener) {
		this.playListener = listener;
	}

	@Override
	public void setPrepareListener(PrepareListener prepareListener) {
		this.prepareListener = prepareListener;
	}

	/**
	 * Ad downloads go through the download proxy, which this player does not use.
	 */
	@Override
	public void setAdvDownloadListener(AdvDownloadListener listener) {
	}

	@Override
	public int setErrorCode(int playerId, int errType) {
		errorCodes.put(playerId, errType);
		return 0;
	}

	@Override
	public int getErrorCode(int playerId) {
		Integer code = errorCodes.get(playerId);
		return code == null ? 0 : code;
	}

	@Override
	public String getPlayErrorCodeStr(int errorCode) {
		return String.valueOf(errorCode);
	}

	/**
	 * "": no proxy library, so no version.
	 */
	@Override
	public String getCurrentVersion() {
		return "";
	}

	@Override
	public String getCurrentPlayURL() {
		return currentPlayUrl;
	}

	@Override
	public String getCurrentPlayCDNURL(int playerId) {
		String url = buildPlayURLMP4(playerId, false);
		return url == null ? "" : url;
	}

	@Override
	public boolean isExistP2P() {
		return false;
	}

	@Override
	public void setCookie(String cookie) {
		this.cookie = cookie == null ? "" : cookie;
	}

	@Override
	public void setIsVip(boolean isVip) {
		this.isVip = isVip;
	}

	@Override
	public void setOpenApi(String openId, String accessToken, String appId, String pf) {
		this.openId = openId;
		this.accessToken = accessToken;
		this.pf = pf;
	}

	@Override
	public void setUserData(Map<String, Object> options) {
		if (options != null) {
			userData.putAll(options);
		}
	}

	@Override
	public void setUpc(String upc) {
		this.upc = upc;
	}

	@Override
	public void setPlayCapacity(int playCapacity) {
		this.playCapacity = playCapacity;
	}

	@Override
	public long getCurrentDuration(int playerId) {
		VideoInfo info = videoInfos.get(playerId);
		return info == null ? 0 : (long) (info.getDuration() * 1000);
	}

	@Override
	public boolean isLocalVideo(int playerId) {
		String url = buildPlayURLMP4(playerId, false);
		return url != null && (url.startsWith("file:") || url.startsWith("/"));
	}

	@Override
	public String getPlayInfo(int playerId, String type) {
		VideoInfo info = videoInfos.get(playerId);
		return info == null ? "" : info.getRawResponse();
	}

	// Download-proxy work: without the proxy nothing is downloaded ahead, so there is no offset,
	// speed, record or timing to give.

	@Override
	public void pauseDownloadOn3G() {
	}

	@Override
	public void resumeDownloadOn3G() {
	}

	@Override
	public void setRemainTime(int playerId, int remainTime) {
	}

	@Override
	public void setPlayingState(int playerId, int nState) {
	}

	@Override
	public long getTotalOffset(int playerId) {
		return 0;
	}

	@Override
	public long getCurrentOffset(int playerId) {
		return 0;
	}

	@Override
	public int getPlayPropertyInfo(int playerId, int proType) {
		return 0;
	}

	@Override
	public void prepareMP4(int defn) {
	}

	@Override
	public int getRecordDuration(String cid, String sourceName) {
		return 0;
	}

	@Override
	public boolean isOfflineRecord(String keySource, String format) {
		return false;
	}

	@Override
	public int getDlnaUrl(Context appContext, PlayListener listener, int type, String ckey, String cno, String guid, boolean bipv6, boolean bhttps,
			String psServerAddr, Map<String, String> headers) {
		return -1;
	}

	@Override
	public int getCkeyVer() {
		return 0;
	}

	@Override
	public void deinit() {
		stopAllPlay();
	}

	@Override
	public void clearChargeVideoInfo() {
	}

	@Override
	public int GetDownloadSpeed(int speedType, int hashCode) {
		return 0;
	}

	@Override
	public boolean isPermitForceOnline(int playerId) {
		return true;
	}

	@Override
	public void setMaxUseMemory(int memory) {
	}

	@Override
	public void setServerConfig(String xml) {
	}

	@Override
	public void setUpdateModleServerConfig(String xml) {
	}

	@Override
	public void setModuleUpdateP2PVersion(String version) {
	}

	@Override
	public void appToFront() {
	}

	@Override
	public void appToBack() {
	}

	@Override
	public TimecostReport getTimecostReport(int playerId) {
		return null;
	}

	@Override
	public int setLiveLibraryPath(String strPath) {
		return -1;
	}

	@Override
	public void pushEvent(int event) {
	}

	@Override
	public int startLivePlay(String channelId, String cover, String videoName, int streamType, String guid) {
		return -1;
	}

	@Override
	public int getAppCurrentSpeed() {
		return 0;
	}

	/**
	 * The download type: this manager downloads through the Java HTTP stack.
	 */
	@Override
	public int getDWType() {
		return 3;
	}

	@Override
	public String startAdvPlay(String vid) {
		return null;
	}
}
