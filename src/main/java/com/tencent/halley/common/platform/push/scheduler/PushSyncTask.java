/*
 * Runnable posted by AccessScheduler.onData that tells CloudTasks about the schedule update and
 * then the access update.
 */
package com.tencent.halley.common.platform.push.scheduler;

import com.tencent.halley.common.util.CloudTasks;

final class PushSyncTask implements Runnable {
	PushSyncTask(AccessScheduler scheduler) {
	}

	@Override
	public final void run() {
		CloudTasks.onScheduleUpdated();
		CloudTasks.onAccessUpdated();
	}
}
