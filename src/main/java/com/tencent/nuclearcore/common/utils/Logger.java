/*
 * Logging facade that always writes to Logcat in dev or debug mode, and also when the persisted
 * switch is on. When the switch is on, entries are also kept in an in-memory buffer. Once the
 * buffer passes 1000 entries, it is copied and cleared, and TaskExecutor appends the copy to a
 * per-process file whose name depends on app visibility. The switch is stored in SharedPreferences
 * and read once at class load. Flush and disable requests travel as CoreRouter messages to
 * handlers registered through registerCallback.
 */
package com.tencent.nuclearcore.common.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Message;
import android.os.Process;
import android.util.Log;

import com.tencent.nuclearcore.common.AppContext;
import com.tencent.nuclearcore.common.FileStorage;
import com.tencent.nuclearcore.common.Global;
import com.tencent.nuclearcore.common.TimeUtils;
import com.tencent.nuclearcore.corerouter.CoreRouter;
import com.tencent.nuclearcore.corerouter.message.MessageHandler;

import java.io.BufferedWriter;
import java.io.FileWriter;
import java.util.Map;
import java.util.Vector;

/**
 * 日志工具
 */
public class Logger {
    /** 日志的Buffer**/
    public static Vector<String> logBuffer = new Vector<String>();

    /**
     * Read at class initialisation; if AppContext has no context yet, file logging starts
     * disabled.
     */
    private static boolean enabled = loadEnabledFlag();

    public static String logFileName = "litchiLog.txt";
    /**
     * Captured once when the class loads, so it can be null if the app context was not set yet.
     */
    public static Context context = AppContext.getContext();

    /**
     * Walks the current stack from index 1 and skips Logger frames, so the first other frame names
     * the real caller.
     */
    public static String formatCaller(String msg) {
        String tag = "<unknown>";

        String clsName = "";
        String methodName = "";

        try {
            Throwable t = new Throwable();
            t.fillInStackTrace();
            StackTraceElement[] stackTrace = t.getStackTrace();

            for (int i = 1; i < stackTrace.length; ++i) {
                // 跳过Logger自身的调用帧
                if (stackTrace[i].getClassName().equals(Logger.class.getName())) continue;

                clsName = stackTrace[i].getClassName();
                try {
                    // Strips the package and any outer class: "a.b.Outer$Inner" becomes "Inner".
                    clsName = clsName.substring(clsName.lastIndexOf('.') + 1);
                    clsName = clsName.substring(clsName.lastIndexOf('$') + 1);
                } catch (NoSuchMethodError ex) {
                }

                methodName = stackTrace[i].toString();
                try {
                    // Keeps only the "(File.java:42)" part of the frame text.
                    int clsIndex = methodName.lastIndexOf('(');
                    if (clsIndex != -1) {
                        methodName = methodName.substring(clsIndex, methodName.length());
                    }
                } catch (NoSuchMethodError ex) {
                }

                // Produces a tag such as "Inner.run(File.java:42)".
                tag = String.format("%s.%s%s", clsName, stackTrace[i].getMethodName(), methodName);
                break;
            }

            return String.format("[%s:%d] %s: %s", Thread.currentThread()
                    .getName(), Thread.currentThread().getId(), tag, msg);
        } catch (Throwable ex) {
            // If stack inspection throws, including from low memory, garbage collection is
            // requested and an empty string is returned instead of the message.
            System.gc();
        }

        return "";
    }

    /**
     * Turns the switch on, deletes the current process's log file and drops the buffered entries.
     */
    public static void clearLogs() {
        setEnabled(true);

        String logFileName = FileStorage.getLogDirPath() + "/";

        if (AppContext.isAppVisible()) {
            logFileName += "main_" + Logger.logFileName;
        } else {
            logFileName += "daemon_" + Logger.logFileName;
        }

        FileStorage.deleteFile(logFileName);

        //把所有的Log都干掉,重新开始
        logBuffer.clear();
    }

