/*
 * Stand-in for the outside stat SDK's app/device identity (the SDK can't be had): app key and
 * channel come from the manifest's meta-data "wxop.appkey" / "wxop.channel", the custom user id
 * and device id from the stat preferences; absent values are null.
 */
package com.tencent.wxop.stat;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;

public class DeviceInfo {
    static final String PREFS = "wxop_stat";

    public static String getInstallChannel(Context context) {
        return metaData(context, "wxop.channel");
    }

    public static String getAppKey(Context context) {
        return metaData(context, "wxop.appkey");
    }

    public static String getCustomUserId(Context context) {
        return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).getString("custom_user_id", null);
    }

    public static String getMid(Context context) {
        return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).getString("mid", null);
    }

    private static String metaData(Context context, String key) {
        try {
            ApplicationInfo info = context.getPackageManager()
                    .getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            Bundle data = info.metaData;
            Object value = data == null ? null : data.get(key);
            return value == null ? null : String.valueOf(value);
        } catch (Exception e) {
            return null;
        }
    }
}
