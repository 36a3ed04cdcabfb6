/*
 * Runs one connection attempt for a CompositeConnector and decides what happens next. Under the
 * connector's lock it claims the next address, then connects outside the lock so several tasks can
 * connect in parallel. A good connection is queued for take(). An error connection, or the end of
 * every attempt, queues an end marker, stops the connector and cancels its timer. Otherwise, when
 * nothing is queued, it starts another task for the next address.
 */
package com.tencent.halley.common.channel.tcp.connection.composite;

import com.tencent.halley.common.channel.tcp.connection.SocketConnection;
import com.tencent.halley.common.logging.HalleyLog;
import com.tencent.halley.common.util.AccessAddress;
import com.tencent.halley.common.util.ExecutorManager;
import com.tencent.halley.common.util.TimerManager;

final class BuildSocketsTask implements Runnable {
	private CompositeConnector owner;
	
	BuildSocketsTask(CompositeConnector owner) {
		this.owner = owner;
	}
	

    @Override
    public final void run() {
    	// Unlocked pre-check only; the same test is repeated under the lock below because another
    	// task may claim the last index in between.
    	if (owner.attemptIndex < owner.addresses.size()) {

    		try {
                AccessAddress address;
                synchronized (owner.lock) {
                    if (owner.attemptIndex >= owner.addresses.size()) {
                        return;
                    }
                    // Post-increment claims the index, so with 3 addresses concurrent tasks get 0,
                    // 1 and 2 and no address is tried twice.
                    address = owner.addresses.get(owner.attemptIndex++);
                }
                // The connect is kept outside the lock so reportResult and other tasks are not
                // blocked for up to its 10 s timeout.
                SocketConnection client = owner.connect(address);
                synchronized (owner.lock) {
                    // attemptCount counts finished attempts, while attemptIndex counts claimed
                    // ones; the exhaustion test below uses the finished count.
                    owner.attemptCount++;
                }

                // attempt to add object to queue
                if (client != null && !client.isError()) {
                    synchronized (owner.lock) {
                        // The connector may have stopped while this connect was running, for
                        // example after reportResult(succeeded), so the late socket is closed
                        // instead of queued.
                        if (owner.stopped) {
                            client.close();
                        } else {
                            owner.connections.offer(client);
                        }
                    }
                }

                // error object detected: hand it over as end tag
                if (client != null
                        && client.isError()) {
                    HalleyLog.info(owner.tag, "offer end tag object");
                    if (!owner.stopped) {
                        synchronized (owner.lock) {
                                // stop connecting to other IPs
                            owner.stopped = true;
                            // stop timer
                            TimerManager.getInstance().cancel(owner.timerTask);
                            // Queuing the error connection wakes a caller blocked in take() and
                            // ends the search.
                            owner.connections.offer(client);
                        }
                    }

                    // all IPs connection attempt failed
                } else if (owner.attemptCount >= owner.addresses.size()) {
                    // construct error object
                    SocketConnection endObj = SocketConnection.createError(-263, "");
                    HalleyLog.info(owner.tag, "offer end tag object");
                    if (!owner.stopped) {
                        synchronized (owner.lock) {
                                // stop connecting to other IPs
                            owner.stopped = true;
                            // stop timer
                            TimerManager.getInstance().cancel(owner.timerTask);
                            owner.connections.offer(endObj);
                        }
                    }

                    // if nothing is queued and not stopped yet
                    // then start next task
                } else if (owner.queuedCount() == 0 && !owner.stopped) {
                    HalleyLog.info(owner.tag, "last IP failed, Build Sockets");
                    ExecutorManager.getInstance().getExecutor()
                            .execute(new BuildSocketsTask(owner));
                }

    		} catch (Throwable e) {
    			// Catching Throwable keeps a failed attempt from escaping to the executor thread.
    			e.printStackTrace();
    		}

    	}
    }
}
