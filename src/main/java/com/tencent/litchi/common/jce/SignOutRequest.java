/*
 * Describes a sign-out request made of a reserve int, a nested UUIDInfo, a user type and a user ID
 * string, encoded as JCE tags 0 to 3. Every tag is optional on read, and the two reference fields
 * are written only when non-null, so a request can omit info or userID entirely. writeTo and
 * readFrom share the tag numbers and must stay in step.
 */
package com.tencent.litchi.common.jce;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

public final class SignOutRequest extends JceStruct implements Cloneable {
    /**
     * Prototype telling the stream to decode tag 1 as a UUIDInfo; one instance is shared by all
     * requests.
     */
    static UUIDInfo cache_info = new UUIDInfo();
    public UUIDInfo info = null;
    public int reserve = 0;
    public String userID = "";
    public int userType = 0;

    /**
     * The argument order reserve, info, userType, userID matches tag order 0 to 3.
     */
    public SignOutRequest(int reserve, UUIDInfo info, int userType, String userID) {
        this.reserve = reserve;
        this.info = info;
        this.userType = userType;
        this.userID = userID;
    }

    public void display(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.display(this.reserve, "reserve");
        _ds.display(this.info, "info");
        _ds.display(this.userType, "userType");
        _ds.display(this.userID, "userID");
    }

    public void displaySimple(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.displaySimple(this.reserve, true);
        _ds.displaySimple(this.info, true);
        _ds.displaySimple(this.userType, true);
        _ds.displaySimple(this.userID, false);
    }

    public boolean equals(Object o) {
        if (o == null) {
            return false;
        }
        // Two requests are equal when all four fields match through JceUtil; a null argument gives
        // false.
        SignOutRequest _t = (SignOutRequest) o;
        if (JceUtil.equals(this.reserve, _t.reserve) && JceUtil.equals(this.info, _t.info) && JceUtil.equals(this.userType, _t.userType) && JceUtil.equals(this.userID, _t.userID)) {
            return true;
        }
        return false;
    }

    public int hashCode() {
        try {
            throw new Exception("Need define key first!");
        } catch (Exception ex) {
            ex.printStackTrace();
            return 0;
        }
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

    public void writeTo(JceOutputStream _os) {
        _os.write(this.reserve, 0);
        // Skipping a null info leaves tag 1 out of the stream; the reader then sees it as absent,
        // which is allowed because readFrom treats it as optional.
        if (this.info != null) {
            _os.write(this.info, 1);
        }
        _os.write(this.userType, 2);
        if (this.userID != null) {
            _os.write(this.userID, 3);
        }
    }

    public void readFrom(JceInputStream _is) {
        // Each read passes the current field as the default, so an absent tag keeps whatever value
        // the object held, 0 for a fresh instance.
        this.reserve = _is.read(this.reserve, 0, false);
        this.info = (UUIDInfo) _is.read(cache_info, 1, false);
        this.userType = _is.read(this.userType, 2, false);
        this.userID = _is.readString(3, false);
    }

    public SignOutRequest() {
    }

    public String fullClassName() {
        return "com.tencent.litchi.common.jce.SignOutRequest";
    }

    public String className() {
        return "jce.SignOutRequest";
    }

    public int getReserve() {
        return this.reserve;
    }

    public void setReserve(int reserve) {
        this.reserve = reserve;
    }

    public UUIDInfo getInfo() {
        return this.info;
    }

    public void setInfo(UUIDInfo info) {
        this.info = info;
    }

    public int getUserType() {
        return this.userType;
    }

    public void setUserType(int userType) {
        this.userType = userType;
    }

    public String getUserID() {
        return this.userID;
    }

    public void setUserID(String userID) {
        this.userID = userID;
    }
}
