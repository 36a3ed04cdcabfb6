package com.tencent.qqlive.mediaplayer.util;

import android.Manifest;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.DisplayMetrics;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.util.UUID;

/**
 * Device and network facts the player reports and decides by: network type, ids, screen, CPU and
 * the decode levels this device can take.
 */
public class NetworkUtils {

	private static final String PREFS = "tvk_device";

	/**
	 * 0 none, 1 wifi, 2 2G, 3 3G, 4 4G, 5 ethernet or another fixed network.
	 */
	public static int getNetworkType(Context context) {
		try {
			ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
			NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
			if (info == null || !info.isConnected()) {
				return 0;
			}
			if (info.getType() == ConnectivityManager.TYPE_WIFI) {
				return 1;
			}
			if (info.getType() != ConnectivityManager.TYPE_MOBILE) {
				return 5;
			}
			int generation = getMobileNetGeneration(context);
			return generation > 0 ? generation : 3;
		} catch (Exception e) {
			return 0;
		}
	}

	public static boolean isMobileNetwork(Context context) {
		int type = getNetworkType(context);
		return type >= 2 && type <= 4;
	}

	/**
	 * 2, 3 or 4 for the mobile generation, 0 when unknown.
	 */
	public static int getMobileNetGeneration(Context context) {
		try {
			ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
			NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
			if (info == null || info.getType() != ConnectivityManager.TYPE_MOBILE) {
				return 0;
			}
			switch (info.getSubtype()) {
				case TelephonyManager.NETWORK_TYPE_GPRS:
				case TelephonyManager.NETWORK_TYPE_EDGE:
				case TelephonyManager.NETWORK_TYPE_CDMA:
				case TelephonyManager.NETWORK_TYPE_1xRTT:
				case TelephonyManager.NETWORK_TYPE_IDEN:
					return 2;
				case TelephonyManager.NETWORK_TYPE_LTE:
					return 4;
				default:
					return 3;
			}
		} catch (Exception e) {
			return 0;
		}
	}

	/**
	 * The network subtype as Android numbers it, -1 without a network.
	 */
	public static int getNetStatus(Context context) {
		try {
			ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
			NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
			return info == null ? -1 : info.getSubtype();
		} catch (Exception e) {
			return -1;
		}
	}

	/**
	 * 0 unknown, 1 China Mobile, 2 China Unicom, 3 China Telecom (by the SIM operator).
	 */
	public static int getMobileType(Context context) {
		String op = getSimOperator(context);
		if (op.startsWith("46000") || op.startsWith("46002") || op.startsWith("46007")) {
			return 1;
		}
		if (op.startsWith("46001") || op.startsWith("46006")) {
			return 2;
		}
		if (op.startsWith("46003") || op.startsWith("46005") || op.startsWith("46011")) {
			return 3;
		}
		return 0;
	}

	private static String getSimOperator(Context context) {
		try {
			TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
			String op = tm == null ? null : tm.getSimOperator();
			return op == null ? "" : op;
		} catch (Exception e) {
			return "";
		}
	}

	public static int getMcc(Context context) {
		String op = getSimOperator(context);
		return op.length() >= 3 ? MessageSender.toInt(op.substring(0, 3), 0) : 0;
	}

	public static int getMnc(Context context) {
		String op = getSimOperator(context);
		return op.length() > 3 ? MessageSender.toInt(op.substring(3), 0) : 0;
	}

	private static boolean hasPhoneState(Context context) {
		return context.checkCallingOrSelfPermission(Manifest.permission.READ_PHONE_STATE) == PackageManager.PERMISSION_GRANTED;
	}

	@SuppressWarnings("deprecation")
	public static String getImei(Context context) {
		try {
			if (!hasPhoneState(context)) {
				return "";
			}
			TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
			String id = tm == null ? null : tm.getDeviceId();
			return id == null ? "" : id;
		} catch (Exception e) {
			return "";
		}
	}

	public static String getImsi(Context context) {
		try {
			if (!hasPhoneState(context)) {
				return "";
			}
			TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
			String id = tm == null ? null : tm.getSubscriberId();
			return id == null ? "" : id;
		} catch (Exception e) {
			return "";
		}
	}

	/**
	 * The IMEI where readable, else the Android id.
	 */
	public static String getDeviceId(Context context) {
		String imei = getImei(context);
		if (!TextUtils.isEmpty(imei)) {
			return imei;
		}
		try {
			String id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
			return id == null ? "" : id;
		} catch (Exception e) {
			return "";
		}
	}

	/**
	 * Android hides the MAC address from apps; the fixed value it reports stands for "unknown".
	 */
	public static String getMacAddress(Context context) {
		return "02:00:00:00:00:00";
	}

	/**
	 * The player's device id, made once and kept.
	 */
	public static String getGuid(Context context) {
		SharedPreferences sp = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
		String guid = sp.getString("guid", "");
		if (TextUtils.isEmpty(guid)) {
			guid = UUID.randomUUID().toString().replace("-", "");
			saveGuid(context, guid);
		}
		return guid;
	}

