/*
 * Applies sampled runtime settings to the platform connection when its onInit runs: first the
 * reconnect and keepalive values through applyConfig, then the persistent flag and the maximum
 * received package length on the underlying connection client.
 */
package com.tencent.halley.common.platform.connection;

import com.tencent.halley.common.platform.InitListener;
import com.tencent.halley.common.util.HalleyUtils;

final class ConfigCallback implements InitListener.Callback {

    private InitTask task;

    ConfigCallback(InitTask task) {
        this.task = task;
    }

    @Override
    public void onInit() {
        PlatformConnection connection = task.connection;
        connection.applyConfig();
        // queried but not applied to the connection
        HalleyUtils.querySampling("platform_ip_short_interval", 100, 1000, 1000);

        int autoSwitchHttp = HalleyUtils.querySampling("platform_auto_switch_http", 0, 1, 0);
        // Persistence is on only when the sampled value is exactly 1; 0 or any other value turns
        // it off.
        task.connection.connection.setPersistent(autoSwitchHttp == 1);
        int maxSize = HalleyUtils.querySampling("platform_receive_pack_size", 512 * 1024, 10 * 1024 * 1024, 2048 * 1024);
        task.connection.connection.setMaxPackageLength(maxSize);
    }
}
