/*
 * Holds one JCE request message with nine tagged fields: a string map, a list of TacticsDetail
 * entries, a long, several ints and two strings. writeTo emits them under tags 0 through 8. It
 * leaves out the map, the list and the two strings when they are null, while the numeric fields
 * are always written. readFrom reads the same tags back, all as optional, and uses the static
 * sample collections to describe the map and list element types.
 */
package com.tencent.nuclearcore.multipush.jce;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public final class PluginUpdateRequest extends JceStruct {
    /**
     * Sample instances shared by every readFrom call; the static block gives each one entry so the
     * stream can see which key, value and element types to build.
     */
    static Map<String, String> cache_reserved;
    static ArrayList<TacticsDetail> cache_tacticsList = null;
    public int apiLevel;
    public int appVersion;
    public long localTacticsTime;
    public Map<String, String> reserved;
    public int sdkVersion;
    public ArrayList<TacticsDetail> tacticsList;
    public String deviceInfo;
    public String romInfo;
    public int deviceType;

    /**
     * Collections start as null, so a default request encodes without tags 0 and 1 until they are
     * set.
     */
    public PluginUpdateRequest() {
        this.reserved = null;
        this.tacticsList = null;
        this.localTacticsTime = 0;
        this.sdkVersion = 0;
        this.apiLevel = 0;
        this.appVersion = 0;
        this.deviceInfo = "";
        this.romInfo = "";
        this.deviceType = 0;
    }

    /**
     * Fields are first reset to the same defaults as the no-argument constructor, then each
     * argument replaces them, so null arguments remain null.
     */
    public PluginUpdateRequest(Map<String, String> reserved, ArrayList<TacticsDetail> tacticsList, long localTacticsTime, int sdkVersion, int apiLevel, int appVersion, String deviceInfo, String romInfo, int deviceType) {
        this.reserved = null;
        this.tacticsList = null;
        this.localTacticsTime = 0;
        this.sdkVersion = 0;
        this.apiLevel = 0;
        this.appVersion = 0;
        this.deviceInfo = "";
        this.romInfo = "";
        this.deviceType = 0;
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

    static {
        cache_reserved = new HashMap();
        cache_reserved.put("", "");
        cache_tacticsList = new ArrayList();
        cache_tacticsList.add(new TacticsDetail());
    }

    @Override
    public void writeTo(JceOutputStream _os) {
        if (this.reserved != null) {
            _os.write(this.reserved, 0);
        }
        if (this.tacticsList != null) {
            _os.write(this.tacticsList, 1);
        }
        // Numeric fields have no null state, so tags 2 to 5 and 8 are present in every encoded
        // request.
        _os.write(this.localTacticsTime, 2);
        _os.write(this.sdkVersion, 3);
        _os.write(this.apiLevel, 4);
        _os.write(this.appVersion, 5);
        if (this.deviceInfo != null) {
            _os.write(this.deviceInfo, 6);
        }
        if (this.romInfo != null) {
            _os.write(this.romInfo, 7);
        }
        _os.write(this.deviceType, 8);
    }

    /**
     * For each numeric tag the current field value is passed as the fallback that the stream
     * returns when the tag is absent.
     */
    @Override
    public void readFrom(JceInputStream _is) {
        this.reserved = (Map) _is.read(cache_reserved, 0, false);
        this.tacticsList = (ArrayList) _is.read(cache_tacticsList, 1, false);
        this.localTacticsTime = _is.read(this.localTacticsTime, 2, false);
        this.sdkVersion = _is.read(this.sdkVersion, 3, false);
        this.apiLevel = _is.read(this.apiLevel, 4, false);
        this.appVersion = _is.read(this.appVersion, 5, false);
        this.deviceInfo = _is.readString(6, false);
        this.romInfo = _is.readString(7, false);
        this.deviceType = _is.read(this.deviceType, 8, false);
    }
}
