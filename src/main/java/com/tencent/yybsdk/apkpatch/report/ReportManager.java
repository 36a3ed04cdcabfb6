package com.tencent.yybsdk.apkpatch.report;

import com.tencent.yybsdk.apkpatch.io.ApkFileHandle;
import com.tencent.yybsdk.apkpatch.utils.LogUtils;

/**
 * Hands out a report to each patch job and takes the finished ones; with no report server in
 * this app a finished report goes to the log.
 */
public final class ReportManager {
    private static final ReportManager INSTANCE = new ReportManager();

    public static ReportManager getInstance() {
        return INSTANCE;
    }

    public PatchReport createReport(ApkFileHandle handle) {
        PatchReport report = new PatchReport();
        if (handle != null) {
            report.packageName = handle.packageName;
            report.versionCode = handle.versionCode;
        }
        return report;
    }

    public void addReport(PatchReport report) {
        if (report == null) {
            return;
        }
        LogUtils.logInfo("ReportManager", "patch report: " + report);
    }
}
