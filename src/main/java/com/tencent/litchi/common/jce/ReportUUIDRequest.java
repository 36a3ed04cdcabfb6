/*
 * A JCE request wrapping one UUIDInfo at tag 0. writeTo skips the field when it is null, and
 * readFrom treats the tag as optional, so an empty message is valid both ways. readFrom decodes
 * the field by passing the stream a shared static UUIDInfo prototype.
 */
package com.tencent.litchi.common.jce;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

public final class ReportUUIDRequest extends JceStruct implements Cloneable {
    /**
     * Prototype handed to read so the stream can decode a UUIDInfo. One instance is shared by
     * every request.
     */
    static UUIDInfo cache_info = new UUIDInfo();
    public UUIDInfo info = null;

    public ReportUUIDRequest() {
    }

    public ReportUUIDRequest(UUIDInfo info) {
        this.info = info;
    }

    public String className() {
        return "jce.ReportUUIDRequest";
    }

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
        new JceDisplayer(sb, i).display(this.info, "info");
    }

    public void displaySimple(StringBuilder sb, int i) {
        new JceDisplayer(sb, i).displaySimple(this.info, false);
    }

    public boolean equals(Object obj) {
        if (obj == null) {
            return false;
        }
        return JceUtil.equals(this.info, ((ReportUUIDRequest) obj).info);
    }

    public String fullClassName() {
        return "com.tencent.litchi.common.jce.ReportUUIDRequest";
    }

    public UUIDInfo getInfo() {
        return this.info;
    }

    /**
     * Every call prints a stack trace and returns 0, whatever info holds.
     */
    public int hashCode() {
        try {
            throw new Exception("Need define key first!");
        } catch (Exception e) {
            e.printStackTrace();
            return 0;
        }
    }

    public void readFrom(JceInputStream jceInputStream) {
        // The flag is false, so a missing tag 0 does not cause an error here. The result is cast
        // to UUIDInfo.
        this.info = (UUIDInfo) jceInputStream.read(cache_info, 0, false);
    }

    public void setInfo(UUIDInfo info) {
        this.info = info;
    }

    public void writeTo(JceOutputStream jceOutputStream) {
        // A null info writes nothing, leaving the encoded message without any tags.
        if (this.info != null) {
            jceOutputStream.write(this.info, 0);
        }
    }
}
