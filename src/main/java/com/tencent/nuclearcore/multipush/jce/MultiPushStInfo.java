/*
 * Holds one push statistics record: message id and type, package, uuid, platform and SDK version,
 * send and receive status, send and arrival times, message text, device and ROM strings, an extra
 * string and a params map. readFrom and writeTo map these fields to JCE tags 0 to 14. The tags
 * follow the order of the second constructor's arguments, not the order the fields are declared.
 * Every tag is optional on read, and null strings and a null params map are skipped on write.
 */
package com.tencent.nuclearcore.multipush.jce;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

import java.util.HashMap;
import java.util.Map;

public final class MultiPushStInfo  extends JceStruct {
    /**
     * Decoding template for tag 14. It is filled in the static block at the end of the class,
     * which runs at class initialization, before any readFrom call.
     */
    static Map<String, String> cache_params;
    public long msgArriveTime;
    public long msgSendTime;
    public byte msgType;
    public String msgId;
    public String pkgName;
    public int platform;
    public int sdkVersion;
    public byte receiveStatus;
    public byte sendStatus;
    public String uuid;
    public String message;
    public String deviceInfo;
    public String romInfo;
    public String extra;
    public Map<String, String> params;

    /**
     * Sets strings to empty, numbers to zero and params to null, so a fresh record writes every
     * tag except 14.
     */
    public MultiPushStInfo() {
        this.msgId = "";
        this.pkgName = "";
        this.uuid = "";
        this.platform = 0;
        this.sdkVersion = 0;
        this.sendStatus = 0;
        this.receiveStatus = 0;
        this.msgArriveTime = 0L;
        this.msgSendTime = 0L;
        this.message = "";
        this.msgType = 0;
        this.deviceInfo = "";
        this.romInfo = "";
        this.extra = "";
        this.params = null;
    }

    /**
     * Arguments follow tag order 0 to 14.
     */
    public MultiPushStInfo(
            String msgId, String pkgName, String uuid, int platform, int sdkVersion,
            byte sendStatus, byte receiveStatus, long msgArriveTime, long msgSendTime, String message, byte msgType,
            String deviceInfo, String romInfo, String extra, Map<String, String> params)
    {
        this.msgId = msgId;
        this.pkgName = pkgName;
        this.uuid = uuid;
        this.platform = platform;
        this.sdkVersion = sdkVersion;
        this.sendStatus = sendStatus;
        this.receiveStatus = receiveStatus;
        this.msgArriveTime = msgArriveTime;
        this.msgSendTime = msgSendTime;
        this.message = message;
        this.msgType = msgType;
        this.deviceInfo = deviceInfo;
        this.romInfo = romInfo;
        this.extra = extra;
        this.params = params;
    }

    @Override
    public void readFrom(JceInputStream stream)
    {
        this.msgId = stream.readString(0, false);
        this.pkgName = stream.readString(1, false);
        this.uuid = stream.readString(2, false);
        // Numeric reads fall back to the current field value when the tag is absent. sendStatus,
        // receiveStatus and msgType are read and written as single bytes.
        this.platform = stream.read(this.platform, 3, false);
        this.sdkVersion = stream.read(this.sdkVersion, 4, false);
        this.sendStatus = stream.read(this.sendStatus, 5, false);
        this.receiveStatus = stream.read(this.receiveStatus, 6, false);
        this.msgArriveTime = stream.read(this.msgArriveTime, 7, false);
        this.msgSendTime = stream.read(this.msgSendTime, 8, false);
        this.message = stream.readString(9, false);
        this.msgType = stream.read(this.msgType, 10, false);
        this.deviceInfo = stream.readString(11, false);
        this.romInfo = stream.readString(12, false);
        this.extra = stream.readString(13, false);
        // params is decoded using the cache_params template to get its map type.
        this.params = ((Map)stream.read(cache_params, 14, false));
    }

    @Override
    public void writeTo(JceOutputStream stream)
    {
        // msgId, pkgName and uuid are written only when non-null.
        if (this.msgId != null) {
            stream.write(this.msgId, 0);
        }
        if (this.pkgName != null) {
            stream.write(this.pkgName, 1);
        }
        if (this.uuid != null) {
            stream.write(this.uuid, 2);
        }
        // The primitive fields at tags 3 to 8 and tag 10 are always written.
        stream.write(this.platform, 3);
        stream.write(this.sdkVersion, 4);
        stream.write(this.sendStatus, 5);
        stream.write(this.receiveStatus, 6);
        stream.write(this.msgArriveTime, 7);
        stream.write(this.msgSendTime, 8);
        if (this.message != null) {
            stream.write(this.message, 9);
        }
        stream.write(this.msgType, 10);
        if (this.deviceInfo != null) {
            stream.write(this.deviceInfo, 11);
        }
        if (this.romInfo != null) {
            stream.write(this.romInfo, 12);
        }
        if (this.extra != null) {
            stream.write(this.extra, 13);
        }
        // A null params map produces no tag 14.
        if (this.params != null) {
            stream.write(this.params, 14);
        }
    }

    static
    {
        cache_params = new HashMap<String, String>();
        // The empty-string placeholder entry lets the decoder take the String key and value types
        // from the template.
        cache_params.put("", "");
    }
}
