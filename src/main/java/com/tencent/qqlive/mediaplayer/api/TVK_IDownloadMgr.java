package com.tencent.qqlive.mediaplayer.api;

import android.content.Context;

/**
 * Offline download and preload of videos through the download proxy, per download thread
 * (threadInstance).
 */
public interface TVK_IDownloadMgr {

	/**
	 * Told about the progress of a download.
	 */
	interface ICallBackListener {
	}

	void DownloadDeinit(int threadId);

	int DownloadInit(Context applicationContext, int threadInstance, String dataDir);

	void appToBack(int threadInstance);

	void appToFront(int threadInstance);

	String buildClipPlayURL(int threadInstance, int clip);

	String buildPlayURLMp4(int threadInstance);

	int cleanMemory(int threadInstance);

	int cleanStorage(int threadInstance);

	int deleteClipFileOnDisk(int threadInstance, String streamId, int type);

	int deleteFileOnDisk(int threadInstance, String streamId);

	long getClipFileSizeOnDisk(int threadInstance, String streamId, int type);

	long getCurrentOffset(int threadInstance);

	long getTotalOffset(int threadInstance);

	boolean isClipCompleteOnDisk(int threadInstance, String streamId, int type);

	int pauseAllPreLoad(int threadInstance);

	int pauseStorageIO(int threadInstance);

	int preLoad(int threadInstance, int num, int clip);

	int preLoadClip(int threadInstance, int clip, int off, int ratio, boolean force, int type);

	int resumeAllPreLoad(int threadInstance);

	int resumeStorageIO(int threadInstance);

	void setCallBackListener(int threadInstance, ICallBackListener listener);

	int setClipInfo(int threadInstance, int taskId, String taskCFGFileInfo, long fileTime, int type);

	void setCookie(int threadInstance, String cookie);

	void setHttpLowSpeedParams(int threadInstance, int limit, int timeout);

	int setMaxMemorySize(int threadInstance, long size);

	int setMaxStorageSize(int threadInstance, long maxSize);

	void setPlayerState(int threadInstance, int lvStatus, int pirStatus);

	void setRemainTime(int threadInstance, int remainTimeMs, int isPauseDownload);

	int startPlay(int threadInstance, int taskId, String playArgs, boolean url, int playerType);

	int startPlay(int threadInstance, String domain, int secondsPerDelay, String streamId, long fileTime, int playerType);

	int startPlayWithSavePath(int threadInstance, String streamId, String unionId, long unionType, int definition, String savePath, int playerType);

	int startPreLoad(int threadInstance, int num, String clip, boolean off, int type);

	int startPreLoadWithSavePath(int threadInstance, String streamId, String unionId, long unionType, int clip, String savePath, int type);

	int stopAllPreLoad(int threadInstance);

	void stopPlay(int threadInstance, int taskId);

	int stopPreLoad(int threadInstance);
}
