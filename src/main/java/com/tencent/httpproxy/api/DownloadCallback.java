package com.tencent.httpproxy.api;

/**
 * The download listener the SDK hands the download helper at init.
 */
public abstract class DownloadCallback implements DownloadListener {
}
