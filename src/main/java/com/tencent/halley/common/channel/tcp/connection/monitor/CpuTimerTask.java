/*
 * CPU-timer fallback for the heartbeat: when the scheduler runs it, it logs and hands the owning
 * monitor a timer arrival tagged as the service-timer type.
 */
package com.tencent.halley.common.channel.tcp.connection.monitor;

import com.tencent.halley.common.logging.HalleyLog;

/**
 * cpu运行时，使用普通定时器
 */
final class CpuTimerTask implements Runnable{
	
	private SimpleKeepAliveMonitor owner;
	
	CpuTimerTask(SimpleKeepAliveMonitor simpleKeepAliveMonitor) {
		this.owner = simpleKeepAliveMonitor;
	}

	@Override
	public final void run() {
		HalleyLog.debug("halley-cloud-SimpleKeepAliveMonitor","cpuTimerTask run");
		owner.onTimerArrived(SimpleKeepAliveMonitor.HeartBeatRecord.PING_TYPE_SERVICE_TIMER);
	}
}
