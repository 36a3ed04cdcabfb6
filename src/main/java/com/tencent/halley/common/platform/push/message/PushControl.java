/*
 * Wire struct for a pushed message's control part: a long timestamp at tag 0 and an optional byte
 * payload at tag 1. readFrom passes the current timestamp as the default for a missing tag 0.
 * writeTo always writes the timestamp but writes the payload only when it is non-null.
 */
package com.tencent.halley.common.platform.push.message;

import com.tencent.halley.common.channel.tcp.jce.JceStruct;
import com.tencent.halley.common.channel.tcp.jce.JceWriter;
import com.tencent.halley.common.channel.tcp.jce.JceReader;

public final class PushControl extends JceStruct {
    private static byte[] payloadTemplate = new byte[1];
    public byte[] payload;
    private long timestamp;

    public PushControl() {
        this.timestamp = 0;
        this.payload = null;
    }

    static {
        payloadTemplate[0] = 0;
    }

    @Override
    public final void readFrom(JceReader jceReader) {
        this.timestamp = jceReader.readLong(this.timestamp, 0, false);
        this.payload = jceReader.readBytes(1, false);
    }

    @Override
    public final void writeTo(JceWriter jceWriter) {
        jceWriter.writeLong(this.timestamp, 0);
        if (this.payload != null) {
            jceWriter.writeBytes(this.payload, 1);
        }
    }
}
