package com.tencent.halley.common.platform.cloud.connection.state;

import com.tencent.halley.common.platform.connection.PlatformConnection;

final class ApplyConfigTask implements Runnable {
    ApplyConfigTask(StateHandler stateHandler) {
    }

    /**
     * Runs applyConfig on the main handler thread, after onForegroundChanged has stored the foreground
     * flag.
     */
    @Override
    public void run() {
        PlatformConnection.getInstance().applyConfig();
    }
}
