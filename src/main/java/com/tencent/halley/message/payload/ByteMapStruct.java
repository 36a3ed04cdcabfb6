/*
 * Carries one string-to-byte-array map under Jce tag 0; readFrom passes the static template map so
 * the reader knows the entry types.
 */
package com.tencent.halley.message.payload;

import com.tencent.halley.common.channel.tcp.jce.JceStruct;
import com.tencent.halley.common.channel.tcp.jce.JceWriter;
import com.tencent.halley.common.channel.tcp.jce.JceReader;

import java.util.HashMap;
import java.util.Map;

public final class ByteMapStruct extends JceStruct {
    private static Map<String, byte[]> cache = new HashMap();
    /**
     * While null, writeTo emits no tag 0 at all, so an unset map and an empty one are written
     * differently.
     */
    public Map<String, byte[]> values = null;

    // Template entry giving the reader the map's key and value types
    static {
        byte[] bArr = new byte[1];
        bArr[0] = (byte) 0;
        cache.put("", bArr);
    }

    @Override
    public final void readFrom(JceReader jceReadStream) {
        this.values = jceReadStream.readMap(cache, 0, false);
    }

    @Override
    public final void writeTo(JceWriter jceWriteStream) {
        if (this.values != null) {
            jceWriteStream.writeMap(this.values, 0);
        }
    }
}
