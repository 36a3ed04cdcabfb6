/*
 * Holds a search request and converts it to and from the JCE tagged binary form. writeTo emits
 * keyword, contextData, pageSize, type and extra under tags 0 to 4, and readFrom reads the same
 * tags back, all of them as optional. display and displaySimple render the same fields as text for
 * logging. The static byte array belongs to the class, not to an instance, and is passed to the
 * reader only to mark tag 1 as bytes.
 */
package com.tencent.litchi.common.jce;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

public final class GetSearchRequest extends JceStruct implements Cloneable {
    /**
     * Shared by every instance and set once in the static block; readFrom hands it to the stream
     * as the type sample for tag 1 rather than keeping it as data.
     */
    static byte[] cache_contextData;
    public byte[] contextData;
    public String extra;
    public String keyword;
    public int pageSize;
    public int type;

    static {
        cache_contextData = new byte[1];
        cache_contextData[0] = (byte) 0;
    }

    /**
     * A fresh request has empty strings for keyword and extra, so tags 0 and 4 are written, while
     * contextData stays null and tag 1 is left out.
     */
    public GetSearchRequest() {
        this.keyword = "";
        this.contextData = null;
        this.pageSize = 0;
        this.type = 0;
        this.extra = "";
    }

    public GetSearchRequest(String keyword, byte[] contextData, int pageSize, int type, String extra) {
        this.keyword = keyword;
        this.contextData = contextData;
        this.pageSize = pageSize;
        this.type = type;
        this.extra = extra;
    }

    /**
     * These tag numbers must match readFrom and the peer's schema. Null reference fields are
     * skipped, but the two ints are always written, even when they are 0.
     */
    public void writeTo(JceOutputStream _os) {
        if (this.keyword != null) {
            _os.write(this.keyword, 0);
        }
        if (this.contextData != null) {
            _os.write(this.contextData, 1);
        }
        _os.write(this.pageSize, 2);
        _os.write(this.type, 3);
        if (this.extra != null) {
            _os.write(this.extra, 4);
        }
    }

    /**
     * Each read is optional. For pageSize and type the current value is passed as the default, so
     * a missing tag leaves the field unchanged: a pageSize of 20 set before reading stays 20.
     */
    public void readFrom(JceInputStream _is) {
        this.keyword = _is.readString(0, false);
        this.contextData = _is.read(cache_contextData, 1, false);
        this.pageSize = _is.read(this.pageSize, 2, false);
        this.type = _is.read(this.type, 3, false);
        this.extra = _is.readString(4, false);
    }

    public void display(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.display(this.keyword, "keyword");
        _ds.display(this.contextData, "contextData");
        _ds.display(this.pageSize, "pageSize");
        _ds.display(this.type, "type");
        _ds.display(this.extra, "extra");
    }

    /**
     * A true flag puts a separator after the value; extra is last and passes false, so the line
     * does not end with a separator.
     */
    public void displaySimple(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.displaySimple(this.keyword, true);
        _ds.displaySimple(this.contextData, true);
        _ds.displaySimple(this.pageSize, true);
        _ds.displaySimple(this.type, true);
        _ds.displaySimple(this.extra, false);
    }

    /**
     * Returns false for null, then needs all five fields to match pairwise through JceUtil.
     */
    public boolean equals(Object other) {
        if (other == null) {
            return false;
        }
        GetSearchRequest t = (GetSearchRequest) other;
        if (JceUtil.equals(this.keyword, t.keyword) && JceUtil.equals(this.contextData, t.contextData) && JceUtil.equals(this.pageSize, t.pageSize) && JceUtil.equals(this.type, t.type) && JceUtil.equals(this.extra, t.extra)) {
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

    /**
     * Delegates to the superclass clone; if that throws, o is still null, and the assert fails
     * only when assertions are enabled.
     */
    public Object clone() {
        Object o = null;
        try {
            o = super.clone();
            return o;
        } catch (CloneNotSupportedException e) {
            assert false;
            return o;
        }
    }

    /**
     * Short name with a "jce." prefix; fullClassName below gives the package-qualified form.
     */
    public String className() {
        return "jce.GetSearchRequest";
    }

    public String fullClassName() {
        return "com.tencent.litchi.common.jce.GetSearchRequest";
    }

    public String getKeyword() {
        return this.keyword;
    }

    public void setKeyword(String keyword) {
        this.keyword = keyword;
    }

    public byte[] getContextData() {
        return this.contextData;
    }

    /**
     * Stores the caller's array reference as given, so later changes to that array show up in the
     * next writeTo.
     */
    public void setContextData(byte[] contextData) {
        this.contextData = contextData;
    }

    public int getPageSize() {
        return this.pageSize;
    }

    public void setPageSize(int pageSize) {
        this.pageSize = pageSize;
    }

    public int getType() {
        return this.type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getExtra() {
        return this.extra;
    }

    public void setExtra(String extra) {
        this.extra = extra;
    }
}
