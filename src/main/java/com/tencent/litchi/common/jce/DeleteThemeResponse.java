/*
 * Holds a result code and an error message, encoded under JCE tags 0 and 1. writeTo always emits
 * the code and emits the message only when it is non-null, while readFrom reads both tags as
 * optional so a stream with either one missing still decodes. The display methods render the same
 * two fields in tag order.
 */
package com.tencent.litchi.common.jce;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

public final class DeleteThemeResponse extends JceStruct implements Cloneable {
    public int ret = 0;
    /**
     * Empty by default, so a freshly built response still carries tag 1 unless the message is set
     * to null.
     */
    public String err_msg = "";

    public DeleteThemeResponse() {
    }

    public DeleteThemeResponse(int ret, String err_msg) {
        this.ret = ret;
        this.err_msg = err_msg;
    }

    public String className() {
        return "jce.DeleteThemeResponse";
    }

    @Override
    public Object clone() {
        try {
            return super.clone();
        } catch (CloneNotSupportedException e) {
            assert false;
            return null;
        }
    }

    @Override // com.qq.taf.jce.JceStruct
    public void display(StringBuilder sb, int i) {
        JceDisplayer jceDisplayer = new JceDisplayer(sb, i);
        jceDisplayer.display(this.ret, "ret");
        jceDisplayer.display(this.err_msg, "err_msg");
    }

    @Override // com.qq.taf.jce.JceStruct
    public void displaySimple(StringBuilder sb, int i) {
        JceDisplayer jceDisplayer = new JceDisplayer(sb, i);
        jceDisplayer.displaySimple(this.ret, true);
        jceDisplayer.displaySimple(this.err_msg, false);
    }

    public boolean equals(Object obj) {
        if (obj == null) {
            return false;
        }
        DeleteThemeResponse deleteThemeResponse = (DeleteThemeResponse) obj;
        return JceUtil.equals(this.ret, deleteThemeResponse.ret) && JceUtil.equals(this.err_msg, deleteThemeResponse.err_msg);
    }

    public String fullClassName() {
        return "com.tencent.litchi.common.jce.DeleteThemeResponse";
    }

    public String getErr_msg() {
        return this.err_msg;
    }

    public int getRet() {
        return this.ret;
    }

    public int hashCode() {
        try {
            throw new Exception("Need define key first!");
        } catch (Exception e) {
            e.printStackTrace();
            return 0;
        }
    }

    @Override // com.qq.taf.jce.JceStruct
    public void readFrom(JceInputStream jceInputStream) {
        // A missing tag 0 keeps the current ret value, which is 0 on a new instance.
        this.ret = jceInputStream.read(this.ret, 0, false);
        this.err_msg = jceInputStream.readString(1, false);
    }

    public void setErr_msg(String err_msg) {
        this.err_msg = err_msg;
    }

    public void setRet(int ret) {
        this.ret = ret;
    }

    @Override // com.qq.taf.jce.JceStruct
    public void writeTo(JceOutputStream jceOutputStream) {
        jceOutputStream.write(this.ret, 0);
        // Null messages are dropped from the output, and the reader then sees no tag 1.
        if (this.err_msg != null) {
            jceOutputStream.write(this.err_msg, 1);
        }
    }
}
