/*
 * Gathers device facts for the rest of the library. Manufacturer and ROM checks read Build fields
 * and system properties, identifier getters read the telephony, settings and Wi-Fi services, and
 * the memory getters parse /proc/meminfo into bytes. Every method is static, and most return an
 * empty string, false or 0 instead of throwing when a source is missing or a lookup fails. The
 * vendor checks lean on stripWhitespace, which turns null properties into empty strings before
 * lower-casing. getMacAddress tries the Wi-Fi service first, then the wlan0 interface, then the
 * value it saved in CommonStorage on an earlier call.
 */
package com.tencent.nuclearcore.common;

import android.content.Context;
import android.content.pm.PackageManager;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.SystemProperties;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import com.tencent.nuclearcore.common.utils.CommonStorage;
import com.tencent.nuclearcore.common.utils.Logger;
import com.tencent.nuclearcore.common.utils.TaskExecutor;

import java.io.BufferedReader;
import java.io.FileReader;
import java.io.IOException;
import java.util.Locale;
import java.util.regex.Pattern;

public class DeviceInfo {
    public static boolean enabled = true;
    public static boolean verbose = true;
    static int cachedState = 0;
    static String cachedValue = "";

    /**
     * True when the UI version property, trimmed and lower-cased, contains the marker text; an
     * empty or missing property gives false.
     */
    public static boolean is360Ui() {
        String uiVersion = SystemProperties.get("ro.build.uiversion");
        return (TextUtils.isEmpty(uiVersion) || !uiVersion.trim().toLowerCase().contains("360ui")) ? false : true;
    }

    /**
     * Keeps what follows the first "V". With no "V", indexOf gives -1 and substring(0) returns the
     * whole value, so "V8.1" gives "8.1" and "8.1" stays "8.1".
     */
    public static String getUiVersion() {
        String uiversion = SystemProperties.get("ro.build.uiversion");
        if (uiversion != null) {
            try {
                uiversion = uiversion.substring(uiversion.indexOf("V") + 1);
                return uiversion;
            } catch (Exception e) {
                e.printStackTrace();
                return uiversion;
            }
        }
        return uiversion;
    }

    /**
     * Tries three sources in turn and stops at the first match: the build fingerprint (the
     * upper-case marker is matched case-sensitively, the other marker after lower-casing), then
     * the manufacturer, then the incremental build property.
     */
    public static boolean isLenovo() {
        boolean isLenovo = false;
        String fingerprint = Build.FINGERPRINT;
        if (!TextUtils.isEmpty(fingerprint) && (fingerprint.contains("VIBEUI") || fingerprint.toLowerCase().contains("lenovo"))) {
            isLenovo = true;
        }
        if (!isLenovo) {
            String manufacturer = Build.MANUFACTURER;
            if (!TextUtils.isEmpty(manufacturer) && manufacturer.toLowerCase().contains("lenovo")) {
                isLenovo = true;
            }
        }
        if (!isLenovo) {
            String uiVersion = SystemProperties.get("ro.build.version.incremental", null);
            if (!TextUtils.isEmpty(uiVersion) && uiVersion.contains("VIBEUI")) {
                isLenovo = true;
            }
        }
        return isLenovo;
    }

    /**
     * The fingerprint is consulted only when the manufacturer is empty; a non-empty manufacturer
     * decides the result alone, even when it does not match.
     */
    public static boolean isLetv() {
        String manufacturer = Build.MANUFACTURER;
        if (TextUtils.isEmpty(manufacturer)) {
            String fingerprint = Build.FINGERPRINT;
            if (TextUtils.isEmpty(fingerprint)) {
                return false;
            }
            return fingerprint.toLowerCase().contains("letv");
        }
        return manufacturer.toLowerCase().contains("letv");
    }

