/*
 * Runs requests as tasks on a shared pool of ten threads and routes their results back to the
 * caller's ProtocolListener. Each send builds a task, records a RequestContext under the request
 * id in requestMap, and only then submits the task. When a task reports back, the shared
 * NetworkListener looks up the context by id and forwards the result. JCE requests go through
 * AccessTask, HTTP requests through HttpChunkedTask. executeSync sends a JCE request on the
 * calling thread and does not use the map.
 */
package com.tencent.nuclearcore.halleyservice.protocol;

import android.text.TextUtils;

import com.tencent.halley.access.tcp.IAccessClient;
import com.tencent.halley.access.tcp.IAccessRequest;
import com.tencent.halley.access.tcp.IAccessResponse;
import com.tencent.nuclearcore.common.Global;
import com.tencent.nuclearcore.common.NamedThreadFactory;
import com.tencent.nuclearcore.common.utils.Logger;
import com.tencent.nuclearcore.halleyservice.access.AccessTask;
import com.tencent.nuclearcore.halleyservice.access.HalleyClient;
import com.tencent.nuclearcore.halleyservice.access.HttpChunkedTask;
import com.tencent.nuclearcore.halleyservice.access.NetworkListener;
import com.tencent.nuclearcore.halleyservice.access.NetworkTask;
import com.tencent.nuclearcore.halleyservice.device.DeviceUtil;
import com.tencent.nuclearcore.halleyservice.jce.Request;
import com.tencent.nuclearcore.halleyservice.jce.Response;

