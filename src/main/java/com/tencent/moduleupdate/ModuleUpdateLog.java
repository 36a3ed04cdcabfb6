package com.tencent.moduleupdate;

import android.util.Log;

/**
 * The module updater's log: lines go to the listener the SDK sets, else to logcat.
 */
public class ModuleUpdateLog {

	private static ModuleUpdateLogListener logListener = null;

	public static void setLogListener(ModuleUpdateLogListener listener) {
		logListener = listener;
	}

	public static void log(String module, int flag, int level, String tag, String msg) {
		ModuleUpdateLogListener listener = logListener;
		if (listener != null) {
			listener.onLog(module, flag, level, tag, msg);
		} else {
			Log.println(level, tag, "[" + module + "] " + msg);
		}
	}
}
