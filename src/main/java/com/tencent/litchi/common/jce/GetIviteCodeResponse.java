/*
 * Carries an invite code reply: a required result code at tag 0 and an optional list of
 * STInviteCode at tag 1. writeTo emits ret and then the list only if it is non-null. readFrom
 * decodes both tags, using a static template list that the static block at the end fills once at
 * class load. Equality compares both fields through JceUtil, while display and displaySimple walk
 * them in tag order.
 */
package com.tencent.litchi.common.jce;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

import java.util.ArrayList;

public final class GetIviteCodeResponse extends JceStruct implements Cloneable {
    /**
     * Decoding template shared by all instances: its one STInviteCode element tells readFrom the
     * element type for tag 1.
     */
    static ArrayList<STInviteCode> cache_inviteCodeList;
    public int ret;
    public ArrayList<STInviteCode> inviteCodeList;

    public GetIviteCodeResponse() {
        this.ret = 0;
        this.inviteCodeList = null;
    }

    /**
     * The list is stored by reference, so later changes to it by the caller show up in writeTo
     * output.
     */
    public GetIviteCodeResponse(int ret, ArrayList<STInviteCode> inviteCodeList) {
        this.ret = 0;
        this.inviteCodeList = null;
        this.ret = ret;
        this.inviteCodeList = inviteCodeList;
    }

    public boolean equals(Object obj) {
        if (obj == null) {
            return false;
        }
        GetIviteCodeResponse getIviteCodeResponse = (GetIviteCodeResponse) obj;
        // Both the code and the list must match for two replies to be equal.
        if (!(JceUtil.equals(this.ret, getIviteCodeResponse.ret) && JceUtil.equals(this.inviteCodeList, getIviteCodeResponse.inviteCodeList))) {
            return false;
        }
        return true;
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
        jceOutputStream.write(this.ret, 0);
        // A null list writes no tag 1, which readFrom accepts because it reads that tag as
        // optional.
        if (this.inviteCodeList != null) {
            jceOutputStream.write(this.inviteCodeList, 1);
        }
    }

    public void readFrom(JceInputStream jceInputStream) {
        // ret is required, so a missing tag 0 fails decoding. The list, by contrast, may be
        // absent.
        this.ret = jceInputStream.read(this.ret, 0, true);
        this.inviteCodeList = (ArrayList) jceInputStream.read(cache_inviteCodeList, 1, false);
    }

    public void display(StringBuilder stringBuilder, int level) {
        JceDisplayer jceDisplayer = new JceDisplayer(stringBuilder, level);
        jceDisplayer.display(this.ret, "ret");
        jceDisplayer.display(this.inviteCodeList, "inviteCodeList");
    }

    public void displaySimple(StringBuilder stringBuilder, int level) {
        JceDisplayer jceDisplayer = new JceDisplayer(stringBuilder, level);
        // The flag is true for every field but the last, so only ret is followed by a separator.
        jceDisplayer.displaySimple(this.ret, true);
        jceDisplayer.displaySimple(this.inviteCodeList, false);
    }

    public int getRet() {
        return this.ret;
    }

    public void setRet(int ret) {
        this.ret = ret;
    }

    public ArrayList<STInviteCode> getInviteCodeList() {
        return this.inviteCodeList;
    }

    public void setInviteCodeList(ArrayList<STInviteCode> inviteCodeList) {
        // Stores the caller's list itself rather than a copy.
        this.inviteCodeList = inviteCodeList;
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
        return "jce.GetIviteCodeResponse";
    }

    public String fullClassName() {
        return "com.tencent.litchi.common.jce.GetIviteCodeResponse";
    }

    static {
        // Runs once when the class loads, so the template exists before any readFrom call.
        cache_inviteCodeList = new ArrayList<>();
        cache_inviteCodeList.add(new STInviteCode());
    }
}
