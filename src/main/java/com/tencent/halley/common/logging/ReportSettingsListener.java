/*
 * Rewrites DevLog's report switches from the integer setting report_dev_log_settings each time
 * settings are updated. DevLog.logStart registers it as an update listener.
 */
package com.tencent.halley.common.logging;

import com.tencent.halley.common.platform.SettingsManager;
import com.tencent.halley.common.util.HalleyUtils;

final class ReportSettingsListener implements SettingsManager.UpdateListener {
    @Override
    public final void onSettingsUpdated() {
        try {
            // If the lookup yields 200 (binary 11001000), report and remote flags are off, level
            // is 2, http and download are on and other is off, matching DevLog's initial values.
            int settings = HalleyUtils.querySampling("report_dev_log_settings", 0, Integer.MAX_VALUE, 200);
            DevLog.debugEnabled = ((settings) & 1) == 1; // 0x1
            DevLog.reportEnabled = ((settings >>> 1) & 1) == 1; // 0x2
            DevLog.reportLevel = ((settings >>> 2) & 0xF); // 0x3C
            DevLog.httpLogEnabled = ((settings >>> 6) & 1) == 1; // 0x40
            DevLog.downloadLogEnabled = ((settings >>> 7) & 1) == 1; // 0x80
            DevLog.otherLogEnabled = ((settings >>> 8) & 1) == 1; // 0x100
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
