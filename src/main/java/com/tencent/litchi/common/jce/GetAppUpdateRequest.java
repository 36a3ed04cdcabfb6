/*
 * Carries the full app-update request over JCE: thirteen fields under tags 0 through 12, in the
 * same order as their declarations and the constructor's parameters. Only the AppInfoForUpdate
 * list under tag 0 is read as required. writeTo skips each of the seven object fields, deviceName
 * included, when it is null, but always writes the list and the five primitive fields. Static
 * cache_ values built in the static block act only as decoding templates for lists and nested
 * structs. display, displaySimple and equals cover all thirteen fields in tag order, so a new
 * field needs an entry in each.
 */
package com.tencent.litchi.common.jce;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

import java.util.ArrayList;

public final class GetAppUpdateRequest extends JceStruct implements Cloneable {
    /**
     * The only cache list created at its declaration. The other cache_ fields are declared empty
     * and assigned in the static block, which Java runs at class initialization before any
     * instance exists, so readFrom finds them non-null.
     */
    static ArrayList<AppInfoForUpdate> cache_appInfoForUpdateList = new ArrayList<>();
    public ArrayList<AppInfoForUpdate> appInfoForUpdateList = null;
    public byte flag = 0;
    static ArrayList<AppInfoForIgnore> cache_appInfoForIgnoreList;
    public ArrayList<AppInfoForIgnore> appInfoForIgnoreList = null;
    public byte clearPush = 0;
    static ArrayList<AutoDownloadInfo> cache_autoDownloadInfoList;
    public ArrayList<AutoDownloadInfo> autoDownloadInfoList = null;
    static LbsData cache_lbsData;
    public LbsData lbsData = null;
    /**
     * Defaults to an empty string rather than null, so a freshly built request still writes tag 6;
     * setting it to null makes writeTo leave the tag out.
     */
    public String deviceName = "";
    public short clientPatchCaps = 0;
    static TerminalExtra cache_terminalExtra;
    public TerminalExtra terminalExtra = null;
    static ClientStatus cache_clientStatus;
    public ClientStatus clientStatus = null;
    public long lastGetAppUpdateTime = 0;
    public int versionCode = 0;
    static Patch64ControlInfo cache_patch64ControlInfo;
    public Patch64ControlInfo patch64ControlInfo = null;

    static {
        cache_appInfoForUpdateList.add(new AppInfoForUpdate());
        cache_appInfoForIgnoreList = new ArrayList<>();
        cache_appInfoForIgnoreList.add(new AppInfoForIgnore());
        cache_autoDownloadInfoList = new ArrayList<>();
        cache_autoDownloadInfoList.add(new AutoDownloadInfo());
        cache_lbsData = new LbsData();
        cache_terminalExtra = new TerminalExtra();
        cache_clientStatus = new ClientStatus();
        cache_patch64ControlInfo = new Patch64ControlInfo();
    }

    public GetAppUpdateRequest() {
    }

    /**
     * Parameters follow the tag order 0 to 12, and the references are stored as given, so lists
     * and structs stay shared with the caller. The two byte parameters, flag second and clearPush
     * fourth, can be swapped without any compile error, so argument order needs care.
     */
    public GetAppUpdateRequest(ArrayList<AppInfoForUpdate> appInfoForUpdateList, byte flag, ArrayList<AppInfoForIgnore> appInfoForIgnoreList, byte clearPush, ArrayList<AutoDownloadInfo> autoDownloadInfoList, LbsData lbsData, String deviceName, short clientPatchCaps, TerminalExtra terminalExtra, ClientStatus clientStatus, long lastGetAppUpdateTime, int versionCode, Patch64ControlInfo patch64ControlInfo) {
        this.appInfoForUpdateList = appInfoForUpdateList;
        this.flag = flag;
        this.appInfoForIgnoreList = appInfoForIgnoreList;
        this.clearPush = clearPush;
        this.autoDownloadInfoList = autoDownloadInfoList;
        this.lbsData = lbsData;
        this.deviceName = deviceName;
        this.clientPatchCaps = clientPatchCaps;
        this.terminalExtra = terminalExtra;
        this.clientStatus = clientStatus;
        this.lastGetAppUpdateTime = lastGetAppUpdateTime;
        this.versionCode = versionCode;
        this.patch64ControlInfo = patch64ControlInfo;
    }

    public String className() {
        return "jce.GetAppUpdateRequest";
    }

