/*
 * Wire form of one pushed message with seven tagged fields: app id 0, bundle 1, message id 2,
 * control struct 3, payload type 4, payload bytes 5 and an extra byte map 6. The static templates
 * tell the reader which element types to decode for the struct and map fields. readFrom reads
 * every tag as optional. writeTo writes the int and short fields unconditionally and skips each
 * reference field that is null.
 */
package com.tencent.halley.common.platform.push.message;

import com.tencent.halley.common.channel.tcp.jce.JceStruct;
import com.tencent.halley.common.channel.tcp.jce.JceWriter;
import com.tencent.halley.common.channel.tcp.jce.JceReader;

import java.util.HashMap;
import java.util.Map;

public final class PushMessage extends JceStruct {

    /**
     * Passed to readStruct to name the type decoded at tag 3.
     */
    private static PushControl controlTemplate = new PushControl();

    private static byte[] payloadTemplate = new byte[1];

    /**
     * The entry added in the static block, an empty key with a one-byte value, gives readMap the
     * key and value types for tag 6.
     */
    private static Map<String, byte[]> extraTemplate;
    public int appId;
    public String bundle;
    public PushControl control;
    public byte[] payload;
    public short payloadType;
    private Map<String, byte[]> extra;
    public String msgId;

    /**
     * Strings start as "" rather than null, so the toString output and the msgId check in
     * PushMessageTask see a string before any decode.
     */
    public PushMessage() {
        this.appId = 0;
        this.bundle = "";
        this.msgId = "";
        this.control = null;
        this.payloadType = 0;
        this.payload = null;
        this.extra = null;
    }

    static {
        payloadTemplate[0] = 0;
        extraTemplate = new HashMap<>();
        byte[] bArr = new byte[1];
        bArr[0] = 0;
        extraTemplate.put("", bArr);
    }

    @Override
    public final void readFrom(JceReader jceReader) {
        // Int and short reads pass the current field value as the default used when that tag is
        // missing.
        this.appId = jceReader.readInt(this.appId, 0, false);
        this.bundle = jceReader.readString(1, false);
        this.msgId = jceReader.readString(2, false);
        this.control = (PushControl) jceReader.readStruct(controlTemplate, 3, false);
        this.payloadType = jceReader.readShort(this.payloadType, 4, false);
        this.payload = jceReader.readBytes(5, false);
        this.extra = jceReader.readMap(extraTemplate, 6, false);
    }

    @Override
    public final void writeTo(JceWriter jceWriter) {
        jceWriter.writeInt(this.appId, 0);
        if (this.bundle != null) {
            jceWriter.writeString(this.bundle, 1);
        }
        if (this.msgId != null) {
            jceWriter.writeString(this.msgId, 2);
        }
        if (this.control != null) {
            jceWriter.writeStruct(this.control, 3);
        }
        jceWriter.writeShort(this.payloadType, 4);
        if (this.payload != null) {
            jceWriter.writeBytes(this.payload, 5);
        }
        if (this.extra != null) {
            jceWriter.writeMap(this.extra, 6);
        }
    }

    @Override
    public final String toString() {
        // payload is concatenated as an array reference, so logs show its identity, not its bytes.
        return "Message{" + "appId=" + this.appId + ", bundle='" + this.bundle + '\'' + ", msgId='" + this.msgId + '\'' + ", control=" + this.control + ", payloadType=" + this.payloadType + ", payload=" + this.payload + ", extra=" + this.extra + '}';
    }
}
