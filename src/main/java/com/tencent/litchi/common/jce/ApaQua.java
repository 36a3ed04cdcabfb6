/*
 * Holds a flat record of 24 client and device values, made of strings and ints, and converts it to
 * and from the JCE tagged binary format. writeTo emits each field under a fixed tag from 0 to 23,
 * and readFrom reads the same tags back in the same order. The full constructor, both display
 * methods, equals, writeTo and readFrom all walk the fields in that one tag order. The getters and
 * setters give plain access with no checks, so any value, including null, can be stored and later
 * reach writeTo.
 */
package com.tencent.litchi.common.jce;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

/**
 * Every field starts as an empty string or zero rather than null. A default-constructed instance
 * therefore reaches writeTo's unguarded string writes with non-null values, unless a setter or the
 * full constructor has stored a null.
 */
public final class ApaQua extends JceStruct implements Cloneable {
    /**
     * Fields are declared in tag order: orig is tag 0 and clientVmType is tag 23. A new field
     * needs the next free tag in writeTo and readFrom. Reusing or renumbering a tag changes how
     * already-encoded data and any other decoder of this struct line up with these fields.
     */
    public String orig = "";
    public String appName = "";
    public int appVersion = 0;
    public String channel = "";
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
    /**
     * manufacture and productName, tags 19 and 20, are the only fields that writeTo may leave out.
     * It skips each of them when it is null.
     */
    public String manufacture = "";
    public String productName = "";
    /**
     * rootState, tempRoot and clientVmType, tags 21 to 23, are ints, so writeTo always writes
     * them. readFrom still reads them with the flag set to false.
     */
    public int rootState = 0;
    public int tempRoot = 0;
    public int clientVmType = 0;

    public ApaQua() {
    }

    /**
     * Assigns all 24 fields in tag order with no checks, storing the string references exactly as
     * given. A null passed for any of tags 0 to 18 stays in place and is handed to write by
     * writeTo without a null check.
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

    public String className() {
        return "jce.ApaQua";
    }

    /**
     * Returns whatever super.clone() produces. The result is null only if that call throws
     * CloneNotSupportedException, and the assert in the catch takes effect only when assertions
     * are enabled.
     */
    public Object clone() {
        Object o = null;
        try {
            o = super.clone();
        } catch (CloneNotSupportedException e) {
            assert false;
        }
        return o;
    }

    /**
     * Appends every field with its name through a single JceDisplayer at the given indent level,
     * in the same tag order as writeTo.
     */
    public void display(StringBuilder sb, int level) {
        JceDisplayer _ds = new JceDisplayer(sb, level);
        _ds.display(this.orig, "orig");
        _ds.display(this.appName, "appName");
        _ds.display(this.appVersion, "appVersion");
        _ds.display(this.channel, "channel");
        _ds.display(this.subChannel, "subChannel");
        _ds.display(this.buildNumber, "buildNumber");
        _ds.display(this.browser, "browser");
        _ds.display(this.browserBuildNumber, "browserBuildNumber");
        _ds.display(this.sdkVersionName, "sdkVersionName");
        _ds.display(this.sdkVersionCode, "sdkVersionCode");
        _ds.display(this.romRootFlag, "romRootFlag");
        _ds.display(this.xResolution, "xResolution");
        _ds.display(this.yResolution, "yResolution");
        _ds.display(this.fontSize, "fontSize");
        _ds.display(this.phoneBrand, "phoneBrand");
        _ds.display(this.phoneMode, "phoneMode");
        _ds.display(this.channelId, "channelId");
        _ds.display(this.lc, "lc");
        _ds.display(this.version, "version");
        _ds.display(this.manufacture, "manufacture");
        _ds.display(this.productName, "productName");
        _ds.display(this.rootState, "rootState");
        _ds.display(this.tempRoot, "tempRoot");
        _ds.display(this.clientVmType, "clientVmType");
    }

    /**
     * Uses the same fields and order as display but passes no names. The boolean is true for every
     * field except the last one, clientVmType, which gets false.
     */
    public void displaySimple(StringBuilder sb, int level) {
        JceDisplayer _ds = new JceDisplayer(sb, level);
        _ds.displaySimple(this.orig, true);
        _ds.displaySimple(this.appName, true);
        _ds.displaySimple(this.appVersion, true);
        _ds.displaySimple(this.channel, true);
        _ds.displaySimple(this.subChannel, true);
        _ds.displaySimple(this.buildNumber, true);
        _ds.displaySimple(this.browser, true);
        _ds.displaySimple(this.browserBuildNumber, true);
        _ds.displaySimple(this.sdkVersionName, true);
        _ds.displaySimple(this.sdkVersionCode, true);
        _ds.displaySimple(this.romRootFlag, true);
        _ds.displaySimple(this.xResolution, true);
        _ds.displaySimple(this.yResolution, true);
        _ds.displaySimple(this.fontSize, true);
        _ds.displaySimple(this.phoneBrand, true);
        _ds.displaySimple(this.phoneMode, true);
        _ds.displaySimple(this.channelId, true);
        _ds.displaySimple(this.lc, true);
        _ds.displaySimple(this.version, true);
        _ds.displaySimple(this.manufacture, true);
        _ds.displaySimple(this.productName, true);
        _ds.displaySimple(this.rootState, true);
        _ds.displaySimple(this.tempRoot, true);
        _ds.displaySimple(this.clientVmType, false);
    }

