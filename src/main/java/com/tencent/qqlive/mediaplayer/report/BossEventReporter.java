/*
 * Builds one statistics event from the factory's default properties plus the decoder config id and
 * the caller's key/value pairs, then hands it to StatReporter with the SDK agent. Any exception
 * from sending is swallowed.
 */
package com.tencent.qqlive.mediaplayer.report;

import com.tencent.odk.player.StatReporter;
import com.tencent.qqlive.mediaplayer.config.TencentVideo;
import com.tencent.qqlive.mediaplayer.logic.DecoderConfig;

public class BossEventReporter {
    public static synchronized void reportEvent(String eventId, String... params) {
        ReportParams reportParams = new ReportParams(ReportParamsFactory.create().getProperties());
        reportParams.put("config_id", DecoderConfig.getConfigId());

        // params are key/value pairs; a trailing odd entry is ignored
        if (params != null && params.length >= 2) {
            for (int i = 0; i < params.length / 2 * 2; i +=2) {
                // A pair with a null key or a null value is skipped entirely.
                if (params[i] != null && params[i+1] != null) {
                    reportParams.put(params[i], params[i+1]);
                }
            }
        }
        try {
            StatReporter.reportEvent(TencentVideo.getApplicationContext(), eventId, reportParams.getProperties(), ReportSdk.getAgent());
        } catch (Exception e) {
        }
    }
}
