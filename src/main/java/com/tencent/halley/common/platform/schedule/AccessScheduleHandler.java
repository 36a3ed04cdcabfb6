/*
 * Handles access-scheduler pushes and serves the stored schedule. For an "accessscheduler" command
 * on the matching service with content, it decodes an IpInfo and merges its per-app results into
 * the schedule stored under AccessUtil's current key, then saves the merged bytes. It also records
 * each received app's proxy domains and encoded proxy info in separate databases. After every
 * push, and on each onSchedule call, it posts a ScheduleNotifyTask that reports the stored data to
 * the connection listener. The two getters read the same stored schedule back as maps.
 */
package com.tencent.halley.common.platform.schedule;

import com.tencent.halley.common.HalleyContext;
import com.tencent.halley.common.channel.tcp.connection.client.AppResponse;
import com.tencent.halley.common.channel.tcp.jce.JceStruct;
import com.tencent.halley.common.channel.tcp.jce.JceWriter;
import com.tencent.halley.common.channel.tcp.jce.JceReader;
import com.tencent.halley.common.logging.DevLog;
import com.tencent.halley.common.logging.HalleyLog;
import com.tencent.halley.common.logging.ProcessUtil;
import com.tencent.halley.common.platform.connection.PlatformMessageHandler;
import com.tencent.halley.common.platform.access.DirectInfo;
import com.tencent.halley.common.platform.access.IpInfo;
import com.tencent.halley.common.platform.access.ScheduleResult;
import com.tencent.halley.common.util.AccessUtil;

import java.util.HashMap;
import java.util.Map;

public final class AccessScheduleHandler extends PlatformMessageHandler {
    /**
     * Package-private so ScheduleNotifyTask reads from the same storage instances this handler
     * writes to.
     */
    ScheduleStorage scheduleStorage = new ScheduleStorage("SchedulerHandler");
    ProxyDomainStorage proxyDomainStorage = new ProxyDomainStorage();
    private BuildInfoStorage buildInfoStorage = new BuildInfoStorage();

    @Override
    public final void onPushReceived(AppResponse response) {
        DevLog.logInfo("0-accessscheduler-accessscheduler", "handler get schedule rsp");
        try {
            // Frames for another service or with empty content change nothing; only the notify
            // posted in finally runs.
            if ("accessscheduler".equals(response.serviceId) && !ProcessUtil.isEmpty(response.content)) {
                if ("accessscheduler".equals(response.cmd)) {
                    // refresh comes before getCurrentKey here and in every other reader of
                    // scheduleStorage, so writes and reads derive the key the same way.
                    AccessUtil.refresh();
                    String key = AccessUtil.getCurrentKey();
                    IpInfo received = new IpInfo();
                    received.readFrom(new JceReader(response.content));
                    DevLog.logInfo("0-accessscheduler-accessscheduler", "received and save schedule data:" + received.toString());
                    // A missing or empty result map leaves all storage untouched; e.g. an IpInfo
                    // with zero entries saves nothing and updates no domains.
                    if (received.resultMap != null && received.resultMap.size() > 0) {
                        IpInfo stored = this.scheduleStorage.loadSchedule(key);
                        JceStruct merged;
                        // With nothing stored under this key, the received struct is saved as a
                        // whole.
                        if (stored == null) {
                            merged = received;
                        } else {
                            // newly received results replace the stored ones per app id
                            for (Integer num : received.resultMap.keySet()) {
                                int appId = num;
                                try {
                                    ScheduleResult scheduleResult = received.resultMap.get(appId);
                                    if (scheduleResult != null) {
                                        // Example: stored {1: A, 2: B} and received {2: C, 3: D}
                                        // merge to {1: A, 2: C, 3: D}; apps absent from the push
                                        // keep their old results.
                                        stored.resultMap.put(appId, scheduleResult);
                                    }
                                } catch (Throwable t) {
                                    // Each app is guarded on its own so one failing entry does not
                                    // stop the merge of the rest.
                                    t.printStackTrace();
                                }
                            }
                            merged = stored;
                        }
                        JceWriter writer = new JceWriter();
                        merged.writeTo(writer);
                        // The whole merged struct is re-encoded and replaces the bytes stored for
                        // the key.
                        this.scheduleStorage.save(key, writer.toByteArray());
                        DevLog.logInfo("0-accessscheduler-accessscheduler", "after merge old schedule:" + received.toString());
                        // Domain and proxy-info updates use only the received results, so apps
                        // missing from this push keep their earlier database rows.
                        for (Integer num : received.resultMap.keySet()) {
                            int appId = num;
                            try {
                                ScheduleResult scheduleResult2 = received.resultMap.get(appId);
                                if (scheduleResult2 != null) {
                                    // saveDomains joins the list and rewrites the row only when
                                    // the joined text differs from the stored text.
                                    this.proxyDomainStorage.saveDomains(appId, scheduleResult2.proxyDomains);
                                    DevLog.logInfo("0-accessscheduler-accessscheduler", "update proxy domains, appid:" + appId + ", domains:" + scheduleResult2.proxyDomains);
                                    // A null proxyInfo leaves the app's previous build-info row in
                                    // place; otherwise its encoding replaces it.
                                    if (scheduleResult2.proxyInfo != null) {
                                        JceWriter infoWriter = new JceWriter();
                                        scheduleResult2.proxyInfo.writeTo(infoWriter);
                                        this.buildInfoStorage.save(appId, infoWriter.toByteArray());
                                    }
                                }
                            } catch (Throwable t) {
                                t.printStackTrace();
                            }
                        }
                    }
                } else {
                    HalleyLog.logWarn("halley-cloud-AccessScheHandler", "unSupported cmd:" + response.cmd);
                }
            }
        } catch (Throwable t) {
            DevLog.logError("0-accessscheduler-accessscheduler", "implement onResponse failed:" + t.toString());
            t.printStackTrace();
            // The finally block still posts ScheduleNotifyTask after this return.
            return;
        } finally {
            // Queued on the shared handler rather than run inline, so the listener is called from
            // the handler after this method has finished.
            HalleyContext.getHandler().post(new ScheduleNotifyTask(this));
        }
    }

