package com.tencent.qqlive.mediaplayer.download.proxy;

import android.content.Context;

import com.tencent.download.proxy.api.callback.ProxyUtilCallback;
import com.tencent.download.proxy.api.report.ProxyReportListener;
import com.tencent.qqlive.mediaplayer.api.TVK_IDownloadMgr;

/**
 * Stand-in for the download proxy (the native P2P/caching proxy library, not in this app): no
 * service starts and nothing is downloaded or cached; calls answer -1 (failed), 0, false or ""
 * (no play URL), so callers take their no-proxy paths.
 */
public class ProxyCacheManager {

	private static final ProxyCacheManager instance = new ProxyCacheManager();

	public static ProxyCacheManager getInstance() {
		return instance;
	}

	/** No service runs, so nothing calls back or reports. */
	public void setUtilCallback(ProxyUtilCallback callback) {
	}

	public void setReportListener(ProxyReportListener listener) {
	}

	public void deInit(int serviceType) {
	}

	/**
	 * -1: the proxy service cannot start without its library.
	 */
	public int startService(Context context, int serviceType, String folder) {
		return -1;
	}

	public void stopService(int serviceType) {
	}

	public int createPreloadTask(int serviceType, int type, String fileKey, boolean isVod, int flag) {
		return -1;
	}

	public void addPreloadUrl(int taskId, int index, String url, int start, int end) {
	}

	public void setTaskPriority(int serviceType, int taskId, int priority) {
	}

	public int startPreload(int serviceType, int taskId, int type, int durationSec, boolean isVod, int flag) {
		return -1;
	}

	public int startFileCache(int serviceType, String url, String fileKey, long fileSize, int duration, String folder, int type) {
		return -1;
	}

	public int startFileCacheWithDuration(int serviceType, String url, String fileKey, long fileSize, int duration, String folder, int type, int cacheDuration) {
		return -1;
	}

	public void downloadDeinit(int threadId) {
	}

	public int downloadInit(Context applicationContext, int threadInstance, String dataDir) {
		return -1;
	}

	public void appToBack(int threadInstance) {
	}

	public void appToFront(int threadInstance) {
	}

	public String buildClipPlayURL(int threadInstance, int clip) {
		return "";
	}

	public String buildPlayURLMp4(int threadInstance) {
		return "";
	}

	public int cleanMemory(int threadInstance) {
		return -1;
	}

	public int cleanStorage(int threadInstance) {
		return -1;
	}

	public int deleteClipFileOnDisk(int threadInstance, String streamId, int type) {
		return -1;
	}

	public int deleteFileOnDisk(int threadInstance, String streamId) {
		return -1;
	}

	public long getClipFileSizeOnDisk(int threadInstance, String streamId, int type) {
		return 0;
	}

	public long getCurrentOffset(int threadInstance) {
		return 0;
	}

	public long getTotalOffset(int threadInstance) {
		return 0;
	}

	public boolean isClipCompleteOnDisk(int threadInstance, String streamId, int type) {
		return false;
	}

	public int pauseAllPreLoad(int threadInstance) {
		return -1;
	}

	public int pauseStorageIO(int threadInstance) {
		return -1;
	}

	public int preLoad(int threadInstance, int num, int clip) {
		return -1;
	}

	public int preLoadClip(int threadInstance, int clip, int off, int ratio, boolean force, int type) {
		return -1;
	}

	public int resumeAllPreLoad(int threadInstance) {
		return -1;
	}

	public int resumeStorageIO(int threadInstance) {
		return -1;
	}

	public void setCallBackListener(int threadInstance, TVK_IDownloadMgr.ICallBackListener listener) {
	}

	public int setClipInfo(int threadInstance, int taskId, String taskCFGFileInfo, long fileTime, int type) {
		return -1;
	}

	public void setCookie(int threadInstance, String cookie) {
	}

	public void setHttpLowSpeedParams(int threadInstance, int limit, int timeout) {
	}

	public int setMaxMemorySize(int threadInstance, long size) {
		return -1;
	}

	public int setMaxStorageSize(int threadInstance, long maxSize) {
		return -1;
	}

	public void setPlayerState(int threadInstance, int lvStatus, int pirStatus) {
	}

	public void setRemainTime(int threadInstance, int remainTimeMs, int isPauseDownload) {
	}

	public int startPlay(int threadInstance, int taskId, String playArgs, boolean url, int playerType) {
		return -1;
	}

	public int startPlay(int threadInstance, String domain, int secondsPerDelay, String streamId, long fileTime, int playerType) {
		return -1;
	}

	public int startPlayWithSavePath(int threadInstance, String streamId, String unionId, long unionType, int definition, String savePath, int playerType) {
		return -1;
	}

	public int startPreLoad(int threadInstance, int num, String clip, boolean off, int type) {
		return -1;
	}

	public int startPreLoadWithSavePath(int threadInstance, String streamId, String unionId, long unionType, int clip, String savePath, int type) {
		return -1;
	}

	public int stopAllPreLoad(int threadInstance) {
		return -1;
	}

	public void stopPlay(int threadInstance, int taskId) {
	}

	public int stopPreLoad(int threadInstance) {
		return -1;
	}
}
