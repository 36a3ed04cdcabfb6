/*
 * Asks the StateHandler, reached through the receiver's AccessHandler, for an immediate sync.
 */
package com.tencent.halley.common.platform.cloud.connection.state;

final class StateRefreshTask implements Runnable {
    private AccessReceiver receiver;

    StateRefreshTask(AccessReceiver receiver) {
        this.receiver = receiver;
    }

    @Override
    public void run() {
        receiver.accessHandler.stateHandler.scheduleSync(true);
    }
}
