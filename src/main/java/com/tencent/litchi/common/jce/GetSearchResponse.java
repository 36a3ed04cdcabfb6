/*
 * Carries a search reply as JCE tags 0 to 4: a return code, a list of DyDivDataModel results, a
 * context byte array, a hasNext byte and a list of DyDivDataModelSection entries. writeTo and
 * readFrom use the same tag for each field. readFrom decodes the two lists and the byte array by
 * passing static sample values that fix their types. ret is the one field read as required, so a
 * stream without tag 0 raises a decode error, while any other tag may be absent.
 */
package com.tencent.litchi.common.jce;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;
import com.tencent.leaf.jce.DyDivDataModel;

import java.util.ArrayList;

public final class GetSearchResponse extends JceStruct implements Cloneable {
    static byte[] cache_contextData;
    /**
     * Given one DyDivDataModel in the static block, so the reader has an element sample when it
     * decodes tag 1.
     */
    static ArrayList<DyDivDataModel> cache_result = new ArrayList();
    /**
     * Filled with one DyDivDataModelSection in the static block, which gives the reader the
     * element type for tag 4.
     */
    static ArrayList<DyDivDataModelSection> cache_result_section;
    public byte[] contextData;
    /**
     * Byte at tag 3, written every time. When the tag is missing, readFrom keeps the prior value,
     * which is 0 on a new instance.
     */
    public byte hasNext;
    public ArrayList<DyDivDataModel> result;
    public ArrayList<DyDivDataModelSection> result_section;
    public int ret;

    static {
        cache_result.add(new DyDivDataModel());
        cache_contextData = new byte[1];
        cache_contextData[0] = (byte) 0;
        cache_result_section = new ArrayList();
        cache_result_section.add(new DyDivDataModelSection());
    }

    public GetSearchResponse() {
        this.ret = 0;
        this.result = null;
        this.contextData = null;
        this.hasNext = (byte) 0;
        this.result_section = null;
    }

    public GetSearchResponse(int ret, ArrayList<DyDivDataModel> result, byte[] contextData, byte hasNext, ArrayList<DyDivDataModelSection> result_section) {
        this.ret = ret;
        this.result = result;
        this.contextData = contextData;
        this.hasNext = hasNext;
        this.result_section = result_section;
    }

    /**
     * ret and hasNext are primitives and are always written; the two lists and the byte array are
     * skipped when null. A response from the no-arg constructor therefore writes just tags 0 and
     * 3.
     */
    public void writeTo(JceOutputStream _os) {
        _os.write(this.ret, 0);
        if (this.result != null) {
            _os.write(this.result, 1);
        }
        if (this.contextData != null) {
            _os.write(this.contextData, 2);
        }
        _os.write(this.hasNext, 3);
        if (this.result_section != null) {
            _os.write(this.result_section, 4);
        }
    }

    /**
     * Reads follow the tag order of writeTo. The casts narrow the generic result of each list read
     * back to its typed ArrayList field.
     */
    public void readFrom(JceInputStream _is) {
        this.ret = _is.read(this.ret, 0, true);
        this.result = (ArrayList) _is.read(cache_result, 1, false);
        this.contextData = _is.read(cache_contextData, 2, false);
        this.hasNext = _is.read(this.hasNext, 3, false);
        this.result_section = (ArrayList) _is.read(cache_result_section, 4, false);
    }

    public void display(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.display(this.ret, "ret");
        _ds.display(this.result, "result");
        _ds.display(this.contextData, "contextData");
        _ds.display(this.hasNext, "hasNext");
        _ds.display(this.result_section, "result_section");
    }

    /**
     * Every value except result_section is followed by a separator, so the output has no trailing
     * one.
     */
    public void displaySimple(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.displaySimple(this.ret, true);
        _ds.displaySimple(this.result, true);
        _ds.displaySimple(this.contextData, true);
        _ds.displaySimple(this.hasNext, true);
        _ds.displaySimple(this.result_section, false);
    }

    /**
     * Returns false for null; otherwise all five fields, both lists included, must compare equal
     * through JceUtil.
     */
    public boolean equals(Object other) {
        if (other == null) {
            return false;
        }
        GetSearchResponse t = (GetSearchResponse) other;
        if (JceUtil.equals(this.ret, t.ret) && JceUtil.equals(this.result, t.result) && JceUtil.equals(this.contextData, t.contextData) && JceUtil.equals(this.hasNext, t.hasNext) && JceUtil.equals(this.result_section, t.result_section)) {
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
     * Delegates to the superclass clone; in the catch branch o is still null, so null is returned
     * unless the assert stops it.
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

    public String className() {
        return "jce.GetSearchResponse";
    }

    public String fullClassName() {
        return "com.tencent.litchi.common.jce.GetSearchResponse";
    }

    public int getRet() {
        return this.ret;
    }

    public void setRet(int ret) {
        this.ret = ret;
    }

    public ArrayList<DyDivDataModel> getResult() {
        return this.result;
    }

    /**
     * Keeps the caller's list itself; adding entries to it afterwards changes what writeTo sends
     * at tag 1.
     */
    public void setResult(ArrayList<DyDivDataModel> result) {
        this.result = result;
    }

    public byte[] getContextData() {
        return this.contextData;
    }

    public void setContextData(byte[] contextData) {
        this.contextData = contextData;
    }

    public byte getHasNext() {
        return this.hasNext;
    }

    public void setHasNext(byte hasNext) {
        this.hasNext = hasNext;
    }

    public ArrayList<DyDivDataModelSection> getResult_section() {
        return this.result_section;
    }

    public void setResult_section(ArrayList<DyDivDataModelSection> result_section) {
        this.result_section = result_section;
    }
}
