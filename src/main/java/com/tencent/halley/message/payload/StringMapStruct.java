/*
 * Moves two strings, a boolean and a string-to-string map through the Jce stream, with tag numbers
 * that do not follow the order the fields are declared in. writeTo always sends the boolean and
 * omits the strings or the map when they are null. readFrom relies on the static template map for
 * the map's entry types.
 */
package com.tencent.halley.message.payload;

import com.tencent.halley.common.channel.tcp.jce.JceStruct;
import com.tencent.halley.common.channel.tcp.jce.JceWriter;
import com.tencent.halley.common.channel.tcp.jce.JceReader;

import java.util.HashMap;
import java.util.Map;

public final class StringMapStruct extends JceStruct {
    private static Map<String, String> cache_extras = new HashMap();
    public String actionType = "";
    public Map<String, String> data = null;
    /**
     * Private, so only its initializer and readFrom set it; it starts true, and writeTo always
     * sends it under tag 2.
     */
    private boolean flag = true;
    public String actionParam = "";

    // Template entry giving the reader the map's key and value types
    static {
        cache_extras.put("", "");
    }

    @Override
    public final void readFrom(JceReader jceReadStream) {
        // Tags 0 to 3 must match writeTo: actionType, actionParam, flag, data. All four are read as optional.
        this.actionType = jceReadStream.readString(0, false);
        this.actionParam = jceReadStream.readString(1, false);
        this.flag = jceReadStream.readBoolean(2, false);
        this.data = jceReadStream.readMap(cache_extras, 3, false);
    }

    @Override
    public final void writeTo(JceWriter jceWriteStream) {
        if (this.actionType != null) {
            jceWriteStream.writeString(this.actionType, 0);
        }
        if (this.actionParam != null) {
            jceWriteStream.writeString(this.actionParam, 1);
        }
        jceWriteStream.writeBoolean(this.flag, 2);
        if (this.data != null) {
            jceWriteStream.writeMap(this.data, 3);
        }
    }
}
