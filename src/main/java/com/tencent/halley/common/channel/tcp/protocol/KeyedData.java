package com.tencent.halley.common.channel.tcp.protocol;

import com.tencent.halley.common.channel.tcp.jce.JceStruct;
import com.tencent.halley.common.channel.tcp.jce.JceWriter;

/**
 * Write-only struct. The byte arrays go to tags 0–2 and are each omitted when null. nonce at tag 3
 * is always written.
 */
public final class KeyedData extends JceStruct {
    private long nonce = 0;
    private byte[] tokenA = null;
    private byte[] tokenB = null;
    private byte[] tokenC = null;

    /**
     * The arrays are stored by reference, so later changes by the caller appear in the next
     * writeTo.
     */
    public KeyedData(byte[] tokenA, byte[] tokenB, byte[] tokenC, long nonce) {
        this.tokenA = tokenA;
        this.tokenB = tokenB;
        this.tokenC = tokenC;
        this.nonce = nonce;
    }

    @Override // com.tencent.halley.common.channel.tcp.jce.JceStruct
    public final void writeTo(JceWriter jceWriter) {
        byte[] tokenA = this.tokenA;
        if (tokenA != null) {
            jceWriter.writeBytes(tokenA, 0);
        }
        byte[] tokenB = this.tokenB;
        if (tokenB != null) {
            jceWriter.writeBytes(tokenB, 1);
        }
        byte[] tokenC = this.tokenC;
        if (tokenC != null) {
            jceWriter.writeBytes(tokenC, 2);
        }
        jceWriter.writeLong(this.nonce, 3);
    }
}
