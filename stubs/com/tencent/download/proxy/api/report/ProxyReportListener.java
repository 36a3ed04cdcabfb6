package com.tencent.download.proxy.api.report;

/**
 * Stand-in for the download proxy's report callback (the proxy library is not in this app).
 */
public interface ProxyReportListener {
	void httpproxyReport(String... values);

	void idKeyReport(String tag, String key, String value);

	void kvReport(String... values);

	void javaUtilLog(int level, String tag, String message);

	void downloadCallBack(String vid);
}
