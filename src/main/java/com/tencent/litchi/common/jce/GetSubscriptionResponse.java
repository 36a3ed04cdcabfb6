/*
 * Holds a paged reply (a status code, a list of result models, opaque context bytes, a next-page
 * flag and isSlicle) and converts it to and from the JCE tagged binary format. writeTo emits the
 * five fields under tags 0 to 4, and readFrom reads them back under the same tags in the same
 * order. The static single-element caches tell the reader which element types to build for the
 * list and the byte array. equals compares all five fields through JceUtil, hashCode always
 * returns 0 after printing a stack trace, and clone copies references only.
 */
package com.tencent.litchi.common.jce;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;
import com.tencent.leaf.jce.DyDivDataModel;

import java.util.ArrayList;

public final class GetSubscriptionResponse extends JceStruct implements Cloneable {
    /**
     * The list holds one default-constructed model so readFrom can learn the element type of tag
     * 1; the list is shared by every instance.
     */
    static ArrayList<DyDivDataModel> cache_result;
    /**
     * Type sample for tag 2, letting the reader decode a byte array.
     */
    static byte[] cache_contextData;
    public int ret = 0;
    public ArrayList<DyDivDataModel> result = null;
    public byte[] contextData = null;
    public byte hasNext = (byte) 0;
    public int isSlicle = 0;

    static {
        cache_result = new ArrayList();
        cache_result.add(new DyDivDataModel());
        cache_contextData = new byte[1];
        cache_contextData[0] =  (byte) 0;
    }

    public GetSubscriptionResponse() {
    }

    public GetSubscriptionResponse(int ret, ArrayList<DyDivDataModel> result, byte[] contextData, byte hasNext, int isSlicle) {
        this.ret = ret;
        this.result = result;
        this.contextData = contextData;
        this.hasNext = hasNext;
        this.isSlicle = isSlicle;
    }

    public String className() {
        return "jce.GetSubscriptionResponse";
    }

    public String fullClassName() {
        return "com.tencent.litchi.common.jce.GetSubscriptionResponse";
    }

    public void writeTo(JceOutputStream _os) {
        _os.write(this.ret, (int) 0);
        // Only the two reference fields can be absent from the output; ret, hasNext and isSlicle
        // are always written, even at their default 0.
        if (this.result != null) {
            _os.write(this.result, (int) 1);
        }
        if (this.contextData != null) {
            _os.write(this.contextData, (int) 2);
        }
        _os.write(this.hasNext, (int) 3);
        _os.write(this.isSlicle, (int) 4);
    }

    public void readFrom(JceInputStream _is) {
        // ret is the only field read as required, so a stream without tag 0 makes decoding fail
        // here, while tags 1 to 4 may be missing.
        this.ret = _is.read(this.ret, 0, true);
        // The cast restores the ArrayList type from the reader's raw result, which is typed only
        // by the cache template.
        this.result = (ArrayList) _is.read(cache_result, 1, false);
        this.contextData = _is.read(cache_contextData, 2, false);
        this.hasNext = _is.read(this.hasNext, 3, false);
        this.isSlicle = _is.read(this.isSlicle, 4, false);
    }

    public void display(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.display(this.ret, "ret");
        _ds.display(this.result, "result");
        _ds.display(this.contextData, "contextData");
        _ds.display(this.hasNext, "hasNext");
        _ds.display(this.isSlicle, "isSlicle");
    }

    public void displaySimple(StringBuilder _os, int _level) {
        // Every field but the last passes true and the last passes false, which keeps a separator
        // between fields but not after the final one.
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.displaySimple(this.ret, true);
        _ds.displaySimple(this.result, true);
        _ds.displaySimple(this.contextData, true);
        _ds.displaySimple(this.hasNext, true);
        _ds.displaySimple(this.isSlicle, false);
    }

    public boolean equals(Object o) {
        if (o == null) {
            return false;
        }
        GetSubscriptionResponse _o = (GetSubscriptionResponse) o;
        if (JceUtil.equals(this.ret, _o.ret) && JceUtil.equals(this.result, _o.result) && JceUtil.equals(this.contextData, _o.contextData) && JceUtil.equals(this.hasNext, _o.hasNext) && JceUtil.equals(this.isSlicle, _o.isSlicle)) {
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
            // Object.clone copies references, so the copy shares the result list and the
            // contextData array with this object.
            return (GetSubscriptionResponse) super.clone();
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

    public int getIsSlicle() {
        return this.isSlicle;
    }

    public void setIsSlicle(int isSlicle) {
        this.isSlicle = isSlicle;
    }
}