    @Override
    public final void onSchedule() {
        // Lets a scheduled trigger report the stored data again without a new push.
        HalleyContext.getHandler().post(new ScheduleNotifyTask(this));
    }

    @Override
    public final String getKey() {
        return "accessscheduler";
    }

    /**
     * Maps each stored app id to its scheduleCode for the current key. No stored schedule, or any
     * failure, gives an empty or partial map instead of an exception; e.g. stored {7: result with
     * code "x"} returns {7: "x"}.
     */
    public final Map<Integer, String> getScheduleCodes() {
        Map<Integer, String> hashMap = new HashMap<>();
        try {
            AccessUtil.refresh();
            IpInfo schedule = this.scheduleStorage.loadSchedule(AccessUtil.getCurrentKey());
            if (!(schedule == null || schedule.resultMap == null)) {
                for (Integer num : schedule.resultMap.keySet()) {
                    // A null result entry throws here, and the caught exception returns the
                    // entries gathered before it.
                    hashMap.put(num, schedule.resultMap.get(num).scheduleCode);
                }
            }
        } catch (Throwable e) {
        }
        return hashMap;
    }

    /**
     * For each stored app with non-null directInfo and directResults, maps each direct-result key
     * to its domain. Other apps are left out, and any exception returns what was built so far.
     */
    public final Map<Integer, Map<String, String>> getDomainConfigs() {
        Map<Integer, Map<String, String>> hashMap = new HashMap<>();
        try {
            AccessUtil.refresh();
            IpInfo schedule = this.scheduleStorage.loadSchedule(AccessUtil.getCurrentKey());
            if (!(schedule == null || schedule.resultMap == null)) {
                for (Integer num : schedule.resultMap.keySet()) {
                    DirectInfo directInfo = schedule.resultMap.get(num).directInfo;
                    if (!(directInfo == null || directInfo.directResults == null)) {
                        Map<String, String> domains = new HashMap<>();
                        for (String str : directInfo.directResults.keySet()) {
                            domains.put(str, directInfo.directResults.get(str).domain);
                        }
                        hashMap.put(num, domains);
                    }
                }
            }
        } catch (Throwable e) {
        }
        return hashMap;
    }
}
