/*
 * A received reply; its seq pairs it with a sent packet.
 */
package com.tencent.halley.common.channel.tcp.connection;

public interface Response {
    int getSeq();

    int getErrorCode();

    String getErrorMessage();
}
