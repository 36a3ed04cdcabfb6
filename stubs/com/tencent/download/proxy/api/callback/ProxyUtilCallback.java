package com.tencent.download.proxy.api.callback;

/**
 * Stand-in for the download proxy's utility callback (the proxy library is not in this app).
 */
public interface ProxyUtilCallback {
	void javaUtilLog(int logLevel, String tag, String msg);

	void kvReport(String... values);

	void idKeyReport(String tag, String key, String value);

	void httpproxyReport(String... values);

	void downloadCallBack(String streamId);
}
