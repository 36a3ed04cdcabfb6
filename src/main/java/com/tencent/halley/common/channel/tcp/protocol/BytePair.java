/*
 * Reads a JCE struct of two byte arrays, tag 0 into keyBytes and tag 1 into valueBytes, with both
 * reads passing the false flag.
 */
package com.tencent.halley.common.channel.tcp.protocol;

import com.tencent.halley.common.channel.tcp.jce.JceStruct;
import com.tencent.halley.common.channel.tcp.jce.JceReader;

public final class BytePair extends JceStruct {
    private static byte[] emptyBytesA = new byte[1];
    private static byte[] emptyBytesB = new byte[1];
    public byte[] keyBytes;
    public byte[] valueBytes;

    static {
        emptyBytesA[0] = 0;
        emptyBytesB[0] = 0;
    }

    public BytePair() {
        this.keyBytes = null;
        this.valueBytes = null;
    }

    @Override // com.tencent.halley.common.channel.tcp.jce.JceStruct
    public final void readFrom(JceReader reader) {
        // Each call replaces both fields with what the reader returns, whatever they held before.
        this.keyBytes = reader.readBytes(0, false);
        this.valueBytes = reader.readBytes(1, false);
    }
}
