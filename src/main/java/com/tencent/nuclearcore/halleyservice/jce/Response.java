/*
 * Pairs an RspHead header with a byte body for JCE transport. Unlike Request, both tag 0 and tag 1
 * are required when read, and writeTo emits both unconditionally.
 */
package com.tencent.nuclearcore.halleyservice.jce;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

public final class Response extends JceStruct {
    static RspHead cache_head = new RspHead();
    /**
     * One-byte array whose only role is to signal to the reader that tag 1 holds bytes.
     */
    static byte[] cache_body;
    public byte[] body = null;
    public RspHead head = null;

    static {
        cache_body = new byte[1];
        cache_body[0] = (byte) 0;
    }

    public Response() {
    }

    public Response(RspHead head, byte[] body) {
        this.head = head;
        this.body = body;
    }

    public void readFrom(JceInputStream jceInputStream) {
        this.head = (RspHead) jceInputStream.read(cache_head, 0, true);
        this.body = (byte[]) jceInputStream.read(cache_body, 1, true);
    }

    public void writeTo(JceOutputStream jceOutputStream) {
        jceOutputStream.write(this.head, 0);
        jceOutputStream.write(this.body, 1);
    }
}
