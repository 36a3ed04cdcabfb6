/*
 * HTTP task that sends a request through the TCP access proxy or directly, and can fall back from
 * proxy to direct. proxyMode picks the path: 1 forces direct, 2 forces proxy, and any other value
 * asks the proxy policy about the URL's host. With fallback enabled, the proxy attempt gets at
 * most proxyTimeout. Certain failures that leave time over are then retried directly with the
 * remaining budget. currentRequest holds whichever attempt ran last.
 */
package com.tencent.halley.access.tcp.proxy;

import android.os.SystemClock;

import com.tencent.halley.access.http.model.HttpRequestParams;
import com.tencent.halley.access.http.task.BaseHttpTask;
import com.tencent.halley.common.channel.http.DirectHttpRequest;
import com.tencent.halley.common.channel.http.HttpResult;
import com.tencent.halley.common.logging.DevLog;
import com.tencent.halley.common.platform.PlatformManager;

import java.net.MalformedURLException;
import java.net.URL;

public final class ProxyFallbackRequest extends BaseHttpTask {
    public ProxyFallbackRequest(HttpRequestParams params) {
        super(params);
    }

    @Override
    protected final HttpResult doRequest(int timeout) {
        HttpResult result = null;
        boolean fallbackToDirect = false;
        int proxyErrorCode = 0;
        // Starts at 1 so the direct path runs unless a proxy attempt clears it.
        int sendDirect = 1;
        int directTimeout = timeout;
        this.currentRequest = null;
        boolean enableProxy;
        if (this.params.proxyMode == 1) {
            enableProxy = false;
        } else if (this.params.proxyMode == 2) {
            enableProxy = true;
        } else {
            enableProxy = false;
            // A malformed URL leaves enableProxy false, so the request goes direct.
            try {
                String host = new URL(this.url).getHost();
                enableProxy = PlatformManager.getInstance().getProxyPolicy().shouldUseProxy(host);
            } catch (MalformedURLException e) {
            }
        }
        if (enableProxy) {
            // For example, a timeout of 10000 and a proxyTimeout of 3000 give the proxy 3000 ms
            // and keep the rest free for a direct retry.
            int proxyTimeout = this.fallbackEnabled ? Math.min(timeout, this.proxyTimeout) : timeout;
            long proxyStartTime = SystemClock.elapsedRealtime();
            ProxyHttpRequest proxyHttpRequest = new ProxyHttpRequest(this.url, this.params.keepAlive, this.params.headers, this.params.body, proxyTimeout, this.params.msg, this.params.traceId);
            proxyHttpRequest.originalUrl = this.originalUrl;
            proxyHttpRequest.requestCounter = this.requestCounter;
            this.currentRequest = proxyHttpRequest;
            this.currentRequest.enqueueTime = this.params.createTime;
            result = proxyHttpRequest.send();
            sendDirect = 0;
            if (this.fallbackEnabled) {
                // Measured from just before the proxy request was built. For example, 10000 total
                // with 3200 ms spent leaves 6800 for the direct try.
                int remainingTime = (int) (((long) timeout) - (SystemClock.elapsedRealtime() - proxyStartTime));
                boolean switchToDirect = false;
                // disableFallback keeps the proxy result, whatever it is.
                if (!this.params.disableFallback) {
                    int errorCode = result.errorCode;
                    // retry directly on positive codes, a few listed failures or codes in (-300, -200), if time is left
                    if (!((errorCode <= 0 && errorCode != -41 && errorCode != -13 && errorCode != -10 && errorCode != -42 && (errorCode >= -200 || errorCode <= -300)) || remainingTime <= 200)) {
                        // For example, code -250 with 500 ms left switches to direct. Code -250
                        // with 150 ms left, or code -100, keeps the proxy result.
                        switchToDirect = true;
                    }
                }
                // The proxy attempt is reported with fromDirect true before the direct send, and
                // its error code is passed on to DirectHttpRequest.
                if (switchToDirect) {
                    DevLog.logInfo(DevLog.httpProxyTag, "proxy failed, switch to direct");
                    proxyErrorCode = result.errorCode;
                    proxyHttpRequest.report(true);
                    fallbackToDirect = true;
                    sendDirect = 1;
                    directTimeout = remainingTime;
                }
            }
        }
        // Runs when the proxy was not used or when fallback chose direct. directTimeout is the
        // full timeout in the first case and the remaining time in the second.
        if (sendDirect != 0) {
            DirectHttpRequest directRequest = new DirectHttpRequest(this.url, this.params.keepAlive, this.params.headers, this.params.body, directTimeout, this.params.msg, fallbackToDirect, proxyErrorCode, this.params.connectOptions, PlatformManager.getInstance().getProxyPolicy(), this.params.traceId);
            directRequest.originalUrl = this.originalUrl;
            directRequest.requestCounter = this.requestCounter;
            directRequest.setBusinessTag("app");
            this.currentRequest = directRequest;
            this.currentRequest.enqueueTime = this.params.createTime;
            result = directRequest.send();
        }
        return result;
    }
}
