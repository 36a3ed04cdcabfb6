package com.tencent.halley.common.channel.tcp.connection;

import java.io.DataInputStream;

public interface PacketReader {
    /**
     * Parses one Response from the given input stream.
     */
    Response read(DataInputStream inputStream);
}
