/*
 * Runs the sync scheduled by StateHandler.scheduleSync. It stamps lastSyncTime first, so reconnect
 * attempts also count toward the 20-second throttle, and then syncs if registered or reconnects
 * otherwise.
 */
package com.tencent.halley.common.platform.cloud.connection.state;

import android.os.SystemClock;

import com.tencent.halley.common.logging.DevLog;
import com.tencent.halley.common.platform.connection.PlatformConnection;

final class StateSyncTask implements Runnable {
    private StateHandler stateHandler;

    StateSyncTask(StateHandler handler) {
        stateHandler = handler;
    }

    @Override
    public void run() {
        stateHandler.lastSyncTime = SystemClock.elapsedRealtime();
        if (stateHandler.registered) {
            DevLog.logStart("0-state-syncstate", "updateTask StateRegister");
            stateHandler.syncState();
        } else {
            // 如果是没有连接上的情景，尝试重新连接
            PlatformConnection.getInstance().reconnect();
        }
    }
}
