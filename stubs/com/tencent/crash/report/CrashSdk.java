/*
 * Stand-in for the outside crash SDK (the SDK can't be had). It records what it is given; once
 * started and enabled, an uncaught exception is written with the callback's extra message to a
 * file in the native-crash folder (when one was given), then passed on to the handler that was in
 * place before. Nothing is sent anywhere. There is no native crash capture.
 */
package com.tencent.crash.report;

import android.content.Context;
import android.os.Process;

import com.tencent.crash.listener.CrashListener;

import java.io.File;
import java.io.FileOutputStream;
import java.io.PrintWriter;
import java.io.StringWriter;

public class CrashSdk {
    private static boolean enabled;
    private static boolean reportEnabled;
    private static String deviceId;
    private static String userId;
    private static String appVersion;
    private static String crashDir;
    private static CrashCallback callback;
    private static CrashListener listener;
    private static boolean installed;

    public static void setLogOptions(boolean logcat, boolean detail) {
    }

    public static void setEnabled(boolean on) {
        enabled = on;
    }

    public static void setReportEnabled(boolean on) {
        reportEnabled = on;
    }

    public static void setDeviceId(Context context, String id) {
        deviceId = id;
    }

    public static void setUserId(Context context, String id) {
        userId = id;
    }

    public static void setAppVersion(Context context, String version) {
        appVersion = version;
    }

    public static void initNativeCrash(Context context, String dir, boolean on) {
        crashDir = on ? dir : null;
    }

    public static synchronized void init(Context context, CrashCallback crashCallback, CrashListener crashListener,
            boolean isDebug, CrashConfig config) {
        callback = crashCallback;
        listener = crashListener;
        if (installed) {
            return;
        }
        installed = true;
        final Thread.UncaughtExceptionHandler previous = Thread.getDefaultUncaughtExceptionHandler();
        Thread.setDefaultUncaughtExceptionHandler(new Thread.UncaughtExceptionHandler() {
            @Override
            public void uncaughtException(Thread thread, Throwable ex) {
                if (enabled) {
                    try {
                        record(thread, ex);
                    } catch (Throwable ignored) {
                    }
                }
                if (previous != null) {
                    previous.uncaughtException(thread, ex);
                }
            }
        });
    }

    private static void record(Thread thread, Throwable ex) {
        long now = System.currentTimeMillis();
        int pid = Process.myPid();
        if (listener != null) {
            listener.onStart(pid);
        }
        StringWriter trace = new StringWriter();
        ex.printStackTrace(new PrintWriter(trace));
        String type = ex.getClass().getName();
        StringBuilder text = new StringBuilder();
        text.append("time:").append(now).append('\n')
                .append("version:").append(appVersion).append('\n')
                .append("device:").append(deviceId).append('\n')
                .append("user:").append(userId).append('\n')
                .append("thread:").append(thread.getName()).append('\n')
                .append("type:").append(type).append('\n')
                .append("message:").append(ex.getMessage()).append('\n');
        boolean save = true;
        if (callback != null) {
            callback.onCrashStart(true);
            String extra = callback.getCrashExtraMessage(true, null, thread.getName(), type, 0, now);
            text.append(extra == null ? "" : extra);
            save = callback.onCrashSaving(true, null, thread.getName(), type, 0, now, ex.getMessage(),
                    trace.toString(), null, extra);
        }
        text.append(trace);
        if (save && crashDir != null) {
            try (FileOutputStream out = new FileOutputStream(new File(crashDir, "crash_" + now + ".txt"))) {
                out.write(text.toString().getBytes("UTF-8"));
            } catch (Exception ignored) {
            }
        }
        if (callback != null) {
            callback.onCrashEnd(true);
        }
        if (listener != null) {
            listener.onFinish(0, pid, now, System.currentTimeMillis() - now, save, type);
        }
    }
}
