package com.tencent.halley.common.channel.http;

import com.tencent.halley.common.util.Cancelable;

import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * One attempt of an HTTP request (through the access proxy or direct): what to send, and the
 * facts its report carries (original url, redirect, attempt counters, times).
 */
public abstract class BaseHttpRequest implements Cancelable {
    public String url;
    public boolean keepAlive;
    public Map<String, String> headers;
    public byte[] body;
    public int timeout;
    public String msg;
    public String originalUrl = "";
    public String redirectLocation;
    public AtomicInteger requestCounter = new AtomicInteger(0);
    public int attemptCount;
    public boolean isRetry;
    public long enqueueTime;
    public long startTime;
    public volatile boolean cancelled;
    protected String businessTag = "";

    public abstract HttpResult send();

    /** Reports this attempt; fromDirect marks a proxy attempt followed by a direct one. */
    public abstract void report(boolean fromDirect);

    public void setBusinessTag(String tag) {
        this.businessTag = tag;
    }
}
