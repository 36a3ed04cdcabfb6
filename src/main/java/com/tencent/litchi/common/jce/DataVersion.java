/*
 * Pairs a one-byte type code with a long version number and serializes them under JCE tags 0 and
 * 1. Both primitives are always written, and readFrom reads them back as optional, keeping each
 * current value when its tag is absent. DataVersionCfg decodes lists of these structs, using a
 * default instance as its element prototype.
 */
package com.tencent.litchi.common.jce;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

public final class DataVersion extends JceStruct implements Cloneable {
    /**
     * Byte-sized, so codes lie in -128 to 127; it is encoded under tag 0.
     */
    public byte type = 0;
    public long version = 0;

    public DataVersion() {
    }

    public DataVersion(byte type, long version) {
        this.type = type;
        this.version = version;
    }

    public String className() {
        return "jce.DataVersion";
    }

    @Override
    public Object clone() {
        try {
            return super.clone();
        } catch (CloneNotSupportedException e) {
            assert false;
            return null;
        }
    }

    @Override // com.qq.taf.jce.JceStruct
    public void display(StringBuilder sb, int i) {
        JceDisplayer jceDisplayer = new JceDisplayer(sb, i);
        jceDisplayer.display(this.type, "type");
        jceDisplayer.display(this.version, "version");
    }

    @Override // com.qq.taf.jce.JceStruct
    public void displaySimple(StringBuilder sb, int i) {
        JceDisplayer jceDisplayer = new JceDisplayer(sb, i);
        jceDisplayer.displaySimple(this.type, true);
        jceDisplayer.displaySimple(this.version, false);
    }

    public boolean equals(Object obj) {
        if (obj == null) {
            return false;
        }
        DataVersion dataVersion = (DataVersion) obj;
        return JceUtil.equals(this.type, dataVersion.type) && JceUtil.equals(this.version, dataVersion.version);
    }

    public String fullClassName() {
        return "com.tencent.litchi.common.jce.DataVersion";
    }

    public byte getType() {
        return this.type;
    }

    public long getVersion() {
        return this.version;
    }

    public int hashCode() {
        try {
            throw new Exception("Need define key first!");
        } catch (Exception e) {
            e.printStackTrace();
            return 0;
        }
    }

    @Override // com.qq.taf.jce.JceStruct
    public void readFrom(JceInputStream jceInputStream) {
        this.type = jceInputStream.read(this.type, 0, false);
        // Passing this.version keeps the existing value, 0 on a fresh object, when tag 1 is not in
        // the stream.
        this.version = jceInputStream.read(this.version, 1, false);
    }

    public void setType(byte type) {
        this.type = type;
    }

    public void setVersion(long version) {
        this.version = version;
    }

    @Override // com.qq.taf.jce.JceStruct
    public void writeTo(JceOutputStream jceOutputStream) {
        // Both fields are primitives, so neither write is guarded by a null check and both tags
        // always appear in the output.
        jceOutputStream.write(this.type, 0);
        jceOutputStream.write(this.version, 1);
    }
}
