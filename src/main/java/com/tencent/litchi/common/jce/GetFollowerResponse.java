/*
 * Carries a result code ret and a list of DyDivDataModel entries to and from the JCE tagged
 * format, under tags 0 and 1. writeTo and readFrom use the same tag numbers. The static cache_user
 * list, seeded with one empty model, is handed to the stream during readFrom so the decoder knows
 * which element type to build for tag 1. display, displaySimple and equals all walk the two fields
 * in tag order.
 */
package com.tencent.litchi.common.jce;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;
import com.tencent.leaf.jce.DyDivDataModel;

import java.util.ArrayList;

public final class GetFollowerResponse extends JceStruct implements Cloneable {
    /**
     * Shared by every instance and used only as a decoding template in readFrom. The single
     * element added in the static block is what gives the template its element type, so it has to
     * stay in the list.
     */
    static ArrayList<DyDivDataModel> cache_user = new ArrayList<>();
    public int ret = 0;
    public ArrayList<DyDivDataModel> user = null;

    static {
        cache_user.add(new DyDivDataModel());
    }

    public GetFollowerResponse() {
    }

    public GetFollowerResponse(int ret2, ArrayList<DyDivDataModel> user2) {
        this.ret = ret2;
        this.user = user2;
    }

    public void writeTo(JceOutputStream jceOutputStream) {
        jceOutputStream.write(this.ret, 0);
        // When user is null nothing is written for tag 1. The reader then sees the tag as absent,
        // because it is read as optional.
        if (this.user != null) {
            jceOutputStream.write(this.user, 1);
        }
    }

    public void readFrom(JceInputStream jceInputStream) {
        this.ret = jceInputStream.read(this.ret, 0, false);
        // The stream builds the list for tag 1 from the cache_user template. The raw ArrayList
        // cast restores the field's declared type.
        this.user = (ArrayList) jceInputStream.read(cache_user, 1, false);
    }

    public void display(StringBuilder sb, int i) {
        JceDisplayer jceDisplayer = new JceDisplayer(sb, i);
        jceDisplayer.display(this.ret, "ret");
        jceDisplayer.display(this.user, "user");
    }

    public void displaySimple(StringBuilder sb, int i) {
        JceDisplayer jceDisplayer = new JceDisplayer(sb, i);
        jceDisplayer.displaySimple(this.ret, true);
        jceDisplayer.displaySimple(this.user, false);
    }

    public boolean equals(Object obj) {
        if (obj == null) {
            return false;
        }
        GetFollowerResponse jceStruct = (GetFollowerResponse) obj;
        if (JceUtil.equals(this.ret, jceStruct.ret) && JceUtil.equals(this.user, jceStruct.user)) {
            return true;
        }
        return false;
    }

    /**
     * Always returns 0 after printing a stack trace, so every response lands in the same hash
     * bucket.
     */
    public int hashCode() {
        try {
            throw new Exception("Need define key first!");
        } catch (Exception e) {
            e.printStackTrace();
            return 0;
        }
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
        return "jce.GetFollowerResponse";
    }

    public String fullClassName() {
        return "com.tencent.litchi.common.jce.GetFollowerResponse";
    }

    public int getRet() {
        return this.ret;
    }

    public void setRet(int ret2) {
        this.ret = ret2;
    }

    public ArrayList<DyDivDataModel> getUser() {
        return this.user;
    }

    public void setUser(ArrayList<DyDivDataModel> user2) {
        this.user = user2;
    }
}
