package com.tencent.litchi.settings;

import android.content.Context;
import android.content.SharedPreferences;

import com.tencent.nuclearcore.common.AppContext;

/**
 * Keeps the caller key: how the app was last opened (1 = by the user, other values come from the
 * "caller" of an outside link). Every request head carries it.
 */
public class SettingsHelper {
    private static final String PREFS_NAME = "litchi_settings";
    private static final String KEY_CALLER = "caller_key";

    public static void setCallerKey(byte callerKey) {
        Context context = AppContext.getContext();
        if (context == null) {
            return;
        }
        getPreferences(context).edit().putInt(KEY_CALLER, callerKey).apply();
    }

    public static byte loadCallerKey() {
        Context context = AppContext.getContext();
        if (context == null) {
            return 1;
        }
        return (byte) getPreferences(context).getInt(KEY_CALLER, 1);
    }

    private static SharedPreferences getPreferences(Context context) {
        return context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }
}
