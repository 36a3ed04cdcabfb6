/*
 * One type-length-content unit of a frame. The two-argument constructor derives length from
 * content, giving 0 for null or empty content; the no-argument form is filled field by field by
 * IncomingPacket.parse.
 */
package com.tencent.halley.common.channel.tcp.connection.client;

import com.tencent.halley.common.logging.ProcessUtil;

public final class PacketRecord {
    public byte type;
    public int length;
    public byte[] content;

    public PacketRecord() {
    }

    public PacketRecord(int type, byte[] content) {
        this.type = ((byte) type);
        this.content = content;
        // content is kept as passed, not copied, so later changes to the array show through.
        if (ProcessUtil.isEmpty(content))
            this.length = 0;
        else
            this.length = content.length;
    }

    @Override
    public final String toString() {
        String s = "type:" + this.type + ",content:" + ProcessUtil.toHex(this.content);
        return s;
    }
}
