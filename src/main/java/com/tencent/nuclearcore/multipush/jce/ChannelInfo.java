/*
 * Carries one push channel's registration details as a JCE struct: platform, package, app
 * credentials, push token, ROM and device strings, ids and SDK version. readFrom and writeTo pair
 * each field with a fixed tag from 0 to 9. Both methods must keep the same tag for a field, or
 * encoded data is read into the wrong member. Every tag is optional on read, and null strings are
 * left out on write.
 */
package com.tencent.nuclearcore.multipush.jce;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

public final class ChannelInfo extends JceStruct {
    /**
     * Defaults are 0 or the empty string, and the int fields keep their current value when their
     * tag is absent on read.
     */
    public int    platform   = 0;
    public String packageName   = "";
    public String appid   = "";
    public String appSecret   = "";
    public String pushToken   = "";
    public String romInfo   = "";
    public String uuid   = "";
    public String haleyAppid   = "";
    public int    sdkVersion   = 0;
    public String deviceInfo   = "";

    public ChannelInfo() {
    }

    public ChannelInfo(
            int platform, String packageName, String appid, String appSecret, String pushToken, String romInfo, String uuid,
            String haleyAppid, int sdkVersion, String deviceInfo) {
        this.platform = platform;
        this.packageName = packageName;
        this.appid = appid;
        this.appSecret = appSecret;
        this.pushToken = pushToken;
        this.romInfo = romInfo;
        this.uuid = uuid;
        this.haleyAppid = haleyAppid;
        this.sdkVersion = sdkVersion;
        this.deviceInfo = deviceInfo;
    }

    @Override
    public void readFrom(JceInputStream jceInputStream){
        // Int reads pass the current field as the fallback, so an absent tag 0 or 8 leaves
        // platform or sdkVersion unchanged. All ten tags are read with the required flag off.
        this.platform = jceInputStream.read(this.platform, 0, false);
        this.packageName = jceInputStream.readString(1, false);
        this.appid = jceInputStream.readString(2, false);
        this.appSecret = jceInputStream.readString(3, false);
        this.pushToken = jceInputStream.readString(4, false);
        this.romInfo = jceInputStream.readString(5, false);
        this.uuid = jceInputStream.readString(6, false);
        this.haleyAppid = jceInputStream.readString(7, false);
        this.sdkVersion = jceInputStream.read(this.sdkVersion, 8, false);
        this.deviceInfo = jceInputStream.readString(9, false);
    }

    @Override
    public void writeTo(JceOutputStream jceOutputStream) {
        // platform at tag 0 and sdkVersion at tag 8 are primitives and are always written.
        jceOutputStream.write(this.platform, 0);
        // Strings are written only when non-null, so a null field produces no tag and a reader
        // treats it as absent.
        if (this.packageName != null) {
            jceOutputStream.write(this.packageName, 1);
        }

        if (this.appid != null) {
            jceOutputStream.write(this.appid, 2);
        }

        if (this.appSecret != null) {
            jceOutputStream.write(this.appSecret, 3);
        }

        if (this.pushToken!= null) {
            jceOutputStream.write(this.pushToken, 4);
        }

        if (this.romInfo != null) {
            jceOutputStream.write(this.romInfo, 5);
        }

        if (this.uuid != null) {
            jceOutputStream.write(this.uuid, 6);
        }

        if (this.haleyAppid != null) {
            jceOutputStream.write(this.haleyAppid, 7);
        }
        jceOutputStream.write(this.sdkVersion, 8);

        if (this.deviceInfo != null) {
            jceOutputStream.write(this.deviceInfo, 9);
        }
    }
}
