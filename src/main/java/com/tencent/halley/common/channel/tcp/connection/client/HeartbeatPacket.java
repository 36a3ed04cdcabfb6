/*
 * A heartbeat frame whose bytes are supplied ready-made: getContent returns the given array as is,
 * without a build step or header layout. Its seq is fixed at -1 and it never reports an error
 * code.
 */
package com.tencent.halley.common.channel.tcp.connection.client;

import com.tencent.halley.common.channel.tcp.connection.Packet;

/**
 * 心跳包
 */
public final class HeartbeatPacket implements Packet {
    private byte[] content;

    public HeartbeatPacket(byte[] content) {
        this.content = content;
    }

    @Override
    public final boolean isHeartBeat() {
        return true;
    }

    @Override
    public final String getLogName() {
        return "heartbeat";
    }

    @Override
    public final int getSeq() {
        return -1;
    }

    @Override
    public final byte[] getContent() {
        return this.content;
    }

    @Override
    public final int getErrorCode() {
        return 0;
    }

    @Override
    public final String getErrorMessage() {
        return null;
    }
}
