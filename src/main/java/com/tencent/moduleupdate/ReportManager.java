package com.tencent.moduleupdate;

import android.content.Context;
import android.util.Log;

import java.util.Random;

/**
 * Reports of the module updater (load failures, update results). The server sets a sample rate:
 * with rate N only about one report in N goes out; 0 or 1 sends all. A report goes to the
 * updater's log.
 */
public class ReportManager {

	private static ReportManager instance = null;

	private Context context = null;
	private int reportRate = 0;
	private final Random random = new Random();

	public static synchronized ReportManager getInstance() {
		if (instance == null) {
			instance = new ReportManager();
		}
		return instance;
	}

	public void setContext(Context context) {
		this.context = context;
	}

	public void setReportRate(int rate) {
		this.reportRate = rate;
	}

	public void report(int eventId, int step, int errorCode, int subCode, String version, String url, String module, int costMs) {
		if (reportRate > 1 && random.nextInt(reportRate) != 0) {
			return;
		}
		ModuleUpdateLog.log("ReportManager.java", 0, Log.INFO, "ModuleUpdate", "report event=" + eventId + " step=" + step
				+ " code=" + errorCode + "/" + subCode + " version=" + version + " url=" + url + " module=" + module + " cost=" + costMs);
	}
}
