package com.tencent.qqlive.mediaplayer.api;

/**
 * Offline download of videos through the download proxy.
 */
public interface TVK_IDownloadMgr {
}
