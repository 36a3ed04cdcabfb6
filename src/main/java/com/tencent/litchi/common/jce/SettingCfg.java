/*
 * Holds one configuration record made of a type byte, an opaque cfg byte array and a revision
 * number, and moves it to and from the JCE tagged binary format. writeTo emits the fields under
 * tags 0, 1 and 2, and readFrom reads them back by the same tags, so both methods must change
 * together. Tags 0 and 1 are required on read and tag 2 is optional.
 */
package com.tencent.litchi.common.jce;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

public final class SettingCfg extends JceStruct implements Cloneable {
    /**
     * Type prototype for tag 1: readFrom passes it so the stream knows to decode a byte array. One
     * array is shared by all instances.
     */
    static byte[] cache_cfg = new byte[1];
    public byte[] cfg = null;
    public long revision = 0;
    public byte type = 0;

    static {
        cache_cfg[0] = (byte) 0;
    }

    public SettingCfg(byte type, byte[] cfg, long revision) {
        this.type = type;
        this.cfg = cfg;
        this.revision = revision;
    }

    public void display(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.display(this.type, "type");
        _ds.display(this.cfg, "cfg");
        _ds.display(this.revision, "revision");
    }

    public void displaySimple(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.displaySimple(this.type, true);
        _ds.displaySimple(this.cfg, true);
        _ds.displaySimple(this.revision, false);
    }

    public boolean equals(Object o) {
        if (o == null) {
            return false;
        }
        SettingCfg _t = (SettingCfg) o;
        if (JceUtil.equals(this.type, _t.type) && JceUtil.equals(this.cfg, _t.cfg) && JceUtil.equals(this.revision, _t.revision)) {
            return true;
        }
        return false;
    }

    public int hashCode() {
        // Always returns 0 after printing a stack trace, so every instance hashes alike.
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
            // Cloneable is implemented, so super.clone is not expected to throw; if it did, null
            // would be returned when assertions are off.
            o = super.clone();
        } catch (CloneNotSupportedException e) {
            assert false;
        }
        return o;
    }

    public void writeTo(JceOutputStream _os) {
        _os.write(this.type, 0);
        _os.write(this.cfg, 1);
        _os.write(this.revision, 2);
    }

    public void readFrom(JceInputStream _is) {
        this.type = _is.read(this.type, 0, true);
        this.cfg = _is.read(cache_cfg, 1, true);
        // revision is optional: when tag 2 is absent, the current value passed in as the default
        // is kept.
        this.revision = _is.read(this.revision, 2, false);
    }

    public SettingCfg() {
    }

    public String fullClassName() {
        return "com.tencent.litchi.common.jce.SettingCfg";
    }

    public String className() {
        return "jce.SettingCfg";
    }

    public byte getType() {
        return this.type;
    }

    public void setType(byte type) {
        this.type = type;
    }

    public byte[] getCfg() {
        return this.cfg;
    }

    public void setCfg(byte[] cfg) {
        this.cfg = cfg;
    }

    public long getRevision() {
        return this.revision;
    }

    public void setRevision(long revision) {
        this.revision = revision;
    }
}
