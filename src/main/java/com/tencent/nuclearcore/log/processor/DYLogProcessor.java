/*
 * Handles send results for reports that are tracked by sequence number. onLog drops the tracked
 * item for that sequence and, when the result code is nonzero, hands it to asynchronous storage.
 */
package com.tencent.nuclearcore.log.processor;

import com.qq.taf.jce.JceStruct;
import com.tencent.nuclearcore.common.Global;
import com.tencent.nuclearcore.common.utils.Logger;
import com.tencent.nuclearcore.log.callback.LogCallback;
import com.tencent.litchi.common.jce.StatReportItem;
import com.tencent.nuclearcore.log.storage.LogStoreHelper;

import java.util.concurrent.ConcurrentHashMap;

public class DYLogProcessor implements LogCallback {
    /**
     * Starts null and must be assigned before onLog runs.
     */
    public ConcurrentHashMap<Integer, StatReportItem> pendingItems = null;

    @Override
    public void onLog(int seq, int ret, JceStruct request) {
        if (Global.debug) {
            Logger.debug("st_report", "seq: " + seq + ", errorCode: " + ret);
        }
        StatReportItem item = this.pendingItems.remove(Integer.valueOf(seq));
        if (ret != 0) {
            saveItem(item);
        }
    }

    protected void saveItem(StatReportItem item) {
        // Null arrives when the sequence had no tracked item, and nothing is stored then.
        if (item != null) {
            LogStoreHelper.getInstance().storeItemAsync(item, true);
        }
    }
}
