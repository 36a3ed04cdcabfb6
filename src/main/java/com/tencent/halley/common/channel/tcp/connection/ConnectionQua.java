/*
 * Counters for one connection's traffic: normal requests and responses, heartbeat requests and
 * responses, pushes, and bytes uploaded and downloaded. Atomic types let several threads update
 * them without locking, and the public fields are read directly or summarized by toString.
 */
package com.tencent.halley.common.channel.tcp.connection;

import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicLong;

public final class ConnectionQua {
    public AtomicInteger normalReqCount = new AtomicInteger(0);
    public AtomicInteger normalRspCount = new AtomicInteger(0);
    public AtomicInteger heartBeatReqCount = new AtomicInteger(0);
    public AtomicInteger heartBeatRspCount = new AtomicInteger(0);
    public AtomicInteger pushCount = new AtomicInteger(0);
    public AtomicLong uploadSize = new AtomicLong(0L);
    public AtomicLong downloadSize = new AtomicLong(0L);

    @Override
    public final String toString() {
        // Each counter is read separately, so under concurrent updates the string is not one
        // consistent snapshot.
        return "ConnectionQua{normalReqCount=" + normalReqCount + ", normalRspCount=" + normalRspCount + ", heartBeatReqCount=" + heartBeatReqCount + ", heartBeatRspCount=" + heartBeatRspCount + ", pushCount=" + pushCount + ", uploadSize=" + uploadSize + ", downloadSize=" + downloadSize + '}';
    }
}
