package com.tencent.halley.common.channel.tcp.connection;

import com.tencent.halley.common.util.access.AccessInfo;

import java.util.Map;

/**
 * 底层接口实现的是连接
 */
public interface Connection {

    /**
     * Implementations send Packets asynchronously or blocking (send may throw), pass pushes to the
     * registered ConnectionListener, and record traffic in the given ConnectionQua.
     */
    AccessInfo getInfo();

    /**
     * Drops the pending entry for this packet's seq, so a late response to it is discarded.
     */
    void removePending(Packet packet);

    /**
     * 通过 SocketConnection 的形式发送
     */
    void send(Packet packet) throws Exception;

    /**
     * Sets the wait before reconnecting, in ms; -1 waits until woken.
     */
    void setReconnectDelay(int delayMs);

    /**
     * Registers a listener for this connection's events.
     */
    void addListener(ConnectionListener listener);

    /**
     * 添加 代表网络情况的类
     */
    void setQua(ConnectionQua connectionQua);

    boolean isAlive();

    void wakeUp();

    /**
     * 通知结果
     */
    void notifyResult(boolean succeeded, int errorCode, Map<String, String> reportParams);

    void closeSocket();

    /**
     * Starts the connect thread, at most once.
     */
    void start();

    void shutdown();

    String getDeviceId();

    boolean isHttpMode();
}
