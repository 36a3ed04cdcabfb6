/*
 * Holds static app configuration: mode flags, channel info and the cached channel id, with
 * defaults set in the static block (debug on, status DEV). getChannelId resolves the id on demand,
 * first from the DevConfig override and otherwise from the first line of the channel.ini asset,
 * then caches it. getChannelCode takes the part of channelInfo before '&'. The terminal, version
 * and device-id helpers go through AppContext.getContext, so the context should be set before they
 * are called.
 */
package com.tencent.nuclearcore.common;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.res.AssetManager;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import com.tencent.nuclearcore.common.utils.Logger;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

public class Global {
    public static boolean debug;
    public static boolean testMode;
    public static boolean offlineMode;
    public static boolean silentMode;
    public static boolean statisticsEnabled;
    public static String channelInfo;
    public static String channelCode;
    public static String channelId;
    public static String buildNo;
    private static String cache;
    public static Global.AppStatus appStatus;

    public static void setChannelInfo(String info) {
        channelInfo = info;
    }

    /**
     * 多终端标识 in the QUA: "PAD" on a screen at least 600dp wide on its shorter side, else
     * "PHONE".
     */
    public static String getTerminalId() {
        Context context = AppContext.getContext();
        // A null context also yields "PHONE".
        if (context != null && context.getResources().getConfiguration().smallestScreenWidthDp >= 600) {
            return "PAD";
        }
        return "PHONE";
    }

    public static boolean isDevMode() {
        return appStatus == Global.AppStatus.DEV;
    }

    public static String getChannelInfo() {
        return channelInfo;
    }

    public static String getChannelId() {
        // "NA" is not empty, so a failed asset read is cached and not retried. An empty result is
        // reloaded on every call.
        if (TextUtils.isEmpty(channelId)) {
            loadChannelId();
        }

        return channelId;
    }

    public static void loadChannelId() {
        String value = DevConfig.getInstance().getChannelId();
        Logger.debug("Config", "***************** global getChannelId =" + value);
        // A developer value is used unless it is empty, "NA" or "0".
        if (!TextUtils.isEmpty(value) && !value.equals("NA") && !value.equals("0")) {
            channelId = value;
        } else {
            if (!TextUtils.isEmpty("") && !"".equals("NA") && !"".equals("0")) {
                channelId = "";
            } else {
                // A null context throws here, because only IOException is caught below.
                AssetManager assets = AppContext.getContext().getAssets();
                StringBuffer buffer = new StringBuffer();
                BufferedReader reader = null;
                InputStream stream = null;

                try {
                    // channel.ini 的第一行形如 key=渠道号
                    stream = assets.open("channel.ini");
                    reader = new BufferedReader(new InputStreamReader(stream));

                    // Only the first line is read, and the value is the second "=" piece.
                    // "channel=1234" gives "1234", "a=b=c" gives "b", and a line without "=" gives
                    // "NA". An empty file leaves the buffer empty, so channelId becomes "".
                    String line = reader.readLine();
                    if (line != null) {
                        String[] parts = line.split("=");
                        if (parts != null && parts.length >= 2) {
                            buffer.append(parts[1]);
                        } else {
                            buffer.append("NA");
                        }
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                    // A missing or unreadable asset yields "NA".
                    buffer.append("NA");
                } finally {
                    if (reader != null) {
                        try {
                            reader.close();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    if (stream != null) {
                        try {
                            stream.close();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                }

                value = buffer.toString();
                // "0" and "NA" both end as "NA".
                if (!"0".equals(value) && !"NA".equals(value)) {
                    channelId = value;
                } else {
                    channelId = "NA";
                }
            }
        }
    }

    public static int getVersionCode() {
        // This call is outside the try, so a null context throws instead of returning 0.
        String packageName = AppContext.getContext().getPackageName();

        int versionCode;
        try {
            PackageInfo info = AppContext.getContext().getPackageManager().getPackageInfo(packageName, 0);
            versionCode = info.versionCode;
            if (debug) {
                Logger.debug("Config", "*****bao version code:" + versionCode);
            }
        } catch (Exception e) {
            // Any lookup failure reports version 0.
            versionCode = 0;
        }

        return versionCode;
    }

    public static String getImei() {
        try {
            Context context = AppContext.getContext();
            AppContext.getContext();
            // Any exception, including a refused phone-state permission, is caught and gives "".
            return ((TelephonyManager)context.getSystemService(Context.TELEPHONY_SERVICE)).getDeviceId();
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }

    public static String getChannelCode() {
        if (TextUtils.isEmpty(channelCode)) {
            getChannelInfo();
            // "abc&xyz" gives "abc". Without '&', channelCode stays empty and is recomputed on
            // each call.
            if (!TextUtils.isEmpty(channelInfo) && channelInfo.indexOf("&") != -1) {
                channelCode = channelInfo.substring(0, channelInfo.indexOf("&"));
            }
        }

        return channelCode;
    }

    static {
        channelInfo = "";
        channelCode = "";
        buildNo = "{BuildNo}";
        debug = true;
        testMode = false;
        offlineMode = false;
        silentMode = false;
        statisticsEnabled = true;
        cache = "";
        // With this default, isDevMode returns true.
        appStatus = Global.AppStatus.DEV;
    }

    public static enum AppStatus {
        DEV,
        GRAY,
        OFFICIAL;

        private AppStatus() {
        }
    }
}
