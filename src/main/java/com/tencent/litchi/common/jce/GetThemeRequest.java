/*
 * Wraps a single optional string, contextData, as a JCE struct under tag 1, leaving tag 0 unused.
 * writeTo and readFrom must keep that tag in step, and clone, display and equals follow the same
 * pattern as the other structs here.
 */
package com.tencent.litchi.common.jce;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

public final class GetThemeRequest extends JceStruct implements Cloneable  {
    /**
     * A String here, whereas GetThemeListResponse holds contextData as a byte array, so the two
     * cannot be assigned across directly.
     */
    public String contextData = "";

    public GetThemeRequest() {
    }

    public GetThemeRequest(String contextData) {
        this.contextData = contextData;
    }

    public String className() {
        return "jce.GetThemeRequest";
    }

    public Object clone() {
        Object o = null;
        try {
            o = (Object)super.clone();
        } catch(CloneNotSupportedException e) {
            assert false;
        }
        return o;
    }

    public void display(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.display(this.contextData, "contextData");
    }

    public void displaySimple(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.displaySimple(this.contextData, false);
    }

    public boolean equals(Object o) {
        if (o == null) {
            return false;
        } else {
            // Unchecked cast: the argument must be a GetThemeRequest.
            GetThemeRequest other = (GetThemeRequest)o;
            return JceUtil.equals(this.contextData, other.contextData);
        }
    }

    public String fullClassName() {
        return "com.tencent.litchi.common.jce.GetThemeRequest";
    }

    public String getContextData() {
        return this.contextData;
    }

    /**
     * Returns 0 for every instance after printing a stack trace.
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
        // readString takes no default argument, so unlike the int reads elsewhere the initial ""
        // is not offered as a fallback when tag 1 is missing.
        this.contextData = _is.readString(1, false);
    }

    public void setContextData(String contextData) {
        this.contextData = contextData;
    }

    public void writeTo(JceOutputStream _os) {
        if (this.contextData != null) {
            _os.write(this.contextData, 1);
        }
    }
}
