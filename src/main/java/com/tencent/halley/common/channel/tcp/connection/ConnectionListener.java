package com.tencent.halley.common.channel.tcp.connection;

import com.tencent.halley.common.util.AccessAddress;

/**
 * Events of a Connection (registered with Connection.addListener): the connect thread's progress, the
 * handshake result, socket traffic and shutdown.
 */
public interface ConnectionListener {
    /** The connect thread started. */
    void onStart();

    /** A connect round begins. */
    void onConnecting();

    /** A socket to this address is open; the handshake goes next. */
    void onSocketConnected(AccessAddress address);

    /** The handshake on this address succeeded. */
    void onConnected(AccessAddress address);

    /** No address could be reached. */
    void onConnectFailed(int errorCode, String errorMessage);

    /** The socket was lost. */
    void onDisconnected(int errorCode, String errorMessage);

    /** The connection was shut down for good. */
    void onShutdown();

    void onWriteDone();

    void onResponse();

    void onPush();

    void onHeartBeat();
}
