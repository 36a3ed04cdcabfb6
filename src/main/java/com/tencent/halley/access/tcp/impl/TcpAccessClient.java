/*
 * Singleton client that sends TcpAccessRequest objects over one ConnectionClient channel. doSend
 * stamps the effective timeout, sync flag and callback on the request, then queues it on the
 * connection. For sync calls it blocks on the request's latch until ConnectionResponseListener
 * stores a response, an abort wakes it, or the wait runs out. Async results return through that
 * listener and ResponseCallbackTask. The constructor starts the channel and posts ClientInitTask,
 * so later config changes can tune the connection.
 */
package com.tencent.halley.access.tcp.impl;

import android.os.SystemClock;
import android.text.TextUtils;

import com.tencent.halley.access.tcp.IAccessCallback;
import com.tencent.halley.access.tcp.IAccessClient;
import com.tencent.halley.access.tcp.IAccessRequest;
import com.tencent.halley.access.tcp.IAccessResponse;
import com.tencent.halley.common.HalleyContext;
import com.tencent.halley.common.channel.AccessStrategy;
import com.tencent.halley.common.channel.tcp.connection.client.AppResponse;
import com.tencent.halley.common.channel.tcp.connection.client.ConnectionClient;
import com.tencent.halley.common.logging.DevLog;
import com.tencent.halley.common.platform.PlatformUtil;
import com.tencent.halley.common.util.HalleyUtils;

public final class TcpAccessClient implements IAccessClient {
    /**
     * Created eagerly at class initialization, so the channel starts the first time the class is
     * used.
     */
    private static TcpAccessClient INSTANCE = new TcpAccessClient();
    /**
     * This field must stay above connection. Field initializers run in textual order, and the
     * connection initializer passes this listener, which would still be null if the order were
     * swapped.
     */
    private final ConnectionClient.Listener listener = new ConnectionResponseListener(this);
    ConnectionClient connection = new ConnectionClient(HalleyContext.getAppId(), "AccessProxy", PlatformUtil.getConnectHost(true), HalleyContext.getAccessPort(AccessStrategy.DEFAULT_PORT), true, this.listener);

    private TcpAccessClient() {
        // The channel starts at once, while the config listener is only registered later, when the
        // main thread runs ClientInitTask.
        this.connection.startChannel();
        HalleyContext.getMainHandler().post(new ClientInitTask(this));
    }

    public static TcpAccessClient getInstance() {
        return INSTANCE;
    }

    /**
     * An error code of 0 logs the full AppResponse and closes the AppAccessReq log span. Any other
     * code logs the code and info. Called once per sync result in doSend and once per async result
     * in the listener.
     */
    static void notifyResult(TcpAccessRequest requestImpl, TcpAccessResponse responseImpl) {
        if (responseImpl.getErrorCode() == 0) {
            DevLog.logInfo(DevLog.buildTag(HalleyContext.getAppId(), requestImpl), "return to upper, result:" + responseImpl.result.toString());
            DevLog.logEnd(DevLog.buildTag(HalleyContext.getAppId(), requestImpl), "AppAccessReq");
            return;
        }
        DevLog.logError(DevLog.buildTag(HalleyContext.getAppId(), requestImpl), "failed, code:" + responseImpl.getErrorCode() + ", info:" + responseImpl.getErrorInfo());
    }

    public final TcpAccessResponse doSend(boolean sync, TcpAccessRequest requestImpl, IAccessCallback callback) {
        DevLog.logStart(DevLog.buildTag(HalleyContext.getAppId(), requestImpl), String.format("AppAccessReq begin isSync:%s", new Object[]{sync ? "true" : "false"}));
        if (requestImpl == null) {
            throw new RuntimeException("doSend requestImpl is null!");
        } else if (sync || callback != null) {
            TcpAccessResponse response;
            int errorCode;
            // timeout holds the effective timeout in ms. A non-positive requestTimeout falls back
            // to app_req_timeout, default 15000, bounded 1000 to 1000000.
            requestImpl.timeout = requestImpl.requestTimeout;
            // For example, with requestTimeout 0 and nothing configured, timeout becomes 15000,
            // and awaitResponse then waits up to 15500 ms.
            if (requestImpl.timeout <= 0) {
                requestImpl.timeout = HalleyUtils.querySampling("app_req_timeout", 1000, 1000000, 15000);
            }
            requestImpl.sync = sync;
            requestImpl.callback = callback;
            // A request aborted before sending is never queued and gets -20 at once. This holds
            // for async sends too, where this response is returned and no callback runs.
            if (requestImpl.aborted) {
                response = new TcpAccessResponse(new AppResponse(requestImpl.appId, requestImpl.appName, -20, "", 0, null, null));
            } else {
                this.connection.addRequest(requestImpl);
                if (sync) {
                    long startTime = SystemClock.elapsedRealtime();
                    // Returns when the listener signals, when abort counts down the latch, when
                    // the timeout plus 500 ms passes, or when the thread is interrupted.
                    requestImpl.awaitResponse();
                    long waitTime = SystemClock.elapsedRealtime() - startTime;
                    response = requestImpl.response;
                    // No stored response means the wait ended without a result. That gives -20 if
                    // the request was aborted, else -216, with the waited time in errorInfo, for
                    // example "waitTime:15500".
                    if (response == null) {
                        if (requestImpl.aborted) {
                            errorCode = -20;
                        } else {
                            errorCode = -216;
                        }
                        response = new TcpAccessResponse(new AppResponse(requestImpl.appId, requestImpl.appName, errorCode, "waitTime:" + waitTime, 0, null, null));
                    }
                    notifyResult(requestImpl, response);
                } else {
                    // Async sends return null. Their result arrives later through the callback.
                    response = null;
                }
            }
            return response;
        } else {
            throw new RuntimeException("doSend callback is null!");
        }
    }

    public final void cancelRequest(int seq) {
        this.connection.cancelRequest(seq);
    }

    @Override
    public final IAccessRequest createRequest(String appId, String appName, byte[] data) {
        // appId becomes the service id and appName the command. Both must be non-empty, while data
        // is not checked.
        if (TextUtils.isEmpty(appId)) {
            throw new RuntimeException("createRequest param error. serviceid is empty!");
        } else if (!TextUtils.isEmpty(appName)) {
            return new TcpAccessRequest(appId, appName, data);
        } else {
            throw new RuntimeException("createRequest param error. cmd is empty!");
        }
    }

    @Override
    public final void enqueue(IAccessRequest requestImpl, IAccessCallback callback) {
        // Only requests made by createRequest are accepted, because doSend works on
        // TcpAccessRequest's own fields.
        if (requestImpl instanceof TcpAccessRequest) {
            doSend(false, (TcpAccessRequest) requestImpl, callback);
            return;
        }
        throw new RuntimeException("enqueue request should be created by API createRequest!");
    }

    @Override
    public final IAccessResponse execute(IAccessRequest requestImpl) {
        if (requestImpl instanceof TcpAccessRequest) {
            return doSend(true, (TcpAccessRequest) requestImpl, null);
        }
        throw new RuntimeException("execute request should be created by API createRequest!");
    }
}
