package com.tencent.litchi.util;

import android.content.Context;
import android.os.Build;
import android.provider.Settings;

/**
 * Checks around the floating window (overlay) permission.
 */
public class PermissionUtil {

    public static boolean hasOverlayPermission(Context context) {
        if (context == null) {
            return false;
        }
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            return true;
        }
        return Settings.canDrawOverlays(context);
    }

    /**
     * Old ROMs needed the window manager patched so that floating windows could be added
     * without the overlay permission; on the platform versions this app runs on the system
     * window manager is used as it is.
     */
    public static void hookWindowManager() {
    }
}
