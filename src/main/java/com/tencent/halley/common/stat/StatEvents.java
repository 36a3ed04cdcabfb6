package com.tencent.halley.common.stat;

import com.tencent.halley.common.util.HalleyUtils;
import com.tencent.halley.common.util.report.ReportParams;

import java.util.Map;

/**
 * Quality events of the access connection (requests, pushes, disconnects, heartbeats): each is
 * sampled and reported through a ReportParams batch.
 */
public final class StatEvents {
    private StatEvents() {
    }

    public static void reportEvent(String event, int appId, int errorCode, String errorInfo, Map<String, String> params, Map<String, String> records, boolean immediate) {
        try {
            ReportParams batch = HalleyUtils.createParams();
            batch.addEvent(event, appId, errorCode, errorInfo, params, records, immediate);
            batch.flush();
        } catch (Throwable t) {
            t.printStackTrace();
        }
    }

    /**
     * A request event is the first on its connection when it carries a connect time (B13) or was
     * sent while the connection was still being built (priority B60 below 3).
     */
    public static boolean isSslFirstRequest(String event, int severity, Map<String, String> params) {
        if (params == null) {
            return false;
        }
        if (params.containsKey("B13")) {
            return true;
        }
        String priority = params.get("B60");
        try {
            return priority != null && Integer.parseInt(priority) < 3;
        } catch (NumberFormatException e) {
            return false;
        }
    }
}
