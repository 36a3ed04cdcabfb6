package com.tencent.qqlive.mediaplayer.report;

import java.util.Properties;

/**
 * The key/value pairs of one report; null values are sent as "".
 */
public class ReportParams {

	private final Properties properties;

	public ReportParams() {
		this.properties = new Properties();
	}

	/**
	 * Starts from a copy of the given pairs.
	 */
	public ReportParams(Properties base) {
		this.properties = new Properties();
		if (base != null) {
			this.properties.putAll(base);
		}
	}

	public void put(String key, Object value) {
		properties.put(key, value == null ? "" : String.valueOf(value));
	}

	public Properties getProperties() {
		return properties;
	}

	@Override
	public String toString() {
		return properties.toString();
	}
}