    // 1032: 请求刷新日志, 1033: 请求关闭日志
    public static void registerCallback(MessageHandler handler) {
        // The same handler receives both codes, which requestFlush and requestDisable dispatch.
        CoreRouter.getInstance().registerListener(1032, handler);
        CoreRouter.getInstance().registerListener(1033, handler);
    }

    public static void verbose(String tag, String msg) {
        // Logcat output needs only one of the three conditions. Buffering into the file path needs
        // the switch itself.
        if (Global.isDevMode() || Global.debug || enabled) {
            Log.v(tag, msg);
            if (enabled)
                appendEntry("verbose", tag, msg);
        }
    }

    /**
     * The method is static synchronized, so it holds the Logger.class lock that flushAndDisable
     * also takes. Adding, copying and clearing therefore cannot interleave with a flush.
     */
    public static synchronized void appendEntry(String level, String tag, String msg) {
        StringBuilder sb = new StringBuilder(TimeUtils.formatNow() + " ");
        sb.append("processId:").append(Process.myPid()).append(" ");
        sb.append(level).append(":");
        sb.append(tag).append(":");
        sb.append(msg);

        Logger.logBuffer.add(sb.toString());

        // The 1001st entry triggers the swap. The copy is written in the background, so the caller
        // never waits on file I/O.
        if (Logger.logBuffer.size() > 1000) {
            Vector<String> v = new Vector<String>(1200);
            v.addAll(Logger.logBuffer);
            Logger.logBuffer.clear();

            writeBuffer(v);
        }
    }

    /**
     * 交给 writeLog 处理
     * @param tag
     * @param msg
     * @param filename
     * @param append
     */
    public static void appendToFile(String tag, String msg, String filename, boolean append) {
    	writeLog(tag + ": " + msg, filename, append);
    }

    public static void infoWithError(String tag, String msg, Throwable tr) {
        if (Global.isDevMode() || Global.debug || enabled) {
            Log.i(tag, msg, tr);
            if (enabled)
                appendEntry("info", tag, msg);

            appendToFile(tag, msg, "assistant.log", true);
        }
    }

    /**
     * 目前为空实现，不做任何输出
     * @param msg
     * @param filename
     * @param append
     */
    public static void writeLog(String msg, String filename, boolean append) {
    }


