/*
 * Bundles an int offset, an int length and a byte array under JCE tags 0, 1 and 2, and converts
 * them to and from the tagged binary form. No method checks that lastInfoLength agrees with
 * lastInfoContent.length or that the offset falls inside the array. The three values are stored,
 * compared and transmitted independently of one another.
 */
package com.tencent.litchi.common.jce;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

public final class PreUpdateSFInfo extends JceStruct implements Cloneable {
    
    public int lastInfoOffset = 0;
    public int lastInfoLength = 0;
    public byte lastInfoContent[] = null;
    

    /**
     * One-byte prototype passed to readFrom so the stream decodes tag 2 as a byte array. It is set
     * up once in the static block and shared by all instances.
     */
    static byte cache_lastInfoContent[];

    static {
        cache_lastInfoContent = new byte[1];
        cache_lastInfoContent[0] = 0;
    }

    public PreUpdateSFInfo() {

    }

    /**
     * Keeps the caller's array reference, so later changes the caller makes to that array show
     * through in this object.
     */
    public PreUpdateSFInfo(int lastInfoOffset, int lastInfoLength, byte[] lastInfoContent) {
        this.lastInfoOffset = lastInfoOffset;
        this.lastInfoLength = lastInfoLength;
        this.lastInfoContent = lastInfoContent;
    }

    public String className() {
        return "jce.PreUpdateSFInfo";
    }

    /**
     * Object.clone is shallow, so the copy shares lastInfoContent with the original; writing into
     * one array changes both.
     */
    @Override
    public Object clone() {
        Object o = null;
        try {
            o = super.clone();
        } catch (CloneNotSupportedException ex) {
            assert false; // impossible
        }
        return o;
    }

    @Override
    public void display(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.display(lastInfoOffset, "lastInfoOffset");
        _ds.display(lastInfoLength, "lastInfoLength");
        _ds.display(lastInfoContent, "lastInfoContent");
    }

    @Override
    public void displaySimple(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.displaySimple(lastInfoOffset, true);
        _ds.displaySimple(lastInfoLength, true);
        _ds.displaySimple(lastInfoContent, false);
    }

    /**
     * A null argument gives false. Otherwise offset, length and content are compared in tag order
     * with JceUtil.equals.
     */
    @Override
    public boolean equals(Object o) {
        if (o == null)
            return false;
        PreUpdateSFInfo t = (PreUpdateSFInfo) o;
        return (JceUtil.equals(lastInfoOffset, t.lastInfoOffset) && JceUtil.equals(lastInfoLength, t.lastInfoLength)
                && JceUtil.equals(lastInfoContent, t.lastInfoContent));
    }

    public String fullClassName() {
        return "com.tencent.litchi.common.jce.PreUpdateSFInfo";
    }
    
    public byte[] getLastInfoContent() {
        return lastInfoContent;
    }

    public int getLastInfoLength() {
        return lastInfoLength;
    }

    public int getLastInfoOffset() {
        return lastInfoOffset;
    }

    /**
     * Every call prints a stack trace and returns 0, so all instances share one hash code.
     */
    @Override
    public int hashCode() {
        try {
            throw new Exception("Need define key first!");
        } catch (Exception e) {
            e.printStackTrace();
        }

        return 0;
    }

    /**
     * All three tags are optional. Each int field passes its current value as the default, so a
     * missing tag leaves it unchanged, for example 0 on a new instance.
     */
    @Override
    public void readFrom(JceInputStream _is) {
        this.lastInfoOffset = _is.read(this.lastInfoOffset, 0, false);
        this.lastInfoLength = _is.read(this.lastInfoLength, 1, false);
        lastInfoContent = _is.read(cache_lastInfoContent, 2, false);
    }

    public void setLastInfoContent(byte[] lastInfoContent) {
        this.lastInfoContent = lastInfoContent;
    }

    public void setLastInfoLength(int lastInfoLength) {
        this.lastInfoLength = lastInfoLength;
    }

    public void setLastInfoOffset(int lastInfoOffset) {
        this.lastInfoOffset = lastInfoOffset;
    }

    /**
     * Offset and length are always written. The array is written only when non-null, so tag 2 may
     * be missing from the stream.
     */
    @Override
    public void writeTo(JceOutputStream _os) {
        _os.write(lastInfoOffset, 0);
        _os.write(lastInfoLength, 1);

        if (this.lastInfoContent != null) {
            _os.write(lastInfoContent, 2);
        }
    }

}
