/*
 * Holds a paging request of three fields and converts it to and from the JCE tagged binary format.
 * writeTo emits contextData, pageSize and newestID under tags 0, 1 and 2, and readFrom reads the
 * same tags back in the same order, so both methods and any peer must agree on that numbering. The
 * static one-byte array only shows readFrom which type to decode for tag 0. The display methods
 * render the same fields as text, and the getters and setters read and write the public fields
 * directly.
 */
package com.tencent.litchi.common.jce;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

public final class GetSubscriptionRequest extends JceStruct implements Cloneable {
    /**
     * Type sample handed to the reader for tag 0 so it decodes a byte array; one array is shared
     * by every instance.
     */
    static byte[] cache_contextData;
    public byte[] contextData = null;
    public int pageSize = 0;
    public String newestID = "";

    static {
        cache_contextData = new byte[1];
        cache_contextData[0] =  (byte) 0;
    }

    public GetSubscriptionRequest() {
    }

    public GetSubscriptionRequest(byte[] contextData, int pageSize, String newestID) {
        this.contextData = contextData;
        this.pageSize = pageSize;
        this.newestID = newestID;
    }

    public String className() {
        return "jce.GetSubscriptionRequest";
    }

    public String fullClassName() {
        return "com.tencent.litchi.common.jce.GetSubscriptionRequest";
    }

    public void writeTo(JceOutputStream _os) {
        // A null contextData or newestID is left out of the stream, while pageSize is always
        // written, even when it is 0.
        if (this.contextData != null) {
            _os.write(this.contextData, (int) 0);
        }
        _os.write(this.pageSize, (int) 1);
        if (this.newestID != null) {
            _os.write(this.newestID, (int) 2);
        }
    }

    public void readFrom(JceInputStream _is) {
        // Every tag is read with the required flag false, so a stream lacking any of them still
        // decodes without an error.
        this.contextData = _is.read(cache_contextData, 0, false);
        this.pageSize = _is.read(this.pageSize, 1, false);
        this.newestID = _is.readString(2, false);
    }

    public void display(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.display(this.contextData, "contextData");
        _ds.display(this.pageSize, "pageSize");
        _ds.display(this.newestID, "newestID");
    }

    public void displaySimple(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.displaySimple(this.contextData, true);
        _ds.displaySimple(this.pageSize, true);
        _ds.displaySimple(this.newestID, false);
    }

    public boolean equals(Object o) {
        if (o == null) {
            return false;
        }
        GetSubscriptionRequest _o = (GetSubscriptionRequest) o;
        if (JceUtil.equals(this.contextData, _o.contextData) && JceUtil.equals(this.pageSize, _o.pageSize) && JceUtil.equals(this.newestID, _o.newestID)) {
            return true;
        }
        return false;
    }

    public int hashCode() {
        // Every call builds and prints an exception's stack trace and then returns 0, so all
        // instances hash alike.
        try {
            throw new Exception("Need define key first!");
        } catch (Exception ex) {
            ex.printStackTrace();
            return 0;
        }
    }

    public Object clone() {
        try {
            // Object.clone copies field references, so the copy shares the contextData array with
            // this object.
            return (GetSubscriptionRequest) super.clone();
        } catch (CloneNotSupportedException e) {
            assert false;
            return null;
        }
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

    public String getNewestID() {
        return this.newestID;
    }

    public void setNewestID(String newestID) {
        this.newestID = newestID;
    }
}
