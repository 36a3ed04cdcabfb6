package com.tencent.httpproxy.apiinner;

/**
 * 播放器统计回调。
 *
 */
public interface TimecostReport {
}
