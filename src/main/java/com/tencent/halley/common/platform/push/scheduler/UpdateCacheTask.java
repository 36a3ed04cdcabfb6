/*
 * Runs on the shared handler after a push, or when direct entries are asked for before any exist.
 * It loads the schedule for the current apn and builds a new DirectAccessTable from every direct
 * result, with one entry per host. It then assigns the table to the scheduler and tells CloudTasks
 * that direct access changed.
 */
package com.tencent.halley.common.platform.push.scheduler;

import android.text.TextUtils;

import com.tencent.halley.common.logging.HalleyLog;
import com.tencent.halley.common.platform.access.DirectInfo;
import com.tencent.halley.common.platform.access.IpInfo;
import com.tencent.halley.common.platform.access.ScheduleAddress;
import com.tencent.halley.common.platform.access.ScheduleResult;
import com.tencent.halley.common.util.AccessAddress;
import com.tencent.halley.common.util.AccessUtil;
import com.tencent.halley.common.util.CloudTasks;
import com.tencent.halley.common.util.access.DirectAccessEntry;
import com.tencent.halley.common.util.access.DirectAccessTable;

import java.util.List;
import java.util.Map;

/**
 * 根据调度结果重建直连接入缓存
 */
final class UpdateCacheTask implements Runnable {
	private AccessScheduler accessScheduler;

	UpdateCacheTask(AccessScheduler scheduler) {
		this.accessScheduler = scheduler;
	}

	@Override
	public final void run() {
		String apn = AccessUtil.getCurrentApn();
		IpInfo ipInfo = this.accessScheduler.scheduleStorage.loadSchedule(apn);

		try {
			// With an empty apn the old table is kept, yet the notification at the end is still
			// sent.
			if (!TextUtils.isEmpty(apn)) {
				// Built apart from the live table and assigned only when complete, so the previous
				// table stays in use during the build and hosts missing from the new schedule drop
				// out.
				DirectAccessTable table = new DirectAccessTable(apn);
				if (ipInfo != null) {
					Map<Integer, ScheduleResult> map = ipInfo.resultMap;
					if (map != null && map.size() > 0) {
						for (ScheduleResult result : map.values()) {
							DirectInfo directInfo = result.directInfo;
							if (directInfo != null) {
								Map<String, ScheduleAddress> directResults = directInfo.directResults;
								if (directResults != null && directResults.size() > 0) {
									for (ScheduleAddress sa : directResults.values()) {
										List<String> hosts = sa.hosts;
										if (hosts != null && hosts.size() > 0) {
											for (String host : hosts) {
												// Every host of one ScheduleAddress gets the same id
												// and port, and its own freshly parsed copy of the
												// IP list.
												DirectAccessEntry entry = new DirectAccessEntry(host, sa.id);
												entry.mode = sa.port;
												List<String> addresses = sa.ips;
												if (addresses != null && addresses.size() > 0) {
													for (String addr : addresses) {
														AccessAddress address = new AccessAddress();
														// Strings that fail to parse are skipped, so an
														// entry may end up with no addresses.
														if (address.parse(addr)) {
															entry.addresses.add(address);
														}
													}
												}
												table.add(entry);
											}
										}
									}
								}
							}
						}
					}
				}
				this.accessScheduler.directAccessTable = table;
				HalleyLog.debug("halley-cloud-AccessScheClient", "update cached DirectAccessInfo succ...");
			}
		} catch (Throwable th) {
			// An exception leaves the previous table in place. The notification below still runs.
			th.printStackTrace();
		}

		CloudTasks.onDirectAccessUpdated();
	}
}
