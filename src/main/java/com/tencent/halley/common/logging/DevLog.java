/*
 * Writes development log lines to the Android console and, when settings allow, queues them for
 * remote reporting. Every public log method (start, info, error, end, request result) funnels into
 * writeLog with a level: 0 start, 1 info, 2 error, 3 end. writeLog decorates the message for that
 * level, prefixes the tag with "f-", prints it if printEnabled, and picks an http, download or
 * other switch by substring tests on the tag. If the caller asked to report and debugEnabled plus
 * that switch are set, it posts a LogPostTask to the HalleyContext handler. The switches are
 * static fields that ReportSettingsListener rewrites, and that listener is registered on the first
 * call to the two-argument logStart.
 */
package com.tencent.halley.common.logging;

import android.util.Log;

import com.tencent.halley.common.HalleyContext;
import com.tencent.halley.common.platform.PlatformManager;

/**
 * 开发日志：控制台打印，并按配置上报。
 *
 * 上报配置 report_dev_log_settings（默认200）各位含义：
 * bit0 上报开关；bit1 外网上报；bit2-5 日志级别；
 * bit6 http日志上报；bit7 download日志上报；bit8 其他日志上报。
 */
public final class DevLog {
    /**
     * writeLog matches tags against these with contains; httpDirectTag and httpProxyTag both begin
     * with httpTag, so any tag containing them also matches httpTag.
     */
    public static final String httpTag = HalleyContext.getLogTag() + "-http";
    public static final String httpDirectTag = HalleyContext.getLogTag() + "-http-direct";
    public static final String httpProxyTag = HalleyContext.getLogTag() + "-http-proxy";

    // 调试上报（默认关闭）
    static boolean debugEnabled = false;

    // 外网上报（默认关闭）
    static boolean reportEnabled = false;

    // 日志等级，默认2
    static int reportLevel = 2;

    //http上报（默认开启）
    static boolean httpLogEnabled = true;

    //download上报（默认开启）
    static boolean downloadLogEnabled = true;

    //other上报
    static boolean otherLogEnabled = false;

    private static boolean flowEnabled = false;

    private static boolean printEnabled = true;//打印开关，仅控制控制台日志打印，不影响外网上报

    /**
     * The first two-argument logStart sets this to true, so the settings listener is added once;
     * the other entry points never register it.
     */
    private static volatile boolean initialized = false;

    // 拼接日志标识
    public static String buildTag(int level, LogTagProvider provider) {
        // For example, level 2 with a provider whose name is "dl" gives "2-dl", and a null
        // provider gives "2-null".
        return provider != null ? level + "-" + provider.getLogName() : level + "-null";
    }

    public static void logRequestResult(int errorCode, int httpStatus, String tag, String name, String res, String reqId) {
        logRequestResult(errorCode, httpStatus, tag, name, res, reqId, true);
    }

    public static void logRequestResult(int errorCode, int httpStatus, String tag, String name, String res, String reqId, boolean report) {
        // Success means errorCode 0 and an HTTP status in [200, 400): code 0 with status 304 logs
        // an info line plus an end marker carrying reqId, while code 0 with status 404 logs a
        // single error line.
        if (errorCode == 0 && httpStatus >= 200 && httpStatus < 400) {
            writeLog(1, tag, "req succ, errorCode:" + errorCode + ", httpStatus:" + httpStatus + ", id: " + name, report);
            writeLog(3, tag, reqId, report);
        } else {
            writeLog(2, tag, "errorCode:" + errorCode + ", httpStatus:" + httpStatus + ", info:" + res + ", id:" + name, report);
        }
    }

    /**
     * Levels other than 0, 2 and 3 get no message decoration and are printed with Log.i, the same
     * as level 1.
     */
    private static void writeLog(int errorLevel, String tag, String msg, boolean report) {
        if (errorLevel == 0) {
            msg = "-----" + msg + " start-----";
        } else if (errorLevel == 3) {
            msg = "-----" + msg + " end-----";
        } else if (errorLevel == 2) {
            msg = "flow failed, " + msg;
        }
        // The prefix is added before the category test, so the substring checks below see "f-" +
        // tag; contains still finds the http and download markers inside it.
        tag = "f-" + tag;

        // 日志打印
        if (printEnabled) {
            if (errorLevel == 0 || errorLevel == 3) {
                Log.d(tag, msg);
            } else if (errorLevel == 2) {
                Log.w(tag, msg);
            } else {
                Log.i(tag, msg);
            }
        }
        // 日志上报
        boolean tagSwitch;
        // Any tag containing "download" takes the second branch, which already covers the longer
        // download-* variants; tags matching neither test fall under otherLogEnabled.
        if (tag.contains(httpTag) || tag.contains(httpDirectTag) || tag.contains(httpProxyTag)) {
            tagSwitch = httpLogEnabled;
        } else if (tag.contains("download") || tag.contains("download-sche") || tag.contains("download-direct") ||
                tag.contains("download-hijack")) {
            tagSwitch = downloadLogEnabled;
        } else {
            tagSwitch = otherLogEnabled;
        }
        // Three gates must all pass: the caller's report flag, the debugEnabled master switch, and
        // the per-category switch. With the default field values nothing is posted until settings
        // turn on debugEnabled.
        if (report && debugEnabled && tagSwitch) {
            // The thread description is captured here because the task runs later on the handler's
            // thread, where currentThread would name that thread instead.
            String threadId = Thread.currentThread().toString();
            HalleyContext.getHandler().post(new LogPostTask(threadId, tag, msg));
        }
    }

    public static void logStart(String tag, String msg) {
        if (!initialized) {
            initialized = true;
            PlatformManager.getInstance().getSettingsManager().addUpdateListener(new ReportSettingsListener());
        }
        writeLog(0, tag, msg, true);
    }

    public static void logStart(String tag, String msg, boolean report) {
        writeLog(0, tag, msg, report);
    }

    /**
     * 控制日志打印是否输出到控制台
     */
    public static void setPrintEnabled(boolean printEnable) {
        printEnabled = printEnable;
    }

    public static void logInfo(String tag, String msg) {
        writeLog(1, tag, msg, true);
    }

    public static void logInfo(String tag, String msg, boolean report) {
        writeLog(1, tag, msg, report);
    }

    public static void logError(String tag, String msg) {
        writeLog(2, tag, msg, true);
    }

    public static void logError(String tag, String msg, boolean report) {
        writeLog(2, tag, msg, report);
    }

    public static void logEnd(String tag, String msg) {
        writeLog(3, tag, msg, true);
    }
}
