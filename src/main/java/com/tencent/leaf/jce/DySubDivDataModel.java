/*
 * Holds one child record of the kind DyDivDataModel keeps in its subview_datas list and converts
 * it to and from JCE tags 0 to 3, all optional. Its four fields match the first four tags of
 * DyDivDataModel, so the two classes encode those fields the same way. The static cache_view_datas
 * sample, set in the static block, gives readFrom the key and value types for tag 0.
 */
package com.tencent.leaf.jce;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

import java.util.HashMap;
import java.util.Map;

public final class DySubDivDataModel extends JceStruct implements Cloneable {
    /**
     * Shared sample map; its one String-to-String entry serves as the type template when tag 0 is
     * decoded.
     */
    static Map<String, String> cache_view_datas = new HashMap();
    public long create_time = 0;
    public String data_id = "";
    public String search_keywords = "";
    public Map<String, String> view_datas = null;

    public DySubDivDataModel(Map<String, String> view_datas, String data_id, long create_time, String search_keywords) {
        this.view_datas = view_datas;
        this.data_id = data_id;
        this.create_time = create_time;
        this.search_keywords = search_keywords;
    }

    public DySubDivDataModel() {
    }

    /**
     * Null references are left out of the stream, and create_time is always written under tag 2.
     */
    public void writeTo(JceOutputStream _os) {
        if (this.view_datas != null) {
            _os.write(this.view_datas, 0);
        }
        if (this.data_id != null) {
            _os.write(this.data_id, 1);
        }
        _os.write(this.create_time, 2);
        if (this.search_keywords != null) {
            _os.write(this.search_keywords, 3);
        }
    }

    /**
     * No tag is required. create_time keeps its current value when tag 2 is absent, and the other
     * three fields take whatever the read returns.
     */
    public void readFrom(JceInputStream _is) {
        this.view_datas = (Map)_is.read(cache_view_datas, 0, false);
        this.data_id = _is.readString(1, false);
        this.create_time = _is.read(this.create_time, 2, false);
        this.search_keywords = _is.readString(3, false);
    }

    public void display(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.display(this.view_datas, "view_datas");
        _ds.display(this.data_id, "data_id");
        _ds.display(this.create_time, "create_time");
        _ds.display(this.search_keywords, "search_keywords");
    }

    public void displaySimple(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.displaySimple(this.view_datas, true);
        _ds.displaySimple(this.data_id, true);
        _ds.displaySimple(this.create_time, true);
        // The last field passes false, so no separator follows it.
        _ds.displaySimple(this.search_keywords, false);
    }

    public boolean equals(Object o) {
        if (o == null) {
            return false;
        }
        DySubDivDataModel other = (DySubDivDataModel) o;
        // Equality needs all four fields to match under JceUtil.equals.
        if (!JceUtil.equals(this.view_datas, other.view_datas) || !JceUtil.equals(this.data_id, other.data_id) || !JceUtil.equals(this.create_time, other.create_time) || !JceUtil.equals(this.search_keywords, other.search_keywords)) {
            return false;
        }
        return true;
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
     * The copy is shallow, so view_datas stays the same map object in both the original and the
     * clone.
     */
    public Object clone() {
        Object o = null;
        try {
            o = super.clone();
        } catch (CloneNotSupportedException e) {
            assert false;
        }
        return o;
    }

    public String className() {
        return "jce.DySubDivDataModel";
    }

    public String fullClassName() {
        return "com.tencent.litchi.common.jce.DySubDivDataModel";
    }

    public Map<String, String> getView_datas() {
        return this.view_datas;
    }

    public void setView_datas(Map<String, String> view_datas) {
        this.view_datas = view_datas;
    }

    public String getData_id() {
        return this.data_id;
    }

    public void setData_id(String data_id) {
        this.data_id = data_id;
    }

    public long getCreate_time() {
        return this.create_time;
    }

    public void setCreate_time(long create_time) {
        this.create_time = create_time;
    }

    public String getSearch_keywords() {
        return this.search_keywords;
    }

    public void setSearch_keywords(String search_keywords) {
        this.search_keywords = search_keywords;
    }

    static {
        // Only the entry's types matter to the decoder; the empty strings serve as type markers.
        cache_view_datas.put("", "");
    }
}
