package com.tencent.qqlive.mediaplayer.util;

import android.util.Log;

import com.tencent.qqlive.mediaplayer.api.TVK_SDKMgr;

/**
 * The player's log. Levels: 10 error, 20 warn, 40 info, 50 debug, 60 verbose. A line goes to the
 * host's listener when one is set, else to logcat while debug is on. log, printLog, printTag and
 * logToFileInLevel are the same call; logException, printException, logThrowable and log(tag, e)
 * log a throwable.
 */
public class Logger {

	private static TVK_SDKMgr.OnLogListener logListener = null;
	private static boolean debugEnable = false;

	public static void setOnLogListener(TVK_SDKMgr.OnLogListener listener) {
		logListener = listener;
	}

	public static void setDebugEnable(boolean enable) {
		debugEnable = enable;
	}

	/**
	 * Any further arguments are appended to msg.
	 */
	public static void log(String file, int flag, int level, String tag, String msg, Object... args) {
		StringBuilder sb = new StringBuilder("[").append(file).append("] ").append(msg);
		for (Object arg : args) {
			sb.append(arg);
		}
		String text = sb.toString();
		TVK_SDKMgr.OnLogListener listener = logListener;
		if (listener != null) {
			switch (level) {
				case 10:
					listener.e(tag, text);
					break;
				case 20:
					listener.w(tag, text);
					break;
				case 40:
					listener.i(tag, text);
					break;
				case 50:
					listener.d(tag, text);
					break;
				default:
					listener.v(tag, text);
					break;
			}
			return;
		}
		if (!debugEnable) {
			return;
		}
		Log.println(level == 10 ? Log.ERROR : level == 20 ? Log.WARN : level == 40 ? Log.INFO : level == 50 ? Log.DEBUG : Log.VERBOSE, tag, text);
	}

	public static void printLog(String file, int flag, int level, String tag, String msg) {
		log(file, flag, level, tag, msg);
	}

	public static void printTag(String file, int flag, int level, String tag, String msg) {
		log(file, flag, level, tag, msg);
	}

	public static void logToFileInLevel(String file, int flag, int level, String tag, String msg) {
		log(file, flag, level, tag, msg);
	}

	public static void printMessage(String tag, String msg) {
		log("", 0, 40, tag, msg);
	}

	public static void log(String tag, Throwable e) {
		log("", 0, 10, tag, Log.getStackTraceString(e));
	}

	public static void logException(String tag, Throwable e) {
		log(tag, e);
	}

	public static void printException(String tag, Throwable e) {
		log(tag, e);
	}

	public static void logThrowable(String tag, Throwable e) {
		log(tag, e);
	}
}
