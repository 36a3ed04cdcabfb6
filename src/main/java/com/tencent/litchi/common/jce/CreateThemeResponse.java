/*
 * Carries a result code, an identifier string and an error message, and serializes them in JCE
 * tagged form under tags 0, 1 and 2. readFrom and writeTo share those tag numbers and must change
 * together. All three fields are read as optional, and on write the int ret is always emitted
 * while the two strings are emitted only when non-null.
 */
package com.tencent.litchi.common.jce;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

public final class CreateThemeResponse extends JceStruct implements Cloneable {
    /**
     * Result code, written on every writeTo call since a primitive cannot be null; starts at 0.
     */
    public int ret = 0;
    public String theme_id = "";
    public String err_msg = "";

    public CreateThemeResponse() {
    }

    public CreateThemeResponse(int ret, String theme_id, String err_msg) {
        this.ret = ret;
        this.theme_id = theme_id;
        this.err_msg = err_msg;
    }

    public String className() {
        return "jce.CreateThemeResponse";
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
        jceDisplayer.display(this.theme_id, "theme_id");
        jceDisplayer.display(this.err_msg, "err_msg");
    }

    @Override // com.qq.taf.jce.JceStruct
    public void displaySimple(StringBuilder sb, int i) {
        JceDisplayer jceDisplayer = new JceDisplayer(sb, i);
        jceDisplayer.displaySimple(this.ret, true);
        jceDisplayer.displaySimple(this.theme_id, true);
        // Only the final field passes false to displaySimple.
        jceDisplayer.displaySimple(this.err_msg, false);
    }

    public boolean equals(Object obj) {
        if (obj == null) {
            return false;
        }
        CreateThemeResponse createThemeResponse = (CreateThemeResponse) obj;
        // JceUtil.equals is applied to each field, so two responses match only when code,
        // identifier and message all agree.
        return JceUtil.equals(this.ret, createThemeResponse.ret) && JceUtil.equals(this.theme_id, createThemeResponse.theme_id) && JceUtil.equals(this.err_msg, createThemeResponse.err_msg);
    }

    public String fullClassName() {
        return "com.tencent.litchi.common.jce.CreateThemeResponse";
    }

    public String getErr_msg() {
        return this.err_msg;
    }

    public int getRet() {
        return this.ret;
    }

    public String getTheme_id() {
        return this.theme_id;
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
        // The current value of ret is passed in with the tag; the reader hands it back as the
        // result when tag 0 is missing, so a fresh object keeps 0.
        this.ret = jceInputStream.read(this.ret, 0, false);
        this.theme_id = jceInputStream.readString(1, false);
        this.err_msg = jceInputStream.readString(2, false);
    }

    public void setErr_msg(String err_msg) {
        this.err_msg = err_msg;
    }

    public void setRet(int ret) {
        this.ret = ret;
    }

    public void setTheme_id(String theme_id) {
        this.theme_id = theme_id;
    }

    @Override // com.qq.taf.jce.JceStruct
    public void writeTo(JceOutputStream jceOutputStream) {
        // No null check is needed because ret is a primitive; tags 1 and 2 are skipped when their
        // strings are null.
        jceOutputStream.write(this.ret, 0);
        if (this.theme_id != null) {
            jceOutputStream.write(this.theme_id, 1);
        }
        if (this.err_msg != null) {
            jceOutputStream.write(this.err_msg, 2);
        }
    }
}
