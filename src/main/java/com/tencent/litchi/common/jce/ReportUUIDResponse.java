/*
 * A JCE response holding a single int ret at tag 0. Unlike ReportApkFileInfoV2Response, readFrom
 * treats the tag as optional.
 */
package com.tencent.litchi.common.jce;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

public final class ReportUUIDResponse extends JceStruct implements Cloneable {
    public int ret = 0;

    public ReportUUIDResponse() {
    }

    public ReportUUIDResponse(int ret) {
        this.ret = ret;
    }

    public String className() {
        return "jce.ReportUUIDResponse";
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

    public void display(StringBuilder sb, int i) {
        new JceDisplayer(sb, i).display(this.ret, "ret");
    }

    public void displaySimple(StringBuilder sb, int i) {
        new JceDisplayer(sb, i).displaySimple(this.ret, false);
    }

    public boolean equals(Object obj) {
        if (obj == null) {
            return false;
        }
        return JceUtil.equals(this.ret, ((ReportUUIDResponse) obj).ret);
    }

    public String fullClassName() {
        return "com.tencent.litchi.common.jce.ReportUUIDResponse";
    }

    public int getRet() {
        return this.ret;
    }

    /**
     * Every call prints a stack trace and returns 0, even though equals compares ret.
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
        // this.ret is passed as the default, so a reply without tag 0 leaves ret unchanged. For
        // example, a freshly built response decoding an empty stream keeps ret at 0.
        this.ret = jceInputStream.read(this.ret, 0, false);
    }

    public void setRet(int ret) {
        this.ret = ret;
    }

    /**
     * ret is always written, so a round trip through readFrom restores it.
     */
    public void writeTo(JceOutputStream jceOutputStream) {
        jceOutputStream.write(this.ret, 0);
    }
}
