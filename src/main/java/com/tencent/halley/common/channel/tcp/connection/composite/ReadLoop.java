/*
 * Runs on the connection's connect thread and blocks reading from the current socket, sorting each
 * parser result by its error code. A non-negative code is a reply: sequence 0 is a push passed to
 * the callback with a null request, and any other sequence is looked up in pendingRequests and
 * removed. Code -2 is a heartbeat reply that only updates counters and listeners. A null stream or
 * any other negative code ends the loop, stores the error on the socket, closes it and fails every
 * pending request.
 */
package com.tencent.halley.common.channel.tcp.connection.composite;

import com.tencent.halley.common.channel.tcp.connection.ConnectionListener;
import com.tencent.halley.common.channel.tcp.connection.Packet;
import com.tencent.halley.common.channel.tcp.connection.Response;
import com.tencent.halley.common.logging.HalleyLog;

import java.io.DataInputStream;

/**
 * Reads responses from the current socket until it fails, then fails all pending requests.
 */
class ReadLoop {
    final CompositeConnection outer;

    ReadLoop(CompositeConnection owner) {
        this.outer = owner;
    }

    public void readLoop() {
        String errorMessage;
        int errorCode;
        while (true) {
            // Fetched on every pass; a null stream ends reading with -231, the same code the
            // Writer uses for a missing stream.
            DataInputStream inputStream = outer.socket.getInputStream();
            if (inputStream == null) {
                errorCode = -231;
                errorMessage = "";
                break;
            }
            Response read = outer.parser.read(inputStream);
            if (read.getErrorCode() >= 0) {
                try {
                    int seq = read.getSeq();
                    Packet req = null;
                    if (seq == 0) {
                        outer.stats.pushCount.incrementAndGet();
                        HalleyLog.debug(outer.logTag, "succ in reading push data, doCallback");
                    } else {
                        // Lookup and removal share the map lock, so removePending and the final
                        // cleanup cannot slip in between them.
                        synchronized (outer.pendingRequests) {
                            req = outer.pendingRequests.get(seq);
                            // An unmatched response, for example one already removed by removePending,
                            // is dropped without calling the callback or the listeners.
                            if (req == null) {
                                HalleyLog.info(outer.logTag, "Assert!!!can not find req by seq:" + seq);
                                // a response without a pending request is dropped
                                continue;
                            } else {
                                outer.pendingRequests.remove(seq);
                            }
                        }
                        outer.stats.normalRspCount.incrementAndGet();
                        HalleyLog.debug(outer.logTag, "succ in reading req data, doCallback");
                    }
                    outer.callback.onResponse(req, read);
                    try {
                        synchronized (outer.listeners) {
                            for (ConnectionListener listener : outer.listeners) {
                                if (seq != 0) {
                                    listener.onResponse();
                                } else {
                                    listener.onPush();
                                }
                            }
                        }
                    } catch (Throwable unused) {
                    }
                } catch (Throwable th) {
                    th.printStackTrace();
                }
            } else if (read.getErrorCode() == -2) {
                outer.stats.heartBeatRspCount.incrementAndGet();
                try {
                    synchronized (outer.listeners) {
                        for (ConnectionListener listener : outer.listeners) {
                            listener.onHeartBeat();
                        }
                    }
                } catch (Throwable unused2) {
                }
            } else {
                errorMessage = read.getErrorMessage();
                errorCode = read.getErrorCode();
                HalleyLog.info(outer.logTag, "socket read error & close the socket, code:" + errorCode + " info:" + errorMessage);
                break;
            }
        }
        outer.socket.setErrorInfo(errorCode, errorMessage);
        outer.socket.close();
        // Requests written to this socket can no longer be answered, so each gets onError with the
        // code that ended reading, and the map is emptied before the next socket is used.
        synchronized (outer.pendingRequests) {
            for (Packet packet : outer.pendingRequests.values()) {
                if (!packet.isHeartBeat()) {
                    outer.callback.onError(errorCode, errorMessage, packet);
                }
            }
            outer.pendingRequests.clear();
        }
    }
}
