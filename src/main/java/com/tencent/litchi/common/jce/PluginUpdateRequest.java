/*
 * Holds the fields of a plugin update request and converts them to and from the JCE tagged binary
 * format. writeTo emits each field under a fixed tag from 0 to 8, and readFrom reads the same tags
 * back in the same order. readFrom uses the static cache_ prototypes to learn the element types of
 * the map and the list. display and displaySimple render the fields as text, and equals compares
 * them one by one in tag order.
 */
package com.tencent.litchi.common.jce;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public final class PluginUpdateRequest extends JceStruct implements Cloneable {

    /**
     * Static prototype for decoding tag 0. Its single "" to "" entry tells the stream the key and
     * value types, which generic erasure hides at runtime. It is shared by every instance and is
     * only ever handed to the stream's read.
     */
    static Map<String, String> cache_reserved;
    public Map<String, String> reserved = null;

    /**
     * Prototype for tag 1. It holds one default TacticsDetail so the stream knows how to decode
     * each list element.
     */
    static ArrayList<TacticsDetail> cache_tacticsList;
    public ArrayList<TacticsDetail> tacticsList = null;

    public long localTacticsTime = 0;

    public int sdkVersion = 0;
    public int apiLevel = 0;
    public int appVersion = 0;

    /**
     * These fields default to an empty string rather than null. writeTo still checks them for
     * null, because the constructor and setters accept null.
     */
    public String deviceInfo = "";
    public String romInfo = "";
    
    public int deviceType = 0;
    
    
    static {
        cache_reserved = new HashMap<String, String>();
        cache_reserved.put("", "");

        cache_tacticsList = new ArrayList<TacticsDetail>();
        TacticsDetail detail = new TacticsDetail();
        
        cache_tacticsList.add(detail);
    }

    public PluginUpdateRequest() {

    }

    /**
     * Stores the given references directly, so the map and list stay shared with the caller.
     * Passing null for reserved, tacticsList, deviceInfo or romInfo makes writeTo omit that
     * field's tag.
     */
    public PluginUpdateRequest(Map<String, String> reserved, ArrayList<TacticsDetail> tacticsList
            , long localTacticsTime, int sdkVersion, int apiLevel, int appVersion
            , String deviceInfo, String romInfo, int deviceType) {
        this.reserved = reserved;
        this.tacticsList = tacticsList;
        this.localTacticsTime = localTacticsTime;

        this.sdkVersion = sdkVersion;
        this.apiLevel = apiLevel;
        this.appVersion = appVersion;

        this.deviceInfo = deviceInfo;
        this.romInfo = romInfo;
        
        this.deviceType = deviceType;
    }

    public String className() {
        return "jce.PluginUpdateRequest";
    }

    /**
     * Object.clone makes a shallow copy, so the copy and the original share the same reserved map
     * and tacticsList. The catch cannot run because the class implements Cloneable.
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
        _ds.display(reserved, "reserved");
        _ds.display(tacticsList, "tacticsList");
        _ds.display(localTacticsTime, "localTacticsTime");
        _ds.display(sdkVersion, "sdkVersion");
        _ds.display(apiLevel, "apiLevel");
        _ds.display(appVersion, "appVersion");
        _ds.display(deviceInfo, "deviceInfo");
        _ds.display(romInfo, "romInfo");
        _ds.display(deviceType, "deviceType");
    }

    @Override
    public void displaySimple(StringBuilder _os, int _level) {
        // Every field but the last passes true; the final false on deviceType keeps a separator
        // from trailing after the last value.
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.displaySimple(reserved, true);
        _ds.displaySimple(tacticsList, true);
        _ds.displaySimple(localTacticsTime, true);
        _ds.displaySimple(sdkVersion, true);
        _ds.displaySimple(apiLevel, true);
        _ds.displaySimple(appVersion, true);
        _ds.displaySimple(deviceInfo, true);
        _ds.displaySimple(romInfo, true);
        _ds.displaySimple(deviceType, false);
    }

    /**
     * Returns false for null. Otherwise it compares all nine fields in tag order through
     * JceUtil.equals, and stops at the first mismatch.
     */
    @Override
    public boolean equals(Object o) {
        if (o == null)
            return false;
        PluginUpdateRequest t = (PluginUpdateRequest) o;
        return (JceUtil.equals(reserved, t.reserved)
                && JceUtil.equals(tacticsList, t.tacticsList)
                && JceUtil.equals(localTacticsTime, t.localTacticsTime)
                && JceUtil.equals(sdkVersion, t.sdkVersion)
                && JceUtil.equals(apiLevel, t.apiLevel)
                && JceUtil.equals(appVersion, t.appVersion)
                && JceUtil.equals(deviceInfo, t.deviceInfo)
                && JceUtil.equals(romInfo, t.romInfo)
                && JceUtil.equals(deviceType, t.deviceType)
        );
    }

    public String fullClassName() {
        return "com.tencent.litchi.common.jce.PluginUpdateRequest";
    }

    public int getApiLevel() {
        return apiLevel;
    }

    public int getAppVersion() {
        return appVersion;
    }

    public String getDeviceInfo() {
        return deviceInfo;
    }

    public int getDeviceType() {
        return deviceType;
    }

    public long getLocalTacticsTime() {
        return localTacticsTime;
    }

    public Map<String, String> getReserved() {
        return reserved;
    }

    public String getRomInfo() {
        return romInfo;
    }

    public int getSdkVersion() {
        return sdkVersion;
    }

    public ArrayList<TacticsDetail> getTacticsList() {
        return tacticsList;
    }

    /**
     * Every call prints a stack trace and returns 0, so all instances share one hash code.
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
     * Reads tags 0 to 8, all as optional (false), and must stay in step with writeTo's tags. Each
     * numeric field passes its current value as the default, so a missing tag leaves that field as
     * it was, for example 0 on a fresh instance.
     */
    @Override
    public void readFrom(JceInputStream _is) {
        this.reserved = (Map<String, String>) _is.read(cache_reserved, 0, false);
        this.tacticsList = (ArrayList<TacticsDetail>) _is.read(cache_tacticsList, 1, false);
        this.localTacticsTime = _is.read(this.localTacticsTime, 2, false);

        this.sdkVersion = _is.read(this.sdkVersion, 3, false);
        this.apiLevel = _is.read(this.apiLevel, 4, false);
        this.appVersion = _is.read(this.appVersion, 5, false);

        this.deviceInfo = _is.readString(6, false);
        this.romInfo = _is.readString(7, false);
        this.deviceType = _is.read(this.deviceType, 8, false);
    }

    public void setApiLevel(int apiLevel) {
        this.apiLevel = apiLevel;
    }

    public void setAppVersion(int appVersion) {
        this.appVersion = appVersion;
    }

    public void setDeviceInfo(String deviceInfo) {
        this.deviceInfo = deviceInfo;
    }

    public void setDeviceType(int deviceType) {
        this.deviceType = deviceType;
    }

    public void setLocalTacticsTime(long localTacticsTime) {
        this.localTacticsTime = localTacticsTime;
    }

    public void setReserved(Map<String, String> reserved) {
        this.reserved = reserved;
    }

    public void setRomInfo(String romInfo) {
        this.romInfo = romInfo;
    }

    public void setSdkVersion(int sdkVersion) {
        this.sdkVersion = sdkVersion;
    }

    public void setTacticsList(ArrayList<TacticsDetail> tacticsList) {
        this.tacticsList = tacticsList;
    }

    /**
     * Tags must match readFrom. The four reference fields are written only when non-null, while
     * the five numeric fields always are. For example, with reserved and deviceInfo null the
     * stream carries tags 1 to 5, 7 and 8, and a reader finds tags 0 and 6 absent.
     */
    @Override
    public void writeTo(JceOutputStream _os) {
        if (this.reserved != null) {
            _os.write(reserved, 0);
        }
        if (this.tacticsList != null) {
            _os.write(tacticsList, 1);
        }

        _os.write(localTacticsTime, 2);

        _os.write(sdkVersion, 3);
        _os.write(apiLevel, 4);
        _os.write(appVersion, 5);

        if (this.deviceInfo != null) {
            _os.write(deviceInfo, 6);
        }

        if (this.romInfo != null) {
            _os.write(romInfo, 7);
        }
        
        _os.write(deviceType, 8);
    }

}
