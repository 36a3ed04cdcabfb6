/*
 * Receives broadcasts for HUAWEI push and, only when debugging is enabled, records the incoming
 * Intent through Flow.next; nothing else is done with it.
 */
package com.tencent.nuclearcore.multipush.hwpush;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.tencent.nuclearcore.multipush.core.MultiPushConstant;
import com.tencent.nuclearcore.multipush.utils.Flow;

/**
 * HUAWEI 推送广播接收器，调试模式下记录收到的 Intent
 */
public class HwPushReceiver extends BroadcastReceiver {
    /**
     * Uses the fully qualified class name as the tag.
     */
    public static final String TAG = HwPushReceiver.class.getCanonicalName();

    @Override
    public void onReceive(Context context, Intent intent) {
        // A null Intent is logged as the text null rather than being dereferenced.
        if (MultiPushConstant.DEBUG) {
            Flow.next(TAG, "intent: " + (intent == null ? null : intent.toString()));
        }
    }
}