    /**
     * Object.clone copies fields shallowly; the clone shares every list, nested struct and the
     * deviceName string with the original.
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
        jceDisplayer.display(this.flag, "flag");
        jceDisplayer.display(this.appInfoForIgnoreList, "appInfoForIgnoreList");
        jceDisplayer.display(this.clearPush, "clearPush");
        jceDisplayer.display(this.autoDownloadInfoList, "autoDownloadInfoList");
        jceDisplayer.display(this.lbsData, "lbsData");
        jceDisplayer.display(this.deviceName, "deviceName");
        jceDisplayer.display(this.clientPatchCaps, "clientPatchCaps");
        jceDisplayer.display(this.terminalExtra, "terminalExtra");
        jceDisplayer.display(this.clientStatus, "clientStatus");
        jceDisplayer.display(this.lastGetAppUpdateTime, "lastGetAppUpdateTime");
        jceDisplayer.display(this.versionCode, "versionCode");
        jceDisplayer.display(this.patch64ControlInfo, "patch64ControlInfo");
    }

    /**
     * Every call passes true except the last one, for patch64ControlInfo; a field appended after
     * it would take false and that call would switch to true.
     */
    @Override
    public void displaySimple(StringBuilder sb, int i) {
        JceDisplayer jceDisplayer = new JceDisplayer(sb, i);
        jceDisplayer.displaySimple(this.appInfoForUpdateList, true);
        jceDisplayer.displaySimple(this.flag, true);
        jceDisplayer.displaySimple(this.appInfoForIgnoreList, true);
        jceDisplayer.displaySimple(this.clearPush, true);
        jceDisplayer.displaySimple(this.autoDownloadInfoList, true);
        jceDisplayer.displaySimple(this.lbsData, true);
        jceDisplayer.displaySimple(this.deviceName, true);
        jceDisplayer.displaySimple(this.clientPatchCaps, true);
        jceDisplayer.displaySimple(this.terminalExtra, true);
        jceDisplayer.displaySimple(this.clientStatus, true);
        jceDisplayer.displaySimple(this.lastGetAppUpdateTime, true);
        jceDisplayer.displaySimple(this.versionCode, true);
        jceDisplayer.displaySimple(this.patch64ControlInfo, false);
    }

    /**
     * Fields go through JceUtil.equals in tag order and the && chain stops at the first mismatch,
     * so two requests differing only in versionCode are compared through the eleven earlier fields
     * first.
     */
    @Override
    public boolean equals(Object obj) {
        if (obj == null) {
            return false;
        }
        GetAppUpdateRequest getAppUpdateRequest = (GetAppUpdateRequest) obj;
        return JceUtil.equals(this.appInfoForUpdateList, getAppUpdateRequest.appInfoForUpdateList) && JceUtil.equals(this.flag, getAppUpdateRequest.flag) && JceUtil.equals(this.appInfoForIgnoreList, getAppUpdateRequest.appInfoForIgnoreList) && JceUtil.equals(this.clearPush, getAppUpdateRequest.clearPush) && JceUtil.equals(this.autoDownloadInfoList, getAppUpdateRequest.autoDownloadInfoList) && JceUtil.equals(this.lbsData, getAppUpdateRequest.lbsData) && JceUtil.equals(this.deviceName, getAppUpdateRequest.deviceName) && JceUtil.equals(this.clientPatchCaps, getAppUpdateRequest.clientPatchCaps) && JceUtil.equals(this.terminalExtra, getAppUpdateRequest.terminalExtra) && JceUtil.equals(this.clientStatus, getAppUpdateRequest.clientStatus) && JceUtil.equals(this.lastGetAppUpdateTime, getAppUpdateRequest.lastGetAppUpdateTime) && JceUtil.equals(this.versionCode, getAppUpdateRequest.versionCode) && JceUtil.equals(this.patch64ControlInfo, getAppUpdateRequest.patch64ControlInfo);
    }

    public String fullClassName() {
        return "com.tencent.litchi.common.jce.GetAppUpdateRequest";
    }

    public ArrayList<AppInfoForIgnore> getAppInfoForIgnoreList() {
        return this.appInfoForIgnoreList;
    }

    public ArrayList<AppInfoForUpdate> getAppInfoForUpdateList() {
        return this.appInfoForUpdateList;
    }

    public ArrayList<AutoDownloadInfo> getAutoDownloadInfoList() {
        return this.autoDownloadInfoList;
    }

    public byte getClearPush() {
        return this.clearPush;
    }

    public short getClientPatchCaps() {
        return this.clientPatchCaps;
    }

    public ClientStatus getClientStatus() {
        return this.clientStatus;
    }

    public String getDeviceName() {
        return this.deviceName;
    }

    public byte getFlag() {
        return this.flag;
    }

    public long getLastGetAppUpdateTime() {
        return this.lastGetAppUpdateTime;
    }

    public LbsData getLbsData() {
        return this.lbsData;
    }

    public Patch64ControlInfo getPatch64ControlInfo() {
        return this.patch64ControlInfo;
    }

    public TerminalExtra getTerminalExtra() {
        return this.terminalExtra;
    }

