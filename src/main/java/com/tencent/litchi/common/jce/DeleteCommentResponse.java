/*
 * Holds a result code and an optional byte array of context data, serialized under JCE tags 0 and
 * 1. The code is written every time and read as required, while the byte array is written only
 * when non-null and read as optional. A static one-byte array acts as the type prototype that lets
 * readFrom decode tag 1 as bytes.
 */
package com.tencent.litchi.common.jce;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

public final class DeleteCommentResponse extends JceStruct implements Cloneable {
    /**
     * Shared by all instances and never modified after the static block; only its type matters to
     * the reader.
     */
    static byte[] cache_contextData = new byte[1];
    public int ret = 0;
    public byte[] contextData = null;

    static {
        cache_contextData[0] = 0;
    }

    public DeleteCommentResponse() {
    }

    public DeleteCommentResponse(int ret, byte[] contextData) {
        this.ret = ret;
        this.contextData = contextData;
    }

    public String className() {
        return "jce.DeleteCommentResponse";
    }

    @Override
    public Object clone() {
        try {
            return super.clone();
        } catch (CloneNotSupportedException e) {
            assert false;
            return null;
        }
    }

    @Override // com.qq.taf.jce.JceStruct
    public void display(StringBuilder sb, int i) {
        JceDisplayer jceDisplayer = new JceDisplayer(sb, i);
        jceDisplayer.display(this.ret, "ret");
        jceDisplayer.display(this.contextData, "contextData");
    }

    @Override // com.qq.taf.jce.JceStruct
    public void displaySimple(StringBuilder sb, int i) {
        JceDisplayer jceDisplayer = new JceDisplayer(sb, i);
        jceDisplayer.displaySimple(this.ret, true);
        jceDisplayer.displaySimple(this.contextData, false);
    }

    public boolean equals(Object obj) {
        if (obj == null) {
            return false;
        }
        DeleteCommentResponse deleteCommentResponse = (DeleteCommentResponse) obj;
        return JceUtil.equals(this.ret, deleteCommentResponse.ret) && JceUtil.equals(this.contextData, deleteCommentResponse.contextData);
    }

    public String fullClassName() {
        return "com.tencent.litchi.common.jce.DeleteCommentResponse";
    }

    public byte[] getContextData() {
        return this.contextData;
    }

    public int getRet() {
        return this.ret;
    }

    public int hashCode() {
        try {
            throw new Exception("Need define key first!");
        } catch (Exception e) {
            e.printStackTrace();
            return 0;
        }
    }

    @Override // com.qq.taf.jce.JceStruct
    public void readFrom(JceInputStream jceInputStream) {
        // Required read: a stream with no tag 0 is rejected, and this.ret is passed in only
        // because the int read method takes a fallback value.
        this.ret = jceInputStream.read(this.ret, 0, true);
        this.contextData = jceInputStream.read(cache_contextData, 1, false);
    }

    public void setContextData(byte[] contextData) {
        this.contextData = contextData;
    }

    public void setRet(int ret) {
        this.ret = ret;
    }

    @Override // com.qq.taf.jce.JceStruct
    public void writeTo(JceOutputStream jceOutputStream) {
        jceOutputStream.write(this.ret, 0);
        // Skipping a null array leaves tag 1 absent, which readFrom accepts since that tag is
        // optional.
        if (this.contextData != null) {
            jceOutputStream.write(this.contextData, 1);
        }
    }
}
