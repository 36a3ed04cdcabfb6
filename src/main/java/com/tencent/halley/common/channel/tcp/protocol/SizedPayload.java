/*
 * Reads a JCE struct with an int at tag 0 into the private count and a byte array at tag 1 into
 * payload.
 */
package com.tencent.halley.common.channel.tcp.protocol;

import com.tencent.halley.common.channel.tcp.jce.JceStruct;
import com.tencent.halley.common.channel.tcp.jce.JceReader;

public final class SizedPayload extends JceStruct {
    private static byte[] emptyBytesG = new byte[1];
    private int count;
    public byte[] payload;

    static {
        emptyBytesG[0] = 0;
    }

    public SizedPayload() {
        this.count = 0;
        this.payload = null;
    }

    @Override // com.tencent.halley.common.channel.tcp.jce.JceStruct
    public final void readFrom(JceReader reader) {
        // Both reads pass the false flag, and count's current value, 0 when new, goes to readInt
        // first.
        this.count = reader.readInt(this.count, 0, false);
        this.payload = reader.readBytes(1, false);
    }
}
