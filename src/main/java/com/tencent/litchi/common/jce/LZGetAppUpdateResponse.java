/*
 * Carries a result code, an opaque byte payload and a force-update flag at JCE tags 0, 1 and 2,
 * all read as optional. forceUpdate defaults to true in both constructors before any argument is
 * applied. readFrom passes the current field values as fallbacks, so a decoded response that omits
 * tag 2 keeps whatever forceUpdate already held, which is true on a fresh instance.
 */
package com.tencent.litchi.common.jce;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

public final class LZGetAppUpdateResponse extends JceStruct implements Cloneable {
    /**
     * Passed by readFrom so the stream decodes tag 1 as a byte array; it is shared by every
     * instance.
     */
    static byte[] cache_updateRsp;
    public boolean forceUpdate;
    public int ret;
    public byte[] updateRsp;

    public LZGetAppUpdateResponse() {
        this.ret = 0;
        this.updateRsp = null;
        this.forceUpdate = true;
    }

    static {
        cache_updateRsp = new byte[1];
        cache_updateRsp[0] = (byte) 0;
    }

    /**
     * The defaults are set first and then overwritten by the arguments, so a false argument does
     * turn off forceUpdate.
     */
    public LZGetAppUpdateResponse(int ret, byte[] updateRsp, boolean forceUpdate) {
        this.ret = 0;
        this.updateRsp = null;
        this.forceUpdate = true;
        this.ret = ret;
        this.updateRsp = updateRsp;
        this.forceUpdate = forceUpdate;
    }

    /**
     * Returns null only when cloning is refused; the null is returned after the try block once the
     * assertion has run.
     */
    public Object clone() {
        Object o = null;
        try {
            o = super.clone();
        } catch (CloneNotSupportedException e) {
            assert false;
        }
        return o;
    }

    public void display(StringBuilder sb, int i) {
        JceDisplayer jceDisplayer = new JceDisplayer(sb, i);
        jceDisplayer.display(this.ret, "ret");
        jceDisplayer.display(this.updateRsp, "updateRsp");
        jceDisplayer.display(this.forceUpdate, "forceUpdate");
    }

    /**
     * Only forceUpdate, the last field, passes false, so no separator is written after it.
     */
    public void displaySimple(StringBuilder sb, int i) {
        JceDisplayer jceDisplayer = new JceDisplayer(sb, i);
        jceDisplayer.displaySimple(this.ret, true);
        jceDisplayer.displaySimple(this.updateRsp, true);
        jceDisplayer.displaySimple(this.forceUpdate, false);
    }

    /**
     * A null argument gives false; otherwise all three fields must match through JceUtil.
     */
    public boolean equals(Object obj) {
        if (obj == null) {
            return false;
        }
        LZGetAppUpdateResponse response = (LZGetAppUpdateResponse) obj;
        return JceUtil.equals(this.ret, response.ret) && JceUtil.equals(this.updateRsp, response.updateRsp) && JceUtil.equals(this.forceUpdate, response.forceUpdate);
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
        // Each primitive read passes the current value, which the stream keeps when the optional
        // tag is missing. For example, a stream holding only tag 0 with value 5 sets ret to 5 and
        // leaves forceUpdate true on a fresh instance.
        this.ret = jceInputStream.read(this.ret, 0, false);
        this.updateRsp = jceInputStream.read(cache_updateRsp, 1, false);
        this.forceUpdate = jceInputStream.read(this.forceUpdate, 2, false);
    }

    /**
     * ret and forceUpdate are written unconditionally, so only the payload tag can be absent from
     * the encoding.
     */
    public void writeTo(JceOutputStream jceOutputStream) {
        jceOutputStream.write(this.ret, 0);
        // Skipping a null payload keeps tag 1 out of the stream entirely.
        if (this.updateRsp != null) {
            jceOutputStream.write(this.updateRsp, 1);
        }
        jceOutputStream.write(this.forceUpdate, 2);
    }

    public int getRet() {
        return this.ret;
    }

    public void setRet(int ret) {
        this.ret = ret;
    }

    public byte[] getUpdateRsp() {
        return this.updateRsp;
    }

    public void setUpdateRsp(byte[] updateRsp) {
        this.updateRsp = updateRsp;
    }

    public boolean getForceUpdate() {
        return this.forceUpdate;
    }

    public void setForceUpdate(boolean forceUpdate) {
        this.forceUpdate = forceUpdate;
    }

    public String className() {
        return "jce.LZGetAppUpdateResponse";
    }

    public String fullClassName() {
        return "com.tencent.litchi.common.jce.LZGetAppUpdateResponse";
    }
}
