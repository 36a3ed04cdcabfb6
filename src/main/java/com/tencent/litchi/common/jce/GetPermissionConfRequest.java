/*
 * Carries a single int under JCE tag 0, plus copy, display and equality helpers. writeTo always
 * emits the tag, and readFrom treats it as optional.
 */
package com.tencent.litchi.common.jce;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

public final class GetPermissionConfRequest extends JceStruct implements Cloneable {
    public int ext = 0;

    public GetPermissionConfRequest(int ext) {
        this.ext = ext;
    }

    public String className() {
        return "jce.GetPermissionConfRequest";
    }

    public Object clone() {
        Object obj = null;
        try {
            // Shallow copy. With only an int field, the copy is fully independent of this
            // instance.
            obj = super.clone();
        } catch (CloneNotSupportedException e) {
            assert false;
        }
        return obj;
    }

    public void display(StringBuilder stringBuilder, int level) {
        new JceDisplayer(stringBuilder, level).display(this.ext, "ext");
    }

    public void displaySimple(StringBuilder stringBuilder, int level) {
        new JceDisplayer(stringBuilder, level).displaySimple(this.ext, false);
    }

    public boolean equals(Object obj) {
        if (obj == null) {
            return false;
        }
        // Any non-null argument is cast without a type check. Equality then rests on ext alone.
        return JceUtil.equals(this.ext, ((GetPermissionConfRequest) obj).ext);
    }

    public String fullClassName() {
        return "com.tencent.litchi.common.jce.GetPermissionConfRequest";
    }

    public int getExt() {
        return this.ext;
    }

    /**
     * Every instance gets hash 0, with a stack trace printed on each call.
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
        // The current ext value is passed in as the fallback for when tag 0 is optional and
        // absent. On a fresh instance that fallback is 0.
        this.ext = jceInputStream.read(this.ext, 0, false);
    }

    public void setExt(int ext) {
        this.ext = ext;
    }

    public void writeTo(JceOutputStream jceOutputStream) {
        // Written even when ext is 0, so tag 0 is always present in the output.
        jceOutputStream.write(this.ext, 0);
    }

    public GetPermissionConfRequest() {
    }
}
