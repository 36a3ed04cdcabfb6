/*
 * Static helpers for the push plugin host: they validate and read plugin APK archives, build
 * plugin file paths and keys, detect the device ROM, proxy typed settings reads and writes through
 * SettingsManager.dispatch, and persist a device uuid and the local plugin version. The uuid and
 * version are cached in static fields, filled lazily from private files and written back on a
 * TaskExecutor thread. registerPlatform compares the current push registration with MultiPushCache
 * and only sends a new account request when something changed. getPackageArchiveInfo always runs
 * checkApk before asking PackageManager to parse an archive.
 */
package com.tencent.nuclearcore.multipush.utils;

import com.tencent.nuclearcore.common.utils.TaskExecutor;

import static com.tencent.nuclearcore.multipush.core.MultiPushConstant.DEBUG;

import android.app.ActivityManager;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Message;
import android.os.Parcel;
import android.os.SystemProperties;
import android.text.TextUtils;
import android.util.Pair;

import com.tencent.nuclearcore.common.AppContext;
import com.tencent.nuclearcore.common.FileStorage;
import com.tencent.nuclearcore.corerouter.CoreRouter;
import com.tencent.nuclearcore.corerouter.aidl.params.CContext;
import com.tencent.nuclearcore.multipush.cache.MultiPushCache;
import com.tencent.nuclearcore.multipush.plugin.MultiPushAccountEngine;
import com.tencent.nuclearcore.multipush.plugin.PluginDataInfoManager;
import com.tencent.nuclearcore.multipush.plugin.PluginManager;
import com.nortevik.nuclearcore.SettingsManager;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.Enumeration;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

public class PluginUtil {
	public static final String TAG = PluginUtil.class.getSimpleName();

	/**
	 * Flow tag shared by getPackageArchiveInfo, checkApk and inflateEntry, so one archive parse is
	 * traced as a single flow.
	 */
	public static String TAG_GET_PACKAGE_INFO = "getPackageArchiveInfo";

	/**
	 * In-memory copy of the ".pid" file contents; empty means not yet loaded or never set.
	 */
	public static String mUUID = "";

	/**
	 * In-memory copy of the ".multiPushLocalVersion" file, kept with the same lazy-load and
	 * write-behind rules as mUUID.
	 */
	public static String mMultiPushLocalVersion = "";

	/**
	 * Walks every non-directory entry and throws on implausible sizes or an empty manifest; each
	 * manifest or dex entry is partly inflated to prove it decodes. It returns as soon as both
	 * have been seen, but finishing the walk without them does not throw.
	 */
	public static void checkApk(final String path) throws IOException {
	    if (DEBUG) {
            Flow.next(TAG_GET_PACKAGE_INFO);
        }
		boolean foundAndroidManifest = false;
		boolean foundDex = false;

		// Length of the archive file on disk, used as the upper bound for any single entry's
		// compressed size.
		final long uncompressedAPKSize = new File(path).length();
		ZipFile zip = null;
		try {
			zip = new ZipFile(path);
			final Enumeration<? extends ZipEntry> zipEntries = zip.entries();
			while (zipEntries.hasMoreElements()) {
				final ZipEntry zipEntry = zipEntries.nextElement();
				if (!zipEntry.isDirectory()) {
					final long compressedSize = zipEntry.getCompressedSize();
					final long size = zipEntry.getSize();
					// reject entries with implausible sizes (e.g. zip bombs)
					if ((compressedSize < -1) || (compressedSize > uncompressedAPKSize)
							|| (size < -1) || (size > (1500L * compressedSize))) {
						throw new RuntimeException("Invalid entry size!");
					}
					// Names are matched with contains, so a manifest or dex file in any folder
					// counts; the manifest test comes first, so a name holding both strings is
					// treated as the manifest.
					if (zipEntry.getName() != null
							&& zipEntry.getName().contains("AndroidManifest.xml")) {
						if ((compressedSize == 0) || (size == 0)) {
							throw new RuntimeException("Invalid AndroidManifest!");
						}
						// Passing false reads only the first buffer of the entry, enough to make a
						// corrupt stream fail without inflating all of it.
						inflateEntry(zip, zipEntry, false);
						foundAndroidManifest = true;
						if (foundDex && foundAndroidManifest) {
							return;
						}
					} else if (zipEntry.getName() != null
							&& zipEntry.getName().contains("classes.dex")) {
						inflateEntry(zip, zipEntry, false);
						foundDex = true;
						if (foundDex && foundAndroidManifest) {
							return;
						}
					}
				}
			}
		} finally {
			// Closed in finally so the early returns and the size exceptions still release the zip
			// handle.
			if (null != zip) {
				zip.close();
			}
		}

	}

