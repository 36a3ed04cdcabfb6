/*
 * Wraps one optional byte array as a JCE struct at tag 0, carried as raw bytes whose inner
 * structure this class does not interpret. writeTo omits the tag when the array is null, and
 * readFrom reads the tag with the optional flag, so an encoding without tag 0 is accepted.
 */
package com.tencent.litchi.common.jce;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

public final class LZGetAppUpdateRequest extends JceStruct implements Cloneable {
    /**
     * Passed by readFrom so the stream decodes tag 0 as a byte array; it is shared by every
     * instance.
     */
    static byte[] cache_updateReq;
    public byte[] updateReq;

    public LZGetAppUpdateRequest() {
        this.updateReq = null;
    }

    static {
        cache_updateReq = new byte[1];
        cache_updateReq[0] = (byte) 0;
    }

    public LZGetAppUpdateRequest(byte[] updateReq) {
        this.updateReq = null;
        this.updateReq = updateReq;
    }

    /**
     * Returns null only when cloning is refused, after the assertion fails if assertions are
     * enabled.
     */
    public Object clone() {
        Object o = null;
        try {
            o = super.clone();
            return o;
        } catch (CloneNotSupportedException e) {
            assert false;
            return o;
        }
    }

    public void display(StringBuilder sb, int i) {
        new JceDisplayer(sb, i).display(this.updateReq, "updateReq");
    }

    public void displaySimple(StringBuilder sb, int i) {
        new JceDisplayer(sb, i).displaySimple(this.updateReq, false);
    }

    /**
     * A null argument gives false; otherwise the two arrays are compared through JceUtil.
     */
    public boolean equals(Object obj) {
        if (obj == null) {
            return false;
        }
        return JceUtil.equals(this.updateReq, ((LZGetAppUpdateRequest) obj).updateReq);
    }

    // No key fields are defined, so the failure is logged and 0 returned.
    public int hashCode() {
        try {
            throw new Exception("Need define key first!");
        } catch (Exception e) {
            e.printStackTrace();
            return 0;
        }
    }

    public void readFrom(JceInputStream jceInputStream) {
        // Tag 0 is read as optional to match writeTo, which skips the tag for a null array.
        this.updateReq = jceInputStream.read(cache_updateReq, 0, false);
    }

    public void writeTo(JceOutputStream jceOutputStream) {
        // The tag is written only for a non-null array; with null, the encoded struct holds no
        // fields at all.
        if (this.updateReq != null) {
            jceOutputStream.write(this.updateReq, 0);
        }
    }

    public byte[] getUpdateReq() {
        return this.updateReq;
    }

    public void setUpdateReq(byte[] updateReq) {
        this.updateReq = updateReq;
    }

    public String className() {
        return "jce.LZGetAppUpdateRequest";
    }

    public String fullClassName() {
        return "com.tencent.litchi.common.jce.LZGetAppUpdateRequest";
    }
}
