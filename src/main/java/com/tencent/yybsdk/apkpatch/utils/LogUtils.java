/*
 * Sends tagged messages to logcat and, under a separate switch, appends timestamped lines to a log
 * file under the storage log directory. logDebug, logInfo, logWarn and logError check logEnabled,
 * write to logcat with an "ApkPatch-" prefix, and pass a level-prefixed tag to writeToLogFile.
 * writeToLogFile calls writeTimestampedLog, which checks fileLogEnabled, builds the line and hands
 * it to writeToFile. Through the log methods, the file therefore gets written only when both flags
 * are on.
 */
package com.tencent.yybsdk.apkpatch.utils;

import android.text.TextUtils;
import android.util.Log;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;
import java.text.SimpleDateFormat;
import java.util.Locale;

public class LogUtils {
    public static boolean fileLogEnabled = false;
    public static boolean logEnabled = false;
    /**
     * Created lazily inside the synchronized writeTimestampedLog, so it is only ever used while
     * holding the class lock.
     */
    private static SimpleDateFormat dateFormat = null;


    /**
     * Keeps at most the first 200 characters of the stack trace text and turns a null result into
     * an empty string.
     */
    public static String getStackTrace(Throwable throwable) {
        String stackTrace = android.util.Log.getStackTraceString(throwable);
        if(stackTrace != null) {
            if(stackTrace.length() > 200) {
                stackTrace = stackTrace.substring(0, 200);
            }
        }
        else {
            stackTrace = "";
        }

        return stackTrace;
    }

    public static void logDebug(String tag, String msg) {
        if(LogUtils.logEnabled) {
            android.util.Log.d("ApkPatch-" + tag, msg);
            // The file tag gets the ApkPatch- prefix as well, so logDebug("Net", "ok") writes a
            // line of the form "MM-dd HH:mm:ss.SSS [ApkPatch-/D-Net] ok".
            LogUtils.writeToLogFile("/D-" + tag, msg);
        }
    }

    /**
     * Synchronized so that one thread at a time uses the shared SimpleDateFormat, which is not
     * thread-safe, and appends to the file.
     */
    public static synchronized void writeTimestampedLog(String tag, String fileName, String msg) {
        if(LogUtils.fileLogEnabled) {
            StringBuilder builder = new StringBuilder();
            if(LogUtils.dateFormat == null) {
                LogUtils.dateFormat = new SimpleDateFormat("MM-dd HH:mm:ss.SSS", Locale.US);
            }

            Long now = Long.valueOf(System.currentTimeMillis());
            String time = LogUtils.dateFormat.format(now);
            String line = builder.append(time).append(" [").append("ApkPatch-" + tag).append("] ").append(msg).toString();
            LogUtils.writeToFile(line, fileName, true);
        }
    }

    /**
     * Opens the file, writes one line ending in CRLF, flushes and closes on every call; with
     * useApend false the file is replaced by that single line. Every failure, including running
     * out of memory, is printed and swallowed, so callers never see an error.
     */
    public static void writeToFile(String logContent, String fileName, boolean useApend) {
        BufferedWriter writer = null;
        try {
            String str = StorageUtils.getLogDir();
            // A null or empty log directory is only reported to logcat, and nothing is written.
            if(TextUtils.isEmpty(str)) {
                android.util.Log.e("ApkPatchLog", "writeToFile, logDir=" + str);
            }
            else {
                if(!new File(str).exists()) {
                    new File(str).mkdirs();
                }

                String filePath = new StringBuilder().append(str).append(File.separator).append(fileName).toString();
                writer = new BufferedWriter(new FileWriter(filePath, useApend));
                writer.write(logContent + "\r\n");
                writer.flush();
            }
        }
        catch(OutOfMemoryError e) {
            e.printStackTrace();
        }
        catch(Exception e) {
            e.printStackTrace();
        }
        finally {
            if(writer != null) {
                try {
                    writer.close();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    public static void logInfo(String tag, String msg) {
        if(LogUtils.logEnabled) {
            android.util.Log.i("ApkPatch-" + tag, msg);
            LogUtils.writeToLogFile("/I-" + tag, msg);
        }
    }

    public static void logWarn(String tag, String msg) {
        if(LogUtils.logEnabled) {
            android.util.Log.w("ApkPatch-" + tag, msg);
            LogUtils.writeToLogFile("/W-" + tag, msg);
        }
    }

    public static void logError(String tag, String msg) {
        if(LogUtils.logEnabled) {
            android.util.Log.e("ApkPatch-" + tag, msg);
            LogUtils.writeToLogFile("/E-" + tag, msg);
        }
    }

    public static void writeToLogFile(String tag, String msg) {
        LogUtils.writeTimestampedLog(tag, "apkpatch.log", msg);
    }
}
