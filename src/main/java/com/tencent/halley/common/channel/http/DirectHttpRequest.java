package com.tencent.halley.common.channel.http;

import android.text.TextUtils;

import com.tencent.halley.common.HalleyContext;
import com.tencent.halley.common.logging.DevLog;
import com.tencent.halley.common.stat.StatEvents;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.SocketTimeoutException;
import java.net.URL;
import java.net.UnknownHostException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The request sent straight to its server with HttpURLConnection (GET without body, POST with
 * one); redirects are not followed, the location is kept. Error codes: -10 timeout, -284 unknown
 * host, -20 cancelled, -41 other I/O failure.
 */
public final class DirectHttpRequest extends BaseHttpRequest {
    private final boolean fallback;
    private final int proxyErrorCode;
    private final Map<String, String> connectOptions;
    private final ProxyPolicy policy;
    private final String traceId;
    private HttpResult result;
    private long cost;

    public DirectHttpRequest(String url, boolean keepAlive, Map<String, String> headers, byte[] body, int timeout, String msg, boolean fallback,
                             int proxyErrorCode, Map<String, String> connectOptions, ProxyPolicy policy, String traceId) {
        this.url = url;
        this.originalUrl = url;
        this.keepAlive = keepAlive;
        this.headers = headers;
        this.body = body;
        this.timeout = timeout;
        this.msg = msg;
        this.fallback = fallback;
        this.proxyErrorCode = proxyErrorCode;
        this.connectOptions = connectOptions;
        this.policy = policy;
        this.traceId = traceId;
    }

    @Override
    public HttpResult send() {
        DevLog.logStart(DevLog.httpDirectTag, "DirectHttpReq");
        this.requestCounter.incrementAndGet();
        this.startTime = System.currentTimeMillis();
        long begin = android.os.SystemClock.elapsedRealtime();
        if (this.cancelled) {
            this.result = new HttpResult(-20, "", 0);
            return this.result;
        }
        HttpURLConnection conn = null;
        try {
            conn = (HttpURLConnection) new URL(this.url).openConnection();
            int t = this.timeout > 0 ? this.timeout : 15000;
            conn.setConnectTimeout(t);
            conn.setReadTimeout(t);
            conn.setInstanceFollowRedirects(false);
            conn.setRequestProperty("Connection", this.keepAlive ? "Keep-Alive" : "close");
            if (this.headers != null) {
                for (Map.Entry<String, String> h : this.headers.entrySet()) {
                    conn.setRequestProperty(h.getKey(), h.getValue());
                }
            }
            if (this.body != null && this.body.length > 0) {
                conn.setRequestMethod("POST");
                conn.setDoOutput(true);
                OutputStream out = conn.getOutputStream();
                out.write(this.body);
                out.close();
            }
            int code = conn.getResponseCode();
            InputStream in = code >= 400 ? conn.getErrorStream() : conn.getInputStream();
            ByteArrayOutputStream buf = new ByteArrayOutputStream();
            if (in != null) {
                byte[] b = new byte[8192];
                int n;
                while ((n = in.read(b)) != -1) {
                    buf.write(b, 0, n);
                }
                in.close();
            }
            this.result = new HttpResult(0, "", code);
            Map<String, String> headers = new HashMap<>();
            for (Map.Entry<String, List<String>> h : conn.getHeaderFields().entrySet()) {
                if (h.getKey() != null && h.getValue() != null && !h.getValue().isEmpty()) {
                    headers.put(h.getKey(), h.getValue().get(0));
                }
            }
            this.result.setHeaders(headers);
            this.result.body = buf.toByteArray();
            if (code >= 300 && code < 400) {
                this.redirectLocation = this.result.getHeader("location");
            }
        } catch (SocketTimeoutException e) {
            this.result = new HttpResult(-10, e.toString(), 0);
        } catch (UnknownHostException e) {
            this.result = new HttpResult(-284, e.toString(), 0);
        } catch (Throwable e) {
            this.result = new HttpResult(this.cancelled ? -20 : -41, e.toString(), 0);
        } finally {
            if (conn != null) {
                conn.disconnect();
            }
        }
        this.cost = android.os.SystemClock.elapsedRealtime() - begin;
        DevLog.logRequestResult(this.result.errorCode, this.result.httpCode, DevLog.httpDirectTag, this.msg, this.result.errorInfo, "DirectHttpReq");
        return this.result;
    }

    @Override
    public void report(boolean fromDirect) {
        if (this.result == null) {
            return;
        }
        Map<String, String> params = new HashMap<>();
        params.put("B59", String.valueOf(this.cost));
        params.put("B22", String.valueOf(this.attemptCount));
        params.put("B15", this.businessTag);
        if (this.fallback) {
            params.put("B46", "1");
            params.put("B48", String.valueOf(this.proxyErrorCode));
        }
        if (!TextUtils.isEmpty(this.traceId)) {
            params.put("B54", this.traceId);
        }
        Map<String, String> extras = new HashMap<>();
        extras.put("B53", String.valueOf(this.requestCounter.get()));
        if (!TextUtils.isEmpty(this.redirectLocation)) {
            extras.put("B47", this.redirectLocation);
        }
        int code = this.result.errorCode != 0 ? this.result.errorCode : (this.result.httpCode == 200 ? 0 : this.result.httpCode);
        StatEvents.reportEvent("HLHttpDirect", HalleyContext.getAppId(), code, this.result.errorInfo, params, extras, false);
    }

    @Override
    public boolean cancel() {
        this.cancelled = true;
        return true;
    }
}
