/*
 * Carries one integer result code at JCE tag 0. writeTo writes it, and readFrom reads it back as a
 * required field.
 */
package com.tencent.litchi.common.jce;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

public final class SetUserProfileResponse extends JceStruct implements Cloneable {
    /**
     * Only field, so equals and both display methods cover just this value.
     */
    public int ret = 0;

    public SetUserProfileResponse() {
    }

    public SetUserProfileResponse(int ret) {
        this.ret = ret;
    }

    public final String className() {
        return "jce.SetUserProfileResponse";
    }

    public final Object clone() {
        try {
            return super.clone();
        } catch (CloneNotSupportedException e) {
            assert false;
            return null;
        }
    }

    public final void display(StringBuilder stringBuilder, int i) {
        new JceDisplayer(stringBuilder, i).display(this.ret, "ret");
    }

    public final void displaySimple(StringBuilder stringBuilder, int i) {
        // The flag is false because ret is the only and last value shown.
        new JceDisplayer(stringBuilder, i).displaySimple(this.ret, false);
    }

    public final boolean equals(Object obj) {
        if (obj == null) {
            return false;
        }
        return JceUtil.equals(this.ret, ((SetUserProfileResponse) obj).ret);
    }

    public final String fullClassName() {
        return "com.tencent.litchi.common.jce.SetUserProfileResponse";
    }

    public final int getRet() {
        return this.ret;
    }

    public final int hashCode() {
        try {
            throw new Exception("Need define key first!");
        } catch (Exception e) {
            e.printStackTrace();
            return 0;
        }
    }

    public final void readFrom(JceInputStream jceInputStream) {
        // The required flag makes tag 0 mandatory, so the current value passed in does not act as
        // a fallback for a missing field. The 0 initialiser only shows on instances built locally
        // and never read.
        this.ret = jceInputStream.read(this.ret, 0, true);
    }

    public final void setRet(int ret) {
        this.ret = ret;
    }

    public final void writeTo(JceOutputStream jceOutputStream) {
        jceOutputStream.write(this.ret, 0);
    }
}
