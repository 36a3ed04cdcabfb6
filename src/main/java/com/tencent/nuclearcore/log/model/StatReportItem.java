/*
 * Holds one statistics record, a type byte and a raw byte payload, and serializes it with the JCE
 * stream library. writeTo and readFrom use tag 0 for type and tag 1 for data, so the two methods
 * must keep matching tags. display and displaySimple render the same two fields as text. equals
 * compares both fields, and clone copies them shallowly.
 */
package com.tencent.nuclearcore.log.model;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

public final class StatReportItem extends JceStruct implements Cloneable {
    /**
     * Static template used only by readFrom to tell the input stream that tag 1 holds a byte
     * array; every instance shares it.
     */
    static byte[] cache_data = new byte[1];
    public byte type = (byte) 0;
    public byte[] data = null;

    static {
        cache_data[0] = (byte) 0;
    }

    public StatReportItem() {
    }

    public StatReportItem(byte type, byte[] data) {
        this.type = type;
        this.data = data;
    }

    @Override
    public Object clone() {
        Object o = null;
        try {
            // Object.clone copies fields shallowly, so the clone shares the same data array as the
            // original.
            o = super.clone();
        } catch (CloneNotSupportedException e) {
            assert false;
        }
        return o;
    }

    @Override
    public void writeTo(JceOutputStream _os) {
        _os.write(this.type, 0);
        // A null payload writes no tag 1 at all, so the encoded record then carries only the type.
        if (this.data != null) {
            _os.write(this.data, 1);
        }
    }

    @Override
    public void readFrom(JceInputStream _is) {
        this.type = _is.read(this.type, 0, false);
        // The false flag marks tag 1 as optional when reading, and cache_data is passed only as
        // the type template.
        this.data = (byte[]) _is.read(cache_data, 1, false);
    }

    @Override
    public void display(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.display(this.type, "type");
        _ds.display(this.data, "data");
    }

    @Override
    public void displaySimple(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.displaySimple(this.type, true);
        _ds.displaySimple(this.data, false);
    }

    @Override
    public boolean equals(Object o) {
        boolean z = true;
        if (o == null) {
            return false;
        }
        StatReportItem t = (StatReportItem) o;
        if (!JceUtil.equals(this.type, t.type) || !JceUtil.equals(this.data, t.data)) {
            z = false;
        }
        return z;
    }

    // No key fields are defined, so the hash is always 0.
    @Override
    public int hashCode() {
        try {
            throw new Exception("Need define key first!");
        } catch (Exception ex) {
            ex.printStackTrace();
            return 0;
        }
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
