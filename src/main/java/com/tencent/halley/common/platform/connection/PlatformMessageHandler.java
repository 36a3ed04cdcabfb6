/*
 * Base for platform message handlers: a single object receives connection-client events, channel
 * events and platform callbacks, and every one defaults to an empty body. Channel-state and
 * low-level I/O callbacks are final, so subclasses cannot act on them. Queue flush, request and
 * push delivery, disconnect, state changes, scheduling and settings stay overridable, and
 * subclasses override only the ones they handle.
 */
package com.tencent.halley.common.platform.connection;

import com.tencent.halley.common.channel.tcp.connection.ConnectionListener;
import com.tencent.halley.common.channel.tcp.connection.client.AppRequest;
import com.tencent.halley.common.channel.tcp.connection.client.ConnectionClient;
import com.tencent.halley.common.channel.tcp.connection.client.AppResponse;
import com.tencent.halley.common.platform.PlatformCallback;
import com.tencent.halley.common.util.AccessAddress;

public abstract class PlatformMessageHandler implements  ConnectionClient.Listener, ConnectionListener,
		PlatformCallback {
	/**
	 * PlatformConnection stores the handler under this key. Responses are routed by request.appId
	 * and pushes by response.serviceId, so the key must equal those values.
	 */
	public abstract String getKey();

	@Override
	public void onQueueFlush() { }
	/**
	 * Final with an empty body; every other final method here likewise ignores its event for all
	 * subclasses.
	 */
	@Override
	public final void onErrorCode(int errorCode) { }
	@Override
	public final void onConnectFailed(int code, String msg) { }
	@Override
	public final void onConnected(AccessAddress address) { }
	@Override
	public void onRequestFinished(AppRequest request, AppResponse response) { }
	@Override
	public void onPushReceived(AppResponse packet) { }
	@Override
	public void onTokenChanged(String text) { }
	@Override
	public void onPushEnabledChanged(boolean flag) { }
	@Override
	public final void onConnecting() { }
	@Override
	public void onTagAdded(String text) { }
	@Override
	public final void onSocketConnected(AccessAddress address) { }
	@Override
	public void onForegroundChanged(boolean flag) { }
	/**
	 * The one channel callback besides the client events that subclasses may still override.
	 */
	@Override
	public void onDisconnected(int time, String msg) { }
	@Override
	public final void onHeartBeat() { }
	@Override
	public void onAliasAdded(String text) { }
	@Override
	public final void onStart() { }
	@Override
	public final void onShutdown() { }
	@Override
	public final void onWriteDone() { }
	@Override
	public final void onResponse() { }
	@Override
	public final void onPush() { }
	@Override
	public final void onKeepAlive() { }
	@Override
	public void onSchedule() { }
	@Override
	public void onSettingsChanged() {}
}
