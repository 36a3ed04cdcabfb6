/*
 * Treats the device as Flyme when Build exposes a public hasSmartBar method, and supplies the
 * fixed version pair "Flyme", "0".
 */
package com.tencent.yybsdk.apkpatch.utils.qua;

import android.os.Build;

import java.lang.reflect.Method;

public class FlymeUtils {
    public static boolean hasSmartBar() {
        try {
            Method e = Build.class.getMethod("hasSmartBar");
            return e != null;
        } catch (Exception ex) {
            return false;
        }
    }

    public static String[] getRomVersion() {
        return new String[]{"Flyme", "0"};
    }
}
