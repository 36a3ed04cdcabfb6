/*
 * Holds one application message as a JCE struct that is both sent and received: writeTo puts type,
 * serviceId, cmd, content, code and extra at tags 0 through 5, and readFrom reads them back from
 * the same tags in the same order, so the two methods must change together. Fields that writeTo
 * skips when null are read with the false flag.
 */
package com.tencent.halley.common.channel.tcp.protocol;

import com.tencent.halley.common.channel.tcp.jce.JceStruct;
import com.tencent.halley.common.channel.tcp.jce.JceWriter;
import com.tencent.halley.common.channel.tcp.jce.JceReader;
import java.util.HashMap;
import java.util.Map;

public final class ApplicationData extends JceStruct {
    private static byte[] emptyBytes = new byte[1];
    /**
     * Its single entry pairs a String key with a one-byte array, the same key and value types as
     * extra, and it is passed to readMap on each read.
     */
    private static Map<String, byte[]> defaultExtra = new HashMap<>();
    public byte[] content;
    public String cmd;
    public int code;
    public Map<String, byte[]> extra;
    public String serviceId;
    private int type;

    static {
        emptyBytes[0] = 0;
        byte[] bytes = new byte[1];
        bytes[0] = 0;
        defaultExtra.put("", bytes);
    }

    public ApplicationData() {
        this.type = 0;
        this.serviceId = "";
        this.cmd = "";
        this.content = null;
        this.code = 0;
        this.extra = null;
    }

    // The code argument sets the initial code.
    public ApplicationData(int type, String serviceId, String cmd, byte[] content, int code, Map<String, byte[]> extra) {
        // Fields first get the no-argument defaults and then the arguments replace them, so a null
        // argument leaves that field null.
        this.type = 0;
        this.serviceId = "";
        this.cmd = "";
        this.content = null;
        this.code = 0;
        this.extra = null;
        this.type = type;
        this.serviceId = serviceId;
        this.cmd = cmd;
        this.content = content;
        this.code = code;
        this.extra = extra;
    }

    @Override // com.tencent.halley.common.channel.tcp.jce.JceStruct
    public final void readFrom(JceReader reader) {
        this.type = reader.readInt(this.type, 0, true);
        this.serviceId = reader.readString(1, true);
        this.cmd = reader.readString(2, true);
        this.content = reader.readBytes(3, false);
        this.code = reader.readInt(this.code, 4, false);
        this.extra = reader.readMap(defaultExtra, 5, false);
    }

    @Override // com.tencent.halley.common.channel.tcp.jce.JceStruct
    public final void writeTo(JceWriter jceWriter) {
        jceWriter.writeInt(this.type, 0);
        jceWriter.writeString(this.serviceId, 1);
        jceWriter.writeString(this.cmd, 2);
        byte[] content = this.content;
        // content and extra are skipped when null, while tags 0, 1, 2 and 4 are written every
        // time.
        if (content != null) {
            jceWriter.writeBytes(content, 3);
        }
        jceWriter.writeInt(this.code, 4);
        Map<String, byte[]> extra = this.extra;
        if (extra != null) {
            jceWriter.writeMap(extra, 5);
        }
    }

    @Override
    public final String toString() {
        // type is left out, and content and the byte array values in extra print as Java array
        // references, not their bytes.
        return "ApplicationData{, serviceId='" + this.serviceId + "', cmd='" + this.cmd + "', content=" + this.content + ", code=" + this.code + ", extra=" + this.extra + '}';
    }
}
