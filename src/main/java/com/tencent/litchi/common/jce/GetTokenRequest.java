/*
 * Carries a byte type and four optional strings as a JCE struct under tags 0 to 4. writeTo always
 * emits type and emits each string only when it is non-null, and readFrom reads them back by the
 * same tags, treating type as required. display, displaySimple and equals cover all five fields in
 * tag order. The accessors read and assign the public fields directly, so the setters add no
 * checks.
 */
package com.tencent.litchi.common.jce;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

public final class GetTokenRequest extends JceStruct implements Cloneable  {
    /**
     * The only field that readFrom marks as required.
     */
    public byte type = 0;
    public String code = "";
    public String openid = "";
    public String accessToken = "";
    public String refreshToken = "";

    public GetTokenRequest() {
    }

    public GetTokenRequest(byte type, String code, String openid, String accessToken, String refreshToken) {
        this.type = type;
        this.code = code;
        this.openid = openid;
        this.accessToken = accessToken;
        this.refreshToken = refreshToken;
    }

    public String className() {
        return "jce.GetTokenRequest";
    }

    public Object clone() {
        Object o = null;
        try {
            o = (Object)super.clone();
        } catch(CloneNotSupportedException e) {
            // Returns null if super.clone() throws and assertions are off.
            assert false;
        }
        return o;
    }

    public void display(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.display(this.type, "type");
        _ds.display(this.code, "code");
        _ds.display(this.openid, "openid");
        _ds.display(this.accessToken, "accessToken");
        _ds.display(this.refreshToken, "refreshToken");
    }

    public void displaySimple(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.displaySimple(this.type, true);
        _ds.displaySimple(this.code, true);
        _ds.displaySimple(this.openid, true);
        _ds.displaySimple(this.accessToken, true);
        // refreshToken is the last field, so it alone passes false and gets no trailing separator.
        _ds.displaySimple(this.refreshToken, false);
    }

    public boolean equals(Object o) {
        if (o == null) {
            return false;
        } else {
            // The cast is unchecked, so a non-null argument of another class throws
            // ClassCastException rather than returning false.
            GetTokenRequest other = (GetTokenRequest)o;
            return (
                JceUtil.equals(this.type, other.type) && 
                JceUtil.equals(this.code, other.code) && 
                JceUtil.equals(this.openid, other.openid) && 
                JceUtil.equals(this.accessToken, other.accessToken) && 
                JceUtil.equals(this.refreshToken, other.refreshToken)
            );
        }
    }

    public String fullClassName() {
        return "com.tencent.litchi.common.jce.GetTokenRequest";
    }

    public String getAccessToken() {
        return this.accessToken;
    }

    public String getCode() {
        return this.code;
    }

    public String getOpenid() {
        return this.openid;
    }

    public String getRefreshToken() {
        return this.refreshToken;
    }

    public byte getType() {
        return this.type;
    }

    /**
     * Every instance hashes to 0, and each call prints a stack trace.
     */
    public int hashCode() {
        try {
            throw new Exception("Need define key first!");
        } catch(Exception e) {
            e.printStackTrace();
            return 0;
        }
    }

    public void readFrom(JceInputStream _is) {
        // Passing this.type tells the reader to decode a byte; with required set to true, tag 0
        // must be present.
        this.type = _is.read(this.type, 0, true);
        // readString has no default argument, so the "" initial values are not passed to the
        // reader for tags 1 to 4.
        this.code = _is.readString(1, false);
        this.openid = _is.readString(2, false);
        this.accessToken = _is.readString(3, false);
        this.refreshToken = _is.readString(4, false);
    }

    public void setAccessToken(String accessToken) {
        this.accessToken = accessToken;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public void setOpenid(String openid) {
        this.openid = openid;
    }

    public void setRefreshToken(String refreshToken) {
        this.refreshToken = refreshToken;
    }

    public void setType(byte type) {
        this.type = type;
    }

    /**
     * type is written even when 0; for example, new GetTokenRequest() writes tag 0 followed by
     * tags 1 to 4 as empty strings, since none of its strings start null.
     */
    public void writeTo(JceOutputStream _os) {
        _os.write(this.type, 0);
        if (this.code != null) {
            _os.write(this.code, 1);
        }
        if (this.openid != null) {
            _os.write(this.openid, 2);
        }
        if (this.accessToken != null) {
            _os.write(this.accessToken, 3);
        }
        if (this.refreshToken != null) {
            _os.write(this.refreshToken, 4);
        }
    }
}
