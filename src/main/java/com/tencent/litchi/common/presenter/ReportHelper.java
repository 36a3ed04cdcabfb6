/*
 * Records Beacon event times under a fixed tag. Each method does nothing when the tag is null or
 * empty. reportOpen and reportEnter both record "B6", and reportClose records "B11".
 */
package com.tencent.litchi.common.presenter;

import android.text.TextUtils;

import com.tencent.litchi.util.BeaconReport;

public class ReportHelper {
    private String tag;

    public ReportHelper(String tag) {
        this.tag = tag;
    }

    public void reportOpen() {
        if (!TextUtils.isEmpty(this.tag)) {
            BeaconReport.addEventTime(this.tag, "B6");
        }
    }

    public void reportClose() {
        if (!TextUtils.isEmpty(this.tag)) {
            BeaconReport.addEventTime(this.tag, "B11");
        }
    }

    public void reportEnter() {
        if (!TextUtils.isEmpty(this.tag)) {
            BeaconReport.addEventTime(this.tag, "B6");
        }
    }
}
