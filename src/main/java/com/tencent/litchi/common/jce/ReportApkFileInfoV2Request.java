/*
 * A JCE request carrying a list of ApkFileInfoV2 entries at tag 0 and a short clientPatchCaps at
 * tag 1. readFrom decodes the list by handing the stream a static prototype list, which the static
 * block builds once for the class. writeTo emits both fields in tag order, and the display methods
 * follow the same order. equals compares both fields, while hashCode ignores them.
 */
package com.tencent.litchi.common.jce;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

import java.util.ArrayList;

public final class ReportApkFileInfoV2Request extends JceStruct implements Cloneable {
    /**
     * Prototype passed to JceInputStream.read so it knows the list's element type. It holds one
     * default ApkFileInfoV2 and is shared by every instance.
     */
    static ArrayList<ApkFileInfoV2> cache_apkFileInfoList;
    public ArrayList<ApkFileInfoV2> apkFileInfoList = null;
    public short clientPatchCaps = 0;

    static {
        ApkFileInfoV2 element = new ApkFileInfoV2();
        if (cache_apkFileInfoList == null) {
            cache_apkFileInfoList = new ArrayList<>();
            cache_apkFileInfoList.add(element);
        }
    }

    public ReportApkFileInfoV2Request() {
    }

    public ReportApkFileInfoV2Request(ArrayList<ApkFileInfoV2> apkFileInfoList, short clientPatchCaps) {
        this.apkFileInfoList = apkFileInfoList;
        this.clientPatchCaps = clientPatchCaps;
    }

    public String className() {
        return "jce.ReportApkFileInfoV2Request";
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

    public void display(StringBuilder sb, int i) {
        JceDisplayer jceDisplayer = new JceDisplayer(sb, i);
        jceDisplayer.display(this.apkFileInfoList, "apkFileInfoList");
        jceDisplayer.display(this.clientPatchCaps, "clientPatchCaps");
    }

    public void displaySimple(StringBuilder sb, int i) {
        JceDisplayer jceDisplayer = new JceDisplayer(sb, i);
        jceDisplayer.displaySimple(this.apkFileInfoList, true);
        // false marks clientPatchCaps as the last value printed.
        jceDisplayer.displaySimple(this.clientPatchCaps, false);
    }

    public boolean equals(Object obj) {
        if (obj == null) {
            return false;
        }
        ReportApkFileInfoV2Request reportApkFileInfoV2Request = (ReportApkFileInfoV2Request) obj;
        if (!JceUtil.equals(this.apkFileInfoList, reportApkFileInfoV2Request.apkFileInfoList) || !JceUtil.equals(this.clientPatchCaps, reportApkFileInfoV2Request.clientPatchCaps)) {
            return false;
        }
        return true;
    }

    public String fullClassName() {
        return "com.tencent.litchi.common.jce.ReportApkFileInfoV2Request";
    }

    public ArrayList<ApkFileInfoV2> getApkFileInfoList() {
        return this.apkFileInfoList;
    }

    public short getClientPatchCaps() {
        return this.clientPatchCaps;
    }

    /**
     * Every call prints a stack trace and returns 0, whatever the list holds.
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
        // Tag 0 is read with the required flag set, unlike clientPatchCaps. The generic result is
        // cast back to the list type.
        this.apkFileInfoList = (ArrayList) jceInputStream.read(cache_apkFileInfoList, 0, true);
        // If tag 1 is absent, the current clientPatchCaps is kept, which is 0 on a default
        // instance.
        this.clientPatchCaps = jceInputStream.read(this.clientPatchCaps, 1, false);
    }

    public void setApkFileInfoList(ArrayList<ApkFileInfoV2> apkFileInfoList) {
        this.apkFileInfoList = apkFileInfoList;
    }

    public void setClientPatchCaps(short clientPatchCaps) {
        this.clientPatchCaps = clientPatchCaps;
    }

    /**
     * The list is written at tag 0 with no null check, matching the required read in readFrom.
     */
    public void writeTo(JceOutputStream jceOutputStream) {
        jceOutputStream.write(this.apkFileInfoList, 0);
        jceOutputStream.write(this.clientPatchCaps, 1);
    }
}
