/*
 * One statistics entry made of a type byte and an opaque data payload, encoded as optional JCE
 * tags 0 and 1. StatReportRequest sends a list of these. Null data is skipped on write, and
 * readFrom accepts a stream missing either tag.
 */
package com.tencent.litchi.common.jce;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

public final class StatReportItem extends JceStruct implements Cloneable {
    /**
     * Shared prototype that makes the stream decode tag 1 as a byte array.
     */
    static byte[] cache_data = new byte[1];
    public byte[] data = null;
    public byte type = 0;

    static {
        cache_data[0] = (byte) 0;
    }

    public StatReportItem(byte type, byte[] data) {
        this.type = type;
        this.data = data;
    }

    public void display(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.display(this.type, "type");
        _ds.display(this.data, "data");
    }

    public void displaySimple(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.displaySimple(this.type, true);
        // The flag puts a separator after type and none after data.
        _ds.displaySimple(this.data, false);
    }

    public boolean equals(Object o) {
        if (o == null) {
            return false;
        }
        StatReportItem _t = (StatReportItem) o;
        if (JceUtil.equals(this.type, _t.type) && JceUtil.equals(this.data, _t.data)) {
            return true;
        }
        return false;
    }

    public int hashCode() {
        // Returns 0 for all instances, printing a stack trace each time.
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
        // With data null, the output holds only tag 0; because readFrom reads tag 1 as optional,
        // such an item still decodes.
        if (this.data != null) {
            _os.write(this.data, 1);
        }
    }

    public void readFrom(JceInputStream _is) {
        // Both tags are optional here, unlike SettingInfo, which has the same shape; type keeps
        // its prior value when tag 0 is absent.
        this.type = _is.read(this.type, 0, false);
        this.data = _is.read(cache_data, 1, false);
    }

    public StatReportItem() {
    }

    public String fullClassName() {
        return "com.tencent.litchi.common.jce.StatReportItem";
    }

    public String className() {
        return "jce.StatReportItem";
    }

    public byte getType() {
        return this.type;
    }

    public void setType(byte type) {
        this.type = type;
    }

    public byte[] getData() {
        return this.data;
    }

    public void setData(byte[] data) {
        this.data = data;
    }
}
