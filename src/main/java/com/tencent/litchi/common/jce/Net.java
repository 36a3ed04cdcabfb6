/*
 * Describes a network connection as eight values (type and mode numbers, an IP type, operator name
 * and type, a WAP flag, Wi-Fi SSID and BSSID) and encodes them as a JCE struct at tags 0 to 7.
 * Numeric fields are always written, and only the three strings are skipped when null. On decode,
 * tags 0 and 1 are required and the numeric ones among the rest keep their current values when
 * absent.
 */
package com.tencent.litchi.common.jce;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

public final class Net extends JceStruct implements Cloneable {
    public String extNetworkOperator = "";
    public int extNetworkType = 0;
    /**
     * Defaults to 2 rather than 0. Because readFrom passes the current value as the fallback, a
     * new Net decoded without tag 2 ends up with 2.
     */
    public byte ipType = (byte) 2;
    public byte isWap = (byte) 0;
    public byte netType = (byte) 0;
    public int nacMode = 0;
    public String wifiBssid = "";
    public String wifiSsid = "";

    /**
     * Parameter order differs from the field declaration order and follows the tag order 0 to 7
     * used by writeTo and readFrom.
     */
    public Net(byte netType, int nacMode, byte ipType, String extNetworkOperator, int extNetworkType, byte isWap, String wifiSsid, String wifiBssid) {
        this.netType = netType;
        this.nacMode = nacMode;
        this.ipType = ipType;
        this.extNetworkOperator = extNetworkOperator;
        this.extNetworkType = extNetworkType;
        this.isWap = isWap;
        this.wifiSsid = wifiSsid;
        this.wifiBssid = wifiBssid;
    }

    public Net() {
    }

    public String fullClassName() {
        return "com.tencent.litchi.common.jce.Net";
    }

    public String className() {
        return "jce.Net";
    }

    /**
     * Returns 0 for every instance and prints a stack trace each time.
     */
    public int hashCode() {
        try {
            throw new Exception("Need define key first!");
        } catch (Exception ex) {
            ex.printStackTrace();
            return 0;
        }
    }

    public boolean equals(Object myClass) {
        if (myClass == null) {
            return false;
        }
        // The cast has no type check, so the argument must be a Net, and all eight fields must
        // match for equality.
        Net other = (Net) myClass;
        if (JceUtil.equals(this.netType, other.netType) && JceUtil.equals(this.nacMode, other.nacMode) && JceUtil.equals(this.ipType, other.ipType) && JceUtil.equals(this.extNetworkOperator, other.extNetworkOperator) && JceUtil.equals(this.extNetworkType, other.extNetworkType) && JceUtil.equals(this.isWap, other.isWap) && JceUtil.equals(this.wifiSsid, other.wifiSsid) && JceUtil.equals(this.wifiBssid, other.wifiBssid)) {
            return true;
        }
        return false;
    }

    public void display(StringBuilder pOs, int pLevel) {
        JceDisplayer jceDisplayer = new JceDisplayer(pOs, pLevel);
        jceDisplayer.display(this.netType, "netType");
        jceDisplayer.display(this.nacMode, "nacMode");
        jceDisplayer.display(this.ipType, "ipType");
        jceDisplayer.display(this.extNetworkOperator, "extNetworkOperator");
        jceDisplayer.display(this.extNetworkType, "extNetworkType");
        jceDisplayer.display(this.isWap, "isWap");
        jceDisplayer.display(this.wifiSsid, "wifiSsid");
        jceDisplayer.display(this.wifiBssid, "wifiBssid");
    }

    public void displaySimple(StringBuilder pOs, int pLevel) {
        // Values are written in tag order without names. Only the last call passes false, ending
        // the output without a trailing separator.
        JceDisplayer jceDisplayer = new JceDisplayer(pOs, pLevel);
        jceDisplayer.displaySimple(this.netType, true);
        jceDisplayer.displaySimple(this.nacMode, true);
        jceDisplayer.displaySimple(this.ipType, true);
        jceDisplayer.displaySimple(this.extNetworkOperator, true);
        jceDisplayer.displaySimple(this.extNetworkType, true);
        jceDisplayer.displaySimple(this.isWap, true);
        jceDisplayer.displaySimple(this.wifiSsid, true);
        jceDisplayer.displaySimple(this.wifiBssid, false);
    }

    public void readFrom(JceInputStream pInputStream) {
        // Tags 0 and 1 are read with the required flag, so decoding fails when either is missing.
        // The numeric reads pass the field's current value as the fallback.
        this.netType = pInputStream.read(this.netType, 0, true);
        this.nacMode = pInputStream.read(this.nacMode, 1, true);
        this.ipType = pInputStream.read(this.ipType, 2, false);
        this.extNetworkOperator = pInputStream.readString(3, false);
        this.extNetworkType = pInputStream.read(this.extNetworkType, 4, false);
        this.isWap = pInputStream.read(this.isWap, 5, false);
        this.wifiSsid = pInputStream.readString(6, false);
        this.wifiBssid = pInputStream.readString(7, false);
    }

    public void writeTo(JceOutputStream pOs) {
        // netType, nacMode, ipType, extNetworkType and isWap are primitives, so they are always
        // encoded, even when 0.
        pOs.write(this.netType, 0);
        pOs.write(this.nacMode, 1);
        pOs.write(this.ipType, 2);
        // Strings are skipped when null, leaving tag 3, 6 or 7 absent from the output. readFrom
        // tolerates this because those tags are optional.
        if (this.extNetworkOperator != null) {
            pOs.write(this.extNetworkOperator, 3);
        }
        pOs.write(this.extNetworkType, 4);
        pOs.write(this.isWap, 5);
        if (this.wifiSsid != null) {
            pOs.write(this.wifiSsid, 6);
        }
        if (this.wifiBssid != null) {
            pOs.write(this.wifiBssid, 7);
        }
    }

    public Object clone() {
        Object o = null;
        try {
            // This is a shallow field copy, and every field is a primitive or a string.
            o = super.clone();
        } catch (CloneNotSupportedException ex) {
            assert false;
        }
        return o;
    }

    public byte getNetType() {
        return this.netType;
    }

    public void setNetType(byte netType_) {
        this.netType = netType_;
    }

    public int getNacMode() {
        return this.nacMode;
    }

    public void setNacMode(int nacMode_) {
        this.nacMode = nacMode_;
    }

    public byte getIpType() {
        return this.ipType;
    }

    public void setIpType(byte ipType_) {
        this.ipType = ipType_;
    }

    public String getExtNetworkOperator() {
        return this.extNetworkOperator;
    }

    public void setExtNetworkOperator(String extNetworkOperator_) {
        this.extNetworkOperator = extNetworkOperator_;
    }

    public int getExtNetworkType() {
        return this.extNetworkType;
    }

    public void setExtNetworkType(int extNetworkType_) {
        this.extNetworkType = extNetworkType_;
    }

    public byte getIsWap() {
        return this.isWap;
    }

    public void setIsWap(byte isWap_) {
        this.isWap = isWap_;
    }

    public String getWifiSsid() {
        return this.wifiSsid;
    }

    public void setWifiSsid(String wifiSsid_) {
        this.wifiSsid = wifiSsid_;
    }

    public String getWifiBssid() {
        return this.wifiBssid;
    }

    public void setWifiBssid(String wifiBssid_) {
        this.wifiBssid = wifiBssid_;
    }
}
