package com.tencent.halley.common.platform.cloud.connection.state;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.Uri;

import com.tencent.halley.common.HalleyContext;

/**
 * Re-syncs the platform state when it may have changed: a package was added or replaced (if it
 * is a halley app with an activation service) or the network came back.
 */
final class AccessReceiver extends BroadcastReceiver {
    final AccessHandler accessHandler;

    AccessReceiver(AccessHandler accessHandler) {
        this.accessHandler = accessHandler;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent == null ? null : intent.getAction();
        if (Intent.ACTION_PACKAGE_ADDED.equals(action) || Intent.ACTION_PACKAGE_REPLACED.equals(action)) {
            Uri data = intent.getData();
            if (data != null) {
                HalleyContext.getHandler().post(new ActivateCheckTask(this, data.getSchemeSpecificPart()));
            }
        } else if (ConnectivityManager.CONNECTIVITY_ACTION.equals(action)) {
            HalleyContext.getMainHandler().post(new StateRefreshTask(this));
        }
    }
}
