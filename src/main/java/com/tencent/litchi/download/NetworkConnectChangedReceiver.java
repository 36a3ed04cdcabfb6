/*
 * Responds to Wi-Fi and connectivity broadcasts to drive the self-update download. Turning Wi-Fi
 * off cancels the download. Turning it on schedules a check five seconds later on the main thread.
 * The network-state and connectivity branches read the NetworkInfo extra but take no action. The
 * three action checks are separate ifs, but an intent carries only one action, so at most one
 * branch runs.
 */
package com.tencent.litchi.download;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.Parcelable;

import com.tencent.nuclearcore.corerouter.MessageDispatcher;

/**
 * 手机的实时网络状态的广播
 *
 */
public class NetworkConnectChangedReceiver extends BroadcastReceiver {

    /**
     * Bound to the main looper, so the delayed task runs on the UI thread wherever onReceive is
     * called.
     */
    Handler mainHandler = new Handler(Looper.getMainLooper());


    @Override
    public void onReceive(Context context, Intent intent) {
        if (android.net.wifi.WifiManager.WIFI_STATE_CHANGED_ACTION.equals(intent.getAction())) {
            // A missing extra reads as 0, which is neither of the two handled states, so it falls
            // through to default.
            int wifiState = intent.getIntExtra(android.net.wifi.WifiManager.EXTRA_WIFI_STATE, 0);
            switch (wifiState) {
                case android.net.wifi.WifiManager.WIFI_STATE_DISABLED:
                    SelfUpdateDownloader.getInstance().cancelDownload();
                    break;
                case android.net.wifi.WifiManager.WIFI_STATE_ENABLED:
                    // Runs after 5000 ms. Pending tasks are never cancelled, so several enable
                    // broadcasts in a row each schedule their own check.
                    mainHandler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            // 检查是否已经下载好的
                            if (AppUpdateCache.getInstance().hasNewVersion() && !AppUpdateCache.getInstance().isApkDownloaded()) {
                                SelfUpdateDownloader.getInstance().silentDownload();
                            }

                            Message m = MessageDispatcher.getInstance().obtainMessage();
                            m.what = 1060;
                            MessageDispatcher.getInstance().send(m);
                        }
                    }, 5000);
                    break;
                default:
                    break;
            }
        }
        if (android.net.wifi.WifiManager.NETWORK_STATE_CHANGED_ACTION.equals(intent.getAction())) {
            Parcelable parcelableExtra = null;
            parcelableExtra = intent.getParcelableExtra(android.net.wifi.WifiManager.EXTRA_NETWORK_INFO);
            if (null != parcelableExtra) {
                if (parcelableExtra instanceof NetworkInfo) {
                    NetworkInfo networkInfo = (NetworkInfo) parcelableExtra;
                    boolean isConnected = networkInfo.getState() == NetworkInfo.State.CONNECTED;
                    if (isConnected) {
                    } else {
                    }
                }
            }
        }
        if (ConnectivityManager.CONNECTIVITY_ACTION.equals(intent.getAction())) {
            Parcelable parcelableExtra = intent.getParcelableExtra(ConnectivityManager.EXTRA_NETWORK_INFO);
            if (parcelableExtra instanceof NetworkInfo) {
                NetworkInfo networkInfo = (NetworkInfo) parcelableExtra;
                // Acts only on a network that is connected and available; the type checks then
                // tell Wi-Fi apart from mobile data.
                if (networkInfo != null
                        && NetworkInfo.State.CONNECTED == networkInfo.getState()
                        && networkInfo.isAvailable()) {
                    if (networkInfo.getType() == ConnectivityManager.TYPE_WIFI) {
                    } else if (networkInfo.getType() == ConnectivityManager.TYPE_MOBILE) {
                    }
                }
            }
        }
    }
}
