package com.tencent.httpproxy.api;

/**
 * Told about a download the download helper runs.
 */
public interface DownloadListener {
}
