package com.tencent.halley.message.payload;

import com.tencent.halley.common.channel.tcp.jce.JceStruct2;
import com.tencent.halley.common.channel.tcp.jce.JceWriter;
import com.tencent.halley.common.channel.tcp.jce.TcpReader;

import java.util.HashMap;
import java.util.Map;

public final class StringMapStruct extends JceStruct2 {
    private static Map<String, String> cache_extras = new HashMap();
    public String key = "";
    public Map<String, String> extras = null;
    private boolean flag = true;
    public String value = "";

    // Template entry giving the reader the map's key and value types
    static {
        cache_extras.put("", "");
    }

    @Override
    public final void readFrom(TcpReader jceReadStream) {
        // Tags 0 to 3 must match writeTo: key, value, flag, extras. All four are read as optional.
        this.key = jceReadStream.readString(0, false);
        this.value = jceReadStream.readString(1, false);
        this.flag = jceReadStream.readBoolean(2, false);
        this.extras = (Map) jceReadStream.readMap(cache_extras, 3, false);
    }

    @Override
    public final void writeTo(JceWriter jceWriteStream) {
        if (this.key != null) {
            jceWriteStream.writeString(this.key, 0);
        }
        if (this.value != null) {
            jceWriteStream.writeString(this.value, 1);
        }
        // flag is a primitive and is always written. Null strings and a null map are left out.
        jceWriteStream.writeBoolean(this.flag, 2);
        if (this.extras != null) {
            jceWriteStream.writeMap(this.extras, 3);
        }
    }
}
