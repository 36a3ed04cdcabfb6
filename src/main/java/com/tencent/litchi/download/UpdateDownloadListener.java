package com.tencent.litchi.download;

/**
 * Download listener for the self-update screen. SelfUpdateDownloader reports a failed download
 * (event 1007) through onFailed(errorCode) and a finished one (event 1010) through
 * onComplete(path); both are inherited from DownloadListener.
 */
public abstract class UpdateDownloadListener extends DownloadListener {
}
