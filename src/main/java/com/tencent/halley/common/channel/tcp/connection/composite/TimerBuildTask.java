/*
 * Timer callback scheduled by CompositeConnector with its retry delay. It starts another
 * BuildSocketsTask when nothing is queued, addresses remain unclaimed and the connector isn't
 * stopped, so a slow connect does not hold up the next address.
 */
package com.tencent.halley.common.channel.tcp.connection.composite;

import com.tencent.halley.common.logging.HalleyLog;
import com.tencent.halley.common.util.ExecutorManager;

final class TimerBuildTask implements Runnable {
    private CompositeConnector owner;

    TimerBuildTask(CompositeConnector owner) {
        this.owner = owner;
    }

    @Override
    public final void run() {
        if (owner.queuedCount() <= 0
                && owner.attemptIndex < owner.addresses.size()) {

            if (!owner.stopped) {
                HalleyLog.info(owner.tag, "Timer Build Sockets");
                ExecutorManager.getInstance().getExecutor()
                        .execute(new BuildSocketsTask(owner));
            }
        }
    }
}
