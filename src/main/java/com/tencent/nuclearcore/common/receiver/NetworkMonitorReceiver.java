package com.tencent.nuclearcore.common.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.tencent.nuclearcore.common.event.NetworkEventManager;

/**
 * Registered by NetworkStateMonitor for CONNECTIVITY_CHANGE; hands the active network to
 * NetworkEventManager, which tells the listeners.
 */
public class NetworkMonitorReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        // The broadcast names the network that changed, also when it went away.
        NetworkInfo info = intent.getParcelableExtra(ConnectivityManager.EXTRA_NETWORK_INFO);
        if (info == null) {
            ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            info = manager != null ? manager.getActiveNetworkInfo() : null;
        }
        NetworkEventManager.getInstance().onConnectivityChanged(info);
    }
}
