package com.tencent.halley.common.channel.http;

import java.util.HashMap;
import java.util.Map;

/**
 * Outcome of one HTTP request: errorCode 0 when a response arrived (its status in httpCode),
 * otherwise a halley error code with errorInfo; headers by lower-case name, and the body.
 */
public final class HttpResult {
    public int errorCode;
    public String errorInfo;
    public int httpCode;
    public byte[] body;
    private final Map<String, String> headers = new HashMap<>();

    public HttpResult(int errorCode, String errorInfo, int httpCode) {
        this.errorCode = errorCode;
        this.errorInfo = errorInfo == null ? "" : errorInfo;
        this.httpCode = httpCode;
    }

    public void setHeaders(Map<String, String> headers) {
        this.headers.clear();
        if (headers != null) {
            for (Map.Entry<String, String> e : headers.entrySet()) {
                if (e.getKey() != null) {
                    this.headers.put(e.getKey().toLowerCase(), e.getValue());
                }
            }
        }
    }

    public String getHeader(String name) {
        return name == null ? null : this.headers.get(name.toLowerCase());
    }

    public Map<String, String> getHeaders() {
        return this.headers;
    }
}
