/*
 * Stand-in for the outside stat SDK's helpers (the SDK can't be had): app version from the
 * package, an event counter and first-run flag kept in the stat preferences, and no clock
 * difference to a server (there is none).
 */
package com.tencent.wxop.stat.common;

import android.content.Context;
import android.content.SharedPreferences;

public class StatUtils {
    private static final String PREFS = "wxop_stat";

    public static boolean isStringValid(String s) {
        return s != null && s.trim().length() > 0;
    }

    public static String getAppVersion(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (Exception e) {
            return null;
        }
    }

    public static synchronized int getEventIndex(Context context) {
        SharedPreferences prefs = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
        int index = prefs.getInt("event_index", 0) + 1;
        prefs.edit().putInt("event_index", index).apply();
        return index;
    }

    /** 1 on the first call of an install, 0 afterwards. */
    public static synchronized int getActiveFlag(Context context) {
        SharedPreferences prefs = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
        if (prefs.getBoolean("activated", false)) {
            return 0;
        }
        prefs.edit().putBoolean("activated", true).apply();
        return 1;
    }

    public static long getTimeDiff(Context context, boolean refresh) {
        return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).getLong("time_diff", 0L);
    }
}
