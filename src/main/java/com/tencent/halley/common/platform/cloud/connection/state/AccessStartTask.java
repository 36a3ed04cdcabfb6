package com.tencent.halley.common.platform.cloud.connection.state;

import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;

import com.tencent.halley.common.HalleyContext;

/**
 * Registers the access handler's receiver for package and network changes.
 */
final class AccessStartTask implements Runnable {
    private final AccessHandler handler;

    AccessStartTask(AccessHandler handler) {
        this.handler = handler;
    }

    @Override
    public void run() {
        try {
            IntentFilter packages = new IntentFilter();
            packages.addAction(Intent.ACTION_PACKAGE_ADDED);
            packages.addAction(Intent.ACTION_PACKAGE_REPLACED);
            packages.addDataScheme("package");
            HalleyContext.getContext().registerReceiver(this.handler.receiver, packages);
            HalleyContext.getContext().registerReceiver(this.handler.receiver, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
        } catch (Throwable t) {
            t.printStackTrace();
        }
    }
}
