/*
 * Wraps a list of DataVersion entries as a single JCE struct with one field under tag 0. readFrom
 * decodes the list using the static cache_dvs prototype to learn the element type, and writeTo
 * emits the list only when it is non-null. An instance whose list is null therefore encodes to no
 * fields at all.
 */
package com.tencent.litchi.common.jce;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

import java.util.ArrayList;

public final class DataVersionCfg extends JceStruct implements Cloneable {
    /**
     * Holds one default DataVersion, added in the static block, only to show the reader the
     * element type; shared by all instances.
     */
    static ArrayList<DataVersion> cache_dvs = new ArrayList<>();
    /**
     * Null by default, in which case writeTo emits nothing.
     */
    public ArrayList<DataVersion> dvs = null;

    static {
        DataVersion tmp = new DataVersion();
        cache_dvs.add(tmp);
    }

    public DataVersionCfg() {
    }

    public DataVersionCfg(ArrayList<DataVersion> dvs) {
        this.dvs = dvs;
    }

    public String className() {
        return "jce.DataVersionCfg";
    }

    @Override
    public Object clone() {
        try {
            return super.clone();
        } catch (CloneNotSupportedException e) {
            assert false;
            return null;
        }
    }

    @Override // com.qq.taf.jce.JceStruct
    public void display(StringBuilder sb, int i) {
        new JceDisplayer(sb, i).display(this.dvs, "dvs");
    }

    @Override // com.qq.taf.jce.JceStruct
    public void displaySimple(StringBuilder sb, int i) {
        new JceDisplayer(sb, i).displaySimple(this.dvs, false);
    }

    public boolean equals(Object obj) {
        if (obj == null) {
            return false;
        }
        return JceUtil.equals(this.dvs, ((DataVersionCfg) obj).dvs);
    }

    public String fullClassName() {
        return "com.tencent.litchi.common.jce.DataVersionCfg";
    }

    public ArrayList<DataVersion> getDvs() {
        return this.dvs;
    }

    public int hashCode() {
        try {
            throw new Exception("Need define key first!");
        } catch (Exception e) {
            e.printStackTrace();
            return 0;
        }
    }

    @Override // com.qq.taf.jce.JceStruct
    public void readFrom(JceInputStream jceInputStream) {
        // Tag 0 is optional, so a missing list is not an error; the raw ArrayList cast restores
        // the generic field type.
        this.dvs = (ArrayList) jceInputStream.read(cache_dvs, 0, false);
    }

    public void setDvs(ArrayList<DataVersion> dvs) {
        this.dvs = dvs;
    }

    @Override // com.qq.taf.jce.JceStruct
    public void writeTo(JceOutputStream jceOutputStream) {
        if (this.dvs != null) {
            jceOutputStream.write(this.dvs, 0);
        }
    }
}
