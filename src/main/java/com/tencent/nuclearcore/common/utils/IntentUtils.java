/*
 * Null-tolerant Intent helpers that read a string extra and start an activity only when the
 * PackageManager reports a handler for it. Failures become null or false instead of exceptions.
 */
package com.tencent.nuclearcore.common.utils;

import android.content.Context;
import android.content.Intent;

/**
 * Intent相关的帮助函数
 */
public abstract class IntentUtils {
	/**
	 * 从Intent中获取指定名称的String参数
	 * @param intent 传入的intent
	 * @param name 参数名称
	 * @return String参数，或者null
	 */
	public static String getStringExtra(Intent intent, String name) {
		String value = null;
		if (intent != null) {
			try {
				// Exceptions from reading extras are swallowed, so a failed read looks the same as
				// a missing extra: null.
				value = intent.getStringExtra(name);
			} catch (Throwable ignore) {}
		}

		return value;
	}

	/**
	 * 是否有 activity 能处理该 Intent
	 */
	public static boolean isIntentAvailable(Context context, Intent intent) {
		// A null context or intent counts as not available, and the package manager is not
		// queried.
		return context != null && intent != null
				&& !context.getPackageManager().queryIntentActivities(intent, 0).isEmpty();
	}

	/**
	 * 有 activity 能处理时启动该 Intent，返回是否已启动
	 */
	public static boolean tryStartActivity(Context context, Intent intent) {
		// Checks first so a missing handler returns false without trying the launch.
		if (!isIntentAvailable(context, intent)) {
			return false;
		}
		try {
			context.startActivity(intent);
			return true;
		} catch (Exception e) {
			// Any exception thrown by startActivity is reported as a launch that did not happen.
			return false;
		}
	}
}
