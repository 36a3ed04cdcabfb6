/*
 * Carries a result code, two lists of data models, an opaque byte array and a byte flag between
 * JCE peers, mapping each field to a numeric tag. writeTo emits tags 0 to 4 in ascending order and
 * readFrom reads the same tags back, so a field's tag must stay identical in both methods and in
 * any peer's definition. The static cache lists and array are shared by all instances and are
 * handed to readFrom to tell the stream which element types to decode. display and displaySimple
 * render the same five fields for logging, and equals compares them one by one.
 */
package com.tencent.litchi.common.jce;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;
import com.tencent.leaf.jce.DyDivDataModel;

import java.util.ArrayList;

public final class GetThemeListResponse extends JceStruct implements Cloneable  {
    /**
     * One-element template list shared by every instance; readFrom passes it instead of the
     * current field so the stream knows to build DyDivDataModel elements.
     */
    static ArrayList<DyDivDataModel> cache_result;
    static byte[] cache_contextData;
    static ArrayList<DyDivDataModelSection> cache_result_section;
    public int ret = 0;
    public ArrayList<DyDivDataModel> result = null;
    /**
     * contextData is a byte array here, whereas GetThemeRequest and GetThemeResponse carry a
     * String contextData, so values cannot be copied between them directly.
     */
    public byte[] contextData = null;
    public byte hasNext = 0;
    public ArrayList<DyDivDataModelSection> result_section = null;

    static {
        cache_result = new ArrayList<DyDivDataModel>();
        cache_result.add( new DyDivDataModel());
        cache_contextData = new byte[1];
        cache_contextData[0] = 0;
        cache_result_section = new ArrayList<DyDivDataModelSection>();
        cache_result_section.add( new DyDivDataModelSection());
    }

    public GetThemeListResponse() {
    }

    public GetThemeListResponse(int ret, ArrayList<DyDivDataModel> result, byte[] contextData, byte hasNext, ArrayList<DyDivDataModelSection> result_section) {
        this.ret = ret;
        this.result = result;
        this.contextData = contextData;
        this.hasNext = hasNext;
        this.result_section = result_section;
    }

    public String className() {
        return "jce.GetThemeListResponse";
    }

    public Object clone() {
        Object o = null;
        try {
            o = (Object)super.clone();
        } catch(CloneNotSupportedException e) {
            // The exception is only asserted, so with assertions disabled clone returns null; the
            // copy comes from super.clone() alone, and this method does not duplicate the lists or
            // the byte array.
            assert false;
        }
        return o;
    }

    public void display(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.display(this.ret, "ret");
        _ds.display(this.result, "result");
        _ds.display(this.contextData, "contextData");
        _ds.display(this.hasNext, "hasNext");
        _ds.display(this.result_section, "result_section");
    }

    public void displaySimple(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.displaySimple(this.ret, true);
        _ds.displaySimple(this.result, true);
        _ds.displaySimple(this.contextData, true);
        _ds.displaySimple(this.hasNext, true);
        // Only the last field passes false, so no separator follows it; a field added after
        // result_section must take false and this call must switch to true.
        _ds.displaySimple(this.result_section, false);
    }

    public boolean equals(Object o) {
        if (o == null) {
            return false;
        } else {
            // The cast is unchecked, so the argument must be a GetThemeListResponse; the five
            // comparisons are chained with && and stop at the first mismatch.
            GetThemeListResponse other = (GetThemeListResponse)o;
            return (
                JceUtil.equals(this.ret, other.ret) && 
                JceUtil.equals(this.result, other.result) && 
                JceUtil.equals(this.contextData, other.contextData) && 
                JceUtil.equals(this.hasNext, other.hasNext) && 
                JceUtil.equals(this.result_section, other.result_section)
            );
        }
    }

    public String fullClassName() {
        return "com.tencent.litchi.common.jce.GetThemeListResponse";
    }

    public byte[] getContextData() {
        return this.contextData;
    }

    public byte getHasNext() {
        return this.hasNext;
    }

    public ArrayList<DyDivDataModel> getResult() {
        return this.result;
    }

    public ArrayList<DyDivDataModelSection> getResult_section() {
        return this.result_section;
    }

    public int getRet() {
        return this.ret;
    }

    /**
     * Every instance hashes to 0 and each call prints a stack trace, so hash-based collections put
     * all of them in one bucket.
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
        // ret is the only field read with required set to true; tags 1 to 4 are optional.
        this.ret = _is.read(this.ret, 0, true);
        this.result = (ArrayList<DyDivDataModel>)_is.read(cache_result, 1, false);
        this.contextData = _is.read(cache_contextData, 2, false);
        // Passing this.hasNext supplies the fallback, so a missing tag 3 leaves the current value,
        // 0 on a fresh object.
        this.hasNext = _is.read(this.hasNext, 3, false);
        this.result_section = (ArrayList<DyDivDataModelSection>)_is.read(cache_result_section, 4, false);
    }

    public void setContextData(byte[] contextData) {
        this.contextData = contextData;
    }

    public void setHasNext(byte hasNext) {
        this.hasNext = hasNext;
    }

    public void setResult(ArrayList<DyDivDataModel> result) {
        this.result = result;
    }

    public void setResult_section(ArrayList<DyDivDataModelSection> result_section) {
        this.result_section = result_section;
    }

    public void setRet(int ret) {
        this.ret = ret;
    }

    /**
     * ret and hasNext are always written and null object fields are skipped; for example, an
     * instance from the no-argument constructor writes only tags 0 and 3.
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
}
