/*
 * Holds an integer id at tag 0 and an opaque byte payload at tag 1 as a JCE struct, and both are
 * required on read; readFrom and writeTo must use the same tag for each field.
 */
package com.tencent.litchi.common.jce;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

public final class ReqHeadExternal extends JceStruct {
    /**
     * One-byte array used only as a type template, telling the reader that tag 1 holds bytes.
     */
    static byte[] cache_content;
    public byte[] content = null;
    public int id = 0;

    static {
        cache_content = new byte[1];
        cache_content[0] = (byte) 0;
    }

    public ReqHeadExternal() {
    }

    public ReqHeadExternal(int id, byte[] content) {
        this.id = id;
        this.content = content;
    }

    public void readFrom(JceInputStream jceInputStream) {
        this.id = jceInputStream.read(this.id, 0, true);
        this.content = jceInputStream.read(cache_content, 1, true);
    }

    public void writeTo(JceOutputStream jceOutputStream) {
        jceOutputStream.write(this.id, 0);
        jceOutputStream.write(this.content, 1);
    }
}
