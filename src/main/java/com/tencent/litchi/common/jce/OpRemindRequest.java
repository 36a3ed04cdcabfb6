/*
 * Holds a list of theme id strings and a byte type as a JCE struct, with themeIdList at tag 0 and
 * type at tag 1. The list is written only when non-null, while type is always written. Both tags
 * are optional when reading, and cache_themeIdList gives the decoder its element type.
 */
package com.tencent.litchi.common.jce;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

import java.util.ArrayList;

public final class OpRemindRequest extends JceStruct implements Cloneable {
    /**
     * Prototype list with one empty string, added by the static block, that tells read the
     * elements are strings. Every instance shares it.
     */
    static ArrayList<String> cache_themeIdList = new ArrayList();
    public ArrayList<String> themeIdList = null;
    public byte type = (byte) 0;

    public OpRemindRequest(ArrayList<String> pThemeIdList, byte pType) {
        this.themeIdList = pThemeIdList;
        this.type = pType;
    }

    static {
        cache_themeIdList.add("");
    }

    public OpRemindRequest() {
    }

    public String fullClassName() {
        return "com.tencent.litchi.common.jce.OpRemindRequest";
    }

    public String className() {
        return "jce.OpRemindRequest";
    }

    /**
     * Every instance hashes to 0, after a printed stack trace.
     */
    public int hashCode() {
        try {
            throw new Exception("Need define key first!");
        } catch (Exception ex) {
            ex.printStackTrace();
            return 0;
        }
    }

    public boolean equals(Object myClass) {
        if (myClass == null) {
            return false;
        }
        // The cast is unchecked, so the argument must be an OpRemindRequest. The lists are
        // compared through JceUtil.equals.
        OpRemindRequest other = (OpRemindRequest) myClass;
        if (JceUtil.equals(this.themeIdList, other.themeIdList) && JceUtil.equals(this.type, other.type)) {
            return true;
        }
        return false;
    }

    public void display(StringBuilder pOs, int pLevel) {
        JceDisplayer jceDisplayer = new JceDisplayer(pOs, pLevel);
        jceDisplayer.display(this.themeIdList, "themeIdList");
        jceDisplayer.display(this.type, "type");
    }

    public void displaySimple(StringBuilder pOs, int pLevel) {
        JceDisplayer jceDisplayer = new JceDisplayer(pOs, pLevel);
        jceDisplayer.displaySimple(this.themeIdList, true);
        jceDisplayer.displaySimple(this.type, false);
    }

    public void readFrom(JceInputStream pInputStream) {
        // Both reads are optional. type falls back to its current value, which is 0 for a new
        // object, when tag 1 is absent.
        this.themeIdList = (ArrayList) pInputStream.read(cache_themeIdList, 0, false);
        this.type = pInputStream.read(this.type, 1, false);
    }

    public void writeTo(JceOutputStream pOs) {
        if (this.themeIdList != null) {
            pOs.write(this.themeIdList, 0);
        }
        pOs.write(this.type, 1);
    }

    public Object clone() {
        Object o = null;
        try {
            // This is a shallow copy, so the clone shares themeIdList with the original.
            o = super.clone();
        } catch (CloneNotSupportedException ex) {
            assert false;
        }
        return o;
    }

    public ArrayList<String> getThemeIdList() {
        return this.themeIdList;
    }

    public void setThemeIdList(ArrayList<String> themeIdList_) {
        this.themeIdList = themeIdList_;
    }

    public byte getType() {
        return this.type;
    }

    public void setType(byte type_) {
        this.type = type_;
    }
}