	public static boolean getBoolean(String uin, String key, boolean defValue) {
		// The default travels as text and getSettings parses it back, so true becomes "true" and
		// is stored as a boolean extra.
		CContext ctx = getSettings(uin, key, "getBoolean", defValue + "");
		// The value is used only if the dispatch result has the expected boxed type; a null
		// context or any other type yields the caller's default.
		if(ctx != null && ctx.value instanceof Boolean){
			return ((Boolean) ctx.value).booleanValue();
		}
		return defValue;
	}

	public static byte getByte(String uin, String key, byte defValue) {
		CContext ctx = getSettings(uin, key, "getByte", defValue + "");
		if(ctx != null && ctx.value instanceof Byte){
			return ((Byte) ctx.value).byteValue();
		}
		return defValue;
	}

	public static byte[] getBytes(String uin, String key, byte[] defValue) {
		// Byte arrays have no default extra, so an empty string is passed and the caller's default
		// is applied only on this side.
		CContext ctx = getSettings(uin, key, "getBlob", "");
		if(ctx != null && ctx.value instanceof byte[]){
			return (byte[]) ctx.value;
		}
		return defValue;
	}

	public static String getCachePath(String apkName) {
		// The directory is the same for every plugin; the returned path is the directory itself.
		File dir = AppContext.getContext().getDir("plugin_dex_cache", Context.MODE_PRIVATE);
		if (!dir.exists()) {
			dir.mkdirs();
		}
		return dir.getAbsolutePath();
	}
	
	public static int getDeviceType() {
		// A server-supplied type of -1 means none was sent, so the ROM is probed locally; the
		// first check wins on a device that matches both ROM tests.
		int deviceType = PluginDataInfoManager.getInstance().getServerDeviceType();
		if(deviceType == -1) {
			if (PluginUtil.isMiRom()) {
				deviceType = PluginManager.DEVICE_TYPE_MI;
			} else if (PluginUtil.isHuawei()) {
				deviceType = PluginManager.DEVICE_TYPE_HW;
			} else {
				deviceType = PluginManager.DEVICE_TYPE_DEFAULT;
			}
		}
		return deviceType;
	}

	public static float getFloat(String uin, String key, float defValue) {
		CContext ctx = getSettings(uin, key, "getFloat", defValue + "");
		if(ctx != null && ctx.value instanceof Float){
			return ((Float) ctx.value).floatValue();
		}
		return defValue;
	}

	public static int getInt(String uin, String key, int defValue) {
		CContext ctx = getSettings(uin, key, "getInt", defValue + "");
		if(ctx != null && ctx.value instanceof Integer){
			return ((Integer) ctx.value).intValue();
		}
		return defValue;
	}

	public static int getIntValueFromMetaData(Context context, String key) {
		int value = -1;
		try {
			ApplicationInfo appInfo = context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
			// Integer.MAX_VALUE marks a missing key and is mapped to -1, so a key absent, a stored
			// -1 and a failed lookup (including a null meta-data bundle) all return -1.
			value = appInfo.metaData.getInt(key, Integer.MAX_VALUE);
			if (value == Integer.MAX_VALUE) {
				value = -1;
			}
		} catch (Exception e) {
			e.printStackTrace();
			value = -1;
		}
		return value;
	}

