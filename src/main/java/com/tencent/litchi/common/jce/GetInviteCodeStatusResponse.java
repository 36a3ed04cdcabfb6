/*
 * Holds one integer result code, ret, as JCE tag 0 for an invite code status reply. It adds
 * equality, display, cloning and naming helpers around that field.
 */
package com.tencent.litchi.common.jce;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

public final class GetInviteCodeStatusResponse extends JceStruct implements Cloneable {
    public int ret;

    public GetInviteCodeStatusResponse() {
        this.ret = 0;
    }

    public GetInviteCodeStatusResponse(int ret) {
        // The zero default is overwritten at once by the argument.
        this.ret = 0;
        this.ret = ret;
    }

    public boolean equals(Object obj) {
        if (obj == null) {
            return false;
        }
        // Two replies are equal exactly when their ret values match.
        return JceUtil.equals(this.ret, ((GetInviteCodeStatusResponse) obj).ret);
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
        // ret is always written, since an int has no null case to skip.
        jceOutputStream.write(this.ret, 0);
    }

    public void readFrom(JceInputStream jceInputStream) {
        // Tag 0 is marked required here. A stream without it is treated as a decode error rather
        // than leaving ret at 0.
        this.ret = jceInputStream.read(this.ret, 0, true);
    }

    public void display(StringBuilder stringBuilder, int level) {
        new JceDisplayer(stringBuilder, level).display(this.ret, "ret");
    }

    public void displaySimple(StringBuilder stringBuilder, int level) {
        // The false flag marks ret as the last field shown.
        new JceDisplayer(stringBuilder, level).displaySimple(this.ret, false);
    }

    public int getRet() {
        return this.ret;
    }

    public void setRet(int ret) {
        this.ret = ret;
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
        return "jce.GetInviteCodeStatusResponse";
    }

    public String fullClassName() {
        return "com.tencent.litchi.common.jce.GetInviteCodeStatusResponse";
    }
}
