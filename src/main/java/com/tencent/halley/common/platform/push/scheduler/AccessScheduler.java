/*
 * Keeps the access scheduling data pushed by the server and answers access queries from it. onData
 * stores the raw push bytes for each apn in scheduleStorage. It then posts PushSyncTask and
 * UpdateCacheTask to the shared handler, and replaces and persists the proxy domain list.
 * getAccessInfos decodes the stored schedule for the current apn into AccessInfo objects with
 * ordered addresses. getDirectAccessEntries reads directAccessTable, which only UpdateCacheTask
 * assigns, so direct-access answers lag a push until that task has run.
 */
package com.tencent.halley.common.platform.push.scheduler;

import android.text.TextUtils;

import com.tencent.halley.common.HalleyContext;
import com.tencent.halley.common.logging.DevLog;
import com.tencent.halley.common.logging.ProcessUtil;
import com.tencent.halley.common.platform.PlatformManager;
import com.tencent.halley.common.platform.PlatformUtil;
import com.tencent.halley.common.platform.schedule.ScheduleStorage;
import com.tencent.halley.common.platform.access.IpEntry;
import com.tencent.halley.common.platform.access.IpGroup;
import com.tencent.halley.common.platform.access.IpInfo;
import com.tencent.halley.common.platform.access.ScheduleResult;
import com.tencent.halley.common.platform.push.BasePushRegister;
import com.tencent.halley.common.util.AccessAddress;
import com.tencent.halley.common.util.AccessUtil;
import com.tencent.halley.common.util.HalleyUtils;
import com.tencent.halley.common.util.access.AccessInfo;
import com.tencent.halley.common.util.access.DirectAccessEntry;
import com.tencent.halley.common.util.access.DirectAccessProvider;
import com.tencent.halley.common.util.access.DirectAccessTable;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

public final class AccessScheduler extends BasePushRegister implements DirectAccessProvider {
	/**
	 * Package-private because UpdateCacheTask loads schedules from it. It holds the pushed bytes
	 * for each apn.
	 */
	ScheduleStorage scheduleStorage = new ScheduleStorage("SchedulerClient");
	/**
	 * Null until the first UpdateCacheTask finishes. Each later run replaces the whole table
	 * instead of editing it.
	 */
	DirectAccessTable directAccessTable;
	/**
	 * A synchronized list, so each clear, add and contains call on it is made under its lock.
	 */
	private List<String> proxyDomains = Collections.synchronizedList(new ArrayList());

