package com.tencent.litchi.download;

/**
 * Download callbacks under their plain names. SelfUpdateDownloader reports a failed download
 * (event 1007) through DownloadListener.onPercent(errorCode) and a finished one (event 1010)
 * through onFailure(path); this listener hands those on as onFailed and onComplete.
 */
public abstract class UpdateDownloadListener extends DownloadListener {

    public void onFailed(int errorCode) {
    }

    public void onComplete(String path) {
    }

    @Override
    public void onPercent(int errorCode) {
        onFailed(errorCode);
    }

    @Override
    public void onFailure(String path) {
        onComplete(path);
    }
}
