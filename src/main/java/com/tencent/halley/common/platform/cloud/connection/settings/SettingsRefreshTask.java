/*
 * Runs on the main handler after the settings change. It passes the version from SettingsHandler's
 * params and the auth token from ConfigManager to the platform listener's onPair.
 */
package com.tencent.halley.common.platform.cloud.connection.settings;

import com.tencent.halley.common.platform.core.config.ConfigManager;
import com.tencent.halley.common.platform.connection.PlatformConnection;

final class SettingsRefreshTask implements Runnable {
    private SettingsHandler        handler;

    SettingsRefreshTask(SettingsHandler handler) {
        this.handler = handler;
    }

    @Override
    public void run() {
        String version = handler.params.getVersion();
        String token = ConfigManager.getInstance().getAuthToken();

        PlatformConnection platform = PlatformConnection.getInstance();
        platform.getListener().onPair(version, token);
    }
}
