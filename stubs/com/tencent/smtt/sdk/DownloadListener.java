/*
 * Stand-in for the outside web view SDK's download listener (the SDK can't be had); WebView hands
 * android.webkit's download starts on to it.
 */
package com.tencent.smtt.sdk;

public interface DownloadListener {
    void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype,
            long contentLength);
}
