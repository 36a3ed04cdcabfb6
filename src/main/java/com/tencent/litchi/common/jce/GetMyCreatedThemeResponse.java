/*
 * Carries a paged reply of DyDivDataModel results and converts it to and from the JCE tagged
 * binary format. ret, result, contextData and hasNext use tags 0 to 3 in both writeTo and
 * readFrom. The static caches act only as templates that tell the reader which types to build for
 * the list and the byte array. display and displaySimple render the same four fields in tag order.
 */
package com.tencent.litchi.common.jce;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;
import com.tencent.leaf.jce.DyDivDataModel;

import java.util.ArrayList;

public final class GetMyCreatedThemeResponse extends JceStruct implements Cloneable {
    /**
     * Template for tag 1; the single DyDivDataModel added in the static block lets the reader
     * learn the element type, which generics erase.
     */
    static ArrayList<DyDivDataModel> cache_result = new ArrayList();
    /**
     * Template for tag 2 so the reader decodes a byte array.
     */
    static byte[] cache_contextData = new byte[1];
    public int ret = 0;
    public ArrayList<DyDivDataModel> result = null;
    public byte[] contextData = null;
    public byte hasNext = 0;

    static {
        cache_result.add(new DyDivDataModel());
        cache_contextData[0] = (byte) 0;
    }

    /**
     * Stores the list and array references as given, so they stay shared with the caller.
     */
    public GetMyCreatedThemeResponse(int ret, ArrayList<DyDivDataModel> result, byte[] contextData, byte hasNext) {
        this.ret = ret;
        this.result = result;
        this.contextData = contextData;
        this.hasNext = hasNext;
    }

    public GetMyCreatedThemeResponse() {
    }

    public Object clone() {
        Object o = null;
        try {
            o = super.clone();
        } catch (CloneNotSupportedException e) {
            assert false;
        }
        return o;
    }

    public boolean equals(Object o) {
        if (o == null) {
            return false;
        }
        GetMyCreatedThemeResponse other = (GetMyCreatedThemeResponse) o;
        // Equal only when all four fields match under JceUtil.equals.
        if (JceUtil.equals(this.ret, other.ret) && JceUtil.equals(this.result, other.result) && JceUtil.equals(this.contextData, other.contextData) && JceUtil.equals(this.hasNext, other.hasNext)) {
            return true;
        }
        return false;
    }

    public int hashCode() {
        try {
            throw new Exception("Need define key first!");
        } catch (Exception e) {
            e.printStackTrace();
            return 0;
        }
    }

    public String className() {
        return "jce.GetMyCreatedThemeResponse";
    }

    public String fullClassName() {
        return "com.tencent.litchi.common.jce.GetMyCreatedThemeResponse";
    }

    public void readFrom(JceInputStream _is) {
        // Unlike the other reads, ret is marked required (true), so the stream must carry tag 0
        // for this read.
        this.ret = _is.read(this.ret, 0, true);
        this.result = (ArrayList) _is.read(cache_result, 1, false);
        this.contextData = _is.read(cache_contextData, 2, false);
        this.hasNext = _is.read(this.hasNext, 3, false);
    }

    public void writeTo(JceOutputStream _os) {
        _os.write(this.ret, 0);
        // result and contextData are left out when null; ret and hasNext are primitives and always
        // written, which keeps the required tag 0 present for readFrom.
        if (this.result != null) {
            _os.write(this.result, 1);
        }
        if (this.contextData != null) {
            _os.write(this.contextData, 2);
        }
        _os.write(this.hasNext, 3);
    }

    public void display(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.display(this.ret, "ret");
        _ds.display(this.result, "result");
        _ds.display(this.contextData, "contextData");
        _ds.display(this.hasNext, "hasNext");
    }

    public void displaySimple(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.displaySimple(this.ret, true);
        _ds.displaySimple(this.result, true);
        _ds.displaySimple(this.contextData, true);
        // The final field passes false, so no separator trails it.
        _ds.displaySimple(this.hasNext, false);
    }

    public void setRet(int ret) {
        this.ret = ret;
    }

    public int getRet() {
        return this.ret;
    }

    public void setResult(ArrayList<DyDivDataModel> result) {
        this.result = result;
    }

    public ArrayList<DyDivDataModel> getResult() {
        return this.result;
    }

    public void setContextData(byte[] contextData) {
        this.contextData = contextData;
    }

    public byte[] getContextData() {
        return this.contextData;
    }

    public void setHasNext(byte hasNext) {
        this.hasNext = hasNext;
    }

    public byte getHasNext() {
        return this.hasNext;
    }
}
