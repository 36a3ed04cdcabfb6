/*
 * Formats and writes Android log lines. formatLog walks the stack to name the code that called the
 * logging helper and adds the thread name and id as a prefix. logError always writes through
 * formatLog with the app id added. logInfo writes the raw message, and only in dev mode or when
 * debug is set.
 */
package com.tencent.nuclearcore.log;

import android.util.Log;

import com.tencent.nuclearcore.common.AppContext;
import com.tencent.nuclearcore.common.Global;

public class LogUtil {

    public static String formatLog(String msg) {
        try {
            StackTraceElement[] frames = new Throwable().fillInStackTrace().getStackTrace();
            String caller = "<unknown>";
            // Frame 0 is formatLog and frame 1 is its direct caller, such as logError, so the
            // search starts at that caller's caller.
            int index = 2;
            // Describe the calling frame as SimpleName.method(line)
            while (index < frames.length) {
                if (frames[index].getClass().equals(LogUtil.class)) {
                    ++index;
                    continue;
                }

                String className = frames[index].getClassName();

                try {
                    // Keeps the part after the last dot and then the part after the last dollar,
                    // so com.x.Outer$Inner becomes Inner.
                    className = className.substring(className.lastIndexOf('.') + 1);
                    className = className.substring(className.lastIndexOf('$') + 1);
                } catch (NoSuchMethodError ignored) {
                }

                caller = className + "." + frames[index].getMethodName() + "(" + frames[index].getLineNumber() + ")";
                break;
            }

            // Example result: [main:1] Inner.run(42): hello.
            return String.format("[%s:%d] %s: %s", Thread.currentThread().getName(), Thread.currentThread().getId(), caller, msg);
        } catch (Throwable throwable) {
            System.gc();
        }

        return "";
    }

    public static void logInfo(String logTag, String msg) {
        if (Global.isDevMode() || Global.debug) {
            Log.i(logTag, msg);
        }

    }

    public static void logError(String logTag, String msg) {
        msg = formatLog(msg);
        Log.e(logTag, "processFlag: " + AppContext.getAppId() + ", " + msg);
    }
}
