/*
 * Runnable posted by DevLog.writeLog that forwards one log line to DevLogReporter. It reads the
 * report flag and level when it runs, not when it is posted.
 */
package com.tencent.halley.common.logging;

import com.tencent.halley.common.devlog.DevLogReporter;

final class LogPostTask implements Runnable {
    private String threadName;
    private String tag;
    private String message;

    LogPostTask(String threadName, String tag, String message) {
        this.threadName = threadName;
        this.tag = tag;
        this.message = message;
    }

    @Override
    public final void run() {
        boolean enabled = DevLog.reportEnabled;
        int level = DevLog.reportLevel;
        try {
            // All throwables are swallowed, so a reporter failure never reaches the handler
            // thread.
            DevLogReporter.getInstance().write(threadName, tag, message, enabled, level);
        } catch (Throwable ignored) {
        }
    }
}
