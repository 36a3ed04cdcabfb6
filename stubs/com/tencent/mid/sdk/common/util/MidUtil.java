/*
 * Stand-in for the outside device-id SDK's helper (the SDK can't be had): a device id is valid
 * when it is set and not all zeros.
 */
package com.tencent.mid.sdk.common.util;

public class MidUtil {
    public static boolean isMidValid(String mid) {
        return mid != null && mid.trim().length() > 0 && !mid.trim().matches("0+");
    }
}
