/*
 * Encodes one network endpoint as JCE tags 0 to 2 (host string, netType byte, port int), and
 * readFrom and writeTo use the same tag numbers. IpGroup and ScheduleAddress hold lists of these.
 */
package com.tencent.halley.common.platform.access;

import com.tencent.halley.common.channel.tcp.jce.JceStruct;
import com.tencent.halley.common.channel.tcp.jce.JceWriter;
import com.tencent.halley.common.channel.tcp.jce.JceReader;

/**
 * JCE Struct IpEntry
 */
public final class IpEntry extends JceStruct {
    /**
     * JCE Field host
     */
    public String host = "";
    public byte netType = (byte) 0;
    /**
     * JCE Field port
     */
    public int port = 0;

    @Override
    public final void readFrom(JceReader reader) {
        host = reader.readString(0, false);
        netType = reader.readByte(netType, 1, false);
        port = reader.readInt(port, 2, false);
    }

    @Override
    public final void writeTo(JceWriter writer) {
        // A null host is left out of the output, while netType and port are always written.
        if (host != null) {
            writer.writeString(host, 0);
        }
        writer.writeByte(netType, 1);
        writer.writeInt(port, 2);
    }
}
