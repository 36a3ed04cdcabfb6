/*
 * Runnable that TcpAccessClient's constructor posts to the main handler. When it runs, it
 * registers a ConfigRefreshCallback with the config center, so later config changes reach the
 * client's connection.
 */
package com.tencent.halley.access.tcp.impl;

import com.tencent.halley.common.platform.PlatformManager;

final class ClientInitTask implements Runnable {
    final TcpAccessClient client;

    ClientInitTask(TcpAccessClient client) {
        this.client = client;
    }

    @Override
    public final void run() {
        PlatformManager.getInstance().getConfigCenter().addListener(new ConfigRefreshCallback(this));
    }
}
