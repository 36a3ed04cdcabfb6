/*
 * Sends one uid string to request user info, encoded under JCE tag 1 rather than 0. writeTo and
 * readFrom both use tag 1, so any peer decoding this struct must use the same number. The
 * remaining methods compare, display, clone and name the struct around that single field.
 */
package com.tencent.litchi.common.jce;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

public final class GetLizhiUserInfoRequest extends JceStruct implements Cloneable {
    public String uid;

    public GetLizhiUserInfoRequest() {
        this.uid = "";
    }

    /**
     * The empty default is replaced by the argument, so a null uid stays null.
     */
    public GetLizhiUserInfoRequest(String uid) {
        this.uid = "";
        this.uid = uid;
    }

    public boolean equals(Object obj) {
        if (obj == null) {
            return false;
        }
        // Equality depends only on uid.
        return JceUtil.equals(this.uid, ((GetLizhiUserInfoRequest) obj).uid);
    }

    public int hashCode() {
        try {
            throw new Exception("Need define key first!");
        } catch (Exception e) {
            e.printStackTrace();
            return 0;
        }
    }

    public void writeTo(JceOutputStream jceOutputStream) {
        if (this.uid != null) {
            // The tag is 1 here, the same tag readFrom uses; a null uid writes nothing.
            jceOutputStream.write(this.uid, 1);
        }
    }

    public void readFrom(JceInputStream jceInputStream) {
        // Read as optional, matching writeTo, which may omit the tag.
        this.uid = jceInputStream.readString(1, false);
    }

    public void display(StringBuilder stringBuilder, int level) {
        new JceDisplayer(stringBuilder, level).display(this.uid, "uid");
    }

    public void displaySimple(StringBuilder stringBuilder, int level) {
        // The false flag marks uid as the only and last field.
        new JceDisplayer(stringBuilder, level).displaySimple(this.uid, false);
    }

    public String getUid() {
        return this.uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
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
        return "jce.GetLizhiUserInfoRequest";
    }

    public String fullClassName() {
        return "com.tencent.litchi.common.jce.GetLizhiUserInfoRequest";
    }
}
