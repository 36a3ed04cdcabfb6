/*
 * Callback that callers of ProtocolManager implement; ProtocolManager forwards each task result to
 * it with the same arguments it received.
 */
package com.tencent.nuclearcore.halleyservice.protocol;

import com.tencent.nuclearcore.halleyservice.jce.Request;
import com.tencent.nuclearcore.halleyservice.jce.Response;

/**
 * 处理网络请求回调
 */
public interface ProtocolListener {

    void onResponse(int requestId, int errorCode, Request request, Response response);

    void onData(int requestId, int errorCode, boolean isFinish, byte[] bytes);

}
