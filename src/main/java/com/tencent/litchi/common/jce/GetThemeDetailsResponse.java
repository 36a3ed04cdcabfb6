/*
 * Carries a detail reply and converts it to and from the JCE tagged binary format. It holds a
 * status code, a flat result list, opaque context bytes, a next-page flag, a sectioned result list
 * and two int flags. writeTo emits the seven fields under tags 0 to 6, and readFrom reads the same
 * tags in the same order, with only ret required. Three static templates, one for each list or
 * array field, tell the reader which element type tags 1, 2 and 4 decode into. equals compares all
 * seven fields, hashCode always returns 0 after printing a stack trace, and clone copies
 * references only.
 */
package com.tencent.litchi.common.jce;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;
import com.tencent.leaf.jce.DyDivDataModel;

import java.util.ArrayList;

public final class GetThemeDetailsResponse extends JceStruct implements Cloneable {
    /**
     * Each cache holds exactly one default element, is shared by every instance, and is handed to
     * the reader only as a type sample.
     */
    static ArrayList<DyDivDataModel> cache_result;
    static byte[] cache_contextData;
    /**
     * Template for tag 4: its element type differs from the one at tag 1, so the two lists need
     * separate samples.
     */
    static ArrayList<DyDivDataModelSection> cache_result_section;
    public int ret = 0;
    public ArrayList<DyDivDataModel> result = null;
    public byte[] contextData = null;
    public byte hasNext = (byte) 0;
    /**
     * Both result and result_section may be set at once, and nothing in this class ties one to the
     * other.
     */
    public ArrayList<DyDivDataModelSection> result_section = null;
    public int isRecomm = 0;
    public int isTimeline = 0;

    static {
        cache_result = new ArrayList();
        cache_result.add(new DyDivDataModel());
        cache_contextData = new byte[1];
        cache_contextData[0] =  (byte) 0;
        cache_result_section = new ArrayList();
        cache_result_section.add(new DyDivDataModelSection());
    }

    public GetThemeDetailsResponse() {
    }

    public GetThemeDetailsResponse(int ret, ArrayList<DyDivDataModel> result, byte[] contextData, byte hasNext, ArrayList<DyDivDataModelSection> result_section, int isRecomm, int isTimeline) {
        this.ret = ret;
        this.result = result;
        this.contextData = contextData;
        this.hasNext = hasNext;
        this.result_section = result_section;
        this.isRecomm = isRecomm;
        this.isTimeline = isTimeline;
    }

    public String className() {
        return "jce.GetThemeDetailsResponse";
    }

    public String fullClassName() {
        return "com.tencent.litchi.common.jce.GetThemeDetailsResponse";
    }

    public void writeTo(JceOutputStream _os) {
        _os.write(this.ret, (int) 0);
        // Reference fields are written only when non-null, so a reader finds tag 1, 2 or 4 missing
        // when that field was null; the four numeric fields are always present, even at 0.
        if (this.result != null) {
            _os.write(this.result, (int) 1);
        }
        if (this.contextData != null) {
            _os.write(this.contextData, (int) 2);
        }
        _os.write(this.hasNext, (int) 3);
        if (this.result_section != null) {
            _os.write(this.result_section, (int) 4);
        }
        _os.write(this.isRecomm, (int) 5);
        _os.write(this.isTimeline, (int) 6);
    }

    public void readFrom(JceInputStream _is) {
        // Tag 0 is read as required, so decoding stops with an error when the stream lacks ret;
        // tags 1 to 6 may all be absent.
        this.ret = _is.read(this.ret, 0, true);
        this.result = (ArrayList) _is.read(cache_result, 1, false);
        this.contextData = _is.read(cache_contextData, 2, false);
        this.hasNext = _is.read(this.hasNext, 3, false);
        // Decoded with its own template because tag 4 holds section elements; the cast restores
        // the ArrayList type from the raw result.
        this.result_section = (ArrayList) _is.read(cache_result_section, 4, false);
        this.isRecomm = _is.read(this.isRecomm, 5, false);
        this.isTimeline = _is.read(this.isTimeline, 6, false);
    }

    public void display(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.display(this.ret, "ret");
        _ds.display(this.result, "result");
        _ds.display(this.contextData, "contextData");
        _ds.display(this.hasNext, "hasNext");
        _ds.display(this.result_section, "result_section");
        _ds.display(this.isRecomm, "isRecomm");
        _ds.display(this.isTimeline, "isTimeline");
    }

    public void displaySimple(StringBuilder _os, int _level) {
        // Only the last field passes false, so a separator follows every field except the final
        // isTimeline.
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.displaySimple(this.ret, true);
        _ds.displaySimple(this.result, true);
        _ds.displaySimple(this.contextData, true);
        _ds.displaySimple(this.hasNext, true);
        _ds.displaySimple(this.result_section, true);
        _ds.displaySimple(this.isRecomm, true);
        _ds.displaySimple(this.isTimeline, false);
    }

    public boolean equals(Object o) {
        if (o == null) {
            return false;
        }
        GetThemeDetailsResponse _o = (GetThemeDetailsResponse) o;
        if (JceUtil.equals(this.ret, _o.ret) && JceUtil.equals(this.result, _o.result) && JceUtil.equals(this.contextData, _o.contextData) && JceUtil.equals(this.hasNext, _o.hasNext) && JceUtil.equals(this.result_section, _o.result_section) && JceUtil.equals(this.isRecomm, _o.isRecomm) && JceUtil.equals(this.isTimeline, _o.isTimeline)) {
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

    public Object clone() {
        try {
            // Object.clone copies references, so the copy shares both result lists and the
            // contextData array with this object.
            return (GetThemeDetailsResponse) super.clone();
        } catch (CloneNotSupportedException e) {
            assert false;
            return null;
        }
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

    public int getIsRecomm() {
        return this.isRecomm;
    }

    public void setIsRecomm(int isRecomm) {
        this.isRecomm = isRecomm;
    }

    public int getIsTimeline() {
        return this.isTimeline;
    }

    public void setIsTimeline(int isTimeline) {
        this.isTimeline = isTimeline;
    }
}
