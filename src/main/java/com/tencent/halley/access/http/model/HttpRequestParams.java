package com.tencent.halley.access.http.model;

import android.os.SystemClock;

import java.util.Map;

/**
 * An HTTP request handed to halley: url, headers, body, timeout, the proxy mode (0 by policy,
 * 1 direct only, 2 through the access proxy) and whether a failed proxy attempt may fall back to
 * a direct one.
 */
public final class HttpRequestParams {
    public String url;
    public Map<String, String> headers;
    public byte[] body;
    public int timeout = 15000;
    public boolean keepAlive = true;
    public int proxyMode = 0;
    public boolean disableFallback = false;
    public String msg = "";
    public String traceId = "";
    public Map<String, String> connectOptions;
    public final long createTime = SystemClock.elapsedRealtime();

    public HttpRequestParams(String url) {
        this.url = url;
    }
}
