/*
 * Groups three strings with a nested StringMapStruct and InfoStruct for the Jce stream, using tags
 * 0 to 4 on both read and write. readFrom reads every tag as optional and casts each readStruct
 * result back to its type. writeTo skips any field that is null, so a null nested struct produces
 * no tag 3 or tag 4.
 */
package com.tencent.halley.message.payload;

import com.tencent.halley.common.channel.tcp.jce.JceStruct;
import com.tencent.halley.common.channel.tcp.jce.JceWriter;
import com.tencent.halley.common.channel.tcp.jce.JceReader;

public final class NestedStruct extends JceStruct {
    /**
     * Templates handed to readStruct for tags 3 and 4; the same two static instances serve every
     * NestedStruct object.
     */
    private static StringMapStruct cache_stringMap = new StringMapStruct();
    private static InfoStruct cache_info = new InfoStruct();
    public String ticker = "";
    public String content = "";
    public StringMapStruct action = null;
    public String title = "";
    public InfoStruct theme = null;

    @Override
    public final void readFrom(JceReader jceReadStream) {
        // Tag order differs from field order: title is tag 1 and content is tag 2. writeTo uses the
        // same tags.
        this.ticker = jceReadStream.readString(0, false);
        this.title = jceReadStream.readString(1, false);
        this.content = jceReadStream.readString(2, false);
        this.action = (StringMapStruct) jceReadStream.readStruct(cache_stringMap, 3, false);
        this.theme = (InfoStruct) jceReadStream.readStruct(cache_info, 4, false);
    }

    @Override
    public final void writeTo(JceWriter jceWriteStream) {
        if (this.ticker != null) {
            jceWriteStream.writeString(this.ticker, 0);
        }
        if (this.title != null) {
            jceWriteStream.writeString(this.title, 1);
        }
        if (this.content != null) {
            jceWriteStream.writeString(this.content, 2);
        }
        if (this.action != null) {
            jceWriteStream.writeStruct(this.action, 3);
        }
        if (this.theme != null) {
            jceWriteStream.writeStruct(this.theme, 4);
        }
    }
}
