/*
 * Wraps a settings query made of two optional fields, a reserve string at tag 0 and a context byte
 * array at tag 1, and converts it to and from the JCE binary form. writeTo leaves out either field
 * when it is null, and readFrom reads both without requiring them.
 */
package com.tencent.litchi.common.jce;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

public final class GetSettingRequest extends JceStruct implements Cloneable {
    /**
     * Set once to a one-byte array; readFrom passes it only so the stream knows tag 1 holds bytes.
     */
    static byte[] cache_context;
    public byte[] context;
    public String reserve;

    static {
        cache_context = new byte[1];
        cache_context[0] = (byte) 0;
    }

    /**
     * reserve starts as an empty string, so tag 0 is written; context stays null, so tag 1 is
     * omitted.
     */
    public GetSettingRequest() {
        this.reserve = "";
        this.context = null;
    }

    public GetSettingRequest(String reserve, byte[] context) {
        this.reserve = reserve;
        this.context = context;
    }

    /**
     * Tags 0 and 1 must agree with readFrom and with the peer's definition of this struct.
     */
    public void writeTo(JceOutputStream _os) {
        if (this.reserve != null) {
            _os.write(this.reserve, 0);
        }
        if (this.context != null) {
            _os.write(this.context, 1);
        }
    }

    /**
     * Both reads pass false for required, so a stream with neither tag decodes without error.
     */
    public void readFrom(JceInputStream _is) {
        this.reserve = _is.readString(0, false);
        this.context = _is.read(cache_context, 1, false);
    }

    public void display(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.display(this.reserve, "reserve");
        _ds.display(this.context, "context");
    }

    /**
     * reserve is followed by a separator; context is last and passes false, so none trails it.
     */
    public void displaySimple(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.displaySimple(this.reserve, true);
        _ds.displaySimple(this.context, false);
    }

    /**
     * Returns false for null, then needs both fields to match through JceUtil.
     */
    public boolean equals(Object other) {
        if (other == null) {
            return false;
        }
        GetSettingRequest t = (GetSettingRequest) other;
        if (JceUtil.equals(this.reserve, t.reserve) && JceUtil.equals(this.context, t.context)) {
            return true;
        }
        return false;
    }

    public int hashCode() {
        try {
            throw new Exception("Need define key first!");
        } catch (Exception ex) {
            ex.printStackTrace();
            return 0;
        }
    }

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

    public String className() {
        return "jce.GetSettingRequest";
    }

    public String fullClassName() {
        return "com.tencent.litchi.common.jce.GetSettingRequest";
    }

    public String getReserve() {
        return this.reserve;
    }

    public void setReserve(String reserve) {
        this.reserve = reserve;
    }

    public byte[] getContext() {
        return this.context;
    }

    /**
     * Stores the reference as given; the array is not copied.
     */
    public void setContext(byte[] context) {
        this.context = context;
    }
}
