package com.tencent.yybsdk.apkpatch.report;

import com.tencent.yybsdk.apkpatch.io.ApkFileHandle;

import java.util.ArrayList;
import java.util.List;

/**
 * Hands out a report to each patch job and keeps the finished ones (the most recent 20) for
 * whoever reads them.
 */
public final class ReportManager {
    private static final int MAX_REPORTS = 20;
    private static final ReportManager INSTANCE = new ReportManager();

    private final List<PatchReport> finished = new ArrayList<PatchReport>();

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

    public synchronized void addReport(PatchReport report) {
        if (report == null) {
            return;
        }
        if (finished.size() >= MAX_REPORTS) {
            finished.remove(0);
        }
        finished.add(report);
    }

    public synchronized List<PatchReport> getReports() {
        return new ArrayList<PatchReport>(finished);
    }
}
