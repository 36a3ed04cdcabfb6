package com.tencent.halley.common.platform.service.netmon.detect;

import com.tencent.halley.common.channel.tcp.jce.JceWriter;
import com.tencent.halley.common.logging.HalleyLog;
import com.tencent.halley.common.platform.connection.PlatformConnection;
import com.tencent.halley.common.util.ExecutorManager;

import java.util.List;
import java.util.Map;

/**
 * Runs detect tasks off the connection thread and sends each probe's results back over the
 * platform connection ("detector"/"ipdetectresult": task id, probe type, target -> result).
 */
public final class DetectManager {
    DetectManager() {
    }

    public void startDetect(final List<Detector> detectors) {
        if (detectors == null || detectors.isEmpty()) {
            return;
        }
        ExecutorManager.getInstance().getExecutor().execute(new Runnable() {
            @Override
            public void run() {
                for (Detector d : detectors) {
                    if (d.isExpired()) {
                        continue;
                    }
                    Map<String, String> results = d.detect();
                    HalleyLog.debug("halley-cloud-DetectManager", "detect " + d.taskId + ":" + results);
                    JceWriter w = new JceWriter();
                    w.writeString(d.taskId == null ? "" : d.taskId, 0);
                    w.writeByte(d.type, 1);
                    w.writeMap(results, 2);
                    PlatformConnection.getInstance().sendRequest("detector", "ipdetectresult", w.toByteArray(), null);
                }
            }
        });
    }
}
