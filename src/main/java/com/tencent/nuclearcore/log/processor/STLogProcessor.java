/*
 * Sends each log as its own report as soon as it is added, and tracks the sent item by the
 * sequence number the sender returns. The send result comes back through onLog, which removes the
 * tracked item and stores it only when the result code is nonzero. processCacheData only logs,
 * since nothing is cached here. isReportNeeded is a hook that subclasses can override to drop
 * logs.
 */
package com.tencent.nuclearcore.log.processor;

import com.qq.taf.jce.JceStruct;
import com.tencent.nuclearcore.common.Global;
import com.tencent.nuclearcore.common.utils.Logger;
import com.tencent.nuclearcore.log.callback.LogCallback;
import com.tencent.nuclearcore.log.common.SequenceCounter;
import com.tencent.nuclearcore.log.engine.LogEngine;
import com.tencent.litchi.common.jce.StatReportItem;
import com.tencent.nuclearcore.log.storage.LogStoreHelper;

import java.util.concurrent.ConcurrentHashMap;

public class STLogProcessor implements LogCallback {
    public ConcurrentHashMap<Integer, StatReportItem> pendingItems = new ConcurrentHashMap<>();
    public LogEngine sender = new LogEngine();

    public STLogProcessor() {
        // Registers this instance so that sendReport results reach onLog.
        this.sender.setCallback(this);
        if (Global.debug) {
            Logger.debug("STLogProcessor", "STLogProcessor create.");
        }
    }

    private int sendItem(byte logLevel, StatReportItem item) {
        if (item == null) {
            // -1 is returned for a null item, and nothing is sent.
            return -1;
        }
        return this.sender.sendReport(logLevel, item);
    }

    private void storeLog(byte superLogType, byte logLevel, byte[] logData) {
        if (logData != null && logData.length > 0) {
            StatReportItem item = new StatReportItem(superLogType, logData);
            // seq is whatever sendReport returns, and it becomes the key that onLog later looks
            // up.
            int seq = sendItem(logLevel, item);
            // Kept until the send result arrives; failed sends are stored.
            this.pendingItems.put(Integer.valueOf(seq), item);
        }
    }

    protected String saveItem(StatReportItem item) {
        // Stores with the flag true; onLog does not use the returned name.
        return item != null ? LogStoreHelper.getInstance().storeItem(item, true) : null;
    }

    @Override
    public void onLog(int seq, int ret, JceStruct request) {
        if (Global.debug) {
            Logger.debug("st_report", "seq: " + seq + ", errorCode: " + ret);
        }
        StatReportItem item = this.pendingItems.remove(Integer.valueOf(seq));
        // Success just drops the item; an unknown seq yields null, which saveItem ignores.
        if (ret != 0) {
            saveItem(item);
        }
    }

    public void processCacheData() {
        if (Global.debug) {
            Logger.debug("STLogProcessor", " STLogProcessor no need.");
        }
    }

    /**
     * The first argument becomes the item's type, and the second is passed to sendReport as the
     * log level. The sequence counter advances even when the log is not reported.
     */
    public void addLog(byte superLogType, byte logLevel, byte[] logData) {
        if (logData != null && logData.length != 0) {
            SequenceCounter.nextSequence();
            if (isReportNeeded()) {
                storeLog(superLogType, logLevel, logData);
            } else if (Global.debug) {
                Logger.debug("STLogProcessor", "superType: " + superLogType + " log is not need report ~~");
            }
        }
    }

    protected boolean isReportNeeded() {
        // Returning true here sends every non-empty log.
        return true;
    }
}
