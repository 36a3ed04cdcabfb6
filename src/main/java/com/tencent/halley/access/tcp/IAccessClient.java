/*
 * Client contract: build a request, then send it with a callback for an asynchronous result or
 * send it synchronously to get the response back.
 */
package com.tencent.halley.access.tcp;

public interface IAccessClient {
    IAccessRequest createRequest(String appId, String appName, byte[] data);
    void enqueue(IAccessRequest requestImpl, IAccessCallback callback);
    IAccessResponse execute(IAccessRequest requestImpl);
}
