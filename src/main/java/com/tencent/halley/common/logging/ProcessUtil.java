package com.tencent.halley.common.logging;

import android.app.ActivityManager;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.text.TextUtils;
import android.util.Base64;

import com.tencent.halley.common.HalleyContext;

import java.io.BufferedReader;
import java.io.FileReader;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.UUID;

/**
 * Small helpers shared by the halley code: big-endian byte packing, hex and Base64 text, empty
 * checks, range clamps, and the process and device facts reported with requests.
 */
public final class ProcessUtil {
    private static final char[] HEX = "0123456789ABCDEF".toCharArray();

    private ProcessUtil() {
    }

    public static boolean isEmpty(byte[] b) {
        return b == null || b.length == 0;
    }

    public static boolean isEmpty(String s) {
        return s == null || s.length() == 0;
    }

    public static boolean isEmptyData(byte[] b) {
        return isEmpty(b);
    }

    public static boolean isNullOrEmpty(String s) {
        return TextUtils.isEmpty(s);
    }

    /**
     * A value outside low..high gives defaultValue.
     */
    public static int clamp(int value, int low, int high, int defaultValue) {
        return value < low || value > high ? defaultValue : value;
    }

    /**
     * A value outside low..high is moved to the nearer bound.
     */
    public static int clamp(int value, int low, int high) {
        return value < low ? low : (value > high ? high : value);
    }

    public static byte[] toBytes(int n) {
        return new byte[]{(byte) (n >> 24), (byte) (n >> 16), (byte) (n >> 8), (byte) n};
    }

    public static byte[] toBytes(short n) {
        return new byte[]{(byte) (n >> 8), (byte) n};
    }

    public static byte[] intToBytes(int n) {
        return toBytes(n);
    }

    public static int readInt(byte[] b, int offset) {
        return ((b[offset] & 255) << 24) | ((b[offset + 1] & 255) << 16) | ((b[offset + 2] & 255) << 8) | (b[offset + 3] & 255);
    }

    public static String toHexString(byte[] b, int offset, int len) {
        if (b == null) {
            return "";
        }
        StringBuilder sb = new StringBuilder(len * 2);
        for (int i = offset; i < offset + len && i < b.length; i++) {
            sb.append(HEX[(b[i] >> 4) & 15]).append(HEX[b[i] & 15]);
        }
        return sb.toString();
    }

    public static String toHexString(byte[] b) {
        return b == null ? "" : toHexString(b, 0, b.length);
    }

    public static String toHex(byte[] b) {
        return toHexString(b);
    }

    public static String bytesToHex(byte[] b) {
        return toHexString(b);
    }

    public static String bytesToString(byte[] b) {
        if (b == null) {
            return "";
        }
        try {
            return new String(b, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            return new String(b);
        }
    }

    public static String toBase64String(byte[] b) {
        return b == null ? "" : Base64.encodeToString(b, Base64.NO_WRAP);
    }

    public static String encode(String s) {
        if (s == null) {
            return "";
        }
        try {
            return URLEncoder.encode(s, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            return s;
        }
    }

    public static String formatTime(long time, String pattern) {
        return new SimpleDateFormat(pattern, Locale.US).format(new Date(time));
    }

    public static String generateTraceId() {
        return UUID.randomUUID().toString().replace("-", "");
    }

    public static String readProcessName(int pid) {
        BufferedReader reader = null;
        try {
            reader = new BufferedReader(new FileReader("/proc/" + pid + "/cmdline"));
            String line = reader.readLine();
            if (line != null) {
                return line.trim().replace("\u0000", "");
            }
        } catch (Throwable t) {
        } finally {
            if (reader != null) {
                try {
                    reader.close();
                } catch (Throwable t) {
                }
            }
        }
        return null;
    }

    public static String getProcessName(Context context, int pid) {
        try {
            ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
            List<ActivityManager.RunningAppProcessInfo> list = am.getRunningAppProcesses();
            if (list != null) {
                for (ActivityManager.RunningAppProcessInfo info : list) {
                    if (info.pid == pid) {
                        return info.processName;
                    }
                }
            }
        } catch (Throwable t) {
        }
        return context.getPackageName();
    }

    public static boolean isWifi(int networkType) {
        return networkType == 1;
    }

    public static String getNetType() {
        try {
            ConnectivityManager cm = (ConnectivityManager) HalleyContext.getContext().getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo info = cm.getActiveNetworkInfo();
            if (info == null || !info.isConnected()) {
                return "none";
            }
            return info.getType() == ConnectivityManager.TYPE_WIFI ? "wifi" : "mobile";
        } catch (Throwable t) {
            return "unknown";
        }
    }

    public static String getDeviceId() {
        return HalleyContext.getUserId();
    }

    public static String getClientVersion() {
        try {
            Context context = HalleyContext.getContext();
            PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            return info.versionName;
        } catch (Throwable t) {
            return "";
        }
    }

    public static String getDeviceModel() {
        return Build.MODEL;
    }

    public static String getOsVersion() {
        return Build.VERSION.RELEASE;
    }

    public static String getUserAgent() {
        return "Halley/" + HalleyContext.getSdkVersion() + " Android/" + Build.VERSION.RELEASE;
    }

    public static String getLanguage() {
        return Locale.getDefault().getLanguage();
    }
}
