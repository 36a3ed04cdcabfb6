/*
 * Encodes a single reserve string under JCE tag 0 for an invite code request, the same layout as
 * the status request. Equality, display, clone and naming helpers all work on that one field, and
 * writeTo and readFrom must keep the same tag.
 */
package com.tencent.litchi.common.jce;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

public final class GetIviteCodeRequest extends JceStruct implements Cloneable {
    public String reserve;

    public GetIviteCodeRequest() {
        this.reserve = "";
    }

    /**
     * A null argument is kept, and writeTo then omits tag 0.
     */
    public GetIviteCodeRequest(String reserve) {
        this.reserve = "";
        this.reserve = reserve;
    }

    public boolean equals(Object obj) {
        if (obj == null) {
            return false;
        }
        // Only reserve takes part in the comparison.
        return JceUtil.equals(this.reserve, ((GetIviteCodeRequest) obj).reserve);
    }

    public int hashCode() {
        try {
            throw new Exception("Need define key first!");
        } catch (Exception e) {
            e.printStackTrace();
            return 0;
        }
    }

    public void writeTo(JceOutputStream jceOutputStream) {
        // Skipping a null field keeps the null out of the stream, so readers see the tag as
        // absent.
        if (this.reserve != null) {
            jceOutputStream.write(this.reserve, 0);
        }
    }

    public void readFrom(JceInputStream jceInputStream) {
        // Optional read, since writeTo can omit the tag.
        this.reserve = jceInputStream.readString(0, false);
    }

    public void display(StringBuilder stringBuilder, int level) {
        new JceDisplayer(stringBuilder, level).display(this.reserve, "reserve");
    }

    public void displaySimple(StringBuilder stringBuilder, int level) {
        // The false flag marks reserve as the final field.
        new JceDisplayer(stringBuilder, level).displaySimple(this.reserve, false);
    }

    public String getReserve() {
        return this.reserve;
    }

    public void setReserve(String reserve) {
        this.reserve = reserve;
    }

    public Object clone() {
        try {
            return super.clone();
        } catch (CloneNotSupportedException e) {
            assert false;
            return null;
        }
    }

    public String className() {
        // Both name methods return fixed strings tied to this class, not derived from the class
        // object.
        return "jce.GetIviteCodeRequest";
    }

    public String fullClassName() {
        return "com.tencent.litchi.common.jce.GetIviteCodeRequest";
    }
}
