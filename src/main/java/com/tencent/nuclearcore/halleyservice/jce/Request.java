/*
 * Wraps a ReqHead header and an opaque byte body for JCE transport; the header at tag 0 is
 * required on read and the body at tag 1 is optional.
 */
package com.tencent.nuclearcore.halleyservice.jce;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

public final class Request extends JceStruct {
    static byte[] cache_body;
    /**
     * Template instance that tells the reader which struct type to decode at tag 0.
     */
    static ReqHead cache_head = new ReqHead();
    public byte[] body = null;
    public ReqHead head = null;

    static {
        cache_body = new byte[1];
        cache_body[0] = (byte) 0;
    }

    public Request() {
    }

    public Request(ReqHead head, byte[] body) {
        this.head = head;
        this.body = body;
    }

    public void readFrom(JceInputStream jceInputStream) {
        this.head = (ReqHead) jceInputStream.read(cache_head, 0, true);
        this.body = (byte[]) jceInputStream.read(cache_body, 1, false);
    }

    public void writeTo(JceOutputStream jceOutputStream) {
        jceOutputStream.write(this.head, 0);
        // A null body is left out of the output, which matches its optional read.
        if (this.body != null) {
            jceOutputStream.write(this.body, 1);
        }
    }
}
