/*
 * Packs three byte arrays and a long for sending. All fields are private and set once by the
 * constructor, so writeTo is the only way they leave the object.
 */
package com.tencent.halley.common.channel.tcp.protocol;

import com.tencent.halley.common.channel.tcp.jce.JceStruct;
import com.tencent.halley.common.channel.tcp.jce.JceWriter;

/**
 * Write-only struct. The byte arrays go to tags 0–2 and are each omitted when null.
 * verifyKeyTimestamp at tag 3 is always written.
 */
public final class KeyedData extends JceStruct {
    private long verifyKeyTimestamp = 0;
    private byte[] clientRandom = null;
    private byte[] ecdheKey = null;
    private byte[] ticket = null;

    public KeyedData(byte[] clientRandom, byte[] ecdheKey, byte[] ticket, long verifyKeyTimestamp) {
        // Arrays are stored by reference, not copied, so changes the caller makes to them before
        // writeTo show up in the output.
        this.clientRandom = clientRandom;
        this.ecdheKey = ecdheKey;
        this.ticket = ticket;
        this.verifyKeyTimestamp = verifyKeyTimestamp;
    }

    @Override // com.tencent.halley.common.channel.tcp.jce.JceStruct
    public final void writeTo(JceWriter jceWriter) {
        byte[] clientRandom = this.clientRandom;
        if (clientRandom != null) {
            jceWriter.writeBytes(clientRandom, 0);
        }
        byte[] ecdheKey = this.ecdheKey;
        if (ecdheKey != null) {
            jceWriter.writeBytes(ecdheKey, 1);
        }
        byte[] ticket = this.ticket;
        if (ticket != null) {
            jceWriter.writeBytes(ticket, 2);
        }
        // With ticket null, for example, the output holds tags 0, 1 and 3 only.
        jceWriter.writeLong(this.verifyKeyTimestamp, 3);
    }
}
