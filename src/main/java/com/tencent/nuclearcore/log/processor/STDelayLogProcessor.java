/*
 * Batches report items instead of sending each one. addLog appends every non-empty log to both a
 * send cache and a write buffer, persists the write buffer once it reaches writeDbCount entries,
 * and flushes the send cache when it reaches the trigger count. flush sends the whole cache as one
 * batch and records the batch and the most recently written file under the returned request id.
 * When onLog reports success for that id, the linked file is deleted; both map entries are removed
 * whatever the result.
 */
package com.tencent.nuclearcore.log.processor;

import com.qq.taf.jce.JceStruct;
import com.tencent.nuclearcore.common.FileStorage;
import com.tencent.nuclearcore.common.Global;
import com.tencent.nuclearcore.common.utils.Logger;
import com.tencent.nuclearcore.log.common.SequenceCounter;
import com.tencent.nuclearcore.log.engine.LogEngine;
import com.tencent.litchi.common.jce.StatReportItem;
import com.tencent.nuclearcore.log.storage.LogStoreHelper;
import com.tencent.litchi.common.jce.TriggerCfgItem;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;

public class STDelayLogProcessor extends STLogProcessor {
    public ArrayList<StatReportItem> cacheItems = new ArrayList<>();
    public byte level;
    public String lastFile = null;
    public LogEngine batchSender = new LogEngine();
    public TriggerCfgItem triggerCfg;
    public ConcurrentHashMap<Integer, List<StatReportItem>> requestItems;
    public ConcurrentHashMap<Integer, String> requestFiles;
    public ArrayList<StatReportItem> writeItems = new ArrayList<>();
    public int writeDbCount;

    public STDelayLogProcessor(byte logLevel, int writeDbCount, TriggerCfgItem triggerItem) {
        this.level = logLevel;
        this.triggerCfg = triggerItem;
        this.writeDbCount = writeDbCount;
        this.requestItems = new ConcurrentHashMap<>();
        this.requestFiles = new ConcurrentHashMap<>();
        if (Global.debug) {
            Logger.debug("STDelayLogProcessor", "STDelayLogProcessor create. level: " + logLevel + ", writeDbCount: " + writeDbCount + ", triggerItem: " + triggerItem.toString());
        }
        // Routes batch send results from batchSender back to this instance's onLog.
        this.batchSender.setCallback(this);
    }

    @Override
    protected String saveItem(StatReportItem item) {
        // Stores with the flag false, where the base class passes true, and returns the storage
        // result.
        return item != null ? LogStoreHelper.getInstance().storeItem(item, false) : null;
    }

    protected String saveItems(ArrayList<StatReportItem> items) {
        return (items == null || items.size() <= 0) ? null : LogStoreHelper.getInstance().storeItems(items, false);
    }

    @Override
    public void processCacheData() {
        if (Global.debug) {
            Logger.debug("STDelayLogProcessor", " processCacheData");
        }
        flush();
    }

    @Override
    public void addLog(byte superLogType, byte logLevel, byte[] bytes) {
        if (bytes != null && bytes.length != 0) {
            // The returned sequence is not used; the counter only advances once per accepted log.
            SequenceCounter.nextSequence();
            StatReportItem item = new StatReportItem(superLogType, bytes);
            this.cacheItems.add(item);
            this.writeItems.add(item);
            // Persist pending items once enough have accumulated.
            if (shouldWriteDb()) {
                // Storage gets a separate copy, so clearing writeItems right after leaves the
                // saved list intact.
                ArrayList<StatReportItem> buffer = new ArrayList<>();
                buffer.addAll(this.writeItems);
                this.lastFile = saveItems(buffer);
                this.writeItems.clear();
            }
            // For example, with triggerNum 5 the fifth cached item sends all five; a null
            // triggerCfg never flushes from here.
            if (isTriggerReached()) {
                flush();
            }
        }
    }

    @Override
    public void onLog(int seq, int ret, JceStruct request) {
        if (Global.debug) {
            Logger.debug("st_report", "seq: " + seq + ", errorCode: " + ret);
        }
        List<StatReportItem> items = this.requestItems.remove(Integer.valueOf(seq));
        String file = this.requestFiles.remove(Integer.valueOf(seq));
        // A failed send leaves its file on disk, though its map entries are already gone.
        if (ret == 0) {
            deleteUploadedFile(file);
        }
    }

    protected void deleteUploadedFile(String fileName) {
        if (Global.debug) {
            Logger.debug("st_report", "上报成功，删除文件: " + fileName);
        }
        FileStorage.deleteFile(fileName);
    }

    public void flush() {
        // Copying and then clearing cacheItems means logs added after this point start a new
        // batch.
        ArrayList<StatReportItem> buffer = new ArrayList<>();
        if (this.cacheItems != null && this.cacheItems.size() > 0) {
            buffer.addAll(this.cacheItems);
            this.cacheItems.clear();
        }
        if (buffer.size() > 0) {
            // The level set in the constructor applies to every batch.
            int reqId = this.batchSender.sendReports(this.level, buffer);
            if (Global.debug) {
                Logger.debug("st_report", "reqId: " + reqId);
            }
            this.requestItems.put(Integer.valueOf(reqId), buffer);
            // Only the most recently written file is linked to this request. It is null if nothing
            // has been written since the last file was linked to a request.
            if (this.lastFile != null) {
                this.requestFiles.put(Integer.valueOf(reqId), this.lastFile);
                this.lastFile = null;
            }
        }
    }

    protected boolean shouldWriteDb() {
        // With writeDbCount 3, every third item triggers a write. With 0, every add writes, since
        // the size is at least 1 by then. A negative value never writes.
        return this.writeDbCount >= 0 && this.writeItems.size() >= this.writeDbCount;
    }

    protected boolean isTriggerReached() {
        return this.triggerCfg != null && this.cacheItems.size() >= this.triggerCfg.triggerNum;
    }
}
