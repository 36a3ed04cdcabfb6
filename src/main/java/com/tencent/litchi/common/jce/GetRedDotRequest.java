/*
 * Carries a single int under JCE tag 0, with copy, display and equality helpers. writeTo always
 * emits the tag, and readFrom treats it as optional.
 */
package com.tencent.litchi.common.jce;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

public final class GetRedDotRequest extends JceStruct implements Cloneable {
    public int type = 0;

    public GetRedDotRequest(int type) {
        this.type = type;
    }

    public String className() {
        return "jce.GetRedDotRequest";
    }

    public Object clone() {
        Object obj = null;
        try {
            // Shallow copy. With one int field, the clone is fully independent.
            obj = super.clone();
        } catch (CloneNotSupportedException e) {
            assert false;
        }
        return obj;
    }

    public void display(StringBuilder stringBuilder, int level) {
        new JceDisplayer(stringBuilder, level).display(this.type, "type");
    }

    public void displaySimple(StringBuilder stringBuilder, int level) {
        new JceDisplayer(stringBuilder, level).displaySimple(this.type, false);
    }

    public boolean equals(Object obj) {
        if (obj == null) {
            return false;
        }
        // Any non-null argument is cast without a type check, and equality rests on type alone.
        return JceUtil.equals(this.type, ((GetRedDotRequest) obj).type);
    }

    public String fullClassName() {
        return "com.tencent.litchi.common.jce.GetRedDotRequest";
    }

    public int getType() {
        return this.type;
    }

    /**
     * Returns 0 for every instance and prints a stack trace on each call.
     */
    public int hashCode() {
        try {
            throw new Exception("Need define key first!");
        } catch (Exception e) {
            e.printStackTrace();
            return 0;
        }
    }

    public void readFrom(JceInputStream jceInputStream) {
        // The current type value is the fallback for an absent tag. On a fresh instance that
        // fallback is 0.
        this.type = jceInputStream.read(this.type, 0, false);
    }

    public void setType(int type) {
        this.type = type;
    }

    public void writeTo(JceOutputStream jceOutputStream) {
        // Written even when it is 0, so tag 0 is always present.
        jceOutputStream.write(this.type, 0);
    }

    public GetRedDotRequest() {
    }
}
