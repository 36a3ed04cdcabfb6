/*
 * Serializable holder for one log entry: a timestamp, category, message, string parameter map and
 * id, each set and read through plain accessors with no checks.
 */
package com.tencent.halley.common.devlog;

import java.io.Serializable;
import java.util.Map;

public final class DevLogRecord implements Serializable {

	private long timestamp;
	private String category;
	private String message;
	private Map<String, String> params;
	private String id;

	public final String getMessage() {
		return message;
	}
	public final void setTimestamp(long timestamp) {
		this.timestamp = timestamp;
	}
	public final void setMessage(String message) {
		this.message = message;
	}
	/**
	 * Stores the caller's map reference as given; params and id are the only fields whose
	 * accessors take the instance lock.
	 */
	public final synchronized void setParams(Map<String, String> params) {
		this.params = params;
	}
	public final String getCategory() {
		return category;
	}
	public final void setCategory(String category) {
		this.category = category;
	}
	public final long getTimestamp() {
		return timestamp;
	}
	
	public final synchronized void setId(String id) {
		this.id = id;
	}

	public final synchronized String getId() {
		return id;
	}
	
	public final synchronized Map<String, String> getParams() {
		return params;
	}
}
