/*
 * Holds the process-wide platform connection: one ConnectionClient plus a map of message handlers
 * built in the constructor, through which requests, pushes and state changes flow. startConnection
 * marks the instance started, notifies the listener and posts run to the main handler; run starts
 * the channel and posts InitTask, whose ConfigCallback applies sampled settings. Token, push, tag,
 * alias and foreground changes go to the handler under "state", schedule requests to
 * "accessscheduler" and settings refreshes to "settings". sendRequest queues work only after
 * startConnection.
 */
package com.tencent.halley.common.platform.connection;

import android.os.SystemClock;

import com.tencent.halley.common.channel.AccessStrategy;
import com.tencent.halley.common.channel.tcp.connection.client.AppRequest;
import com.tencent.halley.common.channel.tcp.connection.client.ConnectionClient;
import com.tencent.halley.common.logging.HalleyLog;
import com.tencent.halley.common.platform.PlatformListener;
import com.tencent.halley.common.platform.PlatformUtil;
import com.tencent.halley.common.platform.connection.detector.DetectorHandler;
import com.tencent.halley.common.platform.push.PushHandler;
import com.tencent.halley.common.platform.schedule.AccessScheduleHandler;
import com.tencent.halley.common.platform.cloud.connection.settings.SettingsHandler;
import com.tencent.halley.common.platform.cloud.connection.state.StateHandler;
import com.tencent.halley.common.util.HalleyUtils;
import com.tencent.halley.common.HalleyContext;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public final class PlatformConnection implements com.tencent.halley.common.platform.PlatformConnection, Runnable {


	private static PlatformConnection instance;
	static {
		instance = new PlatformConnection();
	}

	/**
	 * Instance field initializers (handlers, connectionListener, connection) run before this body,
	 * so handlers and connection are already usable here.
	 */
	private  PlatformConnection() {
		// Each handler is both put into handlers under its getKey, for routing, and passed to the
		// client with setChannelListener; keys must differ, since a duplicate key replaces the
		// earlier handler in the map.
		PlatformMessageHandler stateHandler = new StateHandler();
		handlers.put(stateHandler.getKey(), stateHandler);
		connection.setChannelListener(stateHandler);

		PlatformMessageHandler pushHandler = new PushHandler();
		handlers.put(pushHandler.getKey(), pushHandler);
		connection.setChannelListener(pushHandler);

		PlatformMessageHandler accessScheduleHandler = new AccessScheduleHandler();
		handlers.put(accessScheduleHandler.getKey(), accessScheduleHandler);
		connection.setChannelListener(accessScheduleHandler);

		PlatformMessageHandler detectorHandler = new DetectorHandler();
		handlers.put(detectorHandler.getKey(), detectorHandler);
		connection.setChannelListener(detectorHandler);

		PlatformMessageHandler settingsHandler = new SettingsHandler();
		handlers.put(settingsHandler.getKey(), settingsHandler);
		connection.setChannelListener(settingsHandler);
	}

	public static PlatformConnection getInstance() {
		return instance;
	}

	/**
	 * volatile so that sendRequest on another thread sees the value written by startConnection.
	 */
	private volatile boolean started = false;

	@Override
	public void startConnection() {
		// Only the first call notifies the listener and posts run; nothing in this class sets
		// started back to false.
		if (!started) {
			started = true;
			// setListener must be called before startConnection, because listener is used here
			// without a null check.
			listener.onConnected();
			// The channel start in run() happens on a later main-handler turn, not inside start().
			HalleyContext.getMainHandler().post(this);
		}
	}

	@Override
	public void syncState(int errorCode) {

	}

	private PlatformListener listener;
	@Override
	public void setListener(PlatformListener listener) {
		this.listener = listener;
	}

	/**
	 * Shared with ConnectionEventListener, which reads it on client events; ConcurrentHashMap
	 * rejects null keys, so every getKey must return non-null.
	 */
	Map<String, PlatformMessageHandler> handlers = new ConcurrentHashMap<String, PlatformMessageHandler>();

	/**
	 * Declared before connection because field initializers run in order; placed after it, the
	 * client would receive null.
	 */
	private final ConnectionClient.Listener connectionListener = new ConnectionEventListener(this);
	ConnectionClient connection = new ConnectionClient(0, "PlatformConnection",  PlatformUtil.getConnectHost( false), AccessStrategy.DEFAULT_PORT, false, connectionListener);

	@Override
	public void setToken(String text) {
		// The cast needs the entry under "state" to be a StateHandler: another type throws
		// ClassCastException and a missing entry NullPointerException. The same applies to the
		// other state setters below.
		StateHandler stateHandler = (StateHandler)handlers.get("state");
		stateHandler.onTokenChanged(text);
	}

	@Override
	public void setPushEnabled(boolean flag) {
		StateHandler stateHandler = (StateHandler)handlers.get("state");
		stateHandler.onPushEnabledChanged(flag);
	}

	/**
	 * appId should equal a handler key, because ConnectionEventListener routes the response by
	 * request.appId.
	 */
	public boolean sendRequest(String appId, String uri, byte[] data, Map<String, byte[]> headers) {
		boolean ret = false;
		// Before startConnection nothing is queued and false is returned; true means only that the
		// client received the request.
		if (started) {
			// Queried on every call, so a changed sampling value applies to the next request.
			int timeout = HalleyUtils.querySampling("platform_req_timeout", 1000, 100000, 15000);

			AppRequest request = new AppRequest(appId, uri, data);
			request.headers = headers;
			request.timeout = timeout;

			connection.addRequest(request);
			ret = true;
		}

		return ret;
	}

	@Override
	public void addTag(String text) {
		StateHandler stateHandler = (StateHandler)handlers.get("state");
		stateHandler.onTagAdded(text);
	}

	@Override
	public void setForeground(boolean flag) {
		StateHandler stateHandler = (StateHandler)handlers.get("state");
		stateHandler.onForegroundChanged(flag);
	}

	public PlatformListener getListener() {
		return listener;
	}

	@Override
	public void addAlias(String text) {
		StateHandler stateHandler = (StateHandler)handlers.get("state");
		stateHandler.onAliasAdded(text);
	}

	public PlatformMessageHandler getHandler(String key) {
		return handlers.get(key);
	}

	/**
	 * Same wake as in keepAlive, without its throttle.
	 */
	public void reconnect() {
		connection.wakeChannel();
	}

	public void applyConfig() {
		int interval;
		int keepaliveMode;
		int heartInterval;

		// HalleyContext.isBackground is read separately in each query, with 60*1000 passed in the
		// background and 20*1000 in the foreground; a change between reads can mix foreground and
		// background values.
		interval = HalleyUtils.querySampling(HalleyContext.isBackground ? "platform_reconn_interval_back" : "platform_reconn_interval", -1, 3600000,
				HalleyContext.isBackground ? 60*1000 : 20*1000);
		connection.setReconnectInterval(interval);

		keepaliveMode = HalleyUtils.querySampling(HalleyContext.isBackground ? "platform_keepalive_mode_back" : "platform_keepalive_mode", 0, 10, 1);
		heartInterval = HalleyUtils.querySampling(HalleyContext.isBackground ? "platform_heart_interval_back" : "platform_heart_interval", 60000, 6000000,
				HalleyContext.isBackground ? 600*1000 : 270000);
		connection.setMonitorEnabled(keepaliveMode, heartInterval);
	}

	private long lastKeepAliveTime = 0L;

	@Override
	public void keepAlive() {
		int threshold = HalleyUtils.querySampling("active_keepalive_period", 5000, 600000, 15000);
		long current = SystemClock.elapsedRealtime();
		// Throttle: if threshold is 15000 and the last run was at 100000, a call at 110000 does
		// nothing and one at 116000 proceeds. lastKeepAliveTime starts at 0, so the first call
		// runs once elapsedRealtime exceeds threshold.
		if (current - lastKeepAliveTime > threshold) {
			if (connection.isConnected()) {
				connection.sendHeartbeat(true);
			} else {
				connection.wakeChannel();
			}

			// Recorded whether a heartbeat was sent or only a wake was requested, so both paths
			// share one throttle window.
			lastKeepAliveTime = current;
		}
	}

	@Override
	public void requestSchedule() {
		// Relies on the entry under "accessscheduler" being an AccessScheduleHandler, as with
		// "state" above.
		AccessScheduleHandler accessScheduleHandler = (AccessScheduleHandler)handlers.get("accessscheduler");
		accessScheduleHandler.onSchedule();
	}

	@Override
	public void refreshSettings() {
		SettingsHandler settingsHandler = (SettingsHandler)handlers.get("settings");
		settingsHandler.onSettingsChanged();
	}

	@Override
	public void run() {
		HalleyLog.info("halley-cloud-PlatformConnection", "PlatformConnection run...");
		// The channel start runs first; configuration follows on a later main-handler turn through
		// InitTask.
		connection.startChannel();
		HalleyContext.getMainHandler().post(new InitTask(this));
	}
}
