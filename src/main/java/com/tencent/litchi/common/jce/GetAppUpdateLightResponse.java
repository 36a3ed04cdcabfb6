/*
 * Carries the reply to a light app-update request: an int ret under tag 0 and a list of
 * AppUpdateInfo under tag 1. writeTo writes both unconditionally, and readFrom reads both as
 * required. cache_appUpdateInfoList gets one default element in the static block and only tells
 * readFrom the list's element type. clone is shallow, so copies share the same list.
 */
package com.tencent.litchi.common.jce;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

import java.util.ArrayList;

public final class GetAppUpdateLightResponse extends JceStruct implements Cloneable {
    public int ret = 0;
    static ArrayList<AppUpdateInfo> cache_appUpdateInfoList = new ArrayList<>();
    public ArrayList<AppUpdateInfo> appUpdateInfoList = null;

    static {
        // The single default element is a template for decoding and is shared by all instances; it
        // never carries reply data.
        cache_appUpdateInfoList.add(new AppUpdateInfo());
    }

    public GetAppUpdateLightResponse() {
    }

    public GetAppUpdateLightResponse(int ret, ArrayList<AppUpdateInfo> appUpdateInfoList) {
        this.ret = ret;
        this.appUpdateInfoList = appUpdateInfoList;
    }

    public String className() {
        return "jce.GetAppUpdateLightResponse";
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

    @Override
    public void display(StringBuilder sb, int i) {
        JceDisplayer jceDisplayer = new JceDisplayer(sb, i);
        jceDisplayer.display(this.ret, "ret");
        jceDisplayer.display(this.appUpdateInfoList, "appUpdateInfoList");
    }

    /**
     * Passes true on the first call and false on the last, the same pattern as the other structs,
     * so a new field after the list would shift the false to it.
     */
    @Override
    public void displaySimple(StringBuilder sb, int i) {
        JceDisplayer jceDisplayer = new JceDisplayer(sb, i);
        jceDisplayer.displaySimple(this.ret, true);
        jceDisplayer.displaySimple(this.appUpdateInfoList, false);
    }

    @Override
    public boolean equals(Object obj) {
        if (obj == null) {
            return false;
        }
        GetAppUpdateLightResponse getAppUpdateLightResponse = (GetAppUpdateLightResponse) obj;
        return JceUtil.equals(this.ret, getAppUpdateLightResponse.ret) && JceUtil.equals(this.appUpdateInfoList, getAppUpdateLightResponse.appUpdateInfoList);
    }

    public String fullClassName() {
        return "com.tencent.litchi.common.jce.GetAppUpdateLightResponse";
    }

    public ArrayList<AppUpdateInfo> getAppUpdateInfoList() {
        return this.appUpdateInfoList;
    }

    public int getRet() {
        return this.ret;
    }

    @Override
    public int hashCode() {
        try {
            throw new Exception("Need define key first!");
        } catch (Exception e) {
            e.printStackTrace();
            return 0;
        }
    }

    @Override
    public void readFrom(JceInputStream jceInputStream) {
        // Both tags are required and read in the order 0 then 1, matching writeTo, so a stream
        // lacking either one fails to decode instead of leaving defaults.
        this.ret = jceInputStream.read(this.ret, 0, true);
        this.appUpdateInfoList = (ArrayList) jceInputStream.read(cache_appUpdateInfoList, 1, true);
    }

    public void setAppUpdateInfoList(ArrayList<AppUpdateInfo> appUpdateInfoList) {
        this.appUpdateInfoList = appUpdateInfoList;
    }

    public void setRet(int ret) {
        this.ret = ret;
    }

    @Override
    public void writeTo(JceOutputStream jceOutputStream) {
        jceOutputStream.write(this.ret, 0);
        jceOutputStream.write(this.appUpdateInfoList, 1);
    }
}
