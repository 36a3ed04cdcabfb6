/*
 * Holds one JCE request with a String at tag 0, an int at tag 1 and an opaque byte array at tag 2.
 * writeTo skips null reference fields, and readFrom reads all three tags as optional. A static
 * byte array serves as the decode template for tag 2. The other methods copy, print and compare
 * the three fields.
 */
package com.tencent.litchi.common.jce;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

public final class GetPersonalRequest extends JceStruct implements Cloneable {
    /**
     * Type template for tag 2, given one element in the static block.
     */
    static byte[] cache_contextData;
    /**
     * Starts non-null, so writeTo writes tag 0 unless uid is set to null.
     */
    public String uid = "";
    public int pageSize = 0;
    public byte[] contextData = null;

    public GetPersonalRequest(String uid, int pageSize, byte[] contextData) {
        this.uid = uid;
        this.pageSize = pageSize;
        this.contextData = contextData;
    }

    public String className() {
        return "jce.GetPersonalRequest";
    }

    public Object clone() {
        Object obj = null;
        try {
            // A shallow copy, so the clone shares the contextData array. The String is immutable,
            // so sharing it is harmless.
            obj = super.clone();
        } catch (CloneNotSupportedException e) {
            assert false;
        }
        return obj;
    }

    public void display(StringBuilder stringBuilder, int level) {
        JceDisplayer jceDisplayer = new JceDisplayer(stringBuilder, level);
        jceDisplayer.display(this.uid, "uid");
        jceDisplayer.display(this.pageSize, "pageSize");
        jceDisplayer.display(this.contextData, "contextData");
    }

    public void displaySimple(StringBuilder stringBuilder, int level) {
        JceDisplayer jceDisplayer = new JceDisplayer(stringBuilder, level);
        jceDisplayer.displaySimple(this.uid, true);
        jceDisplayer.displaySimple(this.pageSize, true);
        jceDisplayer.displaySimple(this.contextData, false);
    }

    public boolean equals(Object obj) {
        if (obj == null) {
            return false;
        }
        // A non-null argument is cast without a type check. uid, pageSize and contextData are then
        // compared through JceUtil.
        GetPersonalRequest getPersonalRequest = (GetPersonalRequest) obj;
        return JceUtil.equals(this.uid, getPersonalRequest.uid) && JceUtil.equals(this.pageSize, getPersonalRequest.pageSize) && JceUtil.equals(this.contextData, getPersonalRequest.contextData);
    }

    public String fullClassName() {
        return "com.tencent.litchi.common.jce.GetPersonalRequest";
    }

    public byte[] getContextData() {
        return this.contextData;
    }

    public int getPageSize() {
        return this.pageSize;
    }

    public String getUid() {
        return this.uid;
    }

    /**
     * Returns 0 for every instance after printing a stack trace.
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
        // Strings are read through readString, which takes no fallback argument. Its result
        // replaces uid directly.
        this.uid = jceInputStream.readString(0, false);
        this.pageSize = jceInputStream.read(this.pageSize, 1, false);
        this.contextData = jceInputStream.read(cache_contextData, 2, false);
    }

    public void setContextData(byte[] contextData) {
        this.contextData = contextData;
    }

    public void setPageSize(int pageSize) {
        this.pageSize = pageSize;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public void writeTo(JceOutputStream jceOutputStream) {
        // A null uid omits tag 0, while "" is non-null and is still written. pageSize is always
        // written, and contextData only when non-null. Example: uid=null, pageSize=20,
        // contextData=null writes only tag 1.
        if (this.uid != null) {
            jceOutputStream.write(this.uid, 0);
        }
        jceOutputStream.write(this.pageSize, 1);
        if (this.contextData != null) {
            jceOutputStream.write(this.contextData, 2);
        }
    }

    static {
        // Runs once at class load, so the template exists before the first readFrom.
        cache_contextData = new byte[1];
        cache_contextData[0] = (byte) 0;
    }

    public GetPersonalRequest() {
    }
}
