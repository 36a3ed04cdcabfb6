/*
 * Holds an invite code string and an integer status as a JCE struct. writeTo writes them to tags 0
 * and 1, and readFrom restores them in the same tag order, reading both as optional. The display
 * methods render the same two fields, named or bare, and equals compares both fields through
 * JceUtil.
 */
package com.tencent.litchi.common.jce;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

public final class STInviteCode extends JceStruct implements Cloneable {
    /**
     * Tag 0; it starts as an empty string so a new instance has a non-null code until a setter,
     * the constructor or readFrom replaces it.
     */
    public String inviteCode = "";
    public int status = 0;

    public STInviteCode() {
    }

    public STInviteCode(String inviteCode, int status) {
        this.inviteCode = inviteCode;
        this.status = status;
    }

    public final String className() {
        return "jce.STInviteCode";
    }

    public final Object clone() {
        try {
            return super.clone();
        } catch (CloneNotSupportedException e) {
            assert false;
            return null;
        }
    }

    public final void display(StringBuilder stringBuilder, int i) {
        new JceDisplayer(stringBuilder, i).display(this.inviteCode, "inviteCode").display(this.status, "status");
    }

    public final void displaySimple(StringBuilder stringBuilder, int i) {
        JceDisplayer jceDisplayer = new JceDisplayer(stringBuilder, i);
        // The separator flag is true for every value except the last one shown.
        jceDisplayer.displaySimple(this.inviteCode, true);
        jceDisplayer.displaySimple(this.status, false);
    }

    public final boolean equals(Object obj) {
        if (obj == null) {
            return false;
        }
        STInviteCode other = (STInviteCode) obj;
        return JceUtil.equals(this.inviteCode, other.inviteCode) && JceUtil.equals(this.status, other.status);
    }

    public final String fullClassName() {
        return "com.tencent.litchi.common.jce.STInviteCode";
    }

    public final String getInviteCode() {
        return this.inviteCode;
    }

    public final int getStatus() {
        return this.status;
    }

    public final int hashCode() {
        try {
            throw new Exception("Need define key first!");
        } catch (Exception e) {
            e.printStackTrace();
            return 0;
        }
    }

    public final void readFrom(JceInputStream jceInputStream) {
        this.inviteCode = jceInputStream.readString(0, false);
        // The current status is passed as the fallback, so when tag 1 is absent the field keeps
        // its prior value, which is 0 for a new instance.
        this.status = jceInputStream.read(this.status, 1, false);
    }

    public final void setInviteCode(String inviteCode) {
        this.inviteCode = inviteCode;
    }

    public final void setStatus(int status) {
        this.status = status;
    }

    public final void writeTo(JceOutputStream jceOutputStream) {
        // A null code is left out of the stream instead of being written, so a reader of this
        // output finds no tag 0.
        if (this.inviteCode != null) {
            jceOutputStream.write(this.inviteCode, 0);
        }
        jceOutputStream.write(this.status, 1);
    }
}
