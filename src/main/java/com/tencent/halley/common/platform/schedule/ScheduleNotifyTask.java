/*
 * Reports the current stored schedule to the platform connection's listener. run reads the raw
 * bytes saved under AccessUtil's current key and the host app's proxy domains from the handler's
 * storages, then passes the key, bytes and domains to onData.
 */
package com.tencent.halley.common.platform.schedule;

import com.tencent.halley.common.HalleyContext;
import com.tencent.halley.common.platform.connection.PlatformConnection;
import com.tencent.halley.common.util.AccessUtil;

final class ScheduleNotifyTask implements Runnable {
    private AccessScheduleHandler handler;

    ScheduleNotifyTask(AccessScheduleHandler accessScheduleHandler) {
        this.handler = accessScheduleHandler;
    }

    @Override
    public final void run() {
        AccessUtil.refresh();
        String key = AccessUtil.getCurrentKey();
        byte[] data = this.handler.scheduleStorage.load(key);
        String domains = this.handler.proxyDomainStorage.getDomains(HalleyContext.getAppId());
        PlatformConnection.getInstance().getListener().onData(key, data, domains);
    }
}
