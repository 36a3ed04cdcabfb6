/*
 * Platform helpers shared by the library. They read halley_appid from a package's manifest
 * metadata, find ActivateService components in other installed apps, pick the connection host, and
 * read and write SharedPreferences. getActivateServices checks each candidate package by calling
 * getAppid and then getActivateServiceInfo. Every preference helper opens the file named by
 * getPrefsName, so stored values are separate for each appid and for test mode. The device id and
 * the process name are kept in static fields after the first non-empty read.
 */
package com.tencent.halley.common.platform;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.content.pm.ServiceInfo;
import android.os.Bundle;
import android.text.TextUtils;

import com.tencent.halley.common.HalleyContext;
import com.tencent.halley.common.logging.HalleyLog;
import com.tencent.halley.common.logging.ProcessUtil;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public final class PlatformUtil {
	/**
	 * Snapshot of another app's activation service as PackageManager reports it, built by
	 * getActivateServiceInfo. All fields are public and can be changed after construction.
	 */
	public static final class ActivateInfo {
		/**
		 * appid
		 */
		public int appid;

		/**
		 * 服务所在的包名
		 */
		public String packageName;

		/**
		 * 服务是否在应用的manifest文件中配置为enable
		 */
		public boolean enabled = false;

		/**
		 * 服务是否在应用的manifest文件中配置为exported
		 */
		public boolean exported = false;

		/**
		 * 服务所在的进程名
		 */
		public String processName = "";

		/**
		 * 服务配置的一些meta信息
		 */
		public Bundle metaData;

		public ActivateInfo(int appid, String packageName, boolean enabled, boolean exported, String processName,
				Bundle metaData) {
			this.appid = appid;
			this.packageName = packageName;
			this.enabled = enabled;
			this.exported = exported;
			this.processName = processName;
			this.metaData = metaData;
		}

		/**
		 * Produces text such as "appid:5,com.example,true,true,com.example:svc". metaData is not
		 * included.
		 */
		@Override
		public final String toString() {
			StringBuilder sb = new StringBuilder();
			sb.append("appid:").append(this.appid).append(",").append(this.packageName).append(",").append(this.enabled)
					.append(",").append(this.exported).append(",").append(this.processName);
			return sb.toString();
		}
	}

	/**
	 * An empty value means not loaded yet. getDeviceId fills it from preferences, and setDeviceId
	 * overwrites it together with the stored value.
	 */
	private static String deviceId = "";// 从SharedPreference里面读取一次就记住即可
	/**
	 * Set by getProcessName. If neither lookup finds a name it stays empty, so the lookup runs
	 * again on the next call.
	 */
	private static String cachedProcessName = "";

	/**
	 * 从应用的meta-data中读取halley_appid，取不到时返回-407或-408
	 * @param  packageName(应用包名)
	 * @return appid
	 */
	public static int getAppid(Context context, String packageName) {
		// Starts at -407 so that a NameNotFoundException, which the empty catch swallows, also
		// returns -407.
		int appid = -407;
		try {
			PackageManager pm = context.getPackageManager();
			ApplicationInfo appInfo = pm.getApplicationInfo(packageName, PackageManager.GET_META_DATA);
			if (appInfo == null) {
				HalleyLog.warn("halley-cloud-PlatformUtil", "getAppid not found packageName:" + packageName);
				appid = -407;
			} else {
				if (appInfo.metaData == null) {
					HalleyLog.warn("halley-cloud-PlatformUtil", "getAppid not found metaData of packageName:" + packageName);
					appid = -408;
				} else {
					// A missing key reads as 0. Any value of 0 or below becomes -408, for example
					// halley_appid=0 gives -408, so callers can treat any positive result as a
					// real appid.
					appid = appInfo.metaData.getInt("halley_appid", 0);
					if (appid <= 0) {
						appid = -408;
					}
				}
			}
		} catch (PackageManager.NameNotFoundException e) {
		}
		return appid;
	}

	/**
	 * 根据包名和服务名，构造拉活服务信息。
	 * 
	 * @param appid(App id)
	 * @return ActivateInfo,找不到服务时为null
	 */
	public static ActivateInfo getActivateServiceInfo(int appid, Context context, String packageName, String serviceName) {
		ActivateInfo ai = null;
		// A null or empty package name returns null without asking PackageManager. An unknown
		// component throws NameNotFoundException, which also ends in null.
		if (TextUtils.isEmpty(packageName)) {
			ai = null;
		} else {
			try {
				PackageManager pm = context.getPackageManager();
				ComponentName comp = new ComponentName(packageName, serviceName);
				ServiceInfo si = null;
				si = pm.getServiceInfo(comp, PackageManager.GET_META_DATA);
				if (si != null) {
					ai = new ActivateInfo(appid, packageName, si.enabled, si.exported, si.processName, si.metaData);
					return ai;
				}
			} catch (PackageManager.NameNotFoundException e) {
			}
		}
		return ai;
	}
	/**
	 * 拼接出CONN的域名
	 * @param  hllb(是否为hllb域名)
	 */
	public static final String getConnectHost(boolean hllb) {
		// A host set for this run (HalleyContext.setAccessAddress) replaces the built-in names.
		if (!TextUtils.isEmpty(HalleyContext.getAccessHost())) {
			return HalleyContext.getAccessHost();
		}
		if (hllb) {
			return HalleyContext.isTestEnv() ? "test-hllb-hl.mig.tencent-cloud.net" : "hllb-hl.mig.tencent-cloud.net";
		} else {
			return HalleyContext.isTestEnv() ? "test-conn-hl.mig.tencent-cloud.net" : "conn-hl.mig.tencent-cloud.net";
		}
	}

	/**
	 * 查询其他应用中可用的拉活服务。
	 * 
	 * @return 已启用且exported的拉活服务列表
	 */
	public static List<ActivateInfo> getActivateServices() {
		List<ActivateInfo> result = new ArrayList();
		PackageManager pm = HalleyContext.getContext().getPackageManager();
		Intent intent = new Intent("com.tencent.halley.Action.Activate");
		// Finds services in any installed app that handle the activation action. A package is
		// added only if its service class is ActivateService, it is not this app, its appid is
		// positive, and the service is both enabled and exported.
		List<ResolveInfo> list = pm.queryIntentServices(intent, PackageManager.GET_META_DATA);
		if (list != null && list.size() > 0) {
			Iterator iterator = list.iterator();

			while (iterator.hasNext()) {
				ResolveInfo ri = (ResolveInfo) iterator.next();
				if ("com.tencent.halley.common.platform.service.ActivateService".equals(ri.serviceInfo.name)) {
					// Leaves out this app, so the list holds only other packages.
					if (!ri.serviceInfo.packageName.equals(HalleyContext.getPackageName())) {
						int appid = getAppid(HalleyContext.getContext(), ri.serviceInfo.packageName);
						if (appid > 0) {
							ActivateInfo ai = getActivateServiceInfo(appid, HalleyContext.getContext(), ri.serviceInfo.packageName,
									"com.tencent.halley.common.platform.service.ActivateService");
							if (ai != null && ai.enabled && ai.exported) {
								result.add(ai);
							}
							// Logged for every package with a positive appid, including ones
							// rejected just above, where ai may print as null.
							HalleyLog.info("halley-cloud-PlatformUtil", "getAllActivateService add:" + ai);
						}
					}
				}
			}
		}
		return result;
	}

	public static void setDeviceId(String id) {
		// Written to the unsuffixed file with commit(), which stores the value before returning.
		// The in-memory copy is updated afterwards.
		SharedPreferences p = HalleyContext.getContext().getSharedPreferences(getPrefsName(false), Context.MODE_PRIVATE);
		Editor editor = p.edit();
		editor.putString("deviceid", id).commit();
		deviceId = id;
	}

	// 存入SharedPreferences一组key-value对
	public static void savePrefInt(String key, int value, boolean suffixed) {
		SharedPreferences prefs = HalleyContext.getContext().getSharedPreferences(getPrefsName(false), Context.MODE_PRIVATE);
		Editor prefsPrivateEditor = prefs.edit();
		prefsPrivateEditor.putInt(key, value).commit();
	}
	// 存入SharedPreferences一组key-value对
	public static void savePrefLong(String key, long value, boolean suffixed) {
		SharedPreferences prefs = HalleyContext.getContext().getSharedPreferences(getPrefsName(false), Context.MODE_PRIVATE);
		Editor prefsPrivateEditor = prefs.edit();
		prefsPrivateEditor.putLong(key, value).commit();
	}
	// 存入SharedPreferences一组key-value对
	public static void savePrefString(String key, String value, boolean suffixed) {
		// Here suffixed selects the suffixed preference file. getPrefString reads the same way.
		SharedPreferences prefs = HalleyContext.getContext().getSharedPreferences(getPrefsName(suffixed), Context.MODE_PRIVATE);
		Editor prefsPrivateEditor = prefs.edit();
		prefsPrivateEditor.putString(key, value).commit();
	}
	// 存入SharedPreferences一组key-value对
	public static void savePrefBoolean(String key, boolean value, boolean suffixed) {
		SharedPreferences prefs = HalleyContext.getContext().getSharedPreferences(getPrefsName(false), Context.MODE_PRIVATE);
		Editor prefsPrivateEditor = prefs.edit();
		prefsPrivateEditor.putBoolean(key, value).commit();
	}
	// 从SharedPreferences读取值，不存在时返回0
	public static int getPrefInt(String key, int defaultValue, boolean suffixed) {
		SharedPreferences prefs = HalleyContext.getContext().getSharedPreferences(getPrefsName(false), Context.MODE_PRIVATE);
		return prefs.getInt(key, 0);
	}
	// 从SharedPreferences读取值，不存在时返回0
	public static long getPrefLong(String key, long defaultValue, boolean suffixed) {
		SharedPreferences prefs = HalleyContext.getContext().getSharedPreferences(getPrefsName(false), Context.MODE_PRIVATE);
		return prefs.getLong(key, 0);
	}
	// 读取设备id，读取一次后缓存
	public static String getDeviceId() {
		// A cached non-empty id is returned without reading preferences. An empty stored id is
		// cached as empty, so the next call reads preferences again.
		if (!TextUtils.isEmpty(deviceId)) {
			return deviceId;
		} else {
			SharedPreferences p = HalleyContext.getContext().getSharedPreferences(getPrefsName(false), Context.MODE_PRIVATE);
			String ret = p.getString("deviceid", "");
			deviceId = ret;
			return ret;
		}
	}
	// 从SharedPreferences读取值
	public static String getPrefString(String key, String defaultValue, boolean suffixed) {
		SharedPreferences prefs = HalleyContext.getContext().getSharedPreferences(getPrefsName(suffixed), Context.MODE_PRIVATE);
		return prefs.getString(key, defaultValue);
	}
	// 拼出来SP的名字
	private static String getPrefsName(boolean suffixed) {
		// The name depends on appid and test mode. For example, appid 123 in test mode gives
		// "HalleyServicePreferences_123_test". When suffixed is true, "_" plus the prefs suffix is
		// appended.
		String name = "HalleyServicePreferences_" + HalleyContext.getAppId() + (HalleyContext.isTestEnv() ? "_test" : "");
		if (!suffixed) {
			return name;
		} else {
			return name + "_" + HalleyContext.getPrefsSuffix();
		}
	}
	// 从SharedPreferences读取值，不存在时返回true
	public static boolean getPrefBoolean(String key, boolean defaultValue, boolean suffixed) {
		SharedPreferences prefs = HalleyContext.getContext().getSharedPreferences(getPrefsName(false), Context.MODE_PRIVATE);
		return prefs.getBoolean(key, true);
	}

	/**
	 * Maps 1 to wifi and 2, 3, 4 to 2g, 3g, 4g. Any other value, such as 0 or 5, returns an empty
	 * string.
	 */
	public static String networkTypeName(int type) {
		String net = "";
		if (type == 2) {
			net = "2g";
		} else if (type == 3) {
			net = "3g";
		} else if (type == 4) {
			net = "4g";
		} else if (type == 1) {
			net = "wifi";
		}
		return net;
	}
	// 拿到进程名
	public static String getProcessName(Context context) {
		if (TextUtils.isEmpty(cachedProcessName)) {
			String packageName = context.getPackageName();
			String processName = ProcessUtil.readProcessName(android.os.Process.myPid());
			// The first lookup is kept only if it is non-empty and starts with the package name,
			// e.g. "com.example:push" for package "com.example". Otherwise
			// ProcessUtil.getProcessName is asked for the same pid.
			if (TextUtils.isEmpty(processName) || !processName.startsWith(packageName)) {
				processName = ProcessUtil.getProcessName(context, android.os.Process.myPid());
			}
			cachedProcessName = processName;
			return processName;
		} else {
			return cachedProcessName;
		}
	}
	public static String stackTraceToString(Throwable t) {
		StringWriter sw = new StringWriter();
		// Captures the full trace, including causes, in the form printStackTrace prints it.
		t.printStackTrace(new PrintWriter(sw));
		return sw.toString();
	}
}
