package com.tencent.httpproxy.api;

/**
 * The offline download manager a download service provides; none is set up in-process.
 */
public interface DownloadManager {
}
