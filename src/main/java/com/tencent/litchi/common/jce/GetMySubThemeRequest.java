/*
 * Carries a paging request with a byte array of context data, a page size and a user id, and
 * converts it to and from the JCE tagged binary format. The tags are contextData 0, pageSize 1 and
 * uid 2, identical in writeTo and readFrom. Null references are not written, so only pageSize is
 * certain to appear in the output.
 */
package com.tencent.litchi.common.jce;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

public final class GetMySubThemeRequest extends JceStruct implements Cloneable {
    /**
     * Template passed to readFrom for tag 0 so the reader builds a byte array; one static copy
     * serves every instance.
     */
    static byte[] cache_contextData = new byte[1];
    public byte[] contextData = null;
    public int pageSize = 0;
    /**
     * Starts as an empty string, not null, so writeTo includes tag 2 unless a caller sets null.
     */
    public String uid = "";

    static {
        cache_contextData[0] = (byte) 0;
    }

    /**
     * Keeps the caller's array reference without copying it.
     */
    public GetMySubThemeRequest(byte[] contextData, int pageSize, String uid) {
        this.contextData = contextData;
        this.pageSize = pageSize;
        this.uid = uid;
    }

    public GetMySubThemeRequest() {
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

    public boolean equals(Object o) {
        if (o == null) {
            return false;
        }
        GetMySubThemeRequest other = (GetMySubThemeRequest) o;
        if (JceUtil.equals(this.contextData, other.contextData) && JceUtil.equals(this.pageSize, other.pageSize) && JceUtil.equals(this.uid, other.uid)) {
            return true;
        }
        return false;
    }

    public int hashCode() {
        try {
            throw new Exception("Need define key first!");
        } catch (Exception e) {
            e.printStackTrace();
            return 0;
        }
    }

    public String className() {
        return "jce.GetMySubThemeRequest";
    }

    public String fullClassName() {
        return "com.tencent.litchi.common.jce.GetMySubThemeRequest";
    }

    public void readFrom(JceInputStream _is) {
        // The first two reads pass a template or the current value as the default; readString for
        // tag 2 takes only the tag and the optional flag.
        this.contextData = _is.read(cache_contextData, 0, false);
        this.pageSize = _is.read(this.pageSize, 1, false);
        this.uid = _is.readString(2, false);
    }

    public void writeTo(JceOutputStream _os) {
        // Null contextData or uid is skipped; pageSize, a primitive, is always written.
        if (this.contextData != null) {
            _os.write(this.contextData, 0);
        }
        _os.write(this.pageSize, 1);
        if (this.uid != null) {
            _os.write(this.uid, 2);
        }
    }

    public void display(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.display(this.contextData, "contextData");
        _ds.display(this.pageSize, "pageSize");
        _ds.display(this.uid, "uid");
    }

    public void displaySimple(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.displaySimple(this.contextData, true);
        _ds.displaySimple(this.pageSize, true);
        // False on uid, the last field, means no separator follows it.
        _ds.displaySimple(this.uid, false);
    }

    public void setContextData(byte[] contextData) {
        this.contextData = contextData;
    }

    public byte[] getContextData() {
        return this.contextData;
    }

    public void setPageSize(int pageSize) {
        this.pageSize = pageSize;
    }

    public int getPageSize() {
        return this.pageSize;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public String getUid() {
        return this.uid;
    }
}
