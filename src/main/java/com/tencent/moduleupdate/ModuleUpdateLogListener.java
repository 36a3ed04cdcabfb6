package com.tencent.moduleupdate;

/**
 * Takes the module updater's log lines; level is an android.util.Log priority.
 */
public interface ModuleUpdateLogListener {
	void onLog(String module, int flag, int level, String tag, String msg);
}
