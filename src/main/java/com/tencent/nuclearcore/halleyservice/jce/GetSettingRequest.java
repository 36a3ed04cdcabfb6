/*
 * Carries a reserve string (tag 0) and a byte-array context (tag 1) as a JCE struct. Both tags are
 * optional on read, and each is written only when non-null.
 */
package com.tencent.nuclearcore.halleyservice.jce;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

public final class GetSettingRequest extends JceStruct {
    /**
     * A one-element array passed to read only as the byte-array type for tag 1. Its single byte is
     * set to 0 in the static block.
     */
    static byte[] cache_context = new byte[1];
    public String reserve = "";
    public byte[] context = null;

    static {
        cache_context[0] = 0;
    }

    public GetSettingRequest() {
    }

    public GetSettingRequest(String reserve, byte[] context) {
        this.reserve = reserve;
        this.context = context;
    }

    @Override // com.qq.taf.jce.JceStruct
    public void readFrom(JceInputStream jceInputStream) {
        this.reserve = jceInputStream.readString(0, false);
        this.context = (byte[]) jceInputStream.read(cache_context, 1, false);
    }

    @Override // com.qq.taf.jce.JceStruct
    public void writeTo(JceOutputStream jceOutputStream) {
        if (this.reserve != null) {
            jceOutputStream.write(this.reserve, 0);
        }
        if (this.context != null) {
            jceOutputStream.write(this.context, 1);
        }
    }
}
