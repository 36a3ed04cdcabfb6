/*
 * Carries a set of device identifier strings as a JCE struct, and maps each field to a fixed tag
 * from 0 to 7 for writing and reading. writeTo and readFrom must keep the same tag for each field,
 * or a stored or received struct decodes into the wrong fields.
 */
package com.tencent.litchi.common.jce;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

public final class Terminal extends JceStruct {
    public String androidId;
    public String androidIdSdCard;
    public String imei;
    public String imei2;
    public String imsi;
    public String imsi2;
    public String macAdress;
    public String mid;

    /**
     * Every field starts as an empty string, so a default instance writes all eight tags.
     */
    public Terminal() {
        this.imei = "";
        this.macAdress = "";
        this.androidId = "";
        this.androidIdSdCard = "";
        this.imsi = "";
        this.imsi2 = "";
        this.imei2 = "";
        this.mid = "";
    }

    /**
     * The empty-string defaults are then overwritten by the arguments, so a null argument stays
     * null and writeTo omits that tag.
     */
    public Terminal(String imei, String macAdress, String androidId, String androidIdSdCard, String imsi, String imsi2, String imei2, String mid) {
        this.imei = "";
        this.macAdress = "";
        this.androidId = "";
        this.androidIdSdCard = "";
        this.imsi = "";
        this.imsi2 = "";
        this.imei2 = "";
        this.mid = "";
        this.imei = imei;
        this.macAdress = macAdress;
        this.androidId = androidId;
        this.androidIdSdCard = androidIdSdCard;
        this.imsi = imsi;
        this.imsi2 = imsi2;
        this.imei2 = imei2;
        this.mid = mid;
    }

    /**
     * Tag order follows the constructor's parameter order, not the order the fields are declared
     * in, and null fields are skipped.
     */
    @Override
    public void writeTo(JceOutputStream _os) {
        if (this.imei != null) {
            _os.write(this.imei, 0);
        }
        if (this.macAdress != null) {
            _os.write(this.macAdress, 1);
        }
        if (this.androidId != null) {
            _os.write(this.androidId, 2);
        }
        if (this.androidIdSdCard != null) {
            _os.write(this.androidIdSdCard, 3);
        }
        if (this.imsi != null) {
            _os.write(this.imsi, 4);
        }
        if (this.imsi2 != null) {
            _os.write(this.imsi2, 5);
        }
        if (this.imei2 != null) {
            _os.write(this.imei2, 6);
        }
        if (this.mid != null) {
            _os.write(this.mid, 7);
        }
    }

    /**
     * Every tag is read as optional, so input that lacks some of the eight tags still decodes.
     */
    @Override
    public void readFrom(JceInputStream _is) {
        this.imei = _is.readString(0, false);
        this.macAdress = _is.readString(1, false);
        this.androidId = _is.readString(2, false);
        this.androidIdSdCard = _is.readString(3, false);
        this.imsi = _is.readString(4, false);
        this.imsi2 = _is.readString(5, false);
        this.imei2 = _is.readString(6, false);
        this.mid = _is.readString(7, false);
    }
}
