package com.tencent.nuclearcore.multipush.mipush;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.tencent.nuclearcore.multipush.core.MultiPushConstant;
import com.tencent.nuclearcore.multipush.utils.Flow;

/**
 * Receiver that only logs the intent, and only when debug is on. A null intent is logged as
 * "null".
 */
public class MiPushReceiver extends BroadcastReceiver {
    public static final String TAG = MiPushReceiver.class.getSimpleName();

    @Override
    public void onReceive(Context context, Intent intent) {
        if (MultiPushConstant.DEBUG) {
            String str;
            String str2 = TAG;
            StringBuilder append = new StringBuilder().append("intent: ");
            if (intent == null) {
                str = null;
            } else {
                str = intent.toString();
            }
            Flow.next(str2, append.append(str).toString());
        }
    }
}
