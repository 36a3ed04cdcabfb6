/*
 * Holds one data record and converts it to and from the JCE tagged binary format. The record has
 * string view values, an id, a creation time, search keywords, a list of DySubDivDataModel
 * children, a type byte and a map of byte-array values. writeTo emits the fields under tags 0 to
 * 6, and readFrom reads the same tags back with every one optional, so the two methods must keep
 * their tag numbers in step. The static cache_ samples are filled once in the static block and
 * handed to readFrom as type templates for the map and list fields. display and displaySimple
 * render the same seven fields in tag order.
 */
package com.tencent.leaf.jce;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public final class DyDivDataModel extends JceStruct implements Cloneable {
    /**
     * Sample map shared by every instance and passed to readFrom for tag 0; its single entry tells
     * the decoder to read String keys and String values.
     */
    static Map<String, String> cache_view_datas = new HashMap();
    /**
     * Sample list for tag 4; its one default DySubDivDataModel tells the decoder which struct type
     * to build for each element.
     */
    static ArrayList<DySubDivDataModel> cache_subview_datas = new ArrayList();
    /**
     * Sample map for tag 6; its one entry, a one-byte array, gives the decoder String keys and
     * byte[] values.
     */
    static Map<String, byte[]> cache_recommend_ids = new HashMap();
    public long create_time = 0;
    public String data_id = "";
    /**
     * Null until set or decoded; writeTo leaves tag 6 out of the stream while it stays null.
     */
    public Map<String, byte[]> recommend_ids = null;
    public String search_keywords = "";
    public ArrayList<DySubDivDataModel> subview_datas = null;
    public byte type = (byte) 0;
    public Map<String, String> view_datas = null;

    public DyDivDataModel(Map<String, String> view_datas, String data_id, long create_time, String search_keywords, ArrayList<DySubDivDataModel> subview_datas, byte type, Map<String, byte[]> recommend_ids) {
        this.view_datas = view_datas;
        this.data_id = data_id;
        this.create_time = create_time;
        this.search_keywords = search_keywords;
        this.subview_datas = subview_datas;
        this.type = type;
        this.recommend_ids = recommend_ids;
    }

    public DyDivDataModel() {
    }

    /**
     * Reference fields are skipped when null, so their tags are absent from the output.
     * create_time and type are primitives and are always written, so a stream from this method
     * always carries tags 2 and 5.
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
        if (this.subview_datas != null) {
            _os.write(this.subview_datas, 4);
        }
        _os.write(this.type, 5);
        if (this.recommend_ids != null) {
            _os.write(this.recommend_ids, 6);
        }
    }

    /**
     * Reads tags in the same order writeTo wrote them, and no tag is required. For create_time and
     * type the current value is passed as the default, so an absent tag leaves that field
     * unchanged (0 on a fresh instance). The other fields are overwritten by whatever the read
     * returns.
     */
    public void readFrom(JceInputStream _is) {
        // The decoder returns the sample's declared type, so the result is cast back to Map to
        // assign it.
        this.view_datas = (Map)_is.read(cache_view_datas, 0, false);
        this.data_id = _is.readString(1, false);
        this.create_time = _is.read(this.create_time, 2, false);
        this.search_keywords = _is.readString(3, false);
        this.subview_datas = (ArrayList)_is.read(cache_subview_datas, 4, false);
        this.type = _is.read(this.type, 5, false);
        this.recommend_ids = (Map)_is.read(cache_recommend_ids, 6, false);
    }

    public void display(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.display(this.view_datas, "view_datas");
        _ds.display(this.data_id, "data_id");
        _ds.display(this.create_time, "create_time");
        _ds.display(this.search_keywords, "search_keywords");
        _ds.display(this.subview_datas, "subview_datas");
        _ds.display(this.type, "type");
        _ds.display(this.recommend_ids, "recommend_ids");
    }

    public void displaySimple(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.displaySimple(this.view_datas, true);
        _ds.displaySimple(this.data_id, true);
        _ds.displaySimple(this.create_time, true);
        _ds.displaySimple(this.search_keywords, true);
        _ds.displaySimple(this.subview_datas, true);
        _ds.displaySimple(this.type, true);
        // The final argument is false here and true everywhere above, so a separator follows every
        // value except the last.
        _ds.displaySimple(this.recommend_ids, false);
    }

    public boolean equals(Object o) {
        if (o == null) {
            return false;
        }
        DyDivDataModel other = (DyDivDataModel) o;
        // Two models are equal only when all seven fields match under JceUtil.equals, checked in
        // tag order; the first mismatch returns false.
        if (!JceUtil.equals(this.view_datas, other.view_datas) || !JceUtil.equals(this.data_id, other.data_id) || !JceUtil.equals(this.create_time, other.create_time) || !JceUtil.equals(this.search_keywords, other.search_keywords) || !JceUtil.equals(this.subview_datas, other.subview_datas) || !JceUtil.equals(this.type, other.type) || !JceUtil.equals(this.recommend_ids, other.recommend_ids)) {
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
     * Object.clone makes a shallow copy, so the maps and the list are shared with the original and
     * changing their contents through either object shows in both.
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
        return "jce.DyDivDataModel";
    }

    public String fullClassName() {
        return "com.tencent.litchi.common.jce.DyDivDataModel";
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

    public ArrayList<DySubDivDataModel> getSubview_datas() {
        return this.subview_datas;
    }

    public void setSubview_datas(ArrayList<DySubDivDataModel> subview_datas) {
        this.subview_datas = subview_datas;
    }

    public byte getType() {
        return this.type;
    }

    public void setType(byte type) {
        this.type = type;
    }

    public Map<String, byte[]> getRecommend_ids() {
        return this.recommend_ids;
    }

    public void setRecommend_ids(Map<String, byte[]> recommend_ids) {
        this.recommend_ids = recommend_ids;
    }

    static {
        // Each sample holds exactly one entry because only the entry's types are used when
        // decoding; the key and value themselves serve as type markers.
        cache_view_datas.put("", "");
        cache_subview_datas.add(new DySubDivDataModel());
        byte[] recommendIdSample = new byte[1];
        recommendIdSample[0] = (byte) 0;
        cache_recommend_ids.put("", recommendIdSample);
    }
}
