/*
 * Routes log items to per-level processors. On construction it takes the log handler and starts an
 * upload of pending files on the TaskExecutor. dispatch encodes the payload, finds or creates a
 * processor for the item's level and posts its addLog one millisecond later, on the handler or on
 * the executor when no handler was obtained. flush posts processCacheData for every cached
 * processor and empties the cache, so the next dispatch builds processors from the current config.
 */
package com.tencent.nuclearcore.log.manager;

import android.os.Handler;
import android.util.SparseArray;

import com.tencent.nuclearcore.common.HandlerUtils;
import com.tencent.nuclearcore.common.JceCodec;
import com.tencent.nuclearcore.common.utils.TaskExecutor;
import com.tencent.nuclearcore.log.model.STLogItem;
import com.tencent.nuclearcore.log.processor.DYLogProcessor;
import com.tencent.nuclearcore.log.processor.STDelayLogProcessor;
import com.tencent.nuclearcore.log.processor.STLogProcessor;
import com.tencent.nuclearcore.log.storage.STFileUploadManager;
import com.tencent.litchi.common.jce.TriggerCfgItem;

public class STLogDispatcher {

    public static STLogDispatcher instance = null;
    /**
     * Processors are keyed by resolved level, so an item sent with level 103 that resolves to 101
     * shares the delay processor with items sent at 101.
     */
    public SparseArray<STLogProcessor> processors;
    public DYLogProcessor dyProcessor;
    public Handler handler;

    {
        this.processors = new SparseArray();
        this.dyProcessor = null;
        this.handler = null;
    }

    private STLogDispatcher() {
        // The handler is taken before the upload task is scheduled; the upload itself runs on the
        // executor, not on this handler.
        this.handler = HandlerUtils.getHandler(HandlerUtils.HandlerId.LogHandler);
        this.scheduleFileUpload();
    }

    public static synchronized STLogDispatcher getInstance() {
        if (instance == null) {
            instance = new STLogDispatcher();
        }

        return instance;
    }

    /**
     * Level 0 counts as 101, and 103 is resolved from config by logType. 102 gets no processor, so
     * its items are dropped. Processors are cached per resolved level; 101 gets a delay processor
     * built with the write count and the trigger for net key 3.
     */
    private STLogProcessor getProcessor(byte level, int logType) {
        STLogProcessor processor = null;
        if (level == 0) {
            level = 101;
        }

        if (level == 103) {
            level = LogConfigManager.getInstance().getLogPriority(logType);
        }

        if (level != 102) {
            processor = this.processors.get(level);
            if (processor == null) {
                if (level == 101) {
                    int writeDbCount = LogConfigManager.getInstance().getWriteDbCount(level, logType);
                    TriggerCfgItem item = LogConfigManager.getInstance().getReportCfg(level, logType, 3);
                    processor = new STDelayLogProcessor(level, writeDbCount, item);
                } else {
                    processor = new STLogProcessor();
                }

                try {
                    this.processors.put(level, processor);
                } catch (Exception ignored) {
                }
            }
        }

        return processor;
    }

    public synchronized void dispatch(final STLogItem item) {
        final byte[] data = JceCodec.encodeStruct(item.payload);
        // Payloads that encode to null or to no bytes are dropped before any processor is looked
        // up.
        if (data != null && data.length != 0) {
            final STLogProcessor processor = this.getProcessor(item.level, item.logType);
            if (processor != null) {
                Runnable runnable = new Runnable() {
                    @Override
                    public void run() {
                        // addLog receives the item's original level, not the resolved one.
                        processor.addLog(item.kind, item.level, data);
                    }
                };
                if (this.handler != null) {
                    // The task holds the processor found at dispatch time, so a flush before it
                    // runs does not redirect it, and addLog then runs on a processor already
                    // removed from the map.
                    this.handler.postDelayed(runnable, 1L);
                } else {
                    TaskExecutor.getInstance().executeDelayed(runnable, 1L);
                }
            }
        }

    }

    public synchronized void flush() {
        for (int i = 0; i < this.processors.size(); ++i) {
            final STLogProcessor processor = this.processors.valueAt(i);
            if (processor != null) {
                Runnable runnable = new Runnable() {
                    @Override
                    public void run() {
                        processor.processCacheData();
                    }
                };
                if (this.handler != null) {
                    this.handler.postDelayed(runnable, 1L);
                } else {
                    TaskExecutor.getInstance().executeDelayed(runnable, 1L);
                }
            }
        }

        // Clearing comes after posting, and the posted tasks keep their own processor references.
        this.processors.clear();
    }

    public synchronized void scheduleFileUpload() {
        TaskExecutor.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                // Pending files are loaded before the first upload is started.
                STFileUploadManager.getInstance().loadPendingFiles();
                STFileUploadManager.getInstance().uploadNext();
            }
        });
    }
}
