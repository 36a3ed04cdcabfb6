/*
 * Wraps one optional PreUpdateSFInfo as a JCE struct under tag 0. readFrom decodes the nested
 * struct by way of a shared static prototype that names its type. writeTo emits it only when it is
 * set. display, displaySimple and equals hand the nested struct to JceDisplayer and JceUtil.
 */
package com.tencent.litchi.common.jce;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

/**
 * 应用的下载预更新信息
 */
public final class DownloadPreUpdateInfo extends JceStruct implements Cloneable {
    /**
     * Shared prototype passed to readFrom so the stream decodes tag 0 as a PreUpdateSFInfo; every
     * instance uses the same one.
     */
    static PreUpdateSFInfo cache_preUpdateSFInfo = new PreUpdateSFInfo();
    /**
     * Null by default, so a freshly built instance writes nothing under tag 0.
     */
    public PreUpdateSFInfo preUpdateSFInfo = null;

    public DownloadPreUpdateInfo() {
    }

    public DownloadPreUpdateInfo(PreUpdateSFInfo preUpdateSFInfo) {
        this.preUpdateSFInfo = preUpdateSFInfo;
    }

    public String className() {
        return "jce.DownloadPreUpdateInfo";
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

    public void display(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.display(preUpdateSFInfo, "preUpdateSFInfo");
    }

    public void displaySimple(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.displaySimple(preUpdateSFInfo, false);
    }

    public boolean equals(Object o) {
        if (o == null) return false;
        DownloadPreUpdateInfo that = (DownloadPreUpdateInfo) o;
        return (JceUtil.equals(this.preUpdateSFInfo, that.preUpdateSFInfo));
    }

    public String fullClassName() {
        return "com.tencent.litchi.common.jce.DownloadPreUpdateInfo";
    }

    public PreUpdateSFInfo getPreUpdateSFInfo() {
        return this.preUpdateSFInfo;
    }

    public int hashCode() {
        try {
            throw new Exception("Need define key first!");
        } catch (Exception exp) {
            exp.printStackTrace();
        }
        return 0;
    }

    public void readFrom(JceInputStream jceInputStream) {
        // Tag 0 is optional here; the cast matches the type of the prototype passed in.
        this.preUpdateSFInfo = ((PreUpdateSFInfo) jceInputStream.read(cache_preUpdateSFInfo, 0, false));
    }

    public void setPreUpdateSFInfo(PreUpdateSFInfo preUpdateSFInfo) {
        this.preUpdateSFInfo = preUpdateSFInfo;
    }

    public void writeTo(JceOutputStream jceOutputStream) {
        // Only a non-null value is encoded, so a decoder sees tag 0 as absent when the field is
        // null.
        if (this.preUpdateSFInfo != null)
            jceOutputStream.write(this.preUpdateSFInfo, 0);
    }
}
