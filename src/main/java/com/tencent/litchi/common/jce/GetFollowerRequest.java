/*
 * Converts a follower lookup between Java fields and the JCE tagged binary format: writeTo emits
 * the int type under tag 0 and the uid string under tag 1, and readFrom reads the same two tags
 * back. The two methods must keep their tag numbers in step, or a peer would decode the values
 * into the wrong fields. display and displaySimple render the same two fields as text through
 * JceDisplayer. equals compares them through JceUtil.
 */
package com.tencent.litchi.common.jce;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

public final class GetFollowerRequest extends JceStruct implements Cloneable {
    public int type = 0;
    public String uid = "";

    public GetFollowerRequest() {
    }

    public GetFollowerRequest(int type2, String uid2) {
        this.type = type2;
        this.uid = uid2;
    }

    public void writeTo(JceOutputStream jceOutputStream) {
        jceOutputStream.write(this.type, 0);
        // A null uid is left out of the stream instead of being written. Tag 1 is read as
        // optional, so the receiver still decodes the struct, just without a uid.
        if (this.uid != null) {
            jceOutputStream.write(this.uid, 1);
        }
    }

    public void readFrom(JceInputStream jceInputStream) {
        // The current value is passed in as the default, so a stream without tag 0 leaves type
        // unchanged (0 on a fresh instance).
        this.type = jceInputStream.read(this.type, 0, false);
        this.uid = jceInputStream.readString(1, false);
    }

    public void display(StringBuilder sb, int i) {
        JceDisplayer jceDisplayer = new JceDisplayer(sb, i);
        jceDisplayer.display(this.type, "type");
        jceDisplayer.display(this.uid, "uid");
    }

    public void displaySimple(StringBuilder sb, int i) {
        JceDisplayer jceDisplayer = new JceDisplayer(sb, i);
        jceDisplayer.displaySimple(this.type, true);
        jceDisplayer.displaySimple(this.uid, false);
    }

    public boolean equals(Object obj) {
        if (obj == null) {
            return false;
        }
        GetFollowerRequest jceStruct = (GetFollowerRequest) obj;
        if (JceUtil.equals(this.type, jceStruct.type) && JceUtil.equals(this.uid, jceStruct.uid)) {
            return true;
        }
        return false;
    }

    /**
     * Every instance hashes to 0, and each call prints a stack trace first. Hash-based collections
     * of these structs therefore put all of them in one bucket.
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
        return "jce.GetFollowerRequest";
    }

    public String fullClassName() {
        return "com.tencent.litchi.common.jce.GetFollowerRequest";
    }

    public int getType() {
        return this.type;
    }

    public void setType(int type2) {
        this.type = type2;
    }

    public String getUid() {
        return this.uid;
    }

    public void setUid(String uid2) {
        this.uid = uid2;
    }
}
