/*
 * Wraps a single int result at tag 0 for the JCE tagged format. readFrom requires the tag and
 * writeTo always writes it, so output from this class always carries the tag a reader needs.
 */
package com.tencent.litchi.common.jce;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

public final class CheckIviteCodeResponse extends JceStruct implements Cloneable {
    public int ret = 0;

    public CheckIviteCodeResponse() {
    }

    public CheckIviteCodeResponse(int ret) {
        this.ret = ret;
    }

    public String className() {
        return "jce.CheckIviteCodeResponse";
    }

    /**
     * Shallow copy through Object.clone; with only an int field the copy shares nothing with the
     * original. The catch branch cannot run because the class implements Cloneable.
     */
    public Object clone() {
        try {
            return super.clone();
        } catch (CloneNotSupportedException e) {
            assert false;
            return null;
        }
    }

    public void display(StringBuilder sb, int level) {
        JceDisplayer jd = new JceDisplayer(sb, level);
        jd.display(this.ret, "ret");
    }

    /**
     * With one field, the only call passes false as its trailing flag, as the last field does in
     * the other structs.
     */
    public void displaySimple(StringBuilder sb, int level) {
        JceDisplayer jd = new JceDisplayer(sb, level);
        jd.displaySimple(this.ret, false);
    }

    public boolean equals(Object o) {
        if (o == null) {
            return false;
        }
        CheckIviteCodeResponse other = (CheckIviteCodeResponse) o;
        if (JceUtil.equals(this.ret, other.ret)) {
            return true;
        }
        return false;
    }

    public String fullClassName() {
        return "com.tencent.litchi.common.jce.CheckIviteCodeResponse";
    }

    public int getRet() {
        return this.ret;
    }

    public int hashCode() {
        try {
            throw new Exception("Need define key first!");
        } catch (Exception ex) {
            ex.printStackTrace();
            return 0;
        }
    }

    /**
     * Passing true marks tag 0 as required; the current ret is given as the default value.
     */
    public void readFrom(JceInputStream _jis) {
        this.ret = _jis.read(this.ret, 0, true);
    }

    public void setRet(int ret) {
        this.ret = ret;
    }

    public void writeTo(JceOutputStream _jos) {
        _jos.write(this.ret, 0);
    }
}
