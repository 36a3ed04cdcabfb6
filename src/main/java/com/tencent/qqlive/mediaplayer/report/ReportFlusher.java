/*
 * Schedules the report SDK's initialisation with the application context on the background
 * executor, then flushes cached quality reports on the calling thread without waiting for that
 * initialisation; a failure to schedule is swallowed.
 */
package com.tencent.qqlive.mediaplayer.report;

import android.content.Context;

import com.tencent.qqlive.mediaplayer.logic.PlayerQualityReport;
import com.tencent.qqlive.mediaplayer.util.AsyncExecutor;
import com.tencent.qqlive.mediaplayer.wrapper.SdkManagerWrapper;

public class ReportFlusher {
    public static void flushReports(final Context context) {
        try {
            AsyncExecutor.executor.execute(new Runnable() {
                public void run() {
                    ReportSdk.init(context.getApplicationContext(), SdkManagerWrapper.debugEnabled);
                }
            });
        } catch (Throwable e) {
        }
        PlayerQualityReport.flushCachedReports();
    }
}
