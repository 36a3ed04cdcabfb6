/*
 * Wraps a single string-to-string map under tag 0 so it can be encoded to and decoded from the JCE
 * tagged binary format. writeTo leaves the tag out when the map is null, and readFrom reads it as
 * optional, using a one-entry static map only as a key and value type sample. display and
 * displaySimple print the map alone, equals compares it through JceUtil, and clone shares it with
 * the copy.
 */
package com.tencent.litchi.common.jce;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

import java.util.HashMap;
import java.util.Map;

public final class GetThemeListContextData extends JceStruct implements Cloneable {
    /**
     * Holds one string-to-string entry so readFrom can learn that both keys and values decode as
     * strings; shared by every instance.
     */
    static Map<String, String> cache_cateid_2_themeidjce;
    public Map<String, String> cateid_2_themeidjce = null;

    static {
        cache_cateid_2_themeidjce = new HashMap();
        cache_cateid_2_themeidjce.put("", "");
    }

    public GetThemeListContextData() {
    }

    public GetThemeListContextData(Map<String, String> cateid_2_themeidjce) {
        this.cateid_2_themeidjce = cateid_2_themeidjce;
    }

    public String className() {
        return "jce.GetThemeListContextData";
    }

    public String fullClassName() {
        return "com.tencent.litchi.common.jce.GetThemeListContextData";
    }

    public void writeTo(JceOutputStream _os) {
        if (this.cateid_2_themeidjce != null) {
            _os.write(this.cateid_2_themeidjce, (int) 0);
        }
    }

    public void readFrom(JceInputStream _is) {
        // The raw cast narrows the reader's result back to Map; tag 0 is not required, so its
        // absence is not an error.
        this.cateid_2_themeidjce = (Map) _is.read(cache_cateid_2_themeidjce, 0, false);
    }

    public void display(StringBuilder _os, int _level) {
        new JceDisplayer(_os, _level).display(this.cateid_2_themeidjce, "cateid_2_themeidjce");
    }

    public void displaySimple(StringBuilder _os, int _level) {
        new JceDisplayer(_os, _level).displaySimple(this.cateid_2_themeidjce, false);
    }

    public boolean equals(Object o) {
        if (o == null) {
            return false;
        }
        GetThemeListContextData _o = (GetThemeListContextData) o;
        if (JceUtil.equals(this.cateid_2_themeidjce, _o.cateid_2_themeidjce)) {
            return true;
        }
        return false;
    }

    public int hashCode() {
        // Every call prints a stack trace and returns 0, so all instances hash alike.
        try {
            throw new Exception("Need define key first!");
        } catch (Exception ex) {
            ex.printStackTrace();
            return 0;
        }
    }

    public Object clone() {
        // Object.clone copies the reference, so the copy and this object share one map and changes
        // to it show through both.
        try {
            return (GetThemeListContextData) super.clone();
        } catch (CloneNotSupportedException e) {
            assert false;
            return null;
        }
    }

    public Map<String, String> getCateid_2_themeidjce() {
        return this.cateid_2_themeidjce;
    }

    public void setCateid_2_themeidjce(Map<String, String> cateid_2_themeidjce) {
        this.cateid_2_themeidjce = cateid_2_themeidjce;
    }
}