    /**
     * As in the check above, a non-empty manufacturer decides the result by itself; the
     * fingerprint is searched for either marker only when the manufacturer is empty.
     */
    public static boolean isNubiaOrZte() {
        boolean isNubiaOrZte = false;
        String manufacturer = Build.MANUFACTURER;
        if (!TextUtils.isEmpty(manufacturer)) {
            if (manufacturer.toLowerCase().contains("nubia") || manufacturer.toLowerCase().contains("zte")) {
                return true;
            }
            return false;
        } else if (TextUtils.isEmpty(Build.FINGERPRINT)) {
            return false;
        } else {
            if (Build.FINGERPRINT.toLowerCase().contains("nubia") || Build.FINGERPRINT.toLowerCase().contains("zte")) {
                isNubiaOrZte = true;
            }
            return isNubiaOrZte;
        }
    }

    /**
     * Compares only the language part of the default locale, so "zh" with any region counts.
     */
    public static boolean isChineseLanguage() {
        return Locale.getDefault().getLanguage().trim().toLowerCase().equals("zh");
    }

    /**
     * Needs an exact, case-insensitive match on host, manufacturer or brand; unlike most checks
     * here, a value that only contains the marker does not count.
     */
    public static boolean isSmartisan() {
        return "smartisan".equalsIgnoreCase(Build.HOST) || "smartisan".equalsIgnoreCase(Build.MANUFACTURER) || "smartisan".equalsIgnoreCase(Build.BRAND);
    }

