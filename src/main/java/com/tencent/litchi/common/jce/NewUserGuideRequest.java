/*
 * Wraps a single optional string, reserve, as a JCE struct at tag 0. writeTo omits it when null
 * and readFrom does not require it, so a request with a null reserve encodes to no fields at all.
 */
package com.tencent.litchi.common.jce;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

public final class NewUserGuideRequest extends JceStruct implements Cloneable {
    public String reserve = "";

    public NewUserGuideRequest(String pReserve) {
        this.reserve = pReserve;
    }

    public NewUserGuideRequest() {
    }

    public String fullClassName() {
        return "com.tencent.litchi.common.jce.NewUserGuideRequest";
    }

    public String className() {
        return "jce.NewUserGuideRequest";
    }

    /**
     * All instances hash to 0, with a stack trace printed on each call.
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
        // The cast is unchecked, so the argument must be a NewUserGuideRequest. Equality rests
        // only on reserve.
        NewUserGuideRequest other = (NewUserGuideRequest) myClass;
        if (JceUtil.equals(this.reserve, other.reserve)) {
            return true;
        }
        return false;
    }

    public void display(StringBuilder pOs, int pLevel) {
        new JceDisplayer(pOs, pLevel).display(this.reserve, "reserve");
    }

    public void displaySimple(StringBuilder pOs, int pLevel) {
        new JceDisplayer(pOs, pLevel).displaySimple(this.reserve, false);
    }

    public void readFrom(JceInputStream pInputStream) {
        // Tag 0 is read as optional to match writeTo, which may leave it out.
        this.reserve = pInputStream.readString(0, false);
    }

    public void writeTo(JceOutputStream pOs) {
        if (this.reserve != null) {
            pOs.write(this.reserve, 0);
        }
    }

    public Object clone() {
        Object o = null;
        try {
            // A shallow copy is enough here because the only field is a string.
            o = super.clone();
        } catch (CloneNotSupportedException ex) {
            assert false;
        }
        return o;
    }

    public String getReserve() {
        return this.reserve;
    }

    public void setReserve(String reserve_) {
        this.reserve = reserve_;
    }
}
