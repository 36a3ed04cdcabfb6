/*
 * Carries a single integer result code, serialized under JCE tag 0 and compared by equals on that
 * value alone.
 */
package com.tencent.nuclearcore.log.model;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

public final class StatReportResponse extends JceStruct implements Cloneable {
    public int ret = 0;

    public StatReportResponse() {
    }

    public StatReportResponse(int ret) {
        this.ret = ret;
    }

    @Override
    public Object clone() {
        Object o = null;
        try {
            // With only an int field, this shallow copy is fully independent of the original.
            o = super.clone();
        } catch (CloneNotSupportedException e) {
            assert false;
        }
        return o;
    }

    @Override
    public void writeTo(JceOutputStream _os) {
        _os.write(this.ret, 0);
    }

    @Override
    public void readFrom(JceInputStream _is) {
        // Tag 0 is read as optional, and the current value of ret, 0 by default, is passed as the
        // type template.
        this.ret = _is.read(this.ret, 0, false);
    }

    @Override
    public boolean equals(Object o) {
        if (o == null) {
            return false;
        }
        // Two responses are equal exactly when their ret codes match.
        return JceUtil.equals(this.ret, ((StatReportResponse) o).ret);
    }

    // No key fields are defined, so the hash is always 0.
    @Override
    public int hashCode() {
        try {
            throw new Exception("Need define key first!");
        } catch (Exception ex) {
            ex.printStackTrace();
            return 0;
        }
    }
}
