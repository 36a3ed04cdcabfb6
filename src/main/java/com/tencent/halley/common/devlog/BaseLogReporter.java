package com.tencent.halley.common.devlog;

import com.tencent.halley.common.HalleyContext;
import com.tencent.halley.common.logging.HalleyLog;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicLong;

/**
 * Base of halley's local log reporters: lines are buffered and appended to
 * files/halley_<logType>.log, at most getMaxRecordNum lines per flush; a buffer that reaches the
 * flush level, or an urgent line, is written at once.
 */
public abstract class BaseLogReporter {
    protected final AtomicLong logSize = new AtomicLong(0);
    private final List<String> buffer = new ArrayList<>();

    public abstract int getMaxRecordNum();

    public abstract String getName();

    public abstract int getFlushLevel();

    public abstract String getLogType();

    protected void appendLog(String line, boolean fromP2pCallback, boolean urgent) {
        synchronized (this.buffer) {
            if (this.buffer.size() >= getMaxRecordNum()) {
                this.buffer.remove(0);
            }
            this.buffer.add(line);
            this.logSize.addAndGet(line.length());
            if (urgent || this.buffer.size() >= getFlushLevel()) {
                flush();
            }
        }
    }

    public void flush() {
        List<String> lines;
        synchronized (this.buffer) {
            lines = new ArrayList<>(this.buffer);
            this.buffer.clear();
        }
        if (lines.isEmpty() || HalleyContext.getContext() == null) {
            return;
        }
        FileOutputStream out = null;
        try {
            File file = new File(HalleyContext.getContext().getFilesDir(), "halley_" + getLogType() + ".log");
            out = new FileOutputStream(file, true);
            for (String l : lines) {
                out.write((l + "\n").getBytes("UTF-8"));
            }
        } catch (Throwable t) {
            HalleyLog.warn(getName(), "write log failed: " + t);
        } finally {
            if (out != null) {
                try {
                    out.close();
                } catch (Throwable t) {
                }
            }
        }
    }
}