    /**
     * Returns false for null or for any object that is not an ApaQua. Otherwise it returns true
     * only when all 24 pairs match under JceUtil.equals. The && chain stops at the first field
     * that differs.
     */
    public boolean equals(Object o) {
        if (!(o instanceof ApaQua)) {
            return false;
        }
        ApaQua t = (ApaQua) o;
        if (JceUtil.equals(this.orig, t.orig) && JceUtil.equals(this.appName, t.appName) && JceUtil.equals(this.appVersion, t.appVersion) && JceUtil.equals(this.channel, t.channel) && JceUtil.equals(this.subChannel, t.subChannel) && JceUtil.equals(this.buildNumber, t.buildNumber) && JceUtil.equals(this.browser, t.browser) && JceUtil.equals(this.browserBuildNumber, t.browserBuildNumber) && JceUtil.equals(this.sdkVersionName, t.sdkVersionName) && JceUtil.equals(this.sdkVersionCode, t.sdkVersionCode) && JceUtil.equals(this.romRootFlag, t.romRootFlag) && JceUtil.equals(this.xResolution, t.xResolution) && JceUtil.equals(this.yResolution, t.yResolution) && JceUtil.equals(this.fontSize, t.fontSize) && JceUtil.equals(this.phoneBrand, t.phoneBrand) && JceUtil.equals(this.phoneMode, t.phoneMode) && JceUtil.equals(this.channelId, t.channelId) && JceUtil.equals(this.lc, t.lc) && JceUtil.equals(this.version, t.version) && JceUtil.equals(this.manufacture, t.manufacture) && JceUtil.equals(this.productName, t.productName) && JceUtil.equals(this.rootState, t.rootState) && JceUtil.equals(this.tempRoot, t.tempRoot) && JceUtil.equals(this.clientVmType, t.clientVmType)) {
            return true;
        }
        return false;
    }

    public String fullClassName() {
        return "com.tencent.litchi.common.jce.ApaQua";
    }

    public String getAppName() {
        return this.appName;
    }

    public int getAppVersion() {
        return this.appVersion;
    }

    public String getBrowser() {
        return this.browser;
    }

    public String getBrowserBuildNumber() {
        return this.browserBuildNumber;
    }

    public String getBuildNumber() {
        return this.buildNumber;
    }

    public String getChannel() {
        return this.channel;
    }

    public String getChannelId() {
        return this.channelId;
    }

    public int getClientVmType() {
        return this.clientVmType;
    }

    public int getFontSize() {
        return this.fontSize;
    }

    public String getLc() {
        return this.lc;
    }

    public String getManufacture() {
        return this.manufacture;
    }

    public String getOrig() {
        return this.orig;
    }

    public String getPhoneBrand() {
        return this.phoneBrand;
    }

    public String getPhoneMode() {
        return this.phoneMode;
    }

    public String getProductName() {
        return this.productName;
    }

    public int getRomRootFlag() {
        return this.romRootFlag;
    }

    public int getRootState() {
        return this.rootState;
    }

    public int getSdkVersionCode() {
        return this.sdkVersionCode;
    }

    public String getSdkVersionName() {
        return this.sdkVersionName;
    }

    public String getSubChannel() {
        return this.subChannel;
    }

    public int getTempRoot() {
        return this.tempRoot;
    }

    public String getVersion() {
        return this.version;
    }

    public int getXResolution() {
        return this.xResolution;
    }

    public int getYResolution() {
        return this.yResolution;
    }

    /**
     * Creates and catches an exception only to print its stack trace to standard error, then
     * returns 0. Every instance therefore hashes to 0, so equal objects always share a hash, and
     * each call writes a trace. In a hash-based collection, all ApaQua keys fall into one bucket.
     */
    public int hashCode() {
        try {
            throw new Exception("Need define key first!");
        } catch (Exception ex) {
            ex.printStackTrace();
            return 0;
        }
    }

