/*
 * Holds one JCE reply made of an int status, a list of DyDivDataModel items, an opaque byte array
 * and a byte flag under tags 0 to 3. writeTo and readFrom process the tags in that order. Static
 * templates, built once at class load, give readFrom the decode types for tags 1 and 2. Unlike
 * GetMySubThemeResponse, whose fields and tags match these, readFrom here treats tag 0 as
 * optional.
 */
package com.tencent.litchi.common.jce;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;
import com.tencent.leaf.jce.DyDivDataModel;

import java.util.ArrayList;

public final class GetPersonalResponse extends JceStruct implements Cloneable {
    /**
     * Type template for tag 1. Its one DyDivDataModel element lets the stream decode the list's
     * elements as that class.
     */
    static ArrayList<DyDivDataModel> cache_result;
    /**
     * Type template for tag 2, given one element in the static block.
     */
    static byte[] cache_contextData;
    public int ret = 0;
    public ArrayList<DyDivDataModel> result = null;
    public byte[] contextData = null;
    public byte hasNext = (byte) 0;

    public GetPersonalResponse(int ret, ArrayList<DyDivDataModel> result, byte[] contextData, byte hasNext) {
        this.ret = ret;
        this.result = result;
        this.contextData = contextData;
        this.hasNext = hasNext;
    }

    public String className() {
        return "jce.GetPersonalResponse";
    }

    public Object clone() {
        Object obj = null;
        try {
            // A shallow copy, so the clone shares the result list and contextData array with this
            // instance.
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
        // Every field except the last asks for a trailing separator.
        jceDisplayer.displaySimple(this.ret, true);
        jceDisplayer.displaySimple(this.result, true);
        jceDisplayer.displaySimple(this.contextData, true);
        jceDisplayer.displaySimple(this.hasNext, false);
    }

    public boolean equals(Object obj) {
        if (obj == null) {
            return false;
        }
        // The cast is unchecked. All four fields are then compared through JceUtil.
        GetPersonalResponse getPersonalResponse = (GetPersonalResponse) obj;
        return JceUtil.equals(this.ret, getPersonalResponse.ret) && JceUtil.equals(this.result, getPersonalResponse.result) && JceUtil.equals(this.contextData, getPersonalResponse.contextData) && JceUtil.equals(this.hasNext, getPersonalResponse.hasNext);
    }

    public String fullClassName() {
        return "com.tencent.litchi.common.jce.GetPersonalResponse";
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
     * Every instance hashes to 0, and each call prints a stack trace.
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
        // All four tags are optional here, so a stream missing tag 0 keeps ret's current value
        // instead of failing. Example: on a fresh instance ret stays 0.
        this.ret = jceInputStream.read(this.ret, 0, false);
        // The static template supplies the element type, and the decoded list is cast to the raw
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
        // ret and hasNext are always written. A null result or contextData omits tag 1 or 2.
        // Example: result holding two items and contextData=null writes tags 0, 1 and 3.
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
        // Runs once at class load, before any decode.
        cache_result = new ArrayList();
        cache_result.add(new DyDivDataModel());
        cache_contextData = new byte[1];
        cache_contextData[0] = (byte) 0;
    }

    public GetPersonalResponse() {
    }
}
