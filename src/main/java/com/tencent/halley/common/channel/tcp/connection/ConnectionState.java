package com.tencent.halley.common.channel.tcp.connection;

/**
 * States of CompositeConnection; SHUTDOWN is final.
 */
public final class ConnectionState {
    public static final int INITIAL = 0;
    public static final int STARTED = 1;
    public static final int STARTING = 2;
    public static final int CONNECTING = 3;
    public static final int CONNECTED = 4;
    public static final int WAITING_RECONNECT = 5;
    public static final int SHUTDOWN = 6;

    private ConnectionState() {
    }
}