import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class ProtocolManager {

    // executor
    protected ExecutorService executor;

    /**
     * Pairs the caller's listener with its task, so that cancel and the callbacks can find both by
     * request id.
     */
    public class RequestContext {

        public ProtocolListener listener;
        public NetworkTask task;

    }

    /**
     * Written by send and read or removed by task callbacks, which can run on other threads.
     */
    protected ConcurrentHashMap<Integer, RequestContext> requestMap;

    private static ProtocolManager instance = null;
    static {
        instance = new ProtocolManager();
    }

    public static synchronized ProtocolManager getInstance() {
        return instance;
    }

    // private
    private ProtocolManager() {
        executor = Executors.newFixedThreadPool(10, new NamedThreadFactory("protocolManager"));
        requestMap = new ConcurrentHashMap<Integer, RequestContext>();
    }

    /**
     * 回调处理
     */
    NetworkListener listener = new NetworkListener() {

        @Override
        public void onResponse(int requestId, int errorCode, Request request, Response response) {
            // 给DeviceUtil保存PhoneGuid
            if (response != null && response.head != null && !TextUtils.isEmpty(response.head.phoneGuid)) {
                // The phone GUID is saved before the context lookup, so it is kept even when no
                // caller is waiting.
                DeviceUtil.savePhoneGuid(response.head.phoneGuid);
            }
            // 取出requestContext
            RequestContext requestContext = requestMap.remove(requestId);
            // remove makes this callback one-shot: a later callback with the same id finds nothing
            // and stops here.
            if (requestContext == null) {
                return;
            }
            if (requestContext.listener == null) {
                return;
            }
            // 回调处理
            requestContext.listener.onResponse(requestId, errorCode, request, response);
        }

        @Override
        public void onData(int requestId, int errorCode, boolean isFinish, byte[] bytes) {
            RequestContext requestContext = null;
            // Intermediate chunks only read the entry, so later chunks still find it; the isFinish
            // call removes it and ends delivery for this id.
            if (isFinish) {
                // 结束的话，从requestMap中删除该值，之后就不能再调用onData接口了
                requestContext = requestMap.remove(requestId);
                if (Global.debug) {
                    Logger.error("ProtocolManager", "[hamlingong] [onHttp] mRequetMap.remove(requestId)!");
                }
            }
            else {
                requestContext = requestMap.get(requestId);
            }
            if (requestContext == null) {
                if (Global.debug) {
                    Logger.error("ProtocolManager", "[hamlingong] [onHttp] protocolRequestContext is null!");
                }
                return;
            }
            if (requestContext.listener == null) {
                if (Global.debug) {
                    Logger.error("ProtocolManager", "[hamlingong] [onHttp] requestContext.mIProtocolListener is null!");
                }
                return;
            }
            if (Global.debug) {
                Logger.info("ProtocolManager", "[hamlingong] [onHttp] Runnable requestId: " + requestId + ", errorCode: " + errorCode);
            }
            requestContext.listener.onData(requestId, errorCode, isFinish, bytes);
        }
    };

    public int send(int requestId, int cmdId, ProtocolListener listener, byte[] body) {
        Request request = RequestBuilder.buildRequest(cmdId, body);
        NetworkTask task = createJceTask(requestId, request);
        if (task == null) {
            // -101 means createJceTask returned null, which happens when the built Request is
            // null.
            return -101;
        }
        RequestContext context = new RequestContext();
        context.listener = listener;
        context.task = task;
        // Keyed by task.requestId, which equals the requestId passed in. A caller that reuses an
        // id still in use replaces the earlier context.
        requestMap.put(task.requestId, context);
        // The finally block submits the task after the return value is fixed and after the context
        // is in the map, so even a fast callback finds its context.
        try {
            return task.requestId;
        } finally {
            executor.submit(task);
        }
    }

    public int send(int requestId, String url, byte[] body, ProtocolListener listener) {
        NetworkTask task = createHttpTask(requestId, url, body);
        if (task == null) {
            // For HTTP, -101 comes from a null body.
            return -101;
        }
        RequestContext context = new RequestContext();
        context.listener = listener;
        context.task = task;
        requestMap.put(task.requestId, context);
        try {
            return task.requestId;
        } finally {
            executor.submit(task);
        }
    }

    public NetworkTask createJceTask(int requestId, Request request) {
        if (request == null) {
            return null;
        }
        // Throws a RuntimeException if HalleyClient.init has not run yet.
        return new AccessTask(HalleyClient.getInstance().getAccessClient(), request, requestId, this.listener);
    }

    public NetworkTask createHttpTask(int requestId, String url, byte[] params) {
        if (params == null) {
            return null;
        }
        return new HttpChunkedTask(requestId, url, params, this.listener);
    }

    /**
     * Blocks the calling thread until the access client answers. Every failure returns null with
     * no error code, whether it is an execute exception, a non-zero access error or empty content.
     */
    public Response executeSync(int cmdId, byte[] body) {
        // 构建Request
        Request request = RequestBuilder.buildRequest(cmdId, body);
        // 编码，变成Halley所需的格式
        byte[] requestContent = JceCodec.encodeRequest(request);
        // 获得Halley实例
        IAccessClient accessClient = HalleyClient.getInstance().getAccessClient();
        IAccessRequest accessRequest = accessClient.createRequest("yyb", "cmd", requestContent);
        // 执行
        IAccessResponse accessResponse = null;
        try {
            accessResponse = accessClient.execute(accessRequest);
        } catch (Exception e) {
            return null;
        }
        // 返回值判断
        if (accessResponse == null) {
            return null;
        }
        if (accessResponse.getErrorCode() != 0) {
            return null;
        }
        if (accessResponse.getContent() == null || accessResponse.getContent().length == 0) {
            return null;
        }
        // 解码
        return ResponseDecoder.getInstance().decode(accessResponse.getContent());
    }

    /**
     * Negative ids are ignored. The context stays in the map; what cancel does depends on the
     * task, and entries are removed only by the listener callbacks.
     */
    public void cancel(int requestId) {
        if (requestId < 0) {
            return;
        }
        RequestContext requestContext = requestMap.get(requestId);
        if (requestContext == null) {
            return;
        }
        if (requestContext.task == null) {
            return;
        }
        requestContext.task.cancel();
    }

}
