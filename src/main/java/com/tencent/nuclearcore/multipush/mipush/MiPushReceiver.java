/*
 * A broadcast receiver whose only action is to log the received intent, or null, when
 * MultiPushConstant.DEBUG is on; otherwise it ignores each broadcast.
 */
package com.tencent.nuclearcore.multipush.mipush;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.tencent.nuclearcore.multipush.core.MultiPushConstant;
import com.tencent.nuclearcore.multipush.utils.Flow;

public class MiPushReceiver extends BroadcastReceiver {
    public static final String TAG = MiPushReceiver.class.getSimpleName();

    @Override
    public void onReceive(Context context, Intent intent) {
        if (MultiPushConstant.DEBUG) {
            Flow.next(TAG, "intent: " + (intent == null ? null : intent.toString()));
        }
    }
}
