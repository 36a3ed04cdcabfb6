/*
 * Carries a light app-update request over JCE serialization: a required list of AppInfoForUpdate
 * entries, a short of patch capabilities and two optional nested structs. writeTo emits the fields
 * under tags 0 to 3, and readFrom decodes the same tags in the same order, so the two methods must
 * change together. The static cache_ objects are built once at class load and serve readFrom only
 * as type templates, while decoded data goes into the instance fields. display, displaySimple and
 * equals all walk the same four fields in tag order.
 */
package com.tencent.litchi.common.jce;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

import java.util.ArrayList;

public final class GetAppUpdateLightRequest extends JceStruct implements Cloneable {
    /**
     * Holds one default element, added in the static block, so the decoder can learn the list's
     * element type; it is shared by every instance and never receives decoded data.
     */
    static ArrayList<AppInfoForUpdate> cache_appInfoForUpdateList = new ArrayList<>();
    public ArrayList<AppInfoForUpdate> appInfoForUpdateList = null;
    public short clientPatchCaps = 0;
    static TerminalExtra cache_terminalExtra;
    public TerminalExtra terminalExtra = null;
    static Patch64ControlInfo cache_patch64ControlInfo;
    public Patch64ControlInfo patch64ControlInfo = null;

    static {
        // Static initializers run in textual order, so this block runs after the list above is
        // created and fills the other two templates before readFrom can be called.
        cache_appInfoForUpdateList.add(new AppInfoForUpdate());
        cache_terminalExtra = new TerminalExtra();
        cache_patch64ControlInfo = new Patch64ControlInfo();
    }

    public GetAppUpdateLightRequest() {
    }

    /**
     * Stores the given references as they are, so the caller's list and structs stay shared with
     * this request.
     */
    public GetAppUpdateLightRequest(ArrayList<AppInfoForUpdate> appInfoForUpdateList, short clientPatchCaps, TerminalExtra terminalExtra, Patch64ControlInfo patch64ControlInfo) {
        this.appInfoForUpdateList = appInfoForUpdateList;
        this.clientPatchCaps = clientPatchCaps;
        this.terminalExtra = terminalExtra;
        this.patch64ControlInfo = patch64ControlInfo;
    }

    public String className() {
        return "jce.GetAppUpdateLightRequest";
    }

    /**
     * Object.clone copies fields shallowly, so a clone shares the same list and nested structs
     * with the original.
     */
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
        jceDisplayer.display(this.appInfoForUpdateList, "appInfoForUpdateList");
        jceDisplayer.display(this.clientPatchCaps, "clientPatchCaps");
        jceDisplayer.display(this.terminalExtra, "terminalExtra");
        jceDisplayer.display(this.patch64ControlInfo, "patch64ControlInfo");
    }

    /**
     * Every call passes true except the last, so a field added after patch64ControlInfo would take
     * false and the call for patch64ControlInfo would switch to true.
     */
    @Override
    public void displaySimple(StringBuilder sb, int i) {
        JceDisplayer jceDisplayer = new JceDisplayer(sb, i);
        jceDisplayer.displaySimple(this.appInfoForUpdateList, true);
        jceDisplayer.displaySimple(this.clientPatchCaps, true);
        jceDisplayer.displaySimple(this.terminalExtra, true);
        jceDisplayer.displaySimple(this.patch64ControlInfo, false);
    }

    @Override
    public boolean equals(Object obj) {
        if (obj == null) {
            return false;
        }
        GetAppUpdateLightRequest getAppUpdateLightRequest = (GetAppUpdateLightRequest) obj;
        return JceUtil.equals(this.appInfoForUpdateList, getAppUpdateLightRequest.appInfoForUpdateList) && JceUtil.equals(this.clientPatchCaps, getAppUpdateLightRequest.clientPatchCaps) && JceUtil.equals(this.terminalExtra, getAppUpdateLightRequest.terminalExtra) && JceUtil.equals(this.patch64ControlInfo, getAppUpdateLightRequest.patch64ControlInfo);
    }

    public String fullClassName() {
        return "com.tencent.litchi.common.jce.GetAppUpdateLightRequest";
    }

    public ArrayList<AppInfoForUpdate> getAppInfoForUpdateList() {
        return this.appInfoForUpdateList;
    }

    public short getClientPatchCaps() {
        return this.clientPatchCaps;
    }

    public Patch64ControlInfo getPatch64ControlInfo() {
        return this.patch64ControlInfo;
    }

    public TerminalExtra getTerminalExtra() {
        return this.terminalExtra;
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
        // Tag 0 is read as required, matching writeTo, which writes the list with no null check.
        this.appInfoForUpdateList = (ArrayList) jceInputStream.read(cache_appInfoForUpdateList, 0, true);
        // The current clientPatchCaps is passed as the value argument, so it stands as the default
        // when tag 1 is absent.
        this.clientPatchCaps = jceInputStream.read(this.clientPatchCaps, 1, false);
        this.terminalExtra = (TerminalExtra) jceInputStream.read(cache_terminalExtra, 2, false);
        this.patch64ControlInfo = (Patch64ControlInfo) jceInputStream.read(cache_patch64ControlInfo, 3, false);
    }

    public void setAppInfoForUpdateList(ArrayList<AppInfoForUpdate> appInfoForUpdateList) {
        this.appInfoForUpdateList = appInfoForUpdateList;
    }

    public void setClientPatchCaps(short clientPatchCaps) {
        this.clientPatchCaps = clientPatchCaps;
    }

    public void setPatch64ControlInfo(Patch64ControlInfo patch64ControlInfo) {
        this.patch64ControlInfo = patch64ControlInfo;
    }

    public void setTerminalExtra(TerminalExtra terminalExtra) {
        this.terminalExtra = terminalExtra;
    }

    /**
     * Tags here must equal those in readFrom. For example, a request with terminalExtra null and
     * patch64ControlInfo set writes tags 0, 1 and 3 only, and tag 2, optional in readFrom, is
     * simply missing.
     */
    @Override
    public void writeTo(JceOutputStream jceOutputStream) {
        jceOutputStream.write(this.appInfoForUpdateList, 0);
        jceOutputStream.write(this.clientPatchCaps, 1);
        if (this.terminalExtra != null) {
            jceOutputStream.write(this.terminalExtra, 2);
        }
        if (this.patch64ControlInfo != null) {
            jceOutputStream.write(this.patch64ControlInfo, 3);
        }
    }
}
