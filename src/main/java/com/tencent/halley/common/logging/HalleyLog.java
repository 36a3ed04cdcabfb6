package com.tencent.halley.common.logging;

import android.util.Log;

/**
 * Halley's log front: every level goes to logcat under the caller's tag. Debug and verbose lines
 * are written only while debug logging is on (HalleyAgent.setFileLog or the test mode).
 */
public final class HalleyLog {
    public static volatile boolean debugEnabled = false;

    private HalleyLog() {
    }

    /** There is no log file in this build: enabled is taken and only debug switches lines on. */
    public static void setFileLog(boolean enabled, boolean debug) {
        debugEnabled = debug;
    }

    public static void verbose(String tag, String msg) {
        if (debugEnabled) {
            Log.v(tag, String.valueOf(msg));
        }
    }

    public static void trace(String tag, String msg) {
        verbose(tag, msg);
    }

    public static void debug(String tag, String msg) {
        if (debugEnabled) {
            Log.d(tag, String.valueOf(msg));
        }
    }

    public static void debugError(String tag, String msg, Throwable t) {
        if (debugEnabled) {
            Log.e(tag, String.valueOf(msg), t);
        }
    }

    public static void info(String tag, String msg) {
        Log.i(tag, String.valueOf(msg));
    }

    public static void info(String tag, String msg, Throwable t) {
        Log.i(tag, String.valueOf(msg), t);
    }

    public static void logInfo(String tag, String msg) {
        info(tag, msg);
    }

    public static void log(String tag, String msg) {
        info(tag, msg);
    }

    public static void log(String tag, String msg, Throwable t) {
        info(tag, msg, t);
    }

    public static void warn(String tag, String msg) {
        Log.w(tag, String.valueOf(msg));
    }

    public static void logWarn(String tag, String msg) {
        warn(tag, msg);
    }

    public static void error(String tag, String msg) {
        Log.e(tag, String.valueOf(msg));
    }

    public static void error(String tag, String msg, Throwable t) {
        Log.e(tag, String.valueOf(msg), t);
    }

    public static void error(String tag, Throwable t) {
        Log.e(tag, "", t);
    }

    public static void e(String tag, String msg, Throwable t) {
        error(tag, msg, t);
    }

    public static void logError(String tag, String msg, Throwable t) {
        error(tag, msg, t);
    }

    public static void logException(String tag, Throwable t) {
        error(tag, t);
    }
}
