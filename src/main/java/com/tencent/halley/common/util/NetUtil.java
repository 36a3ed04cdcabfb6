package com.tencent.halley.common.util;

/**
 * Network availability as AccessUtil last saw it.
 */
public final class NetUtil {
    private NetUtil() {
    }

    public static boolean isNetworkAvailable() {
        return AccessUtil.hasConnection();
    }
}
