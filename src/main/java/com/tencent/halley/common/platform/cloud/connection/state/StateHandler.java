/*
 * Keeps the server's view of this client in step by sending "syncstate" requests under the "state"
 * key. onQueueFlush marks the handler registered and syncs at once, while token, push flag, tag
 * and alias changes update AccessHandler and call scheduleSync. StateSyncTask, run on the main
 * handler, either calls syncState or, when not registered, asks the connection to reconnect.
 * onDisconnected clears registered, and onRequestFinished applies the returned device id and
 * session id.
 */
package com.tencent.halley.common.platform.cloud.connection.state;

import android.os.SystemClock;
import android.text.TextUtils;

import com.tencent.halley.common.HalleyContext;
import com.tencent.halley.common.channel.tcp.connection.client.AppRequest;
import com.tencent.halley.common.channel.tcp.connection.client.AppResponse;
import com.tencent.halley.common.channel.tcp.jce.JceWriter;
import com.tencent.halley.common.channel.tcp.jce.JceReader;
import com.tencent.halley.common.logging.DevLog;
import com.tencent.halley.common.logging.ProcessUtil;
import com.tencent.halley.common.platform.PlatformUtil;
import com.tencent.halley.common.platform.core.config.ConfigManager;
import com.tencent.halley.common.platform.connection.PlatformConnection;
import com.tencent.halley.common.platform.connection.PlatformMessageHandler;
import com.tencent.halley.common.platform.schedule.AccessScheduleHandler;
import com.tencent.halley.common.platform.cloud.connection.settings.SettingsHandler;
import com.tencent.halley.common.platform.protocol.message.CommonHeader;
import com.tencent.halley.common.platform.protocol.message.SyncStateRequest;
import com.tencent.halley.common.platform.protocol.message.TokenInfo;
import com.tencent.halley.common.util.AccessUtil;

/**
 * 状态同步handler
 */
public final class StateHandler extends PlatformMessageHandler {

    private DeviceInfoProvider deviceInfo;
    private AccessHandler accessHandler;

    public StateHandler() {
        deviceInfo = new DeviceInfoProvider();
        // AccessHandler is built with this instance so that tasks started from its receiver can
        // call scheduleSync back.
        accessHandler = new AccessHandler(this);
    }

    /**
     * This flag is package-private and read by StateSyncTask. It becomes true in onQueueFlush and
     * false in onDisconnected.
     */
    boolean registered = false;

    @Override
    public final String getKey() {
        return "state";
    }

    @Override
    public final void onQueueFlush() {
        DevLog.logStart("0-state-syncstate", "onSecurityBuilt StateRegister");
        registered = true;
        syncState();
    }

    @Override
    public final void onRequestFinished(AppRequest req, AppResponse rsp) {
        DevLog.logInfo("0-state-syncstate", "handler get state rsp");
        try {
            final String module = rsp.serviceId;
            final String command = rsp.cmd;
            if (!"state".equals(module)) {
                return;
            }

            if ("syncstate".equals(command)) {
                if (rsp.errorCode == 0) {
                    if (ProcessUtil.isEmpty(rsp.content)) {
                        return;
                    }
                    JceReader reader = new JceReader(rsp.content);
                    CommonHeader header = new CommonHeader();
                    header.readFrom(reader);
                    // A non-zero header code ends handling and leaves the device id and session id
                    // as they were.
                    if (header.code != 0) {
                        DevLog.logError("0-state-syncstate", "SyncStatesRsp result:" + header.code);
                        return;
                    }
                    DevLog.logInfo("0-state-syncstate", "SyncStatesRsp result:" + header.code);

                    // header.msg carries the device id. The listener gets onMessage whenever it is
                    // non-empty, even when updateDeviceId finds it unchanged.
                    if (!TextUtils.isEmpty(header.msg)) {
                        DevLog.logInfo("halley-cloud-StateHandler", "deviceid: " + header.msg);
                        deviceInfo.updateDeviceId(header.msg);
                        //回调deviceid变化
                        PlatformConnection.getInstance().getListener().onMessage(header.msg);
                    } else {
                        // 当返回的deviceid为空时，删除session内容
                        deviceInfo.reset();
                    }

                    if (!TextUtils.isEmpty(header.sessionId)) {
                        ConfigManager.getInstance().setSessionId(AccessUtil.getAppKey(), header.sessionId);
                    }
                } else if (rsp.errorCode == 11002) {
                    // 无效deviceId，删除session内容
                    DevLog.logError("0-state-syncstate", "Invalid deviceId");
                    // Clearing the flag and the stored id makes the next syncState send full
                    // session details again. No sync is scheduled from here.
                    deviceInfo.reset();
                }
            }
        } catch (Throwable e) {
            DevLog.logError("0-state-syncstate", "implement onResponse failed:" + e.toString());
            e.printStackTrace();
        }
    }

