/*
 * Carries the int result of a statistics report as required JCE tag 0; it mirrors SignOutResponse
 * field for field and differs only in its class names.
 */
package com.tencent.litchi.common.jce;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

public final class StatReportResponse extends JceStruct implements Cloneable {
    public int ret = 0;

    public StatReportResponse(int ret) {
        this.ret = ret;
    }

    public void display(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.display(this.ret, "ret");
    }

    public void displaySimple(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        // false: ret is the only field, so no separator follows it.
        _ds.displaySimple(this.ret, false);
    }

    public boolean equals(Object o) {
        if (o == null) {
            return false;
        }
        StatReportResponse _t = (StatReportResponse) o;
        // Equality depends on ret alone; a null argument gives false.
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
        // Tag 0 here must match the tag read in readFrom.
        _os.write(this.ret, 0);
    }

    public void readFrom(JceInputStream _is) {
        // Required read: a stream without tag 0 fails to decode rather than leaving ret at 0.
        this.ret = _is.read(this.ret, 0, true);
    }

    public StatReportResponse() {
    }

    public String fullClassName() {
        return "com.tencent.litchi.common.jce.StatReportResponse";
    }

    public String className() {
        // Short name, without the package prefix that fullClassName returns.
        return "jce.StatReportResponse";
    }

    public int getRet() {
        return this.ret;
    }

    public void setRet(int ret) {
        this.ret = ret;
    }
}
