package com.tencent.halley.message.payload;

import com.tencent.halley.common.channel.tcp.jce.JceStruct2;
import com.tencent.halley.common.channel.tcp.jce.JceWriter;
import com.tencent.halley.common.channel.tcp.jce.TcpReader;

public final class InfoStruct extends JceStruct2 {
    public int code = 0;
    public boolean any = true;
    public String high = "";
    public boolean extraFlag = true;
    public boolean flag = true;
    public String score = "";
    public String text = "";

    @Override
    public final void readFrom(TcpReader jceReadStream) {
        // Only the int read takes the current value as an extra argument. The boolean and string
        // reads take just the tag and the optional flag.
        this.code = jceReadStream.readInt(this.code, 0, false);
        this.any = jceReadStream.readBoolean(1, false);
        this.high = jceReadStream.readString(2, false);
        this.extraFlag = jceReadStream.readBoolean(3, false);
        this.flag = jceReadStream.readBoolean(4, false);
        this.score = jceReadStream.readString(5, false);
        this.text = jceReadStream.readString(6, false);
    }

    @Override
    public final void writeTo(JceWriter jceWriteStream) {
        // code and the three booleans are primitives and are always written. Only the strings are
        // skipped when null.
        jceWriteStream.writeInt(this.code, 0);
        jceWriteStream.writeBoolean(this.any, 1);
        if (this.high != null) {
            jceWriteStream.writeString(this.high, 2);
        }
        jceWriteStream.writeBoolean(this.extraFlag, 3);
        jceWriteStream.writeBoolean(this.flag, 4);
        if (this.score != null) {
            jceWriteStream.writeString(this.score, 5);
        }
        if (this.text != null) {
            jceWriteStream.writeString(this.text, 6);
        }
    }
}