	public static long getLong(String uin, String key, long defValue) {
		CContext ctx = getSettings(uin, key, "getLong", defValue + "");
		if(ctx != null && ctx.value instanceof Long){
			return ((Long) ctx.value).longValue();
		}
		return defValue;
	}

	public static Message getMessage(int what) {
		if (DEBUG) {
				Flow.next(TAG);
		}
		// Messages come from CoreRouter's pool so they can be sent through the router.
		Message msg = CoreRouter.getInstance().obtainMessage();
		msg.what = what;
		return msg;
	}

	public static String getMultiPushPluginLocalVersion() {
		String multiPushLocalVersion = null;
		// Returns the cached value when present; otherwise it reads the file once and caches
		// whatever comes back, so a failed read leaves the field unchanged and the read is tried
		// again on the next call.
		if (!TextUtils.isEmpty(mMultiPushLocalVersion)) {
			multiPushLocalVersion = mMultiPushLocalVersion;
			if (DEBUG) {
				Flow.next(TAG, "mMultiPushLocalVersion: " + mMultiPushLocalVersion);
			}
		} else {
			try {
				mMultiPushLocalVersion = FileStorage.readFile(AppContext.getContext().getFilesDir()
						.getAbsolutePath() + "/.multiPushLocalVersion");
			} catch (Exception e) {
				e.printStackTrace();
			}
			multiPushLocalVersion = mMultiPushLocalVersion;
			if (DEBUG) {
				Flow.next(TAG, "mMultiPUshLocalVersion: " + mMultiPushLocalVersion);
			}
		}
		return multiPushLocalVersion;
	}

	/**
	 * Returns null for an empty path, an archive rejected by checkApk, or one PackageManager
	 * cannot parse; every Throwable is caught so a malformed plugin cannot crash the caller.
	 */
	public static PackageInfo getPackageArchiveInfo(PackageManager pm, final String archiveFilePath, final int flags) {
		if (DEBUG) {
			Flow.start(TAG_GET_PACKAGE_INFO);
		}
		PackageInfo info = null;
		if (!TextUtils.isEmpty(archiveFilePath)) {
			try {
				checkApk(archiveFilePath);
				// A null manager falls back to the application context's PackageManager.
				if (pm == null) {
					pm = AppContext.getContext().getPackageManager();
				}
				PackageInfo packageInfo = pm.getPackageArchiveInfo(archiveFilePath, flags);
				if (packageInfo == null) {
					if (DEBUG) {
						Flow.err(TAG_GET_PACKAGE_INFO, "packageInfo is null, return!");
					}
				} else {
					if (DEBUG) {
						Flow.end(TAG_GET_PACKAGE_INFO);
					}
					info = packageInfo;
				}
			} catch (Throwable e) {
				e.printStackTrace();
				if (DEBUG) {
					Flow.err(TAG_GET_PACKAGE_INFO, "Exception: " + e.getMessage());
				}
			}
		}
		return info;
	}

	/**
	 * For name "push" and version 3 this gives the plugin directory followed by "/push_$_3.apk".
	 */
	public static String getPluginApkPath(String name, int version) {
		final StringBuilder sb = new StringBuilder();
		sb.append(FileStorage.getPluginDir());
		sb.append('/');
		sb.append(getPluginStoreName(name, version));
		return sb.toString();
	}

	/**
	 * Creates the library folder under the plugin directory if it is missing before returning its
	 * path.
	 */
	public static String getPluginLibPath(String libName) {
		String libPath = FileStorage.getPluginDir() + File.separator + libName;
		File dir = new File(libPath);
		if (!dir.exists()) {
			dir.mkdirs();
		}
		return libPath;
	}