    /**
     * Write buffer to file.
     *
     * @param vector
     */
    private static void writeBuffer(Vector<String> vector) {
        // The file name is resolved when the task runs, so visibility at that moment picks main_
        // or daemon_.
        TaskExecutor.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                String logFileName = FileStorage.getLogDirPath() + "/";

                if (AppContext.isAppVisible()) {
                    logFileName += "main_" + Logger.logFileName;
                } else {
                    logFileName += "daemon_" + Logger.logFileName;
                }

                // Above 5 MB (5242880 bytes) logging is switched off and persisted. The buffer is
                // dropped, and the entries passed in are not written.
                if(FileStorage.getFileSize(logFileName) > 5 * 1024 * 1024){
                    Logger.setEnabled(false);
                    Logger.logBuffer.clear();
                }else{
                    BufferedWriter bw = null;

                    try {
                        // The file is opened in append mode, and each line is flushed as it is
                        // written.
                        bw = new BufferedWriter(new FileWriter(logFileName, true));

                        for (String s : vector) {
                            bw.write(s + "\r\n");
                            bw.flush();
                        }
                    } catch (Exception e) {
                    } finally {
                        try {
                            if (bw != null)
                                bw.close();
                        } catch (Exception ex) {
                            if (Global.debug)
                                ex.printStackTrace();
                        }
                    }
                }
            }
        });
    }



    /**
     * Updates the in-memory flag right away and persists it asynchronously through apply, so later
     * class loads start from this value.
     */
    public static void setEnabled(boolean value) {
        Logger.enabled = value;

        Context context = AppContext.getContext();

        if (context != null) {
            SharedPreferences sp = context.getSharedPreferences("LITCHILOG", Context.MODE_PRIVATE);
            SharedPreferences.Editor editor = sp.edit();
            editor.putBoolean("logSwitch", value);
            editor.apply();
        }
    }

    /**
     * Disables first so new entries stop being buffered, then takes a snapshot under the same lock
     * appendEntry uses and writes it in the background.
     */
    public static void flushAndDisable() {
        setEnabled(false);
        Vector<String> v;
        synchronized (Logger.class) {
            v = new Vector<String>(logBuffer);
            logBuffer.clear();
        }
        writeBuffer(v);
    }

    public static void logError(String msg) {
        error("litchi", msg);
    }

    public static void debug(String tag, String msg) {
        if (Global.isDevMode() || Global.debug || enabled) {
            msg = formatCaller(msg);

            // Every debug line carries the app id, to tell apart processes that share a log.
            msg = "processFlag: " + AppContext.getAppId() + ", " + msg;

            Log.d(tag, msg);
            if (enabled)
                appendEntry("debug", tag, msg);

            appendToFile(tag, msg, "assistant.log", true);
        }
    }

    public static void errorWithThrowable(String tag, String msg, Throwable tr) {
        if (Global.isDevMode() || Global.debug || enabled) {
            Log.e(tag, msg, tr);
            if (enabled)
                appendEntry("error", tag, msg);

            appendToFile(tag, msg, "assistant.log", true);
        }
    }

    public static void logStackTrace(String tag) {
        if (Global.isDevMode() || Global.debug || enabled) {
            // Only the current thread's trace is used from the map of all threads. Its lines go
            // through verbose, so they reach the file only when the switch is on.
            Map<Thread, StackTraceElement[]> vs = Thread.getAllStackTraces();
            StackTraceElement[] stack = vs.get(Thread.currentThread());
            if (stack != null) {
                Logger.verbose(tag, "======================start============================");
                for (StackTraceElement se : stack) {
                    Logger.verbose(tag, se.toString());
                }
                Logger.verbose(tag, "=======================end============================");
            }
        }
    }

    public static void info(String tag, String msg) {
        if (Global.isDevMode() || Global.debug || enabled) {
            Log.i(tag, msg);
            if (enabled)
                appendEntry("info", tag, msg);

            appendToFile(tag, msg, "assistant.log", true);
        }
    }

    public static boolean isEnabled() {
        return enabled;
    }

    public static void requestFlush() {
        // Sends code 1032 through CoreRouter; the handlers registered via registerCallback act on
        // it.
        Message message = CoreRouter.getInstance().obtainMessage();
        message.what = 1032;
        CoreRouter.getInstance().dispatchMessage(message);
    }

    public static void warning(String tag, String msg) {
        if (Global.isDevMode() || Global.debug || enabled) {
            Log.w(tag, msg);
            if (enabled)
                appendEntry("warning", tag, msg);

            appendToFile(tag, msg, "assistant.log", true);
        }
    }

    public static void requestDisable() {
        Message message = CoreRouter.getInstance().obtainMessage();
        message.what = 1033;
        CoreRouter.getInstance().dispatchMessage(message);
    }

    public static void error(String tag, String msg) {
        // Unlike the other levels, errors always go to Logcat, whatever the dev, debug or switch
        // state.
        msg = formatCaller(msg);
        msg = "processFlag: " + AppContext.getAppId() + ", " + msg;

        Log.e(tag, msg);

        if (enabled)
            appendEntry("error", tag, msg);

        appendToFile(tag, msg, "assistant.log", true);
    }

    /**
     * 日志文件是否已经开启。
     * 开启就写到本地文件了
     * @return
     */
    private static boolean loadEnabledFlag() {
        Context context = AppContext.getContext();

        if (context != null) {
            SharedPreferences sp = context.getSharedPreferences("LITCHILOG", Context.MODE_PRIVATE);
            return sp.getBoolean("logSwitch", false);
        }

        return false;
    }

}
