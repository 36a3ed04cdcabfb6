/*
 * Carries a type byte with an opaque setting byte array and serializes them as JCE tags 0 and 1,
 * both required when read back. readFrom must use the same tags that writeTo emits, and
 * cache_setting only tells the stream to decode tag 1 as bytes.
 */
package com.tencent.litchi.common.jce;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

public final class SettingInfo extends JceStruct implements Cloneable {
    /**
     * Shared across instances; readFrom passes it as the template for decoding tag 1.
     */
    static byte[] cache_setting = new byte[1];
    public byte[] setting = null;
    public byte type = 0;

    static {
        cache_setting[0] = (byte) 0;
    }

    public SettingInfo(byte type, byte[] setting) {
        this.type = type;
        this.setting = setting;
    }

    public void display(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.display(this.type, "type");
        _ds.display(this.setting, "setting");
    }

    public void displaySimple(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.displaySimple(this.type, true);
        // false marks setting as the last field, so no separator follows it.
        _ds.displaySimple(this.setting, false);
    }

    public boolean equals(Object o) {
        if (o == null) {
            return false;
        }
        SettingInfo _t = (SettingInfo) o;
        if (JceUtil.equals(this.type, _t.type) && JceUtil.equals(this.setting, _t.setting)) {
            return true;
        }
        return false;
    }

    public int hashCode() {
        // Returns 0 for every instance and prints a stack trace on each call; this stays
        // consistent with equals, which compares type and setting.
        try {
            throw new Exception("Need define key first!");
        } catch (Exception ex) {
            ex.printStackTrace();
            return 0;
        }
    }

    public Object clone() {
        Object o = null;
        try {
            o = super.clone();
        } catch (CloneNotSupportedException e) {
            assert false;
        }
        return o;
    }

    public void writeTo(JceOutputStream _os) {
        _os.write(this.type, 0);
        _os.write(this.setting, 1);
    }

    public void readFrom(JceInputStream _is) {
        this.type = _is.read(this.type, 0, true);
        // Both tags are required, so a stream lacking tag 0 or tag 1 makes the read fail rather
        // than leave the defaults.
        this.setting = _is.read(cache_setting, 1, true);
    }

    public SettingInfo() {
    }

    public String fullClassName() {
        return "com.tencent.litchi.common.jce.SettingInfo";
    }

    public String className() {
        return "jce.SettingInfo";
    }

    public byte getType() {
        return this.type;
    }

    public void setType(byte type) {
        this.type = type;
    }

    public byte[] getSetting() {
        return this.setting;
    }

    public void setSetting(byte[] setting) {
        this.setting = setting;
    }
}
