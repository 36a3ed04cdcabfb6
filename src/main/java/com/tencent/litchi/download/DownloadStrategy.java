package com.tencent.litchi.download;

/**
 * How a found update is fetched when the update dialog is not shown: 1 downloads it silently,
 * which is done only on Wi-Fi (NetworkConnectChangedReceiver resumes it when Wi-Fi comes back);
 * 0 waits for the user.
 */
public class DownloadStrategy {
    public static final int MODE_WAIT = 0;
    public static final int MODE_SILENT = 1;

    public static int getMode() {
        return NetworkUtil.getNetworkType() == android.net.ConnectivityManager.TYPE_WIFI ? MODE_SILENT : MODE_WAIT;
    }
}
