package com.tencent.halley.common.platform.connection;

import com.tencent.halley.common.platform.PlatformManager;

/**
 * Second startup step, posted after startChannel. It hands a ConfigCallback to the platform task
 * runner.
 */
final class InitTask implements Runnable {

	final PlatformConnection connection;

	InitTask(PlatformConnection connection) {
		this.connection = connection;
	}

	@Override
	public void run() {
		PlatformManager.getInstance().getTaskRunner().execute(new ConfigCallback(this));
	}

}
