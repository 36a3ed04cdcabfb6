/*
 * Carries a detail request keyed by themeID, with paging and ordering parameters, and encodes it
 * to or decodes it from the JCE tagged binary format. writeTo puts themeID, contextData, pageSize,
 * sortType and sence under tags 0 to 4, and readFrom reads those tags in the same order with none
 * required, so field order and tag numbers form the wire contract. equals compares all five fields
 * through JceUtil, and clone gives a shallow copy.
 */
package com.tencent.litchi.common.jce;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

public final class GetThemeDetailsRequest extends JceStruct implements Cloneable {
    /**
     * Type sample passed to the reader for tag 1 so it decodes a byte array; shared by every
     * instance.
     */
    static byte[] cache_contextData;
    /**
     * Starts as an empty string rather than null, so a default-constructed request still writes
     * tag 0; setting it to null drops that tag from the output.
     */
    public String themeID = "";
    public byte[] contextData = null;
    public int pageSize = 0;
    public int sortType = 0;
    public int sence = 0;

    static {
        cache_contextData = new byte[1];
        cache_contextData[0] =  (byte) 0;
    }

    public GetThemeDetailsRequest() {
    }

    public GetThemeDetailsRequest(String themeID, byte[] contextData, int pageSize, int sortType, int sence) {
        this.themeID = themeID;
        this.contextData = contextData;
        this.pageSize = pageSize;
        this.sortType = sortType;
        this.sence = sence;
    }

    public String className() {
        return "jce.GetThemeDetailsRequest";
    }

    public String fullClassName() {
        return "com.tencent.litchi.common.jce.GetThemeDetailsRequest";
    }

    public void writeTo(JceOutputStream _os) {
        // A null themeID or contextData is skipped, while the three int fields are written even at
        // their default 0, so a default request encodes tags 0, 2, 3 and 4.
        if (this.themeID != null) {
            _os.write(this.themeID, (int) 0);
        }
        if (this.contextData != null) {
            _os.write(this.contextData, (int) 1);
        }
        _os.write(this.pageSize, (int) 2);
        _os.write(this.sortType, (int) 3);
        _os.write(this.sence, (int) 4);
    }

    public void readFrom(JceInputStream _is) {
        // None of the five tags is required, so a sparse stream decodes without error.
        this.themeID = _is.readString(0, false);
        this.contextData = _is.read(cache_contextData, 1, false);
        this.pageSize = _is.read(this.pageSize, 2, false);
        this.sortType = _is.read(this.sortType, 3, false);
        this.sence = _is.read(this.sence, 4, false);
    }

    public void display(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.display(this.themeID, "themeID");
        _ds.display(this.contextData, "contextData");
        _ds.display(this.pageSize, "pageSize");
        _ds.display(this.sortType, "sortType");
        _ds.display(this.sence, "sence");
    }

    public void displaySimple(StringBuilder _os, int _level) {
        // Every field but the last passes true and the last passes false, which keeps a separator
        // between fields but not after the final one.
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.displaySimple(this.themeID, true);
        _ds.displaySimple(this.contextData, true);
        _ds.displaySimple(this.pageSize, true);
        _ds.displaySimple(this.sortType, true);
        _ds.displaySimple(this.sence, false);
    }

    public boolean equals(Object o) {
        if (o == null) {
            return false;
        }
        GetThemeDetailsRequest _o = (GetThemeDetailsRequest) o;
        if (JceUtil.equals(this.themeID, _o.themeID) && JceUtil.equals(this.contextData, _o.contextData) && JceUtil.equals(this.pageSize, _o.pageSize) && JceUtil.equals(this.sortType, _o.sortType) && JceUtil.equals(this.sence, _o.sence)) {
            return true;
        }
        return false;
    }

    public int hashCode() {
        // Every call prints a freshly built exception's stack trace and returns 0, so all
        // instances share one hash value.
        try {
            throw new Exception("Need define key first!");
        } catch (Exception ex) {
            ex.printStackTrace();
            return 0;
        }
    }

    public Object clone() {
        // Object.clone copies references, so the copy shares the contextData array with this
        // object.
        try {
            return (GetThemeDetailsRequest) super.clone();
        } catch (CloneNotSupportedException e) {
            assert false;
            return null;
        }
    }

    public String getThemeID() {
        return this.themeID;
    }

    public void setThemeID(String themeID) {
        this.themeID = themeID;
    }

    public byte[] getContextData() {
        return this.contextData;
    }

    public void setContextData(byte[] contextData) {
        this.contextData = contextData;
    }

    public int getPageSize() {
        return this.pageSize;
    }

    public void setPageSize(int pageSize) {
        this.pageSize = pageSize;
    }

    public int getSortType() {
        return this.sortType;
    }

    public void setSortType(int sortType) {
        this.sortType = sortType;
    }

    public int getSence() {
        return this.sence;
    }

    public void setSence(int sence) {
        this.sence = sence;
    }
}
