/*
 * Receives either the response paired with a sent packet or an error.
 */
package com.tencent.halley.common.channel.tcp.connection;

public interface PacketCallback {

    void onResponse(Packet packet, Response response);

    void onError(int i, String message, Packet packet);
}
