/*
 * Wraps the single int result of a sign-out call as required JCE tag 0, with display, equality and
 * clone support in the same pattern as the other structs here.
 */
package com.tencent.litchi.common.jce;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

public final class SignOutResponse extends JceStruct implements Cloneable {
    public int ret = 0;

    public SignOutResponse(int ret) {
        this.ret = ret;
    }

    public void display(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.display(this.ret, "ret");
    }

    public void displaySimple(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        // false: ret is the only field, so no separator is appended.
        _ds.displaySimple(this.ret, false);
    }

    public boolean equals(Object o) {
        if (o == null) {
            return false;
        }
        SignOutResponse _t = (SignOutResponse) o;
        // Equality rests only on ret; a null argument gives false.
        if (JceUtil.equals(this.ret, _t.ret)) {
            return true;
        }
        return false;
    }

    public int hashCode() {
        // Every instance hashes to 0, and each call prints a stack trace.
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
        } catch (CloneNotSupportedException e) {
            assert false;
        }
        return o;
    }

    public void writeTo(JceOutputStream _os) {
        // Written under tag 0, the same tag readFrom expects; changing one side alone breaks
        // decoding.
        _os.write(this.ret, 0);
    }

    public void readFrom(JceInputStream _is) {
        // ret is required, so decoding a stream without tag 0 fails instead of leaving ret at 0.
        this.ret = _is.read(this.ret, 0, true);
    }

    public SignOutResponse() {
    }

    public String fullClassName() {
        return "com.tencent.litchi.common.jce.SignOutResponse";
    }

    public String className() {
        return "jce.SignOutResponse";
    }

    public int getRet() {
        return this.ret;
    }

    public void setRet(int ret) {
        this.ret = ret;
    }
}
