/*
 * Per-request state shared between the sending thread and the connection listener. A one-shot
 * latch joins the two threads, and response, sync, aborted and callback carry the handoff. abort
 * sets the flag and counts down the latch, so a blocked sync caller wakes. It also cancels the
 * send on the connection when the request already has a nonzero sequence number.
 */
package com.tencent.halley.access.tcp.impl;

import com.tencent.halley.access.tcp.IAccessCallback;
import com.tencent.halley.access.tcp.IAccessRequest;
import com.tencent.halley.common.channel.tcp.connection.client.AppRequest;
import com.tencent.halley.common.util.Cancelable;

import java.util.Map;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

/**
 * Request sent through TcpAccessClient. doSend sets sync, callback and timeout; the connection
 * listener sets response.
 */
public final class TcpAccessRequest extends AppRequest implements IAccessRequest, Cancelable {
    public IAccessCallback callback;
    /**
     * Count of one that is never reset. After the first signal or abort, any later awaitResponse
     * on this object returns at once.
     */
    private CountDownLatch latch = new CountDownLatch(1);
    /**
     * Caller-set timeout in ms. A value of 0 or less makes doSend use the configured
     * app_req_timeout.
     */
    public int requestTimeout;
    private Object tag;
    public TcpAccessResponse response;
    public boolean sync = false;
    public boolean aborted = false;

    public TcpAccessRequest(String serviceId, String cmd, byte[] data) {
        super(serviceId, cmd, data);
    }

    // waits for the response with an extra 500 ms margin over the effective timeout
    public final void awaitResponse() {
        try {
            // timeout is the inherited effective value set by doSend. An interrupt just ends the
            // wait early and leaves response as it is.
            this.latch.await(this.timeout + 500, TimeUnit.MILLISECONDS);
        } catch (InterruptedException e) {
        }
    }

    @Override
    public final void abort() {
        this.aborted = true;
        this.latch.countDown();
        // Only a nonzero seq is passed on to the connection's cancelRequest.
        if (this.seq != 0) {
            TcpAccessClient.getInstance().cancelRequest(this.seq);
        }
    }

    @Override
    public final boolean cancel() {
        // cancel simply aborts and always reports success.
        abort();
        return true;
    }

    public final void signalResponse() {
        this.latch.countDown();
    }

    @Override
    public final String getCmd() {
        // The command lives in AppRequest's appName and the service id in appId, matching
        // createRequest's argument order.
        return this.appName;
    }

    @Override
    public final byte[] getContent() {
        return this.data;
    }

    @Override
    public final String getServiceId() {
        return this.appId;
    }

    @Override
    public final Object getTag() {
        return this.tag;
    }

    @Override
    public final void setAppScene(String appScene) {
        super.setAppScene(appScene);
    }

    @Override
    public final void setExtra(Map<String, byte[]> headers) {
        this.headers = headers;
    }

    @Override
    public final void setRequestTimeout(int timeout) {
        this.requestTimeout = timeout;
    }

    @Override
    public final void setTag(Object tag) {
        this.tag = tag;
    }
}
