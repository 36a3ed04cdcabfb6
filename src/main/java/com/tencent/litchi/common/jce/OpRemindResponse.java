/*
 * Wraps one int result code, ret, as a JCE struct at tag 0 that is always written and is read as
 * optional.
 */
package com.tencent.litchi.common.jce;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

public final class OpRemindResponse extends JceStruct implements Cloneable {
    public int ret = 0;

    public OpRemindResponse(int pRet) {
        this.ret = pRet;
    }

    public OpRemindResponse() {
    }

    public String fullClassName() {
        return "com.tencent.litchi.common.jce.OpRemindResponse";
    }

    public String className() {
        return "jce.OpRemindResponse";
    }

    /**
     * Every instance hashes to 0, and each call prints a stack trace.
     */
    public int hashCode() {
        try {
            throw new Exception("Need define key first!");
        } catch (Exception ex) {
            ex.printStackTrace();
            return 0;
        }
    }

    public boolean equals(Object myClass) {
        if (myClass == null) {
            return false;
        }
        // The cast is unchecked, so the argument must be an OpRemindResponse. Instances are
        // compared only by ret.
        OpRemindResponse other = (OpRemindResponse) myClass;
        if (JceUtil.equals(this.ret, other.ret)) {
            return true;
        }
        return false;
    }

    public void display(StringBuilder pOs, int pLevel) {
        new JceDisplayer(pOs, pLevel).display(this.ret, "ret");
    }

    public void displaySimple(StringBuilder pOs, int pLevel) {
        new JceDisplayer(pOs, pLevel).displaySimple(this.ret, false);
    }

    public void readFrom(JceInputStream pInputStream) {
        // With the required flag false, a missing tag 0 leaves ret as it was, which is 0 for a new
        // object.
        this.ret = pInputStream.read(this.ret, 0, false);
    }

    public void writeTo(JceOutputStream pOs) {
        // ret is a primitive, so tag 0 is present in every encoding, even when it is 0.
        pOs.write(this.ret, 0);
    }

    public Object clone() {
        Object o = null;
        try {
            // This is a shallow copy, and the only field is an int.
            o = super.clone();
        } catch (CloneNotSupportedException ex) {
            assert false;
        }
        return o;
    }

    public int getRet() {
        return this.ret;
    }

    public void setRet(int ret_) {
        this.ret = ret_;
    }
}
