/*
 * Stand-in for the outside stat SDK's queued event (the SDK can't be had).
 */
package com.tencent.wxop.stat;

import com.tencent.wxop.stat.event.StatEvent;

public class PendingStatEvent {
    final StatEvent event;

    public PendingStatEvent(StatEvent event) {
        this.event = event;
    }
}