	/**
	 * @return like ${plugin_name}_$_${version}.apk
	 */
	public static String getPluginStoreName(String name, int version) {
		final StringBuilder sb = new StringBuilder();
		sb.append(name);
		sb.append("_$_");
		sb.append(version);
		sb.append(".apk");
		return sb.toString();
	}

	public static String getPluginUniqueKey(String name, int version) {
		// Same form as the store name without ".apk": "push" and 3 give "push_$_3"; the prefix
		// alone identifies every version of one plugin.
		return getPluginUniqueKeyPrefix(name) + version;
	}

	public static String getPluginUniqueKeyPrefix(String name) {
		return name + "_$_";
	}

	/**
	 * Finds the running process entry whose pid equals this process and returns its name, or ""
	 * when no entry matches.
	 */
	public static String getProcessName() {
		int pid = android.os.Process.myPid();
		ActivityManager am = (ActivityManager) AppContext.getContext().getSystemService(Context.ACTIVITY_SERVICE);
		List<ActivityManager.RunningAppProcessInfo> list = am.getRunningAppProcesses();
		if(!list.isEmpty()) {
			for(ActivityManager.RunningAppProcessInfo processInfo : list) {
				if(processInfo.pid == pid) {
					return processInfo.processName;
				}
			}
		}
		return "";
	}

	/**
	 * On the first ROM the result is "MI_" plus the version name and code, such as "MI_" + name +
	 * "_" + code; on the second it is the ROM version property; otherwise the device name from
	 * Build.
	 */
	public static String getRomInfo() {
		if (PluginUtil.isMiRom()) {
			return "MI_" + SystemProperties.get("ro.miui.ui.version.name") + "_" + SystemProperties.get("ro.miui.ui.version.code");
		} else if (PluginUtil.isHuawei()) {
			return SystemProperties.get("ro.build.version.emui");
		} else {
			return Build.DEVICE;
		}
	}

	/**
	 * Builds a "Setting" request carrying uin and key, adds a typed defValue for the known
	 * getters, and hands the extras to SettingsManager; the result pair holds the value class
	 * first and the value second.
	 */
	private static CContext getSettings(String uin, String key, String method, String defValue) {
		CContext request = new CContext();
		request.domain = "Setting";
		request.method = method;
		request.extras.putString("uin", uin);
		request.extras.putString("key", key);
		switch (method) {
			case "getString":
				request.extras.putString("defValue", defValue);
				break;
			case "getInt":
				// Safe to parse because callers pass a number they just turned into text.
				request.extras.putInt("defValue", Integer.parseInt(defValue));
				break;
			case "getLong":
				request.extras.putLong("defValue", Long.parseLong(defValue));
				break;
			case "getFloat":
				request.extras.putFloat("defValue", Float.parseFloat(defValue));
				break;
			case "getBoolean":
				// Any text other than "false" becomes true.
				if (defValue.equals("false")) {
					request.extras.putBoolean("defValue", false);
				} else {
					request.extras.putBoolean("defValue", true);
				}
				break;
			default:
				break;
		}

		Pair pair = SettingsManager.getInstance().dispatch(method, request.extras);

		CContext ctx = null;
		if (pair != null) {
			Class clazz = (Class) pair.first;
			Object result = pair.second;

			// The returned CContext is rebuilt from request through a Parcel, and the dispatch
			// result and its class are attached to it. If dispatch returns null, this method
			// returns null.
			Parcel p = Parcel.obtain();
			request.writeToParcel(p, 0);
			p.setDataPosition(0);
			ctx = CContext.CREATOR.createFromParcel(p);
			p.recycle();
			ctx.valueClass = clazz;
			ctx.value = result;
			if (DEBUG) {
				Flow.next(TAG, "syncInvoke -> ret : " + (ctx.value != null ? ctx.value.toString(): "null"));
			}
		} else {
			if (DEBUG) {
				Flow.err(TAG,"syncInvoke -> pair is null");
			}
		}
		return ctx;
	}

