/*
 * Holds app, channel, build, screen and phone details as a JCE struct, so they can be encoded with
 * JceOutputStream and decoded with JceInputStream. readFrom and writeTo bind each field to one
 * numbered tag from 0 to 23 and handle the tags in the same ascending order. BusinessRequestHead
 * carries one instance under its tag 5.
 */
package com.tencent.nuclearcore.halleyservice.jce;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

public final class ApaQua extends JceStruct {
    /**
     * These defaults, 0 for ints and empty strings, are what a no-argument instance carries into
     * writeTo or into readFrom as the fallback values for int tags.
     */
    public int appVersion = 0;
    public String channel = "";
    public String appName = "";
    public String orig = "";
    public String subChannel = "";
    public String buildNumber = "";
    public String browser = "";
    public String browserBuildNumber = "";
    public String sdkVersionName = "";
    public int sdkVersionCode = 0;
    public int romRootFlag = 0;
    public int xResolution = 0;
    public int yResolution = 0;
    public int fontSize = 0;
    public String phoneBrand = "";
    public String phoneMode = "";
    public String channelId = "";
    public String lc = "";
    public String version = "";
    public String manufacture = "";
    public String productName = "";
    public int rootState = 0;
    public int tempRoot = 0;
    public int clientVmType = 0;

    public ApaQua() {
    }

    /**
     * Parameters follow tag order, not field order: orig (tag 0) comes first and appVersion (tag
     * 2) third, although appVersion is declared first.
     */
    public ApaQua(String orig, String appName, int appVersion, String channel, String subChannel, String buildNumber, String browser, String browserBuildNumber, String sdkVersionName, int sdkVersionCode, int romRootFlag, int xResolution, int yResolution, int fontSize, String phoneBrand, String phoneMode, String channelId, String lc, String version, String manufacture, String productName, int rootState, int tempRoot, int clientVmType) {
        this.orig = orig;
        this.appName = appName;
        this.appVersion = appVersion;
        this.channel = channel;
        this.subChannel = subChannel;
        this.buildNumber = buildNumber;
        this.browser = browser;
        this.browserBuildNumber = browserBuildNumber;
        this.sdkVersionName = sdkVersionName;
        this.sdkVersionCode = sdkVersionCode;
        this.romRootFlag = romRootFlag;
        this.xResolution = xResolution;
        this.yResolution = yResolution;
        this.fontSize = fontSize;
        this.phoneBrand = phoneBrand;
        this.phoneMode = phoneMode;
        this.channelId = channelId;
        this.lc = lc;
        this.version = version;
        this.manufacture = manufacture;
        this.productName = productName;
        this.rootState = rootState;
        this.tempRoot = tempRoot;
        this.clientVmType = clientVmType;
    }

    @Override // com.qq.taf.jce.JceStruct
    public void readFrom(JceInputStream jceInputStream) {
        this.orig = jceInputStream.readString(0, true);
        this.appName = jceInputStream.readString(1, true);
        // For int tags, the current field value is passed as the default that read can fall back
        // on.
        this.appVersion = jceInputStream.read(this.appVersion, 2, true);
        this.channel = jceInputStream.readString(3, true);
        this.subChannel = jceInputStream.readString(4, true);
        this.buildNumber = jceInputStream.readString(5, true);
        this.browser = jceInputStream.readString(6, true);
        this.browserBuildNumber = jceInputStream.readString(7, true);
        this.sdkVersionName = jceInputStream.readString(8, true);
        this.sdkVersionCode = jceInputStream.read(this.sdkVersionCode, 9, true);
        this.romRootFlag = jceInputStream.read(this.romRootFlag, 10, true);
        this.xResolution = jceInputStream.read(this.xResolution, 11, true);
        this.yResolution = jceInputStream.read(this.yResolution, 12, true);
        this.fontSize = jceInputStream.read(this.fontSize, 13, true);
        this.phoneBrand = jceInputStream.readString(14, true);
        this.phoneMode = jceInputStream.readString(15, true);
        this.channelId = jceInputStream.readString(16, true);
        this.lc = jceInputStream.readString(17, true);
        this.version = jceInputStream.readString(18, true);
        this.manufacture = jceInputStream.readString(19, false);
        this.productName = jceInputStream.readString(20, false);
        this.rootState = jceInputStream.read(this.rootState, 21, false);
        this.tempRoot = jceInputStream.read(this.tempRoot, 22, false);
        this.clientVmType = jceInputStream.read(this.clientVmType, 23, false);
    }

    @Override // com.qq.taf.jce.JceStruct
    public void writeTo(JceOutputStream jceOutputStream) {
        jceOutputStream.write(this.orig, 0);
        jceOutputStream.write(this.appName, 1);
        jceOutputStream.write(this.appVersion, 2);
        jceOutputStream.write(this.channel, 3);
        jceOutputStream.write(this.subChannel, 4);
        jceOutputStream.write(this.buildNumber, 5);
        jceOutputStream.write(this.browser, 6);
        jceOutputStream.write(this.browserBuildNumber, 7);
        jceOutputStream.write(this.sdkVersionName, 8);
        jceOutputStream.write(this.sdkVersionCode, 9);
        jceOutputStream.write(this.romRootFlag, 10);
        jceOutputStream.write(this.xResolution, 11);
        jceOutputStream.write(this.yResolution, 12);
        jceOutputStream.write(this.fontSize, 13);
        jceOutputStream.write(this.phoneBrand, 14);
        jceOutputStream.write(this.phoneMode, 15);
        jceOutputStream.write(this.channelId, 16);
        jceOutputStream.write(this.lc, 17);
        jceOutputStream.write(this.version, 18);
        // Only manufacture and productName are null-checked, which matches their optional reads.
        // The int tags 21 to 23 are always written, so a decoder sees them even though they are
        // read as optional.
        if (this.manufacture != null) {
            jceOutputStream.write(this.manufacture, 19);
        }
        if (this.productName != null) {
            jceOutputStream.write(this.productName, 20);
        }
        jceOutputStream.write(this.rootState, 21);
        jceOutputStream.write(this.tempRoot, 22);
        jceOutputStream.write(this.clientVmType, 23);
    }
}