	/**
	 * 构造函数，需要初始化时从本地同步一次数据
	 */
	public AccessScheduler() {
		// Reads the suffixed preference file that onData writes, so the domains from the last push
		// are available again after a restart.
		String proDomains = PlatformUtil.getPrefString("proxydomains", "", true);
		this.parseProxyDomains(proDomains);
	}
	/**
	 * pushID
	 */
	@Override
	public final String getName() {
		return "accessscheduler";
	}
	/**
	 * 创建conn成功
	 */
	@Override
	public final void onConnected() {
		DevLog.logStart("0-accessscheduler-accessscheduler", "OnPush(sync from handler\'s cache)");
		PlatformManager.getInstance().syncFromCache();
	}
	/**
	 * 解析逗号分隔的代理域名列表
	 */
	private void parseProxyDomains(String domains) {
		try {
			// Clearing first makes each call replace the list. An empty or null string leaves the
			// list empty.
			this.proxyDomains.clear();
			if (!TextUtils.isEmpty(domains)) {
				// Entries are trimmed, e.g. "a.com, b.com" gives "a.com" and "b.com". An inner
				// empty entry, as in "a,,b", is kept as "".
				for (String domain : domains.split(",")) {
					this.proxyDomains.add(domain.trim());
				}
			}
		} catch (Throwable t) {
			t.printStackTrace();
		}

	}
	/**
	 * 返回直连接入信息，缓存为空时异步更新并返回null
	 */
	@Override
	public final List<DirectAccessEntry> getDirectAccessEntries() {
		// Returns a new list of the table's values on each call, in the map's iteration order.
		if (this.directAccessTable != null) {
			Map<String, DirectAccessEntry> entries = this.directAccessTable.getEntries();
			List<DirectAccessEntry> result = new ArrayList<>();
			if (entries != null) {
				for (Map.Entry<String, DirectAccessEntry> entry : entries.entrySet()) {
					result.add(entry.getValue());
				}
			}
			return result;
		} else {
			// With no table yet, it asks for a rebuild and returns null, so callers get null until
			// UpdateCacheTask has run on the handler.
			HalleyContext.getHandler().post(new UpdateCacheTask(this));
		}

		return null;
	}
	/**
	 * 处理push
	 */
	@Override
	public final void onData(String apn, byte[] rspBuff, String domains) {
		// A push with an empty apn or a null buffer is ignored entirely.
		if (!ProcessUtil.isEmpty(apn) && rspBuff != null) {
			DevLog.logInfo("0-accessscheduler-accessscheduler",
					"client get push content, apn:" + apn + ", rspBuff:" + '~' + " proxyDomains:" + domains);
			// Stored before the tasks are posted, so both tasks load the new schedule.
			this.scheduleStorage.save(apn, rspBuff);
			HalleyContext.getHandler().post(new PushSyncTask(this));
			// A null domain string keeps the current list. Any other value, even an empty one,
			// replaces it and is persisted.
			if (domains != null) {
				this.parseProxyDomains(domains);
				PlatformUtil.savePrefString("proxydomains", domains, true);
			}

			DevLog.logInfo("0-accessscheduler-accessscheduler", "update direct access info");
			HalleyContext.getHandler().post(new UpdateCacheTask(this));
			DevLog.logEnd("0-accessscheduler-accessscheduler", "OnPush");
		}
	}
	/**
	 * 是否为代理
	 */
	@Override
	public final boolean isProxyDomain(String domain) {
		try {
			return this.proxyDomains == null ? false : this.proxyDomains.contains(domain);
		} catch (Throwable t) {
			return false;
		}
	}
	/**
	 * 返回调度下发的接入地址
	 */
	@Override
	public final List<AccessInfo> getAccessInfos() {
		// Refreshes the apn first, so the lookup uses the network currently in use.
		AccessUtil.updateApn();
		IpInfo ipInfo = this.scheduleStorage.loadSchedule(AccessUtil.getCurrentApn());
		AccessInfo info = null;
		// Stays null when no schedule is stored for this apn. An empty result map gives an empty
		// list instead.
		List<AccessInfo> result = null;
		if (ipInfo != null && ipInfo.resultMap != null) {
			result = new ArrayList();
			for (Map.Entry<Integer, ScheduleResult> entry : ipInfo.resultMap.entrySet()) {
				ScheduleResult scheduleResult = entry.getValue();
				if (scheduleResult != null) {
					info = new AccessInfo(entry.getKey().intValue(), ipInfo.ipInfo, scheduleResult.scheduleCode);
					if (scheduleResult.ipGroups != null) {
						// When the sampled setting ipcontainer_combine_type is 2, addresses are
						// appended group by group in the order received. Any other value uses the
						// interleaving branch below.
						if (HalleyUtils.querySampling("ipcontainer_combine_type", 1, 2, 2) == 2) {
							for (IpGroup group : scheduleResult.ipGroups) {
								// The index restarts at 1 for each group, so it gives a position
								// within a group, not within the whole list.
								int index = 1;
								for (IpEntry ipEntry : group.ipList) {
									AccessAddress address = new AccessAddress();
									address.setHost(ipEntry.host);
									address.setNetType(ipEntry.netType);
									address.setPort(ipEntry.port);
									address.setGroupType(group.type);
									address.index = index;
									info.addAddress(address);
									index++;
								}
							}
						} else {
							// 按组类型分开收集，再交替合并
							List<AccessAddress> type1Addresses = new ArrayList();
							List<AccessAddress> type2Addresses = new ArrayList();
							for (IpGroup group : scheduleResult.ipGroups) {
								List<AccessAddress> groupAddresses = new ArrayList();
								int index = 1;
								for (IpEntry ipEntry : group.ipList) {
									AccessAddress address = new AccessAddress();
									address.setHost(ipEntry.host);
									address.setNetType(ipEntry.netType);
									address.setPort(ipEntry.port);
									address.setGroupType(group.type);
									address.index = index;
									groupAddresses.add(address);
									index++;
								}
								// Only TYPE_DEFAULT and TYPE_HTTP groups are collected here.
								// Groups of any other type are not added in this branch.
								if (group.type == AccessAddress.TYPE_DEFAULT) {
									type1Addresses.addAll(groupAddresses);
									continue;
								}
								if (group.type == AccessAddress.TYPE_HTTP) {
									type2Addresses.addAll(groupAddresses);
								}
							}

							// Example: type 1 [A1, A2, A3] and type 2 [B1] give A1, B1, A2, A3.
							int maxSize = type1Addresses.size() > type2Addresses.size() ? type1Addresses.size() : type2Addresses.size();

							for (int i = 0; i < maxSize; ++i) {
								if (i < type1Addresses.size()) {
									info.addAddress(type1Addresses.get(i));
								}

								if (i < type2Addresses.size()) {
									info.addAddress(type2Addresses.get(i));
								}
							}
						}
					}
				}
				result.add(info);
			}
		}
		return result;
	}
}
