/*
 * Packs a subject id string, a context byte array and a page size into JCE tags 0, 1 and 2, and
 * reads them back from the same tags. writeTo omits ssubject_id or contextData when they are null
 * but always writes pageSize. readFrom treats all three as optional.
 */
package com.tencent.litchi.common.jce;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

public final class GetSpecialSubjectRequest extends JceStruct implements Cloneable {
    /**
     * Type sample for tag 1, made once in the static block and shared by every instance.
     */
    static byte[] cache_contextData;
    public byte[] contextData;
    public int pageSize;
    public String ssubject_id;

    static {
        cache_contextData = new byte[1];
        cache_contextData[0] = (byte) 0;
    }

    /**
     * A new request has an empty ssubject_id, which is still written at tag 0, a null contextData
     * that is skipped, and a pageSize of 0.
     */
    public GetSpecialSubjectRequest() {
        this.ssubject_id = "";
        this.contextData = null;
        this.pageSize = 0;
    }

    public GetSpecialSubjectRequest(String ssubject_id, byte[] contextData, int pageSize) {
        this.ssubject_id = ssubject_id;
        this.contextData = contextData;
        this.pageSize = pageSize;
    }

    /**
     * Tag order 0, 1, 2 must stay in step with readFrom and the peer; pageSize is written even
     * when it is 0.
     */
    public void writeTo(JceOutputStream _os) {
        if (this.ssubject_id != null) {
            _os.write(this.ssubject_id, 0);
        }
        if (this.contextData != null) {
            _os.write(this.contextData, 1);
        }
        _os.write(this.pageSize, 2);
    }

    /**
     * If tag 2 is missing, the current pageSize is passed through as the default, so a value set
     * before reading survives.
     */
    public void readFrom(JceInputStream _is) {
        this.ssubject_id = _is.readString(0, false);
        this.contextData = _is.read(cache_contextData, 1, false);
        this.pageSize = _is.read(this.pageSize, 2, false);
    }

    public void display(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.display(this.ssubject_id, "ssubject_id");
        _ds.display(this.contextData, "contextData");
        _ds.display(this.pageSize, "pageSize");
    }

    /**
     * ssubject_id and contextData are followed by separators; pageSize is last and passes false.
     */
    public void displaySimple(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.displaySimple(this.ssubject_id, true);
        _ds.displaySimple(this.contextData, true);
        _ds.displaySimple(this.pageSize, false);
    }

    /**
     * Returns false for null, then compares the three fields pairwise through JceUtil.
     */
    public boolean equals(Object other) {
        if (other == null) {
            return false;
        }
        GetSpecialSubjectRequest t = (GetSpecialSubjectRequest) other;
        if (JceUtil.equals(this.ssubject_id, t.ssubject_id) && JceUtil.equals(this.contextData, t.contextData) && JceUtil.equals(this.pageSize, t.pageSize)) {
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
     * Delegates to the superclass clone; the catch branch returns the still-null o when assertions
     * are off.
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
        return "jce.GetSpecialSubjectRequest";
    }

    public String fullClassName() {
        return "com.tencent.litchi.common.jce.GetSpecialSubjectRequest";
    }

    public String getSsubject_id() {
        return this.ssubject_id;
    }

    public void setSsubject_id(String ssubject_id) {
        this.ssubject_id = ssubject_id;
    }

    public byte[] getContextData() {
        return this.contextData;
    }

    /**
     * Assigns the caller's array without copying it.
     */
    public void setContextData(byte[] contextData) {
        this.contextData = contextData;
    }

    public int getPageSize() {
        return this.pageSize;
    }

    public void setPageSize(int pageSize) {
        this.pageSize = pageSize;
    }
}
