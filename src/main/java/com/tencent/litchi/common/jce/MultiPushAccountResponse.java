/*
 * Holds an int result code and an optional String-to-String map as a JCE struct, with ret at tag 0
 * and extra at tag 1. readFrom insists on tag 0 but treats tag 1 as optional, and cache_extra only
 * supplies the entry types needed to decode the map.
 */
package com.tencent.litchi.common.jce;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

import java.util.HashMap;
import java.util.Map;

public final class MultiPushAccountResponse extends JceStruct implements Cloneable {
    /**
     * Type sample for decoding extra, filled with one empty-string entry by the static block and
     * shared by every instance.
     */
    static Map<String, String> cache_extra = new HashMap();
    public Map<String, String> extra = null;
    public int ret = 0;

    public MultiPushAccountResponse(int pRet, Map<String, String> pExtra) {
        this.ret = pRet;
        this.extra = pExtra;
    }

    static {
        cache_extra.put("", "");
    }

    public MultiPushAccountResponse() {
    }

    public String fullClassName() {
        return "com.tencent.litchi.common.jce.MultiPushAccountResponse";
    }

    public String className() {
        return "jce.MultiPushAccountResponse";
    }

    /**
     * Every instance hashes to 0, after printing a stack trace.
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
        // The cast is unchecked, so the argument must be a MultiPushAccountResponse.
        MultiPushAccountResponse other = (MultiPushAccountResponse) myClass;
        if (JceUtil.equals(this.ret, other.ret) && JceUtil.equals(this.extra, other.extra)) {
            return true;
        }
        return false;
    }

    public void display(StringBuilder pOs, int pLevel) {
        JceDisplayer jceDisplayer = new JceDisplayer(pOs, pLevel);
        jceDisplayer.display(this.ret, "ret");
        jceDisplayer.display(this.extra, "extra");
    }

    public void displaySimple(StringBuilder pOs, int pLevel) {
        JceDisplayer jceDisplayer = new JceDisplayer(pOs, pLevel);
        jceDisplayer.displaySimple(this.ret, true);
        jceDisplayer.displaySimple(this.extra, false);
    }

    public void readFrom(JceInputStream pInputStream) {
        // The true flag makes tag 0 required, so decoding input that has no ret fails instead of
        // keeping the old value. extra may be missing.
        this.ret = pInputStream.read(this.ret, 0, true);
        this.extra = (Map) pInputStream.read(cache_extra, 1, false);
    }

    public void writeTo(JceOutputStream pOs) {
        pOs.write(this.ret, 0);
        // A null extra writes nothing at tag 1, which readFrom accepts because that tag is
        // optional.
        if (this.extra != null) {
            pOs.write(this.extra, 1);
        }
    }

    public Object clone() {
        Object o = null;
        try {
            // This is a shallow copy, so the clone shares extra with the original.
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

    public Map<String, String> getExtra() {
        return this.extra;
    }

    public void setExtra(Map<String, String> extra_) {
        this.extra = extra_;
    }
}
