/*
 * A frame to send, exposing its seq, bytes, heartbeat flag and error state.
 */
package com.tencent.halley.common.channel.tcp.connection;

import com.tencent.halley.common.logging.LogTagProvider;

public interface Packet extends LogTagProvider {

    boolean isHeartBeat();

    int getSeq();

    byte[] getContent();

    int getErrorCode();

    String getErrorMessage();
}
