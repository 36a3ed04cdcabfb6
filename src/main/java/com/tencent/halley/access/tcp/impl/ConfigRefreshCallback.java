/*
 * Config-center listener that re-reads bounded sampling values on every change. It pushes the
 * reconnect interval, the persistent flag and the maximum package length into the singleton
 * client's ConnectionClient.
 */
package com.tencent.halley.access.tcp.impl;

import com.tencent.halley.common.platform.ConfigCenter;
import com.tencent.halley.common.util.HalleyUtils;

final class ConfigRefreshCallback implements ConfigCenter.Listener {
    private ClientInitTask initTask;

    ConfigRefreshCallback(ClientInitTask initTask) {
        this.initTask = initTask;
    }

    @Override
    public final void onConfigChanged() {
        // Arguments follow the min, max, default order used for app_req_timeout. For example, the
        // reconnect interval ranges from -1 to 3600000 ms and defaults to -1.
        int reconnectInterval = HalleyUtils.querySampling("app_reconn_interval", -1, 3600000, -1);
        HalleyUtils.querySampling("app_keepalive_mode", 0, 10, 0);
        HalleyUtils.querySampling("app_heart_interval", 60000, 600000, 270000);
        HalleyUtils.querySampling("app_ip_short_interval", 100, 10000, 1000);
        int autoSwitchHttp = HalleyUtils.querySampling("app_auto_switch_http", 0, 1, 0);
        int receivePackSize = HalleyUtils.querySampling("app_receive_pack_size", 524288, 10485760, 2097152);
        // Settings apply only when the client holds a connection. Otherwise this change is
        // dropped.
        if (this.initTask.client.connection != null) {
            this.initTask.client.connection.setReconnectInterval(reconnectInterval);
            // Persistent mode is on only when app_auto_switch_http is exactly 1. With its range of
            // 0 to 1, the default of 0 leaves it off.
            this.initTask.client.connection.setPersistent(autoSwitchHttp == 1);
            this.initTask.client.connection.setMaxPackageLength(receivePackSize);
        }
    }
}