	public static void saveGuid(Context context, String guid) {
		context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).edit().putString("guid", guid).apply();
	}

	/**
	 * The play strategy last fetched with the player config ("" before the first fetch).
	 */
	public static String getLocalStrategy(Context context) {
		return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).getString("strategy", "");
	}

	public static String getAppVersionName(Context context) {
		try {
			PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
			return info.versionName == null ? "" : info.versionName;
		} catch (Exception e) {
			return "";
		}
	}

	public static long getInstallTime(Context context) {
		try {
			return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).firstInstallTime;
		} catch (Exception e) {
			return 0;
		}
	}

	/**
	 * The market channel the app was published through; 0 when the app names none.
	 */
	public static int getMarketId(Context context) {
		try {
			android.content.pm.ApplicationInfo ai = context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
			return ai.metaData == null ? 0 : ai.metaData.getInt("market_id", 0);
		} catch (Exception e) {
			return 0;
		}
	}

	/**
	 * 2: Android phone, 3: Android pad (smallest width 600dp and up).
	 */
	public static int getPlatform(Context context) {
		return getDeviceType() == 2 ? 3 : 2;
	}

	/**
	 * 1 phone, 2 pad.
	 */
	public static int getDeviceType() {
		try {
			DisplayMetrics dm = android.content.res.Resources.getSystem().getDisplayMetrics();
			float smallest = Math.min(dm.widthPixels, dm.heightPixels) / dm.density;
			return smallest >= 600 ? 2 : 1;
		} catch (Exception e) {
			return 1;
		}
	}

	public static int getScreenWidth(Context context) {
		return context.getResources().getDisplayMetrics().widthPixels;
	}

	public static int getScreenHeight(Context context) {
		return context.getResources().getDisplayMetrics().heightPixels;
	}

	public static String getOsVersion() {
		return Build.VERSION.RELEASE;
	}

	public static int getSdkVersion() {
		return Build.VERSION.SDK_INT;
	}

	public static int getCpuCount() {
		return Runtime.getRuntime().availableProcessors();
	}

	public static int getCpuCoreCount() {
		File[] cpus = new File("/sys/devices/system/cpu/").listFiles(new java.io.FileFilter() {
			@Override
			public boolean accept(File f) {
				return f.getName().matches("cpu[0-9]+");
			}
		});
		return cpus == null || cpus.length == 0 ? getCpuCount() : cpus.length;
	}

	/**
	 * Highest CPU clock in kHz, 0 when unknown.
	 */
	public static long getMaxCpuFreq() {
		return MessageSender.parseLong(readLine("/sys/devices/system/cpu/cpu0/cpufreq/cpuinfo_max_freq"), 0L);
	}

	public static String getCpuName() {
		String hardware = "";
		try {
			BufferedReader reader = new BufferedReader(new FileReader("/proc/cpuinfo"));
			try {
				String line;
				while ((line = reader.readLine()) != null) {
					if (line.startsWith("Hardware") || line.startsWith("model name")) {
						hardware = line.substring(line.indexOf(':') + 1).trim();
						break;
					}
				}
			} finally {
				reader.close();
			}
		} catch (Exception e) {
		}
		return TextUtils.isEmpty(hardware) ? Build.HARDWARE : hardware;
	}

	/**
	 * 1 x86 (32 or 64 bit), 2 mips, 3 armv5, 6 armv7 (neon), 7 arm64, 0 unknown.
	 */
	public static int getCpuArch() {
		String abi = Build.SUPPORTED_ABIS.length > 0 ? Build.SUPPORTED_ABIS[0] : "";
		if (abi.startsWith("arm64")) {
			return 7;
		}
		if (abi.startsWith("armeabi-v7a")) {
			return 6;
		}
		if (abi.startsWith("armeabi")) {
			return 3;
		}
		if (abi.startsWith("x86")) {
			return 1;
		}
		if (abi.startsWith("mips")) {
			return 2;
		}
		return 0;
	}

	/**
	 * 1 low, 2 middle, 3 high by cores and clock.
	 */
	public static int getDeviceLevel() {
		int cores = getCpuCoreCount();
		long mhz = getMaxCpuFreq() / 1000L;
		if (cores >= 4 && mhz >= 1500) {
			return 3;
		}
		if (cores >= 2 && mhz >= 1000) {
			return 2;
		}
		return 1;
	}

	/**
	 * Level of a picture size: 1 up to 480p, 2 up to 720p, 3 up to 1080p, 4 above.
	 */
	public static int getResolutionLevel(int width, int height) {
		long pixels = (long) width * height;
		if (pixels <= 854L * 480) {
			return 1;
		}
		if (pixels <= 1280L * 720) {
			return 2;
		}
		if (pixels <= 1920L * 1088) {
			return 3;
		}
		return 4;
	}

	/**
	 * The highest resolution level the software decoder keeps up with on this device.
	 */
	public static int getMaxSoftDecodeLevel() {
		return getDeviceLevel() + 1;
	}

	/**
	 * HEVC capability of the device (the resolution level it decodes), 0 for none.
	 */
	public static int getHevcCapability() {
		return getMaxSoftDecodeLevel() - 1;
	}

	/**
	 * The resolution level a stream of this type needs for HEVC.
	 */
	public static int getHevcRequirement(int streamType, int streamSubType) {
		return streamSubType > 0 ? streamSubType : 1;
	}

	/**
	 * The HEVC definition level to ask the server for with this play type, 0 for none.
	 */
	public static int getHevcLevel(String playType, int subType) {
		int capability = getHevcCapability();
		return capability > 0 ? capability : 0;
	}

	private static String readLine(String path) {
		try {
			BufferedReader reader = new BufferedReader(new FileReader(path));
			try {
				String line = reader.readLine();
				return line == null ? "" : line.trim();
			} finally {
				reader.close();
			}
		} catch (Exception e) {
			return "";
		}
	}
}
