/*
 * Carries a page of DyDivDataModel entries with a return code, a context byte array and a hasNext
 * byte, encoded at JCE tags 0 to 3. writeTo and readFrom share that tag layout, and static samples
 * tell the reader the list element type and the byte-array type. Every field is read as optional,
 * ret included, so a stream without tag 0 decodes, and ret keeps its current value, which is 0 on
 * a new instance.
 */
package com.tencent.litchi.common.jce;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;
import com.tencent.leaf.jce.DyDivDataModel;

import java.util.ArrayList;

public final class GetSpecialSubjectResponse extends JceStruct implements Cloneable {
    /**
     * Set once in the static block to a one-byte array; readFrom passes it as the type sample for
     * tag 2.
     */
    static byte[] cache_contextData;
    /**
     * Receives one DyDivDataModel in the static block as the element sample for decoding tag 1.
     */
    static ArrayList<DyDivDataModel> cache_result = new ArrayList();
    public byte[] contextData;
    /**
     * Byte written at tag 3 every time; readFrom keeps the prior value if the tag is missing.
     */
    public byte hasNext;
    public ArrayList<DyDivDataModel> result;
    public int ret;

    static {
        cache_result.add(new DyDivDataModel());
        cache_contextData = new byte[1];
        cache_contextData[0] = (byte) 0;
    }

    public GetSpecialSubjectResponse() {
        this.ret = 0;
        this.result = null;
        this.contextData = null;
        this.hasNext = (byte) 0;
    }

    /**
     * Stores each argument as given, so the list and array are shared with the caller.
     */
    public GetSpecialSubjectResponse(int ret, ArrayList<DyDivDataModel> result, byte[] contextData, byte hasNext) {
        this.ret = ret;
        this.result = result;
        this.contextData = contextData;
        this.hasNext = hasNext;
    }

    /**
     * ret and hasNext are always written. result and contextData are skipped when null, so the
     * default instance writes only tags 0 and 3.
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
    }

    /**
     * ret is read with required false, so a missing tag 0 causes no error and ret is left as it
     * was. The list read's result is cast back to ArrayList.
     */
    public void readFrom(JceInputStream _is) {
        this.ret = _is.read(this.ret, 0, false);
        this.result = (ArrayList) _is.read(cache_result, 1, false);
        this.contextData = _is.read(cache_contextData, 2, false);
        this.hasNext = _is.read(this.hasNext, 3, false);
    }

    public void display(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.display(this.ret, "ret");
        _ds.display(this.result, "result");
        _ds.display(this.contextData, "contextData");
        _ds.display(this.hasNext, "hasNext");
    }

    /**
     * Values before hasNext are followed by separators; hasNext passes false, so no separator
     * trails.
     */
    public void displaySimple(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.displaySimple(this.ret, true);
        _ds.displaySimple(this.result, true);
        _ds.displaySimple(this.contextData, true);
        _ds.displaySimple(this.hasNext, false);
    }

    /**
     * Returns false for null, then needs all four fields to match through JceUtil.
     */
    public boolean equals(Object other) {
        if (other == null) {
            return false;
        }
        GetSpecialSubjectResponse t = (GetSpecialSubjectResponse) other;
        if (JceUtil.equals(this.ret, t.ret) && JceUtil.equals(this.result, t.result) && JceUtil.equals(this.contextData, t.contextData) && JceUtil.equals(this.hasNext, t.hasNext)) {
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
     * Delegates to the superclass clone; o is still null if the catch runs, which the assert flags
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

    public String className() {
        return "jce.GetSpecialSubjectResponse";
    }

    public String fullClassName() {
        return "com.tencent.litchi.common.jce.GetSpecialSubjectResponse";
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
     * Keeps the caller's list itself, so later edits to it change what writeTo sends at tag 1.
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
}
