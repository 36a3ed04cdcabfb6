package com.tencent.moduleupdate;

import android.app.ActivityManager;
import android.content.Context;
import android.os.Process;

import java.util.List;

/**
 * The name of the process this code runs in.
 */
public class ProcessUtils {

	/**
	 * Null when it cannot be found.
	 */
	public static String getProcessName(Context context) {
		try {
			ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
			List<ActivityManager.RunningAppProcessInfo> list = am == null ? null : am.getRunningAppProcesses();
			if (list != null) {
				int pid = Process.myPid();
				for (ActivityManager.RunningAppProcessInfo info : list) {
					if (info.pid == pid) {
						return info.processName;
					}
				}
			}
		} catch (Exception e) {
		}
		return null;
	}
}
