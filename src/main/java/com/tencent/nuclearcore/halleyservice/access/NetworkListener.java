/*
 * Receives task results: onResponse for a decoded JCE Response, and onData for raw HTTP bytes,
 * where isFinish marks the last call.
 */
package com.tencent.nuclearcore.halleyservice.access;

import com.tencent.nuclearcore.halleyservice.jce.Request;
import com.tencent.nuclearcore.halleyservice.jce.Response;

public interface NetworkListener {

  void onResponse(int requestId, int errorCode, Request request, Response response);

  void onData(int requestId, int errorCode, boolean isFinish, byte[] bytes);

}
