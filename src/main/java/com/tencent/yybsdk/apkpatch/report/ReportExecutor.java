package com.tencent.yybsdk.apkpatch.report;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;

/**
 * One background thread for report and progress work, so patch threads never wait on it.
 */
public final class ReportExecutor {
    private static final ReportExecutor INSTANCE = new ReportExecutor();

    private final ExecutorService executor = Executors.newSingleThreadExecutor(new ThreadFactory() {
        @Override
        public Thread newThread(Runnable r) {
            Thread thread = new Thread(r, "apkpatch-report");
            thread.setDaemon(true);
            return thread;
        }
    });

    public static ReportExecutor getInstance() {
        return INSTANCE;
    }

    public void execute(Runnable runnable) {
        executor.execute(runnable);
    }
}