    public int getVersionCode() {
        return this.versionCode;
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

    /**
     * Optional primitives pass their current value as the default. Decoding into a reused object
     * whose versionCode is 5 therefore keeps 5 when tag 11 is absent. Optional lists and structs
     * are decoded through the cache templates.
     */
    @Override
    public void readFrom(JceInputStream jceInputStream) {
        // Tag 0 is the only required read, matching writeTo, which writes this list without a null
        // check.
        this.appInfoForUpdateList = (ArrayList) jceInputStream.read(cache_appInfoForUpdateList, 0, true);
        this.flag = jceInputStream.read(this.flag, 1, false);
        this.appInfoForIgnoreList = (ArrayList) jceInputStream.read(cache_appInfoForIgnoreList, 2, false);
        this.clearPush = jceInputStream.read(this.clearPush, 3, false);
        this.autoDownloadInfoList = (ArrayList) jceInputStream.read(cache_autoDownloadInfoList, 4, false);
        this.lbsData = (LbsData) jceInputStream.read(cache_lbsData, 5, false);
        // Strings are read by tag alone, with no template or current value passed, unlike the
        // other reads here.
        this.deviceName = jceInputStream.readString(6, false);
        this.clientPatchCaps = jceInputStream.read(this.clientPatchCaps, 7, false);
        this.terminalExtra = (TerminalExtra) jceInputStream.read(cache_terminalExtra, 8, false);
        this.clientStatus = (ClientStatus) jceInputStream.read(cache_clientStatus, 9, false);
        this.lastGetAppUpdateTime = jceInputStream.read(this.lastGetAppUpdateTime, 10, false);
        this.versionCode = jceInputStream.read(this.versionCode, 11, false);
        this.patch64ControlInfo = (Patch64ControlInfo) jceInputStream.read(cache_patch64ControlInfo, 12, false);
    }

    public void setAppInfoForIgnoreList(ArrayList<AppInfoForIgnore> appInfoForIgnoreList) {
        this.appInfoForIgnoreList = appInfoForIgnoreList;
    }

    public void setAppInfoForUpdateList(ArrayList<AppInfoForUpdate> appInfoForUpdateList) {
        this.appInfoForUpdateList = appInfoForUpdateList;
    }

    public void setAutoDownloadInfoList(ArrayList<AutoDownloadInfo> autoDownloadInfoList) {
        this.autoDownloadInfoList = autoDownloadInfoList;
    }

    public void setClearPush(byte clearPush) {
        this.clearPush = clearPush;
    }

    public void setClientPatchCaps(short clientPatchCaps) {
        this.clientPatchCaps = clientPatchCaps;
    }

    public void setClientStatus(ClientStatus clientStatus) {
        this.clientStatus = clientStatus;
    }

    public void setDeviceName(String deviceName) {
        this.deviceName = deviceName;
    }

    public void setFlag(byte flag) {
        this.flag = flag;
    }

    public void setLastGetAppUpdateTime(long lastGetAppUpdateTime) {
        this.lastGetAppUpdateTime = lastGetAppUpdateTime;
    }

    public void setLbsData(LbsData lbsData) {
        this.lbsData = lbsData;
    }

    public void setPatch64ControlInfo(Patch64ControlInfo patch64ControlInfo) {
        this.patch64ControlInfo = patch64ControlInfo;
    }

    public void setTerminalExtra(TerminalExtra terminalExtra) {
        this.terminalExtra = terminalExtra;
    }

    public void setVersionCode(int versionCode) {
        this.versionCode = versionCode;
    }

    /**
     * Tags must mirror readFrom exactly, or a peer would decode values into the wrong fields.
     * Example: a request with only appInfoForUpdateList set and deviceName left at its empty
     * default writes tags 0, 1, 3, 6, 7, 10 and 11 and skips tags 2, 4, 5, 8, 9 and 12.
     */
    @Override
    public void writeTo(JceOutputStream jceOutputStream) {
        jceOutputStream.write(this.appInfoForUpdateList, 0);
        jceOutputStream.write(this.flag, 1);
        if (this.appInfoForIgnoreList != null) {
            jceOutputStream.write(this.appInfoForIgnoreList, 2);
        }
        jceOutputStream.write(this.clearPush, 3);
        if (this.autoDownloadInfoList != null) {
            jceOutputStream.write(this.autoDownloadInfoList, 4);
        }
        if (this.lbsData != null) {
            jceOutputStream.write(this.lbsData, 5);
        }
        // The empty default passes this check, so only an explicit null leaves tag 6 out.
        if (this.deviceName != null) {
            jceOutputStream.write(this.deviceName, 6);
        }
        jceOutputStream.write(this.clientPatchCaps, 7);
        if (this.terminalExtra != null) {
            jceOutputStream.write(this.terminalExtra, 8);
        }
        if (this.clientStatus != null) {
            jceOutputStream.write(this.clientStatus, 9);
        }
        // The last two primitives are written unconditionally like flag, clearPush and
        // clientPatchCaps, so tags 10 and 11 appear even when both values are 0.
        jceOutputStream.write(this.lastGetAppUpdateTime, 10);
        jceOutputStream.write(this.versionCode, 11);
        if (this.patch64ControlInfo != null) {
            jceOutputStream.write(this.patch64ControlInfo, 12);
        }
    }
}
