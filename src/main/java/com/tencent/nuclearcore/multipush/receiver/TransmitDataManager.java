/*
 * Packs a Parcelable payload and the sender's package name into a broadcast, and pulls the payload
 * back out on receipt, for BaseMultiPushReceiver to filter and dispatch.
 */
package com.tencent.nuclearcore.multipush.receiver;

import android.content.Context;
import android.content.Intent;
import android.os.Parcelable;

import com.tencent.nuclearcore.common.AppContext;

/**
 * push传输数据
 */

public class TransmitDataManager {

    private static final String INTENT_DATA_PUSH = "multi_push_data";
    public static final String INTENT_DATA_PKG_NAME = "multi_push_pkg_name";

    /**
     * T is inferred from the assignment, so a payload of another Parcelable type fails with
     * ClassCastException where the caller stores it.
     */
    public static <T extends Parcelable> T parsePushData(Intent intent) {
        return intent.getParcelableExtra(INTENT_DATA_PUSH);
    }


    public static void sendPushData(Context ctx, String action, Parcelable data) {
        Intent intent = new Intent(action);
        // addressed to this app, so receivers declared in the manifest get it (no implicit broadcasts from Android 8)
        intent.setPackage(ctx.getPackageName());
        intent.putExtra(INTENT_DATA_PUSH, data);
        intent.putExtra(INTENT_DATA_PKG_NAME, AppContext.getContext().getPackageName());
        ctx.sendBroadcast(intent);
    }


}
