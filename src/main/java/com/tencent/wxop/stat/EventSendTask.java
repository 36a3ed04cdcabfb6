/*
 * Wraps one pending statistics event in a Runnable, so that StatService.sendPendingEvent runs for
 * it on whatever thread executes the task.
 */
package com.tencent.wxop.stat;

class EventSendTask implements Runnable {
	final StatService statService;
	final PendingStatEvent pendingEvent;

	EventSendTask(StatService statService, PendingStatEvent pendingEvent) {
		this.statService = statService;
		this.pendingEvent = pendingEvent;
	}
	
	@Override
	public void run() {
		statService.sendPendingEvent(pendingEvent);
	}
}
