package com.tencent.halley.access.http.task;

import com.tencent.halley.access.http.model.HttpRequestParams;
import com.tencent.halley.common.channel.http.BaseHttpRequest;
import com.tencent.halley.common.channel.http.HttpResult;
import com.tencent.halley.common.util.Cancelable;
import com.tencent.halley.common.util.HalleyUtils;

import java.util.concurrent.atomic.AtomicInteger;

/**
 * One HTTP request as a task: execute runs doRequest (the subclass picks proxy or direct) and
 * reports the attempt; cancel stops the current attempt.
 */
public abstract class BaseHttpTask implements Cancelable {
    protected final HttpRequestParams params;
    protected String url;
    protected String originalUrl;
    protected AtomicInteger requestCounter = new AtomicInteger(0);
    protected volatile BaseHttpRequest currentRequest;
    /** Whether a failed proxy attempt may still go direct, and the proxy attempt's own timeout. */
    protected boolean fallbackEnabled;
    protected int proxyTimeout;

    public BaseHttpTask(HttpRequestParams params) {
        this.params = params;
        this.url = params.url;
        this.originalUrl = params.url;
        this.fallbackEnabled = HalleyUtils.querySampling("http_proxy_fallback", 0, 1, 1) == 1;
        this.proxyTimeout = HalleyUtils.querySampling("http_proxy_timeout", 1000, 60000, 10000);
    }

    protected abstract HttpResult doRequest(int timeout);

    public final HttpResult execute() {
        HttpResult result = doRequest(this.params.timeout);
        BaseHttpRequest request = this.currentRequest;
        if (request != null) {
            try {
                request.report(false);
            } catch (Throwable t) {
                t.printStackTrace();
            }
        }
        return result;
    }

    @Override
    public boolean cancel() {
        BaseHttpRequest request = this.currentRequest;
        return request == null || request.cancel();
    }
}
