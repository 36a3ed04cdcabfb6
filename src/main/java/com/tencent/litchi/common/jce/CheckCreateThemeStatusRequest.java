/*
 * Wraps a single optional string under tag 0 as a JCE struct. readFrom, writeTo, equals and the
 * two display methods all handle just that one field.
 */
package com.tencent.litchi.common.jce;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

public final class CheckCreateThemeStatusRequest extends JceStruct implements Cloneable {
    public String reserved;

    public CheckCreateThemeStatusRequest() {
        this.reserved = "";
    }

    /**
     * The reset to "" is overwritten at once by the argument, which may be null.
     */
    public CheckCreateThemeStatusRequest(String reserved) {
        this.reserved = "";
        this.reserved = reserved;
    }

    public String className() {
        return "jce.CheckCreateThemeStatusRequest";
    }

    @Override
    public Object clone() {
        Object o = null;
        try {
            // Object.clone makes a shallow copy. The only field is an immutable String, so the
            // copy shares nothing that could change.
            o = super.clone();
        } catch (CloneNotSupportedException e) {
            assert false;
        }
        return o;
    }

    @Override
    public void display(StringBuilder sb, int i) {
        new JceDisplayer(sb, i).display(this.reserved, "reserved");
    }

    @Override
    public void displaySimple(StringBuilder sb, int i) {
        new JceDisplayer(sb, i).displaySimple(this.reserved, false);
    }

    @Override
    public boolean equals(Object obj) {
        // A null obj gives false. Otherwise two requests are equal when their reserved values
        // match under JceUtil.equals.
        return obj != null && JceUtil.equals(this.reserved, ((CheckCreateThemeStatusRequest) obj).reserved);
    }

    public String fullClassName() {
        return "com.tencent.litchi.common.jce.CheckCreateThemeStatusRequest";
    }

    public String getReserved() {
        return this.reserved;
    }

    // No key fields are defined for this struct, so it always hashes to 0.
    @Override
    public int hashCode() {
        try {
            throw new Exception("Need define key first!");
        } catch (Exception e) {
            e.printStackTrace();
            return 0;
        }
    }

    @Override
    public void readFrom(JceInputStream jceInputStream) {
        // Tag 0 is optional, so a stream without it still decodes.
        this.reserved = jceInputStream.readString(0, false);
    }

    public void setReserved(String reserved) {
        this.reserved = reserved;
    }

    @Override
    public void writeTo(JceOutputStream jceOutputStream) {
        // A null reserved leaves tag 0 out, and in that case this method writes nothing at all.
        if (this.reserved != null) {
            jceOutputStream.write(this.reserved, 0);
        }
    }
}