	public static String getString(String uin, String key, String defValue) {
		CContext ctx = getSettings(uin, key, "getString", defValue);
		if(ctx != null && ctx.value instanceof String){
			return (String) ctx.value;
		}
		return defValue;
	}

	public static String getStringValueFromMetaData(Context context, String key) {
		String value = "";
		try {
			ApplicationInfo appInfo = context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
			value = appInfo.metaData.getString(key);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return value;
	}

	/**
	 * The push plugin's plain-HTTP address: the manifest meta-data "multipush_server"
	 * (scheme://host:port) in place of the url's own host when set, else the url as written.
	 */
	public static String getServerUrl(String url) {
		// An unset or missing meta-data value comes back empty, so the url is returned unchanged.
		String server = getStringValueFromMetaData(AppContext.getContext(), "multipush_server");
		if (TextUtils.isEmpty(server)) {
			return url;
		}
		android.net.Uri uri = android.net.Uri.parse(url);
		// Only the path and encoded query are kept: with a server S and a url whose path is "/reg"
		// and query "a=1", the result is S + "/reg?a=1"; any fragment is dropped.
		return server + uri.getPath() + (uri.getEncodedQuery() != null ? "?" + uri.getEncodedQuery() : "");
	}

	public static String getUuid() {
		String uuid = null;
		// Same lazy load as the local version, reading the ".pid" file in the app's files
		// directory.
		if (!TextUtils.isEmpty(mUUID)) {
			uuid = mUUID;
			if (DEBUG) {
				Flow.next(TAG, "uuid: " + mUUID);
			}
		} else {
			try {
				mUUID = FileStorage.readFile(AppContext.getContext().getFilesDir().getAbsolutePath() + "/.pid");
			} catch (Exception e) {
				e.printStackTrace();
			}
			uuid = mUUID;
			if (DEBUG) {
				Flow.next(TAG, "uuid: " + mUUID);
			}
		}

		return uuid;
	}

	/**
	 * With checkTwice the whole entry is read until end of stream; without it a single read of up
	 * to 4096 bytes is made.
	 */
	public static void inflateEntry(ZipFile zip, ZipEntry zipEntry, boolean checkTwice) throws IOException{
		if (DEBUG) {
			Flow.next(TAG_GET_PACKAGE_INFO);
		}
		final byte[] buf = new byte[4096];
		InputStream is = null;
		try {
			is = zip.getInputStream(zipEntry);
			if (checkTwice) {
				while (true) {
					if (-1 == is.read(buf)) {
						break;
					}
				}
			} else {
				is.read(buf);
			}
		} finally {
			if (null != is) {
				is.close();
			}
		}
	}

	/**
	 * Blanks are removed before both properties are lowercased, so an unset one counts as "". A
	 * match in either the manufacturer or the fingerprint is enough.
	 */
	public static boolean isHuawei() {
		// A null property is turned into "" by replaceBlank, so toLowerCase never sees null.
		return replaceBlank(SystemProperties.get("ro.product.manufacturer", null)).toLowerCase().contains("huawei")
				|| replaceBlank(SystemProperties.get("ro.build.fingerprint", null)).toLowerCase().contains("huawei");
	}

	public static boolean isMiRom() {
		// A non-empty ROM version-name property is enough; without it the manufacturer string is
		// searched for the brand, with blanks removed and case ignored.
		if (!TextUtils.isEmpty(SystemProperties.get("ro.miui.ui.version.name", null))) {
			return true;
		} else {
			String miMf = Build.MANUFACTURER;
			return (miMf == null ? false : replaceBlank(Build.MANUFACTURER).toLowerCase().contains("xiaomi"));
		}
	}

	/**
	 * Synchronized so two registrations cannot interleave their cache reads and writes.
	 */
	public synchronized static void registerPlatform(String uuid, String token, int platform) {
		if (DEBUG) {
			Flow.next(TAG, "uuid: " + uuid + ", token: " + token + ", platform: " + platform);
		}

		String cacheUid = MultiPushCache.getUid();
		String cacheToken = MultiPushCache.getToken();
		int cachePlatform = MultiPushCache.getRegisterPlatform();
		String cacheAppId = MultiPushCache.getRegisterAppId();
		String appid = null;
		// Platforms 1 and 2 read a string app id from meta-data; any other value reads an integer
		// id and turns it into text, so a missing one becomes "-1".
		switch (platform) {
			case 1:
				appid = getStringValueFromMetaData(AppContext.getContext(), PluginManager.MI_PUSH_APP_ID);
				break;
			case 2:
				appid = getStringValueFromMetaData(AppContext.getContext(), PluginManager.HW_PUSH_APP_ID);
				break;
			default:
				appid = getIntValueFromMetaData(AppContext.getContext(), PluginManager.HALLEY_PUSH_APP_ID) + "";
				break;
		}
		if (DEBUG) {
			Flow.next(TAG, "uid: " + uuid + ", platform: " + platform + ", token: " + token
					+ ", appid: " + appid + ", cacheUuid: " + cacheUid + ", cacheToken: " + cacheToken
						+ ", cachePlatform: " + cachePlatform + ", cacheAppId: " + cacheAppId);
		}
		// Registration is skipped only when a cached uid exists and uid, token, platform and app
		// id all equal the cached ones; then only the uid is stored again.
		if (!TextUtils.isEmpty(cacheUid) && cacheUid.equals(uuid) && (cacheToken.equals(token))
				&& platform == cachePlatform && cacheAppId.equals(appid)) {
			if (DEBUG) {
				Flow.next(TAG, "uid, token, platform is save local, don't need register, uid: " + uuid + ", "
						+ "platform: " + platform + ", token" + token + ", appid: " + appid);
			}
			MultiPushCache.putUid(uuid);
		} else {
			// The cache is updated before the request runs, so a later call with the same values
			// takes the skip branch even if this request has not finished.
			MultiPushCache.putToken(token);
			MultiPushCache.putRegisterPlatform(platform + "");
			MultiPushCache.putRegisterAppId(appid);
			final String finalAppId = appid;
			// The account request runs on the TaskExecutor thread so callers are not blocked by
			// network work.
			TaskExecutor.getInstance().execute(new Runnable() {
				@Override
				public void run() {
					MultiPushAccountEngine.getInstance().sendRequest(platform, finalAppId, token);
				}
			});
		}
	}

	/**
	 * Removes spaces, tabs and line breaks from a string; null becomes "".
	 */
	public static String replaceBlank(String str) {
		String dest;
		if (str != null) {
			Pattern p = Pattern.compile("\\s*|\t|\r|\n");
			Matcher m = p.matcher(str);
			dest = m.replaceAll("");
		} else {
			dest = "";
		}
		return dest;
	}

	/**
	 * Empty or unchanged values are ignored; otherwise the field is set at once and the file is
	 * written on a background thread.
	 */
	public static final void setMultiPushPluginLocalVersion(String multiPushLocalVersion) {
		if (DEBUG) {
			Flow.next(TAG);
		}
		if (TextUtils.isEmpty(multiPushLocalVersion)) {
			if (DEBUG) {
				Flow.err(TAG, "uuid is empty!");
			}
			return;
		} else if (!TextUtils.isEmpty(mMultiPushLocalVersion) && mMultiPushLocalVersion.equals(multiPushLocalVersion)) {
			if (DEBUG) {
				Flow.next(TAG, "mMultiPUshLocalVersion\uff1a " + mMultiPushLocalVersion + ", mMultiPUshLocalVersion and multiPUshLocalVersion is the same!");
			}
			return;
		}
		mMultiPushLocalVersion = multiPushLocalVersion;
		TaskExecutor.getInstance().execute(new Runnable() {
			@Override
			public void run() {
				// The runnable reads the field when it runs, so if a newer value was set
				// meanwhile, that newer value is what gets written.
				if (!TextUtils.isEmpty(mMultiPushLocalVersion)) {
					String path = AppContext.getContext().getFilesDir().getAbsolutePath() + "/.multiPushLocalVersion";
					if (DEBUG) {
						Flow.next(TAG, "path: " + path);
					}
					FileStorage.writeFile(path, mMultiPushLocalVersion);
				}
			}
		});
	}

	public static void setSettings(String uin, String key, Object value){
		CContext ctx = new CContext();
		ctx.domain = "Setting";
		ctx.method = "set";
		ctx.extras.putString("uin", uin);
		ctx.extras.putString("key", key);
		// Byte arrays go through "setBlob" under "data"; anything else is sent as text under
		// "value" via String.valueOf, so null becomes "null".
		if(value instanceof byte[]){
			ctx.method = "setBlob";
			ctx.extras.putByteArray("data", (byte[]) value);
		}else{
			ctx.extras.putString("value", String.valueOf(value));
		}

		Pair pair = SettingsManager.getInstance().dispatch(ctx.method, ctx.extras);
		if (pair != null) {
			Class clazz = (Class) pair.first;
			Object result = pair.second;

			Parcel p = Parcel.obtain();
			ctx.writeToParcel(p, 0);
			p.setDataPosition(0);
			CContext ret = CContext.CREATOR.createFromParcel(p);
			p.recycle();
			ret.valueClass = clazz;
			ret.value = result;
			if (DEBUG) {
				Flow.next(TAG, "syncInvoke -> ret : " + (ret.value != null ? ret.value.toString() : "null"));
			}
		} else {
			if (DEBUG) {
				Flow.err(TAG, "syncInvoke -> pair is null");
			}
		}
	}

	/**
	 * Same rules as setMultiPushPluginLocalVersion, persisting to the ".pid" file that getUuid
	 * reads.
	 */
	public static final void setUuid(String uuid) {
		if (DEBUG) {
			Flow.next(TAG);
		}
		if (TextUtils.isEmpty(uuid)) {
			if (DEBUG) {
				Flow.err(TAG, "uuid is empty!");
			}
			return;
		} else if (!TextUtils.isEmpty(mUUID) && mUUID.equals(uuid)) {
			if (DEBUG) {
				Flow.next(TAG, "mUUID\uff1a " + mUUID + ", mUUID and uuid is the same!");
			}
			return;
		}
		mUUID = uuid;
		TaskExecutor.getInstance().execute(new Runnable() {
			@Override
			public void run() {
				if (!TextUtils.isEmpty(mUUID)) {
					String path = AppContext.getContext().getFilesDir().getAbsolutePath() + "/.pid";
					if (DEBUG) {
						Flow.next(TAG, "path: " + path);
					}
					FileStorage.writeFile(path, mUUID);
				}
			}
		});
	}

	public static void updateHalleyUuid(String uuid) {
		if (DEBUG) {
			Flow.next(TAG, "[jsmith] updateHalleyUuid");
		}
		// An empty uuid is only logged; the update is still sent.
		if (TextUtils.isEmpty(uuid)) {
			if (DEBUG) {
				Flow.err(TAG, "[jsmith] updateHalleyUuid uuid is empty!");
			}
		}
		// The "Net" request names an interceptor class that handles "updateUuid", and is posted
		// through CoreRouter without waiting for a reply.
		CContext ctx = new CContext();
		ctx.domain = "Net";
		ctx.method = "updateUuid";
		ctx.injectorClass = "com.tencent.nuclearcore.halleyservice.HalleyServiceInterceptor";
		ctx.extras.putString("uuid", uuid);
		CoreRouter.getInstance().asyncCallback(null, null, ctx);
	}

}
