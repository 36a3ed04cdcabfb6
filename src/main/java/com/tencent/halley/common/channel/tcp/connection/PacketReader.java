package com.tencent.halley.common.channel.tcp.connection;

import java.io.DataInputStream;

public interface PacketReader {
    /**
     * Parses one Response2 from the given input stream.
     */
    Response2 read(DataInputStream inputStream);
}
