/*
 * Reads a JCE struct and keeps only the byte array at tag 1, as payload; tag 0 is consumed but not
 * stored.
 */
package com.tencent.halley.common.channel.tcp.protocol;

import com.tencent.halley.common.channel.tcp.jce.JceStruct;
import com.tencent.halley.common.channel.tcp.jce.JceReader;

public final class RawPayload extends JceStruct {
    private static byte[] emptyBytesE = new byte[1];
    private static byte[] emptyBytesF = new byte[1];
    public byte[] payload;

    static {
        emptyBytesE[0] = 0;
        emptyBytesF[0] = 0;
    }

    public RawPayload() {
        this.payload = null;
    }

    @Override // com.tencent.halley.common.channel.tcp.jce.JceStruct
    public final void readFrom(JceReader reader) {
        // Tag 0 is read and discarded.
        reader.readBytes(0, false);
        // Both reads pass the false flag, and payload takes whatever readBytes returns for tag 1.
        this.payload = reader.readBytes(1, false);
    }
}
