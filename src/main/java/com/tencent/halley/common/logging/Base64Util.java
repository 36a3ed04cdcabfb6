package com.tencent.halley.common.logging;

import android.util.Base64;

/**
 * Base64 without line breaks; decode returns null for text that is not Base64.
 */
public final class Base64Util {
    private Base64Util() {
    }

    public static byte[] decode(String s) {
        if (s == null) {
            return null;
        }
        try {
            return Base64.decode(s, Base64.NO_WRAP);
        } catch (IllegalArgumentException e) {
            return null;
        }
    }

    public static String encode(byte[] b) {
        return b == null ? "" : Base64.encodeToString(b, Base64.NO_WRAP);
    }
}
