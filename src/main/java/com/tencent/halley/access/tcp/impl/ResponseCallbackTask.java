/*
 * Runnable that delivers an async response to the request's IAccessCallback on an executor thread,
 * after logging the request's sequence number.
 */
package com.tencent.halley.access.tcp.impl;

import com.tencent.halley.common.logging.HalleyLog;

final class ResponseCallbackTask implements Runnable {
    private TcpAccessRequest request;
    private TcpAccessResponse response;

    ResponseCallbackTask(ConnectionResponseListener connectionResponseListener, TcpAccessRequest accessRequestImpl, TcpAccessResponse accessResponseImpl) {
        this.request = accessRequestImpl;
        this.response = accessResponseImpl;
    }

    @Override
    public final void run() {
        HalleyLog.info("halley-cloud-AccessClientImpl", "finally callback onAccessResponse:" + this.request.seq);
        // callback was stored by doSend. doSend throws instead of queuing an async request whose
        // callback is null, so here it is non-null.
        this.request.callback.onAccessResponse(this.request, this.response);
    }
}
