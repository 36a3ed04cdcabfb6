package com.tencent.halley.common.util;

import android.app.ActivityManager;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.PowerManager;
import android.provider.Settings;
import android.text.TextUtils;

import com.tencent.halley.common.HalleyContext;

/**
 * The device's network as the access code sees it: type (0 none, 1 wifi, 2 mobile, 3 other), the
 * APN key schedule results are stored under, and power/proxy/VPN states reported with events.
 * refresh re-reads the network. NetworkListener is the type HalleyUtils takes network switches by.
 */
public final class AccessUtil {
    public interface NetworkListener {
        void onNetworkSwitch(int netType, String apn);
    }

    private static volatile int networkType = -1;
    private static volatile int subNetworkType = 0;
    private static volatile String currentApn = "";

    private AccessUtil() {
    }

    private static NetworkInfo activeInfo() {
        try {
            ConnectivityManager cm = (ConnectivityManager) HalleyContext.getContext().getSystemService(Context.CONNECTIVITY_SERVICE);
            return cm.getActiveNetworkInfo();
        } catch (Throwable t) {
            return null;
        }
    }

    public static synchronized void refresh() {
        NetworkInfo info = activeInfo();
        int type;
        String apn;
        if (info == null || !info.isConnected()) {
            type = 0;
            apn = "none";
            subNetworkType = 0;
        } else if (info.getType() == ConnectivityManager.TYPE_WIFI) {
            type = 1;
            apn = "wifi";
            subNetworkType = 0;
        } else if (info.getType() == ConnectivityManager.TYPE_MOBILE) {
            type = 2;
            String extra = info.getExtraInfo();
            apn = TextUtils.isEmpty(extra) ? "mobile" : extra.toLowerCase();
            subNetworkType = info.getSubtype();
        } else {
            type = 3;
            apn = "other";
            subNetworkType = 0;
        }
        networkType = type;
        currentApn = apn;
    }

    public static void updateApn() {
        refresh();
    }

    public static int getNetworkType() {
        if (networkType == -1) {
            refresh();
        }
        return networkType;
    }

    public static int getSubNetworkType() {
        getNetworkType();
        return subNetworkType;
    }

    public static String getCurrentApn() {
        getNetworkType();
        return currentApn;
    }

    /** Key schedule results are saved under: app id and APN. */
    public static String getCurrentKey() {
        return HalleyContext.getAppId() + "_" + getCurrentApn();
    }

    public static String getAppKey() {
        return HalleyContext.getAppKey();
    }

    /** Config key of the report parameters for the current network. */
    public static String getReportParams() {
        return "report_params_" + getCurrentApn();
    }

    public static boolean hasConnection() {
        NetworkInfo info = activeInfo();
        return info != null && info.isConnected();
    }

    public static boolean isAirplaneModeOn() {
        try {
            return Settings.Global.getInt(HalleyContext.getContext().getContentResolver(), Settings.Global.AIRPLANE_MODE_ON, 0) != 0;
        } catch (Throwable t) {
            return false;
        }
    }

    public static boolean isDozeMode() {
        try {
            PowerManager pm = (PowerManager) HalleyContext.getContext().getSystemService(Context.POWER_SERVICE);
            return Build.VERSION.SDK_INT >= 23 && pm.isDeviceIdleMode();
        } catch (Throwable t) {
            return false;
        }
    }

    public static boolean isInteractive() {
        try {
            PowerManager pm = (PowerManager) HalleyContext.getContext().getSystemService(Context.POWER_SERVICE);
            return pm.isInteractive();
        } catch (Throwable t) {
            return true;
        }
    }

    public static boolean isForeground() {
        try {
            ActivityManager.RunningAppProcessInfo info = new ActivityManager.RunningAppProcessInfo();
            ActivityManager.getMyMemoryState(info);
            return info.importance <= ActivityManager.RunningAppProcessInfo.IMPORTANCE_VISIBLE;
        } catch (Throwable t) {
            return false;
        }
    }

    public static boolean isProxyEnabled() {
        return !TextUtils.isEmpty(System.getProperty("http.proxyHost"));
    }

    public static boolean isVpnEnabled() {
        try {
            ConnectivityManager cm = (ConnectivityManager) HalleyContext.getContext().getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkCapabilities caps = cm.getNetworkCapabilities(cm.getActiveNetwork());
            return caps != null && caps.hasTransport(NetworkCapabilities.TRANSPORT_VPN);
        } catch (Throwable t) {
            return false;
        }
    }

    /** Whether background data is restricted for this app. */
    public static boolean isRestricted() {
        try {
            ConnectivityManager cm = (ConnectivityManager) HalleyContext.getContext().getSystemService(Context.CONNECTIVITY_SERVICE);
            return Build.VERSION.SDK_INT >= 24 && cm.getRestrictBackgroundStatus() == ConnectivityManager.RESTRICT_BACKGROUND_STATUS_ENABLED;
        } catch (Throwable t) {
            return false;
        }
    }
}
