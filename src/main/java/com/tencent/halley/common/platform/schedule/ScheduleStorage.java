package com.tencent.halley.common.platform.schedule;

import com.tencent.halley.common.channel.tcp.jce.JceReader;
import com.tencent.halley.common.logging.ProcessUtil;
import com.tencent.halley.common.platform.access.IpInfo;
import com.tencent.halley.common.platform.cloud.storage.BaseStorage;

/**
 * Adds decoding to BaseStorage: loadSchedule fetches the bytes stored under a key and parses them
 * into an IpInfo. It returns null when ProcessUtil.isEmpty reports no data. The method is
 * synchronized on this storage instance.
 */
public final class ScheduleStorage extends BaseStorage {
    public ScheduleStorage(String name) {
        super(name);
    }

    public final synchronized IpInfo loadSchedule(String key) {
        IpInfo ipInfo;
        byte[] data = load(key);
        if (ProcessUtil.isEmpty(data)) {
            ipInfo = null;
        } else {
            JceReader jceReader = new JceReader(data);
            ipInfo = new IpInfo();
            ipInfo.readFrom(jceReader);
        }
        return ipInfo;
    }
}
