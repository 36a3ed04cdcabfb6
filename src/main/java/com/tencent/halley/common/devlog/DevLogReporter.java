/*
 * Formats developer log lines as pipe-separated records and hands them to the base reporter's
 * appendLog, through a single instance created when the class loads. write compares the inherited
 * logSize counter with a limit given in megabytes. On the first call past that limit it appends
 * one marker line, then drops every later line, since limitReached is never reset here.
 */
package com.tencent.halley.common.devlog;

import com.tencent.halley.common.HalleyContext;
import com.tencent.halley.common.logging.ProcessUtil;
import com.tencent.halley.common.platform.PlatformUtil;
import com.tencent.halley.common.util.HalleyUtils;

public final class DevLogReporter extends BaseLogReporter {
	
	private static DevLogReporter INSTANCE;
	
	@Override
	public final int getMaxRecordNum() {
		return HalleyUtils.querySampling("report_insert_devlog_new_record_num_limit", 5, 200, 100);
	}

	private volatile boolean limitReached = false;
	
	static {
		INSTANCE = new DevLogReporter();
	}
	
	private DevLogReporter() {}
	
	public static DevLogReporter getInstance() {
		return INSTANCE;
	}
	
	@Override
	public final String getName() {
		return "halley-cloud-HalleyDevLogReporter";
	}

	private static volatile int sequence = 0;
	
	// Fields: deviceId_devlog | first 4 chars of app key | sequence | guid | category | time | message | extraInfo
	private static String buildLogLine(String category, String message, String extraInfo) {
		String uniqId = PlatformUtil.getDeviceId()+"_devlog";
		StringBuilder sb = new StringBuilder();
		
		String key = HalleyContext.getAppKey();
		try {
			// A null key or one shorter than four characters makes substring throw, so the whole
			// key, or null, is kept.
			key = key.substring(0, 4);
		} catch (Exception e) {
		}
		sb.append(uniqId).append("|")
		  .append(key).append("|")
		  .append(sequence++).append("|")
		  .append(HalleyContext.getUserId()).append("|") // guid
		  .append(category).append("|")
		  .append(ProcessUtil.formatTime(System.currentTimeMillis(), "yyyy-MM-dd HH:mm:ss.SSS")).append("|")
		  .append(message).append("|")
		  .append(extraInfo);
		return sb.toString();
	}
	
	public final void write(String category, String message, String extraInfo, boolean fromP2pCallback, int sizeLimitMb) {
		// Two shifts by 10 multiply by 1048576, so a limit of 5 gives 5242880.
		int maxSize = sizeLimitMb << 10 << 10;
		if (logSize.get() > maxSize) {
			if (!limitReached) {
				limitReached = true;
				String line = "-----out of max-----\n";
				super.appendLog(line, fromP2pCallback, true);
			}
		}
		
		// Also true right after the marker is written, so the line that crossed the limit is
		// dropped.
		if (!limitReached) {
			String line = buildLogLine(category, message, extraInfo);
			super.appendLog(line, fromP2pCallback, true);
		}
	}
	
	@Override
	public final int getFlushLevel() {
		return 1;
	}

	@Override
	public final String getLogType() {
		return "devlog";
	}


}
