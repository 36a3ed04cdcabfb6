/*
 * JCE struct that carries an HTTP request or response through the TCP proxy: type at tag 0, URL at
 * 1, header map at 2 and body at 3. writeTo skips null fields, and readFrom treats every field as
 * optional.
 */
package com.tencent.halley.access.tcp.proxy;

import com.tencent.halley.common.channel.tcp.jce.JceStruct;
import com.tencent.halley.common.channel.tcp.jce.JceWriter;
import com.tencent.halley.common.channel.tcp.jce.JceReader;

import java.util.HashMap;
import java.util.Map;

public final class ProxyHttpPacket extends JceStruct {
    /**
     * Passed to readMap as its sample argument when reading the tag 2 header map.
     */
    private static Map<String, String> defaultHeaders = new HashMap();
    private static byte[] placeholderBody;
    public byte type = (byte) 2;
    public String url = "";
    public Map<String, String> headers = null;
    public byte[] body = null;

    static {
        defaultHeaders.put("", "");
        placeholderBody = new byte[1];
        placeholderBody[0] = (byte) 0;
    }

    @Override
    public final void readFrom(JceReader reader) {
        // The current type is passed as the default, so a packet without tag 0 keeps type 2.
        this.type = reader.readByte(this.type, 0, false);
        this.url = reader.readString(1, false);
        this.headers = reader.readMap(defaultHeaders, 2, false);
        this.body = reader.readBytes(3, false);
    }

    @Override
    public final void writeTo(JceWriter jceWriter) {
        jceWriter.writeByte(this.type, 0);
        if (this.url != null) {
            jceWriter.writeString(this.url, 1);
        }
        if (this.headers != null) {
            jceWriter.writeMap(this.headers, 2);
        }
        if (this.body != null) {
            jceWriter.writeBytes(this.body, 3);
        }
    }
}
