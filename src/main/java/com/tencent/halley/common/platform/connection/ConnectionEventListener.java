/*
 * Bridges the platform's connection client to the handlers held by the owning PlatformConnection,
 * reading owner.handlers afresh on every event rather than keeping its own copy.
 */
package com.tencent.halley.common.platform.connection;

import com.tencent.halley.common.channel.tcp.connection.client.AppRequest;
import com.tencent.halley.common.channel.tcp.connection.client.ConnectionClient;
import com.tencent.halley.common.channel.tcp.connection.client.AppResponse;
import com.tencent.halley.common.logging.HalleyLog;

/**
 * A queue flush goes to every handler. A response or push goes only to the handler whose key
 * equals request.appId or response.serviceId. Events with no matching key are dropped.
 */
final class ConnectionEventListener implements ConnectionClient.Listener{

    /**
     * Only the owner's handler map is used, so whatever handlers it holds when an event arrives
     * are the ones reached.
     */
    private PlatformConnection owner;

    ConnectionEventListener(PlatformConnection owner) {
        this.owner = owner;
    }
    @Override
    public void onQueueFlush() {
        HalleyLog.info("halley-cloud-PlatformConnection", "onSecurityBuilt");
        // The map is a ConcurrentHashMap, so iterating while handlers are added or removed does
        // not throw ConcurrentModificationException.
        for (PlatformMessageHandler handler : owner.handlers.values()) {
            handler.onQueueFlush();
        }
    }

    @Override
    public void onRequestFinished(AppRequest request, AppResponse response) {
        HalleyLog.info("halley-cloud-PlatformConnection", "onResponse:" + request + ";" + response);
        // ConcurrentHashMap.get throws NullPointerException on a null key, so a request with a
        // null appId fails here instead of being dropped.
        PlatformMessageHandler handler = owner.handlers.get(request.appId);
        if (handler != null) {
            handler.onRequestFinished(request, response);
        }
    }

    @Override
    public void onPushReceived(AppResponse response) {
        HalleyLog.info("halley-cloud-PlatformConnection", "onPush:" + response);
        // The same holds for a push whose serviceId is null.
        PlatformMessageHandler handler = owner.handlers.get(response.serviceId);
        if (handler != null) {
            handler.onPushReceived(response);
        }
    }
}
