/*
 * Describes a pushed icon with a byte type, a string payload and a target version code, written
 * under JCE tags 0 to 2. readFrom requires tags 0 and 1 and treats tag 2 as optional. writeTo
 * writes all three without any checks, so its output always holds the tags readFrom requires.
 */
package com.tencent.litchi.common.jce;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

public final class PushIconInfo extends JceStruct implements Cloneable {

    public byte type = 0;

    /**
     * Starts as an empty string. writeTo passes it on without a null check, so a null set through
     * setData or the constructor reaches the stream as null.
     */
    public String data = "";

    public int targetVersionCode = 0;

    public PushIconInfo() {

    }

    public PushIconInfo(byte type, String data, int targetVersionCode) {
        this.type = type;
        this.data = data;
        this.targetVersionCode = targetVersionCode;
    }

    public String className() {
        return "jce.PushIconInfo";
    }

    /**
     * Object.clone copies all three fields; the data String is shared, and since Strings are
     * immutable the sharing cannot be seen.
     */
    @Override
    public Object clone() {
        Object o = null;
        try {
            o = super.clone();
        } catch (CloneNotSupportedException ex) {
            assert false; // impossible
        }
        return o;
    }

    @Override
    public void display(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.display(type, "type");
        _ds.display(data, "data");
        _ds.display(targetVersionCode, "targetVersionCode");
    }

    /**
     * true follows type and data, and false ends the line after targetVersionCode so no separator
     * trails the last value.
     */
    @Override
    public void displaySimple(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.displaySimple(type, true);
        _ds.displaySimple(data, true);
        _ds.displaySimple(targetVersionCode, false);
    }

    /**
     * A null argument gives false. Otherwise type, data and targetVersionCode are compared with
     * JceUtil.equals.
     */
    @Override
    public boolean equals(Object o) {
        if (o == null)
            return false;
        PushIconInfo t = (PushIconInfo) o;
        return (JceUtil.equals(type, t.type) && JceUtil.equals(data, t.data) && JceUtil.equals(targetVersionCode, t.targetVersionCode));
    }

    public String fullClassName() {
        return "com.tencent.litchi.common.jce.PushIconInfo";
    }

    public String getData() {
        return data;
    }

    public int getTargetVersionCode() {
        return targetVersionCode;
    }

    public byte getType() {
        return type;
    }

    /**
     * Every call prints a stack trace and returns 0, so all instances hash alike.
     */
    @Override
    public int hashCode() {
        try {
            throw new Exception("Need define key first!");
        } catch (Exception e) {
            e.printStackTrace();
        }

        return 0;
    }

    /**
     * Passing true for tags 0 and 1 marks type and data as required. When tag 2 is missing,
     * targetVersionCode keeps its current value, which is 0 on a fresh instance.
     */
    @Override
    public void readFrom(JceInputStream _is) {
        this.type = _is.read(type, 0, true);
        this.data = _is.readString(1, true);
        this.targetVersionCode = _is.read(this.targetVersionCode, 2, false);
    }

    public void setData(String data) {
        this.data = data;
    }

    public void setTargetVersionCode(int target) {
        this.targetVersionCode = target;
    }

    public void setType(byte type) {
        this.type = type;
    }

    @Override
    public void writeTo(JceOutputStream _os) {
        _os.write(type, 0);
        _os.write(data, 1);
        _os.write(targetVersionCode, 2);
    }

}
