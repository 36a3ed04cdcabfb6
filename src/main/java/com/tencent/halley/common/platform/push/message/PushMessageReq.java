/*
 * Inbound push envelope: a PushMessage at tag 0 and an optional byte map at tag 1. PushMessageTask
 * builds one from the raw response content and uses only message.
 */
package com.tencent.halley.common.platform.push.message;

import com.tencent.halley.common.channel.tcp.jce.JceStruct;
import com.tencent.halley.common.channel.tcp.jce.JceReader;

import java.util.HashMap;
import java.util.Map;

public final class PushMessageReq extends JceStruct {
    private static PushMessage messageTemplate = new PushMessage();
    private static Map<String, byte[]> extraTemplate = new HashMap<>();
    public PushMessage message;
    private Map<String, byte[]> extra;

    public PushMessageReq() {
        this.message = null;
        this.extra = null;
    }

    static {
        byte[] bArr = new byte[1];
        bArr[0] = 0;
        extraTemplate.put("", bArr);
    }

    @Override
    public final void readFrom(JceReader jceReader) {
        // Tag 0 is read with the required flag set, unlike every other field in these push
        // structs.
        this.message = (PushMessage) jceReader.readStruct(messageTemplate, 0, true);
        this.extra = jceReader.readMap(extraTemplate, 1, false);
    }

    @Override
    public final String toString() {
        return "PushMessageReq{" + "message=" + this.message + ", extra=" + this.extra + '}';
    }
}
