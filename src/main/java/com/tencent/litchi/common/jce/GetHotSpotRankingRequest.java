/*
 * Wraps a single daily_key string as a JCE struct at tag 0. writeTo omits it when it is null, and
 * readFrom reads it back as optional. display and displaySimple print the one field through
 * JceDisplayer, and equals compares only that field.
 */
package com.tencent.litchi.common.jce;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

public final class GetHotSpotRankingRequest extends JceStruct implements Cloneable {
    public String daily_key = "";

    public GetHotSpotRankingRequest() {
    }

    public GetHotSpotRankingRequest(String daily_key2) {
        this.daily_key = daily_key2;
    }

    public void writeTo(JceOutputStream jceOutputStream) {
        // With a null key nothing at all is written, so the encoded struct is empty.
        if (this.daily_key != null) {
            jceOutputStream.write(this.daily_key, 0);
        }
    }

    public void readFrom(JceInputStream jceInputStream) {
        this.daily_key = jceInputStream.readString(0, false);
    }

    public void display(StringBuilder sb, int i) {
        new JceDisplayer(sb, i).display(this.daily_key, "daily_key");
    }

    public void displaySimple(StringBuilder sb, int i) {
        // false because daily_key is the only field, so no separator follows it.
        new JceDisplayer(sb, i).displaySimple(this.daily_key, false);
    }

    /**
     * Two requests are equal when their daily_key values match under JceUtil.equals. No other
     * state is compared.
     */
    public boolean equals(Object obj) {
        if (obj == null) {
            return false;
        }
        return JceUtil.equals(this.daily_key, ((GetHotSpotRankingRequest) obj).daily_key);
    }

    /**
     * Constant 0 for every instance, with a stack trace printed on each call.
     */
    public int hashCode() {
        try {
            throw new Exception("Need define key first!");
        } catch (Exception e) {
            e.printStackTrace();
            return 0;
        }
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
        return "jce.GetHotSpotRankingRequest";
    }

    public String fullClassName() {
        return "com.tencent.litchi.common.jce.GetHotSpotRankingRequest";
    }

    public String getDaily_key() {
        return this.daily_key;
    }

    public void setDaily_key(String daily_key2) {
        this.daily_key = daily_key2;
    }
}
