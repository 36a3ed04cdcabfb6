/*
 * Reads a JCE struct and keeps the string at tag 0 as text; the map at tag 1 is read, but its
 * result is dropped.
 */
package com.tencent.halley.common.channel.tcp.protocol;

import com.tencent.halley.common.channel.tcp.jce.JceStruct;
import com.tencent.halley.common.channel.tcp.jce.JceReader;
import java.util.HashMap;
import java.util.Map;

public final class TextRecord extends JceStruct {
    /**
     * Its single entry has an empty-string key and value, giving readMap a String-to-String map as
     * its argument.
     */
    private static Map<String, String> defaultMap = new HashMap<>();
    public String text;

    static {
        defaultMap.put("", "");
    }

    public TextRecord() {
        this.text = "";
    }

    @Override // com.tencent.halley.common.channel.tcp.jce.JceStruct
    public final void readFrom(JceReader reader) {
        this.text = reader.readString(0, true);
        reader.readMap(defaultMap, 1, false);
    }
}
