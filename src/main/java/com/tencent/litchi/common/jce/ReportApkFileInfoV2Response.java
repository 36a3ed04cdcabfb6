/*
 * A JCE response holding one int ret at tag 0. readFrom reads it as required and writeTo always
 * writes it.
 */
package com.tencent.litchi.common.jce;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

public final class ReportApkFileInfoV2Response extends JceStruct implements Cloneable {
    public int ret = 0;

    public ReportApkFileInfoV2Response() {
    }

    public ReportApkFileInfoV2Response(int ret) {
        this.ret = ret;
    }

    public String className() {
        return "jce.ReportApkFileInfoV2Response";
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
        // false marks ret as the only and last value printed.
        new JceDisplayer(sb, i).displaySimple(this.ret, false);
    }

    public boolean equals(Object obj) {
        if (obj == null) {
            return false;
        }
        // Equality depends on ret alone.
        return JceUtil.equals(this.ret, ((ReportApkFileInfoV2Response) obj).ret);
    }

    public String fullClassName() {
        return "com.tencent.litchi.common.jce.ReportApkFileInfoV2Response";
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
        // The required flag is true, so a stream lacking tag 0 is rejected by the reader instead
        // of leaving ret at its current value.
        this.ret = jceInputStream.read(this.ret, 0, true);
    }

    public void setRet(int ret) {
        this.ret = ret;
    }

    public void writeTo(JceOutputStream jceOutputStream) {
        jceOutputStream.write(this.ret, 0);
    }
}
