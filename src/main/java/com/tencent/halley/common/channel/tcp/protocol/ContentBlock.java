/*
 * Reads a JCE struct of two byte arrays at tags 0 and 1 and a long at tag 2, with every read
 * passing the false flag.
 */
package com.tencent.halley.common.channel.tcp.protocol;

import com.tencent.halley.common.channel.tcp.jce.JceStruct;
import com.tencent.halley.common.channel.tcp.jce.JceReader;

public final class ContentBlock extends JceStruct {
    private static byte[] emptyBytesC = new byte[1];
    private static byte[] emptyBytesD = new byte[1];
    public byte[] dataKey;
    public byte[] dataValue;
    public long sequenceNo;

    static {
        emptyBytesC[0] = 0;
        emptyBytesD[0] = 0;
    }

    public ContentBlock() {
        this.dataKey = null;
        this.dataValue = null;
        this.sequenceNo = 0;
    }

    @Override // com.tencent.halley.common.channel.tcp.jce.JceStruct
    public final void readFrom(JceReader reader) {
        this.dataKey = reader.readBytes(0, false);
        this.dataValue = reader.readBytes(1, false);
        // The current sequenceNo, 0 on a fresh instance, is handed to readLong as its first
        // argument.
        this.sequenceNo = reader.readLong(this.sequenceNo, 2, false);
    }
}
