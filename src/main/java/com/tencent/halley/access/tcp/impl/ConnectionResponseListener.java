/*
 * Listener that the ConnectionClient calls when a request finishes. It wraps the AppResponse in a
 * TcpAccessResponse and routes it by request kind. A sync request gets it stored and its latch
 * released, so the blocked doSend can read it. An async request that is not aborted has the result
 * logged and its callback run on the shared thread pool. Queue-flush and push events are ignored.
 */
package com.tencent.halley.access.tcp.impl;

import com.tencent.halley.common.channel.tcp.connection.client.AppRequest;
import com.tencent.halley.common.channel.tcp.connection.client.AppResponse;
import com.tencent.halley.common.channel.tcp.connection.client.ConnectionClient;
import com.tencent.halley.common.logging.HalleyLog;
import com.tencent.halley.common.util.ThreadPoolManager;

final class ConnectionResponseListener implements ConnectionClient.Listener {
    private TcpAccessClient client;

    ConnectionResponseListener(TcpAccessClient tcpAccessClient) {
        this.client = tcpAccessClient;
    }

    @Override
    public final void onQueueFlush() {
    }

    @Override
    public final void onRequestFinished(AppRequest requestParam, AppResponse rsp) {
        // Throwable is caught so that a failure while building or writing the log line cannot stop
        // the response from being delivered.
        try {
            HalleyLog.info("halley-cloud-AccessClientImpl", "onResponse req:" + requestParam + ",rsp:" + rsp);
        } catch (Throwable th) {
        }
        if (requestParam instanceof TcpAccessRequest) {
            TcpAccessRequest accessRequestImpl = (TcpAccessRequest) requestParam;
            TcpAccessResponse tcpAccessResponse = new TcpAccessResponse(rsp);
            HalleyLog.info("halley-cloud-AccessClientImpl", "isSync:" + accessRequestImpl.sync + ",isAbort:" + accessRequestImpl.aborted);
            // The response is stored before the latch counts down. That way doSend finds it in the
            // request once awaitResponse returns.
            if (accessRequestImpl.sync) {
                accessRequestImpl.response = tcpAccessResponse;
                accessRequestImpl.signalResponse();
            } else if (!accessRequestImpl.aborted) {
                TcpAccessClient.notifyResult(accessRequestImpl, tcpAccessResponse);
                ThreadPoolManager.getInstance().getExecutor().execute(new ResponseCallbackTask(this, accessRequestImpl, tcpAccessResponse));
            }
        } else {
            HalleyLog.error("halley-cloud-AccessClientImpl", "requestParam is not AccessRequestImpl!");
        }
    }

    @Override
    public final void onPushReceived(AppResponse pushMessage) {
    }
}
