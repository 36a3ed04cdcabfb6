/*
 * Holds one JCE reply made of an int status, a list of DyDivDataModel items, an opaque byte array
 * and a byte flag, mapped to tags 0 to 3. writeTo emits the fields in tag order and readFrom reads
 * them back in the same order. The static cache objects are shared by all instances and tell
 * readFrom what types to decode the list and array into. They are built once when the class loads.
 * The no-arg constructor gives the empty instance that readFrom fills.
 */
package com.tencent.litchi.common.jce;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;
import com.tencent.leaf.jce.DyDivDataModel;

import java.util.ArrayList;

public final class GetMySubThemeResponse extends JceStruct implements Cloneable {
    /**
     * Type template for tag 1. Its single DyDivDataModel element is what lets the stream decode
     * the list's elements as that class.
     */
    static ArrayList<DyDivDataModel> cache_result;
    /**
     * Type template for tag 2, given one element in the static block so the stream decodes tag 2
     * as a byte array.
     */
    static byte[] cache_contextData;
    /**
     * Tag 0, and the only field readFrom marks as required.
     */
    public int ret = 0;
    public ArrayList<DyDivDataModel> result = null;
    public byte[] contextData = null;
    public byte hasNext = (byte) 0;

    public GetMySubThemeResponse(int ret, ArrayList<DyDivDataModel> result, byte[] contextData, byte hasNext) {
        this.ret = ret;
        this.result = result;
        this.contextData = contextData;
        this.hasNext = hasNext;
    }

    public String className() {
        return "jce.GetMySubThemeResponse";
    }

    /**
     * Object.clone makes a shallow copy, so the clone shares the same result list and contextData
     * array as this instance. The catch cannot fire because the class implements Cloneable.
     */
    public Object clone() {
        Object obj = null;
        try {
            obj = super.clone();
        } catch (CloneNotSupportedException e) {
            assert false;
        }
        return obj;
    }

    public void display(StringBuilder stringBuilder, int level) {
        JceDisplayer jceDisplayer = new JceDisplayer(stringBuilder, level);
        jceDisplayer.display(this.ret, "ret");
        jceDisplayer.display(this.result, "result");
        jceDisplayer.display(this.contextData, "contextData");
        jceDisplayer.display(this.hasNext, "hasNext");
    }

    public void displaySimple(StringBuilder stringBuilder, int level) {
        JceDisplayer jceDisplayer = new JceDisplayer(stringBuilder, level);
        // The boolean asks for a separator after the field. It is false only for the last field,
        // so the output ends without one.
        jceDisplayer.displaySimple(this.ret, true);
        jceDisplayer.displaySimple(this.result, true);
        jceDisplayer.displaySimple(this.contextData, true);
        jceDisplayer.displaySimple(this.hasNext, false);
    }

    public boolean equals(Object obj) {
        if (obj == null) {
            return false;
        }
        // Any non-null argument is cast to this class without a type check. The four fields are
        // then compared through JceUtil.
        GetMySubThemeResponse getMySubThemeResponse = (GetMySubThemeResponse) obj;
        return JceUtil.equals(this.ret, getMySubThemeResponse.ret) && JceUtil.equals(this.result, getMySubThemeResponse.result) && JceUtil.equals(this.contextData, getMySubThemeResponse.contextData) && JceUtil.equals(this.hasNext, getMySubThemeResponse.hasNext);
    }

    public String fullClassName() {
        return "com.tencent.litchi.common.jce.GetMySubThemeResponse";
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

    public int getRet() {
        return this.ret;
    }

    /**
     * Every instance gets hash 0, after a stack trace is printed on each call. Objects that
     * compare equal therefore always hash alike.
     */
    public int hashCode() {
        try {
            throw new Exception("Need define key first!");
        } catch (Exception e) {
            e.printStackTrace();
            return 0;
        }
    }

    public void readFrom(JceInputStream jceInputStream) {
        // Tags are read in the order writeTo emits them. Here true makes tag 0 mandatory, so a
        // stream without it fails to decode, while tags 1 to 3 are optional.
        this.ret = jceInputStream.read(this.ret, 0, true);
        // The static template supplies the element type. The decoded list is cast to the raw
        // ArrayList type.
        this.result = (ArrayList) jceInputStream.read(cache_result, 1, false);
        this.contextData = jceInputStream.read(cache_contextData, 2, false);
        this.hasNext = jceInputStream.read(this.hasNext, 3, false);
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

    public void setRet(int ret) {
        this.ret = ret;
    }

    public void writeTo(JceOutputStream jceOutputStream) {
        // Tags 0 and 3 are always written. A null result or contextData leaves tag 1 or 2 out of
        // the stream. Example: ret=0, result=null, contextData=null, hasNext=1 produces only tags
        // 0 and 3.
        jceOutputStream.write(this.ret, 0);
        if (this.result != null) {
            jceOutputStream.write(this.result, 1);
        }
        if (this.contextData != null) {
            jceOutputStream.write(this.contextData, 2);
        }
        jceOutputStream.write(this.hasNext, 3);
    }

    static {
        // Runs once at class load, so both templates exist before any readFrom call.
        cache_result = new ArrayList();
        cache_result.add(new DyDivDataModel());
        cache_contextData = new byte[1];
        cache_contextData[0] = (byte) 0;
    }

    public GetMySubThemeResponse() {
    }
}