    /**
     * These counters are never reset, so only the first two changes of each kind sync immediately,
     * and from the third on scheduleSync(false) applies the 20-second throttle. Example: a count
     * of 1 or 2 gives true, and a count of 3 gives false.
     */
    private int tokenChangeCount = 0;
    private int flagChangeCount = 0;

    @Override
    public final void onTokenChanged(String token) {
        if (accessHandler.setToken(token)) {
            // token变化 触发同步
            tokenChangeCount++;
            scheduleSync(tokenChangeCount < 3);
        }
    }

    @Override
    public final void onPushEnabledChanged(boolean enabled) {
        // 开关变化 触发同步
        if (accessHandler.setPushEnabled(enabled)) {
            flagChangeCount++;
            scheduleSync(flagChangeCount < 3);
        }
    }

    @Override
    public final void onDisconnected(int errorCode, String msg) {
        registered = false;
    }

    /**
     * This counter is shared by onTagAdded and onAliasAdded, so two tag changes also use up the
     * immediate syncs for aliases.
     */
    private int tagChangeCount = 0;

    @Override
    public final void onTagAdded(String tag) {
        if (accessHandler.addTag(tag)) {
            // tag变化 触发同步
            tagChangeCount++;
            scheduleSync(tagChangeCount < 3);
        }
    }

    @Override
    public final void onForegroundChanged(boolean front) {
        HalleyContext.foreground = front;
        // The foreground flag is stored before the post, so ApplyConfigTask sees the new value
        // when it runs.
        HalleyContext.getMainHandler().post(new ApplyConfigTask(this));
    }

    @Override
    public final void onAliasAdded(String text) {
        if (accessHandler.addAlias(text)) {
            // alias变化 触发同步
            tagChangeCount++;
            scheduleSync(tagChangeCount < 3);
        }
    }

    // 同步线程实现
    long lastSyncTime;
    /**
     * Using a single task instance lets removeCallbacks in scheduleSync cancel any pending run
     * before another is posted.
     */
    private Runnable syncTask = new StateSyncTask(this);

    /**
     * At most one sync stays pending. An immediate request is posted at once. Otherwise, if the
     * last run was under 20000 ms ago, the sync waits a full 20 s rather than only the remainder.
     * Example: last run at 100000 ms and now 105000 ms gives a diff of 5000, so the sync runs near
     * 125000 ms; at 130000 ms it would be posted at once.
     */
    public final void scheduleSync(boolean immediate) {

        HalleyContext.getMainHandler().removeCallbacks(syncTask);
        if (immediate) {
            HalleyContext.getMainHandler().post(syncTask);
        } else {
            long now = SystemClock.elapsedRealtime();
            long diff = now - lastSyncTime;

            if (diff < 20000L) {
                HalleyContext.getMainHandler().postDelayed(syncTask, 20000L);
            } else {
                HalleyContext.getMainHandler().removeCallbacks(syncTask);
                HalleyContext.getMainHandler().post(syncTask);
            }
        }
    }

    final void syncState() {
        DevLog.logInfo("0-state-syncstate", "start sendAppState");
        byte[] d = null;
        try {
            JceWriter w = new JceWriter();

            SyncStateRequest req = new SyncStateRequest();

            TokenInfo info = new TokenInfo();
            info.status = 1;
            info.message = PlatformUtil.getDeviceId();
            info.tag = HalleyContext.getTag();
            req.info = info;

            // route is null once a device id is confirmed, so session details are sent only until
            // then.
            req.route = deviceInfo.getSessionInfo();
            req.servers = accessHandler.getAppList();
            // Handlers are looked up by key and cast. If either lookup yields nothing or another
            // type, the exception is swallowed below and nothing is sent this round.
            req.names = ((AccessScheduleHandler) PlatformConnection.getInstance().getHandler("accessscheduler")).getScheduleCodes();
            req.groups = ((AccessScheduleHandler) PlatformConnection.getInstance().getHandler("accessscheduler")).getDomainConfigs();
            req.host = ((SettingsHandler) PlatformConnection.getInstance().getHandler("settings")).getCacheName();
            int netType = AccessUtil.getNetworkType();
            int subNetType = AccessUtil.getSubNetworkType();
            req.ip = ConfigManager.getIpByNetType(netType);
            req.region = PlatformUtil.networkTypeName(subNetType);

            req.writeTo(w);
            d = w.toByteArray();
        } catch (Throwable t) {
        }

        // d stays null after any exception, so a failed build drops this sync without scheduling a
        // retry.
        if (d == null || d.length <= 0) {
            return;
        }

        PlatformConnection.getInstance().sendRequest("state", "syncstate", d, null);
    }
}