    /**
     * Overwrites every field from tags 0 to 23 in the order writeTo writes them. The last argument
     * is true for tags 0 to 18 and false for 19 to 23. Each int read passes the field's current
     * value, which makes Java pick the int overload of read.
     */
    public void readFrom(JceInputStream _is) {
        this.orig = _is.readString(0, true);
        this.appName = _is.readString(1, true);
        this.appVersion = _is.read(this.appVersion, 2, true);
        this.channel = _is.readString(3, true);
        this.subChannel = _is.readString(4, true);
        this.buildNumber = _is.readString(5, true);
        this.browser = _is.readString(6, true);
        this.browserBuildNumber = _is.readString(7, true);
        this.sdkVersionName = _is.readString(8, true);
        this.sdkVersionCode = _is.read(this.sdkVersionCode, 9, true);
        this.romRootFlag = _is.read(this.romRootFlag, 10, true);
        this.xResolution = _is.read(this.xResolution, 11, true);
        this.yResolution = _is.read(this.yResolution, 12, true);
        this.fontSize = _is.read(this.fontSize, 13, true);
        this.phoneBrand = _is.readString(14, true);
        this.phoneMode = _is.readString(15, true);
        this.channelId = _is.readString(16, true);
        this.lc = _is.readString(17, true);
        this.version = _is.readString(18, true);
        // From here on the flag is false. This matches writeTo, which may omit tags 19 and 20 when
        // they are null.
        this.manufacture = _is.readString(19, false);
        this.productName = _is.readString(20, false);
        this.rootState = _is.read(this.rootState, 21, false);
        this.tempRoot = _is.read(this.tempRoot, 22, false);
        this.clientVmType = _is.read(this.clientVmType, 23, false);
    }

    public void setAppName(String appName) {
        this.appName = appName;
    }

    public void setAppVersion(int appVersion) {
        this.appVersion = appVersion;
    }

    public void setBrowser(String browser) {
        this.browser = browser;
    }

    public void setBrowserBuildNumber(String browserBuildNumber) {
        this.browserBuildNumber = browserBuildNumber;
    }

    public void setBuildNumber(String buildNumber) {
        this.buildNumber = buildNumber;
    }

    public void setChannel(String channel) {
        this.channel = channel;
    }

    public void setChannelId(String channelId) {
        this.channelId = channelId;
    }

    public void setClientVmType(int clientVmType) {
        this.clientVmType = clientVmType;
    }

    public void setFontSize(int fontSize) {
        this.fontSize = fontSize;
    }

    public void setLc(String lc) {
        this.lc = lc;
    }

    public void setManufacture(String manufacture) {
        this.manufacture = manufacture;
    }

    public void setOrig(String orig) {
        this.orig = orig;
    }

    public void setPhoneBrand(String phoneBrand) {
        this.phoneBrand = phoneBrand;
    }

    public void setPhoneMode(String phoneMode) {
        this.phoneMode = phoneMode;
    }

    public void setProductName(String productName) {
        this.productName = productName;
    }

    public void setRomRootFlag(int romRootFlag) {
        this.romRootFlag = romRootFlag;
    }

    public void setRootState(int rootState) {
        this.rootState = rootState;
    }

    public void setSdkVersionCode(int sdkVersionCode) {
        this.sdkVersionCode = sdkVersionCode;
    }

    public void setSdkVersionName(String sdkVersionName) {
        this.sdkVersionName = sdkVersionName;
    }

    public void setSubChannel(String subChannel) {
        this.subChannel = subChannel;
    }

    public void setTempRoot(int tempRoot) {
        this.tempRoot = tempRoot;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    public void setXResolution(int xResolution) {
        this.xResolution = xResolution;
    }

    public void setYResolution(int yResolution) {
        this.yResolution = yResolution;
    }

    /**
     * Writes each field under the tag that readFrom expects. Changing a tag number or field type
     * here without the matching change in readFrom breaks the round trip. It also breaks any other
     * decoder that relies on these tags.
     */
    public void writeTo(JceOutputStream _os) {
        _os.write(this.orig, 0);
        _os.write(this.appName, 1);
        _os.write(this.appVersion, 2);
        _os.write(this.channel, 3);
        _os.write(this.subChannel, 4);
        _os.write(this.buildNumber, 5);
        _os.write(this.browser, 6);
        _os.write(this.browserBuildNumber, 7);
        _os.write(this.sdkVersionName, 8);
        _os.write(this.sdkVersionCode, 9);
        _os.write(this.romRootFlag, 10);
        _os.write(this.xResolution, 11);
        _os.write(this.yResolution, 12);
        _os.write(this.fontSize, 13);
        _os.write(this.phoneBrand, 14);
        _os.write(this.phoneMode, 15);
        _os.write(this.channelId, 16);
        _os.write(this.lc, 17);
        _os.write(this.version, 18);
        // Only tags 19 and 20 are guarded. For example, if orig (tag 0) is null, it still goes
        // straight to write, while a null manufacture causes tag 19 to be left out entirely.
        if (this.manufacture != null) {
            _os.write(this.manufacture, 19);
        }
        if (this.productName != null) {
            _os.write(this.productName, 20);
        }
        _os.write(this.rootState, 21);
        _os.write(this.tempRoot, 22);
        _os.write(this.clientVmType, 23);
    }
}
