package com.tencent.qqlive.ck;

import android.content.Context;

/**
 * Stand-in for the CDN key library (native, not in this app) that signs video requests for a
 * device guid: it keeps the guid it was given and makes no keys.
 */
public class CKeyFacade {

	private static final CKeyFacade instance = new CKeyFacade();

	private String guid = "";
	private boolean initialized = false;

	public static CKeyFacade instance() {
		return instance;
	}

	public synchronized void init(Context context, String guid) {
		this.guid = guid == null ? "" : guid;
		this.initialized = true;
	}

	public synchronized boolean isInitialized() {
		return initialized;
	}
}
