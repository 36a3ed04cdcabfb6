package com.tencent.qqlive.mediaplayer.logic;

import android.content.Context;

import com.tencent.qqlive.mediaplayer.config.TencentVideo;
import com.tencent.qqlive.mediaplayer.qualityreport.ReportMgr;

/**
 * The player's quality report for the process: one ReportMgr, made on first use. Making it
 * resends the reports earlier runs cached on disk.
 */
public class PlayerQualityReport {

	private static ReportMgr reportMgr = null;

	/**
	 * Null before the SDK has a context.
	 */
	public static synchronized ReportMgr getReportMgr() {
		if (reportMgr == null) {
			Context context = TencentVideo.getApplicationContext();
			if (context != null) {
				reportMgr = new ReportMgr(context);
			}
		}
		return reportMgr;
	}

	public static void flushCachedReports() {
		getReportMgr();
	}
}
