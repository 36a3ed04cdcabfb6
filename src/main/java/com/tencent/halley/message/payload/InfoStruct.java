/*
 * Serializes seven fields (an int, three booleans and three strings) to Jce tags 0 through 6 in
 * their declared order, with readFrom and writeTo using the same tags. writeTo always emits the
 * int and the booleans and drops any string tag whose field is null.
 */
package com.tencent.halley.message.payload;

import com.tencent.halley.common.channel.tcp.jce.JceStruct;
import com.tencent.halley.common.channel.tcp.jce.JceWriter;
import com.tencent.halley.common.channel.tcp.jce.JceReader;

public final class InfoStruct extends JceStruct {
    public int id = 0;
    public boolean vibrate = true;
    public String smallIcon = "";
    public boolean lights = true;
    public boolean autoCancel = true;
    public String largeIcon = "";
    public String sound = "";

    @Override
    public final void readFrom(JceReader jceReadStream) {
        // Only readInt gets a fallback, the current id; the boolean and string reads take none, so
        // when a tag is missing the result comes from JceReader and the initial true and "" values
        // are overwritten by whatever it returns.
        this.id = jceReadStream.readInt(this.id, 0, false);
        this.vibrate = jceReadStream.readBoolean(1, false);
        this.smallIcon = jceReadStream.readString(2, false);
        this.lights = jceReadStream.readBoolean(3, false);
        this.autoCancel = jceReadStream.readBoolean(4, false);
        this.largeIcon = jceReadStream.readString(5, false);
        this.sound = jceReadStream.readString(6, false);
    }

    @Override
    public final void writeTo(JceWriter jceWriteStream) {
        jceWriteStream.writeInt(this.id, 0);
        jceWriteStream.writeBoolean(this.vibrate, 1);
        if (this.smallIcon != null) {
            jceWriteStream.writeString(this.smallIcon, 2);
        }
        jceWriteStream.writeBoolean(this.lights, 3);
        jceWriteStream.writeBoolean(this.autoCancel, 4);
        if (this.largeIcon != null) {
            jceWriteStream.writeString(this.largeIcon, 5);
        }
        if (this.sound != null) {
            jceWriteStream.writeString(this.sound, 6);
        }
    }
}
