/*
 * Wraps a single reserve string under JCE tag 0 for an invite code status request. It adds
 * equality, display output, cloning and the short and full struct names around that one field.
 * writeTo and readFrom must agree on tag 0.
 */
package com.tencent.litchi.common.jce;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

public final class GetInviteCodeStatusRequest extends JceStruct implements Cloneable {
    public String reserve;

    public GetInviteCodeStatusRequest() {
        this.reserve = "";
    }

    /**
     * The empty default is overwritten at once, so a null argument leaves reserve null.
     */
    public GetInviteCodeStatusRequest(String reserve) {
        this.reserve = "";
        this.reserve = reserve;
    }

    public boolean equals(Object obj) {
        if (obj == null) {
            return false;
        }
        // Equality rests on the reserve string alone, compared through JceUtil.
        return JceUtil.equals(this.reserve, ((GetInviteCodeStatusRequest) obj).reserve);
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
        // A null reserve writes no tag 0 at all, so the encoded struct is empty.
        if (this.reserve != null) {
            jceOutputStream.write(this.reserve, 0);
        }
    }

    public void readFrom(JceInputStream jceInputStream) {
        // The tag is read as optional, matching writeTo, which may leave it out.
        this.reserve = jceInputStream.readString(0, false);
    }

    public void display(StringBuilder stringBuilder, int level) {
        // Labels the value with its field name; displaySimple prints the bare value instead.
        new JceDisplayer(stringBuilder, level).display(this.reserve, "reserve");
    }

    public void displaySimple(StringBuilder stringBuilder, int level) {
        // The false flag marks reserve as the last, and only, field.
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
        // Short prefixed name; fullClassName below gives the package-qualified one.
        return "jce.GetInviteCodeStatusRequest";
    }

    public String fullClassName() {
        return "com.tencent.litchi.common.jce.GetInviteCodeStatusRequest";
    }
}
