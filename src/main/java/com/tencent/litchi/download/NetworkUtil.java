package com.tencent.litchi.download;

import android.net.ConnectivityManager;

import com.tencent.nuclearcore.common.NetworkUtils;

/**
 * Network checks for the download and viewer screens, answered by nuclearcore's NetworkUtils,
 * which keeps the current state up to date as connectivity changes.
 */
public class NetworkUtil {

    public static boolean isNetworkAvailable() {
        return NetworkUtils.isConnected();
    }

    /**
     * ConnectivityManager.TYPE_WIFI on Wi-Fi, TYPE_MOBILE on any other connection, -1 with none.
     */
    public static int getNetworkType() {
        if (!NetworkUtils.isConnected()) {
            return -1;
        }
        return NetworkUtils.isWifi() ? ConnectivityManager.TYPE_WIFI : ConnectivityManager.TYPE_MOBILE;
    }
}
