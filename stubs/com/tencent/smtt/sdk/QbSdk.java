/*
 * Stand-in for the outside web view SDK's core loader (the SDK can't be had). There is no
 * downloadable browser core here: pages always run in android.webkit, and the caller's callback
 * hears that the core did not load.
 */
package com.tencent.smtt.sdk;

import android.content.Context;

public class QbSdk {
    public interface PreInitCallback {
        void onCoreInitFinished();

        void onViewInitFinished(boolean coreLoaded);
    }

    public static void initX5Environment(Context context, PreInitCallback callback) {
        if (callback != null) {
            callback.onCoreInitFinished();
            callback.onViewInitFinished(false);
        }
    }
}
