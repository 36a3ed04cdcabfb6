/*
 * HTTP request carried over the TCP access channel. send packs the URL, headers and body into a
 * ProxyHttpPacket. It sends the packet synchronously through TcpAccessClient with service and
 * command both "http", then unpacks the reply packet into an HttpResult, whose HTTP status is the
 * response's app code. report builds a stat event from the proxy response's report fields plus
 * timing and URL data, so it needs send to have gone through doSend first. cancel sets the flag
 * and aborts the inner TcpAccessRequest if one exists.
 */
package com.tencent.halley.access.tcp.proxy;

import android.os.SystemClock;
import android.text.TextUtils;

import com.tencent.halley.access.tcp.impl.TcpAccessClient;
import com.tencent.halley.access.tcp.impl.TcpAccessRequest;
import com.tencent.halley.access.tcp.impl.TcpAccessResponse;
import com.tencent.halley.common.HalleyContext;
import com.tencent.halley.common.channel.http.BaseHttpRequest;
import com.tencent.halley.common.channel.http.HttpResult;
import com.tencent.halley.common.channel.tcp.jce.JceWriter;
import com.tencent.halley.common.channel.tcp.jce.JceReader;
import com.tencent.halley.common.logging.DevLog;
import com.tencent.halley.common.logging.ProcessUtil;
import com.tencent.halley.common.stat.StatEvents;

import java.util.HashMap;
import java.util.Map;

public final class ProxyHttpRequest extends BaseHttpRequest {
    private long costTime;
    private TcpAccessRequest proxyRequest;
    private TcpAccessResponse proxyResponse;
    private HttpResult result;
    private String traceId;

    public ProxyHttpRequest(String url, boolean isKeepAlive, Map<String, String> headers, byte[] data, int timeout, String msg, String traceId) {
        this.url = url;
        this.keepAlive = isKeepAlive;
        this.headers = headers;
        this.body = data;
        this.timeout = timeout;
        this.msg = msg;
        this.traceId = traceId;
    }

    @Override
    public final HttpResult send() {
        DevLog.logStart(DevLog.httpProxyTag, "ProxyHttpReq");
        this.requestCounter.incrementAndGet();
        this.startTime = System.currentTimeMillis();
        // costTime holds the start clock here and becomes elapsed ms after the send. On the
        // cancelled path it keeps the raw start value.
        this.costTime = SystemClock.elapsedRealtime();
        ProxyHttpPacket proxyHttpPacket = new ProxyHttpPacket();
        proxyHttpPacket.url = this.url;
        proxyHttpPacket.body = this.body;
        byte packetType;
        // Type 1 is used only for keep-alive with an empty body. Every other case is type 2.
        if (this.keepAlive && ProcessUtil.isEmptyData(this.body)) {
            packetType = (byte) 1;
        } else {
            packetType = (byte) 2;
        }
        proxyHttpPacket.type = packetType;
        proxyHttpPacket.headers = this.headers;
        JceWriter jceWriter = new JceWriter();
        proxyHttpPacket.writeTo(jceWriter);
        byte[] packetData = jceWriter.toByteArray();
        this.proxyRequest = new TcpAccessRequest("http", "http", packetData);
        this.proxyRequest.setRequestTimeout(this.timeout);
        this.proxyRequest.traceId = this.msg;
        this.proxyRequest.reportByCaller = true;
        // A cancel before sending gives -20 without queuing anything, the same code doSend uses
        // for aborts. proxyResponse then stays null.
        if (this.cancelled) {
            this.result = new HttpResult(-20, "", 0);
        } else {
            this.proxyResponse = TcpAccessClient.getInstance().doSend(true, this.proxyRequest, null);
            // A transport error or an empty payload copies the proxy error code and info straight
            // into the HttpResult, with httpCode 0.
            if (this.proxyResponse.getErrorCode() != 0 || this.proxyResponse.getContent() == null) {
                this.result = new HttpResult(this.proxyResponse.getErrorCode(), this.proxyResponse.getErrorInfo(), 0);
            } else {
                ProxyHttpPacket responsePacket = new ProxyHttpPacket();
                responsePacket.readFrom(new JceReader(this.proxyResponse.getContent()));
                int appCode = this.proxyResponse.getAppCode();
                // appCode carries the proxied HTTP status. For example, 302 falls in the 300 to
                // 399 range below, so redirectLocation is read from the location header.
                this.result = new HttpResult(0, "", appCode);
                this.result.setHeaders(responsePacket.headers);
                this.result.body = responsePacket.body;
                if (this.result.httpCode >= 300 && this.result.httpCode < 400) {
                    this.redirectLocation = this.result.getHeader("location");
                }
            }
            this.costTime = SystemClock.elapsedRealtime() - this.costTime;
            DevLog.logRequestResult(this.result.errorCode, this.result.httpCode, DevLog.httpProxyTag, this.msg, this.result.errorInfo, "ProxyHttpReq");
        }
        return this.result;
    }

    @Override
    public final void report(boolean fromDirect) {
        int eventCode = 0;
        Map params = new HashMap();
        // Fields supplied by the proxy response go in first, so the local keys put afterwards
        // overwrite any that clash.
        if (this.proxyResponse.result.reportParams != null) {
            params.putAll(this.proxyResponse.result.reportParams);
        }
        params.put("B59", this.costTime + "");
        // fromDirect is true when ProxyFallbackRequest reports just before a direct retry, and it
        // sets B46. Otherwise the attempt count goes into B22.
        if (fromDirect) {
            params.put("B46", "1");
        } else {
            params.put("B22", this.attemptCount + "");
        }
        if (!ProcessUtil.isEmpty(this.traceId)) {
            params.put("B54", this.traceId);
        }
        Map extras = new HashMap();
        if (this.proxyResponse.result.reportExtras != null) {
            extras.putAll(this.proxyResponse.result.reportExtras);
        }
        if (this.enqueueTime != 0) {
            extras.put("B83", this.enqueueTime + "");
        }
        if (this.startTime != 0) {
            extras.put("B84", this.startTime + "");
        }
        extras.put("B44", ProcessUtil.encode(this.originalUrl));
        if (!this.originalUrl.equals(this.url)) {
            extras.put("B49", ProcessUtil.encode(this.url));
        }
        if (!TextUtils.isEmpty(this.redirectLocation)) {
            extras.put("B47", ProcessUtil.encode(this.redirectLocation));
        }
        extras.put("B53", this.requestCounter.get() + "");
        if (this.isRetry) {
            extras.put("B97", "1");
        }
        // The event code is the transport error if there is one, 0 for HTTP 200, and the HTTP
        // status otherwise. For example, errorCode 0 with httpCode 404 reports 404.
        if (this.result.errorCode != 0) {
            eventCode = this.result.errorCode;
        } else if (this.result.httpCode == 200) {
            eventCode = 0;
        } else {
            eventCode = this.result.httpCode;
        }
        StatEvents.reportEvent("HLHttpAgent", HalleyContext.getAppId(), eventCode, this.proxyResponse.result.errorInfo, params, extras, this.proxyResponse.result.reportImmediately);
    }

    @Override
    public final boolean cancel() {
        // The flag is set first, so a send that has not started yet sees it and returns -20.
        this.cancelled = true;
        // proxyRequest stays null until send builds it. Aborting it wakes a blocked doSend, which
        // then returns -20.
        if (this.proxyRequest != null) {
            this.proxyRequest.cancel();
        }
        return true;
    }
}