    /**
     * Keeps the text before the first "-", so "3.6-abc" gives "3.6". With no "-", substring(0, -1)
     * throws, the catch prints it, and the whole value is returned.
     */
    public static String getSmartisanVersion() {
        String version = SystemProperties.get("ro.smartisan.version");
        if (version != null) {
            try {
                version = version.substring(0, version.indexOf("-"));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return version;
    }

    /**
     * stripWhitespace turns a missing property into "", so toLowerCase cannot hit null, and it
     * removes spaces before the match.
     */
    public static boolean isNubia() {
        return stripWhitespace(SystemProperties.get("ro.product.manufacturer", null)).toLowerCase().contains("nubia");
    }

    /**
     * Drops the first character; an empty property makes substring(1) throw, and the catch returns
     * the value unchanged.
     */
    public static String getNubiaRomVersion() {
        String version = SystemProperties.get("ro.build.rom.internal.id", "");
        try {
            return version.substring(1);
        } catch (Exception e) {
            if (Global.debug) {
                Logger.error("getMacAddress", "getNubiaRomVersion version code error, version : " + version);
                return version;
            }
            return version;
        }
    }

    public static boolean isLge() {
        return stripWhitespace(SystemProperties.get("ro.product.manufacturer", null)).toLowerCase().contains("lge");
    }

    public static String getLgeUiVersion() {
        return SystemProperties.get("ro.lge.lguiversion", "");
    }

    /**
     * Reads the same property as the two getters below, but passes "" as the explicit default.
     */
    public static String getDisplayBuildId() {
        return SystemProperties.get("ro.build.display.id", "");
    }

    public static String getBuildDisplayIdValue() {
        return SystemProperties.get("ro.build.display.id");
    }

    public static String getBuildDisplayIdRaw() {
        return SystemProperties.get("ro.build.display.id");
    }

    /**
     * permission starts at -1, so a failed check counts as not granted. Without the phone-state
     * permission, on an empty id, or on any throw, "" is returned, so callers never get null.
     */
    public static String getDeviceId() {
        int permission = -1;
        try {
            permission = AppContext.getContext().checkCallingOrSelfPermission("android.permission.READ_PHONE_STATE");
        } catch (Exception e) {
        }
        if (permission != PackageManager.PERMISSION_GRANTED) {
            return "";
        }
        try {
            String id = ((TelephonyManager) AppContext.getContext().getSystemService(Context.TELEPHONY_SERVICE)).getDeviceId();
            if (TextUtils.isEmpty(id)) {
                return "";
            }
            return id;
        } catch (Throwable th) {
            return "";
        }
    }

    public static String getMacAddress() {
        String mac = "";
        try {
            WifiInfo wi = ((WifiManager) AppContext.getContext().getSystemService(Context.WIFI_SERVICE)).getConnectionInfo();
            // The Wi-Fi service value is used only when it is non-empty and is not the constant
            // address the platform reports when it withholds the real one.
            if (wi == null || TextUtils.isEmpty(wi.getMacAddress()) || wi.getMacAddress().equals("02:00:00:00:00:00")) {
                mac = MacAddressReader.getWlanMacAddress();
                // A fresh interface read is saved off the calling thread through TaskExecutor, so
                // a later call can fall back to it. That path yields "-" separators, unlike the
                // ":" form the Wi-Fi service returns.
                if (mac.length() > 0) {
                    final String finalMac = mac;
                    TaskExecutor.getInstance().execute(new Runnable() {
                        @Override
                        public void run() {
                            saveMacAddress(finalMac);
                        }
                    });
                } else {
                    // Neither source gave an address, so the last saved value is used, or "" if
                    // nothing was saved.
                    mac = getSavedMacAddress();
                }
            } else {
                mac = wi.getMacAddress();
            }
        } catch (Throwable cause) {
            cause.printStackTrace();
            mac = "";
        }
        return mac;
    }

    /**
     * Writes and reads share one storage key, so each successful interface read replaces the
     * earlier saved address.
     */
    public static void saveMacAddress(String mac) {
        CommonStorage.put("", "mac_address_saved", mac);
    }

    public static String getSavedMacAddress() {
        return CommonStorage.getString("", "mac_address_saved", "");
    }

    /**
     * Removes every whitespace character. The "\\s*" branch also matches empty spans, which are
     * replaced with nothing and so change nothing; " a b\n" becomes "ab". Null gives "", so
     * callers can chain toLowerCase.
     */
    public static String stripWhitespace(String txt) {
        if (txt != null) {
            return Pattern.compile("\\s*|\t|\r|\n").matcher(txt).replaceAll("");
        }
        return "";
    }

    public static String getAndroidId() {
        return Settings.Secure.getString(AppContext.getContext().getContentResolver(), "android_id");
    }

    /**
     * Reads the .aid file under FileStorage's root only when storage is available, and returns ""
     * otherwise.
     */
    public static String getAidFromFile() {
        if (FileStorage.isAvailable()) {
            return FileStorage.readFile(FileStorage.getRootPath() + "/" + ".aid");
        }
        return "";
    }

    /**
     * A missing property stays null. Otherwise the first character is dropped; an empty value
     * makes substring throw and is returned unchanged.
     */
    public static String getMiuiVersion() {
        String version = SystemProperties.get("ro.miui.ui.version.name", null);
        if (version != null) {
            try {
                return version.substring(1);
            } catch (Exception e) {
                if (Global.debug) {
                    Logger.error("getMacAddress", "get miui version code error, version : " + version);
                    return version;
                }
                return version;
            }
        }
        return version;
    }

    /**
     * A non-empty UI version property gives true before the manufacturer is looked at.
     */
    public static boolean isXiaomi() {
        if (!TextUtils.isEmpty(SystemProperties.get("ro.miui.ui.version.name", null))) {
            return true;
        }
        if (Build.MANUFACTURER != null) {
            return stripWhitespace(Build.MANUFACTURER).toLowerCase().contains("xiaomi");
        }
        return false;
    }

    /**
     * Returns the part after the first "_", or all of it when there is none. A missing property
     * falls through to a value chosen by SDK level: "5.0" from API 24 up and "4.0" below.
     */
    public static String getEmuiVersion() {
        try {
            String emui = SystemProperties.get("ro.build.version.emui", null);
            if (emui != null) {
                return emui.substring(emui.indexOf("_") + 1);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (Build.VERSION.SDK_INT >= 24) {
            return "5.0";
        }
        return "4.0";
    }

    public static boolean isSamsung() {
        return stripWhitespace(SystemProperties.get("ro.product.manufacturer", null)).toLowerCase().contains("samsung");
    }

    public static String getBuildDisplayId() {
        return SystemProperties.get("ro.build.display.id");
    }

    /**
     * Joins manufacturer and model, so a match in either counts; a null field would become the
     * text "null" here rather than fail.
     */
    public static boolean isVivo() {
        return stripWhitespace((Build.MANUFACTURER + "-" + Build.MODEL).toLowerCase()).contains("vivo");
    }

    public static String getVivoOsVersion() {
        return SystemProperties.get("ro.vivo.os.version", "");
    }

    /**
     * Checks the manufacturer property, then the fingerprint property; either one containing the
     * marker gives true.
     */
    public static boolean isHuawei() {
        if (stripWhitespace(SystemProperties.get("ro.product.manufacturer", null)).toLowerCase().contains("huawei") || stripWhitespace(SystemProperties.get("ro.build.fingerprint", null)).toLowerCase().contains("huawei")) {
            return true;
        }
        return false;
    }

    // Turns a /proc/meminfo line such as "MemFree:  1234 kB" into bytes.
    public static long parseMemKb(String s) {
        // Takes the text between the first ':' and the first 'k', so "MemFree:  1234 kB" gives
        // 1234 * 1024 = 1263616. Null input or an unparsable number leaves 0.
        long bytes = 0;
        if (s != null) {
            String value = s.substring(s.indexOf(':') + 1, s.indexOf('k')).trim();
            try {
                bytes = Long.parseLong(value) * 1024;
            } catch (Exception e) {
            }
        }
        return bytes;
    }

    /**
     * Returns bytes, not kB. Skips the first line and sums lines two to four, or uses line three
     * alone when it is MemAvailable, so it depends on the line order of /proc/meminfo. Returns 0
     * on any failure.
     */
    public static long getAvailableMemory() {
        FileReader fr = null;
        BufferedReader br = null;
        try {
            fr = new FileReader("/proc/meminfo");
            br = new BufferedReader(fr, 8192);
            // The first line holds the total that getTotalMemory reads, so here it is read and
            // discarded.
            br.readLine();
            String freeMemStr = br.readLine();
            String freeCacheStr = br.readLine();
            String freeBufferStr = br.readLine();
            long freeMemBytes = parseMemKb(freeMemStr);
            long freeCacheBytes = parseMemKb(freeCacheStr);
            long freeBufferBytes = parseMemKb(freeBufferStr);
            // Example: if line three is "MemAvailable: 2000 kB", the result is 2048000 bytes and
            // lines two and four are ignored; otherwise the three parsed values are added.
            return (freeCacheStr != null && freeCacheStr.startsWith("MemAvailable")) ? freeCacheBytes : (freeMemBytes + freeCacheBytes) + freeBufferBytes;
        } catch (OutOfMemoryError e) {
            System.gc();
        } catch (Exception e2) {
            if (Global.debug) {
                e2.printStackTrace();
            }
        } finally {
            // Both readers are closed whether or not parsing succeeded.
            IoUtils.closeQuietly(fr);
            IoUtils.closeQuietly(br);
        }
        return 0;
    }

    /**
     * Reads only the first line and returns bytes. Returns 0 on any failure.
     */
    public static long getTotalMemory() {
        FileReader fr = null;
        BufferedReader reader = null;
        long totalMemBytes = 0;
        try {
            fr = new FileReader("/proc/meminfo");
            reader = new BufferedReader(fr, 8192);
            String firstLine = reader.readLine();
            if (firstLine != null) {
                // Same parse as parseMemKb: "MemTotal: 3000000 kB" gives 3072000000 bytes, which
                // the long arithmetic holds even though it exceeds the int range.
                String value = firstLine.substring(firstLine.indexOf(':') + 1, firstLine.indexOf('k')).trim();
                totalMemBytes = Long.parseLong(value) * 1024;
            }
        } catch (Throwable t) {
            if (Global.debug) {
                t.printStackTrace();
            }
        } finally {
            // Each reader is closed in its own try, so a failure closing one does not skip the
            // other.
            if (fr != null) {
                try {
                    fr.close();
                } catch (IOException e) {
                    if (Global.debug) {
                        e.printStackTrace();
                    }
                }
            }
            if (reader != null) {
                try {
                    reader.close();
                } catch (IOException e) {
                    if (Global.debug) {
                        e.printStackTrace();
                    }
                }
            }
        }
        return totalMemBytes;
    }

    /**
     * Returns manufacturer and model joined by "-"; the values are logged only when Global.debug
     * is set.
     */
    public static String getDeviceModelName() {
        if (Global.debug) {
            Logger.info("BACKUP_TAG", "android.os.Build.MANUFACTURER = " + Build.MANUFACTURER + " android.os.Build.MODEL = " + Build.MODEL);
        }
        return Build.MANUFACTURER + "-" + Build.MODEL;
    }

    /**
     * Follows getDeviceId: "" when the phone-state permission is missing, the id is empty, or the
     * lookup throws; the permission check itself sits outside the try.
     */
    public static String getSubscriberId() {
        if (AppContext.getContext().checkCallingOrSelfPermission("android.permission.READ_PHONE_STATE") != PackageManager.PERMISSION_GRANTED) {
            return "";
        }
        try {
            String subId = ((TelephonyManager) AppContext.getContext().getSystemService(Context.TELEPHONY_SERVICE)).getSubscriberId();
            if (TextUtils.isEmpty(subId)) {
                return "";
            }
            return subId;
        } catch (Exception e) {
            return "";
        }
    }

    /**
     * No stripWhitespace here, so the isEmpty check is what guards against a null property; either
     * of two markers matches.
     */
    public static boolean isCoolpad() {
        String manufacturer = SystemProperties.get("ro.product.manufacturer", null);
        return !TextUtils.isEmpty(manufacturer) && (manufacturer.toLowerCase().contains("coolpad") || manufacturer.toLowerCase().contains("yulong"));
    }

    /**
     * Matches the marker in either the product name or the manufacturer property.
     */
    public static boolean isGionee() {
        String productName = SystemProperties.get("ro.product.name", null);
        String manufacturer = SystemProperties.get("ro.product.manufacturer", null);
        return stripWhitespace(productName).toLowerCase().contains("gionee") || stripWhitespace(manufacturer).toLowerCase().contains("gionee");
    }

    /**
     * Manufacturer first, then fingerprint; an exception is logged and reported as false.
     */
    public static boolean isOppo() {
        try {
            String manufacturer = Build.MANUFACTURER;
            if (!TextUtils.isEmpty(manufacturer) && manufacturer.toLowerCase().contains("oppo")) {
                return true;
            }
            String fingerprint = Build.FINGERPRINT;
            if (!TextUtils.isEmpty(fingerprint) && fingerprint.toLowerCase().contains("oppo")) {
                return true;
            }
        } catch (Exception e) {
            Logger.infoWithError("DeviceUtils", e.getMessage(), e);
        }
        return false;
    }

    public static String getOppoRomVersion() {
        return SystemProperties.get("ro.build.version.opporom", "");
    }

    /**
     * The "" default keeps toLowerCase from hitting null. Each outcome is logged, and any
     * exception is logged and treated as false.
     */
    public static boolean isMeizu() {
        try {
            String manufacturer = SystemProperties.get("ro.product.manufacturer", "").toLowerCase();
            if (manufacturer.contains("meizu")) {
                Logger.info("getMacAddress", "isMeizu--- true");
                return true;
            } else if (Build.FINGERPRINT.toLowerCase().contains("meizu")) {
                Logger.info("getMacAddress", "isMeizu--- true");
                return true;
            }
        } catch (Exception e) {
            Logger.infoWithError("DeviceUtils", e.getMessage(), e);
        }
        Logger.info("getMacAddress", "isMeizu--- false");
        return false;
    }

    /**
     * Drops the first six characters of the display id when it is longer than six, so a
     * 10-character id keeps its last 4; shorter or missing values come back as they are.
     */
    public static String getFlymeVersion() {
        String adBuild = SystemProperties.get("ro.build.display.id", null);
        if (adBuild == null) {
            return adBuild;
        }
        try {
            if (adBuild.length() > 6) {
                return adBuild.substring(6);
            }
            return adBuild;
        } catch (Exception e) {
            e.printStackTrace();
            return adBuild;
        }
    }
}
