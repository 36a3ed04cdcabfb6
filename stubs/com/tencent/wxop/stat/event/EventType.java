/*
 * Stand-in for the outside stat SDK's event types (the SDK can't be had): the kinds StatEvent names.
 */
package com.tencent.wxop.stat.event;

public enum EventType {
    SESSION_ENV(2),
    NETWORK_DETECTOR(1000);

    private final int value;

    EventType(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }
}
