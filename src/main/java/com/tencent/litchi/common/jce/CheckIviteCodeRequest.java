/*
 * Carries an int at tag 0 and a string at tag 1, and converts them to and from the JCE tagged
 * format. Unlike the fields of the first-login structs, tag 0 here is marked required on read,
 * while the string stays optional in both directions.
 */
package com.tencent.litchi.common.jce;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

public final class CheckIviteCodeRequest extends JceStruct implements Cloneable {
    public String inviteCode = "";
    public int type = 0;

    public CheckIviteCodeRequest() {
    }

    /**
     * Arguments follow tag order; a null inviteCode is accepted here and then omitted by writeTo.
     */
    public CheckIviteCodeRequest(int type, String inviteCode) {
        this.type = type;
        this.inviteCode = inviteCode;
    }

    public String className() {
        return "jce.CheckIviteCodeRequest";
    }

    public Object clone() {
        try {
            return super.clone();
        } catch (CloneNotSupportedException e) {
            assert false;
            return null;
        }
    }

    public void display(StringBuilder sb, int level) {
        JceDisplayer jd = new JceDisplayer(sb, level);
        jd.display(this.type, "type");
        jd.display(this.inviteCode, "inviteCode");
    }

    /**
     * type takes true as its trailing flag, and inviteCode, the last field, takes false.
     */
    public void displaySimple(StringBuilder sb, int level) {
        JceDisplayer jd = new JceDisplayer(sb, level);
        jd.displaySimple(this.type, true);
        jd.displaySimple(this.inviteCode, false);
    }

    public boolean equals(Object o) {
        if (o == null) {
            return false;
        }
        CheckIviteCodeRequest other = (CheckIviteCodeRequest) o;
        if (JceUtil.equals(this.type, other.type) && JceUtil.equals(this.inviteCode, other.inviteCode)) {
            return true;
        }
        return false;
    }

    public String fullClassName() {
        return "com.tencent.litchi.common.jce.CheckIviteCodeRequest";
    }

    public String getInviteCode() {
        return this.inviteCode;
    }

    public int getType() {
        return this.type;
    }

    public int hashCode() {
        try {
            throw new Exception("Need define key first!");
        } catch (Exception ex) {
            ex.printStackTrace();
            return 0;
        }
    }

    /**
     * The true flag marks tag 0 as required, with the current type as the default; tag 1 may be
     * absent.
     */
    public void readFrom(JceInputStream _jis) {
        this.type = _jis.read(this.type, 0, true);
        this.inviteCode = _jis.readString(1, false);
    }

    public void setInviteCode(String inviteCode) {
        this.inviteCode = inviteCode;
    }

    public void setType(int type) {
        this.type = type;
    }

    /**
     * Tag 0 is written unconditionally, so a reader that requires it finds it; tag 1 is skipped
     * when inviteCode is null.
     */
    public void writeTo(JceOutputStream _jos) {
        _jos.write(this.type, 0);
        if (this.inviteCode != null) {
            _jos.write(this.inviteCode, 1);
        }
    }
}
