/*
 * Base class for download callbacks with empty default bodies, so subclasses override only the
 * events they need.
 */
package com.tencent.litchi.download;

/**
 * 实现基本事件回调
 *
 */

public abstract class DownloadListener {

    public void onStart() {
    }

    public void onFailed(int errorCode) {
    }

    public void onProgress(long downloadProgress, long downloadSize) {
    }

    public void onSuccess(String path) {
    }

    public void onComplete(String path) {
    }

    public void onCancel(String msg) {
    }

}
