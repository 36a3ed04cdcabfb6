package com.tencent.httpproxy.apiinner;

/**
 * 下载广告文件的回调。
 *
 */

public interface AdvDownloadListener {
}
