/*
 * Carries a reply with a result code and two count/type pairs, and converts it to and from the JCE
 * tagged binary format. Fields map to tags in constructor order: ret 0, msgCount 1, msgTtype 2,
 * concernCount 3, concernTtype 4. writeTo and readFrom must use that same numbering. All five
 * fields are primitives, so every field is always written and none can be null. display and
 * displaySimple print the fields in tag order.
 */
package com.tencent.litchi.common.jce;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

public final class GetMsgRedDotResponse extends JceStruct implements Cloneable {
    /**
     * Serialized under tag 3 even though it is declared first; the wire order comes from the tag
     * numbers in readFrom and writeTo.
     */
    public int concernCount = 0;
    public byte concernTtype = 0;
    public int msgCount = 0;
    public byte msgTtype = 0;
    public int ret = 0;

    /**
     * Parameter order follows the tags, not the field declaration order above.
     */
    public GetMsgRedDotResponse(int ret, int msgCount, byte msgTtype, int concernCount, byte concernTtype) {
        this.ret = ret;
        this.msgCount = msgCount;
        this.msgTtype = msgTtype;
        this.concernCount = concernCount;
        this.concernTtype = concernTtype;
    }

    /**
     * Leaves every field at zero, the starting state when readFrom fills a freshly built object.
     */
    public GetMsgRedDotResponse() {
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

    public boolean equals(Object o) {
        if (o == null) {
            return false;
        }
        GetMsgRedDotResponse other = (GetMsgRedDotResponse) o;
        // Equal only when all five fields match, compared in tag order.
        if (JceUtil.equals(this.ret, other.ret) && JceUtil.equals(this.msgCount, other.msgCount) && JceUtil.equals(this.msgTtype, other.msgTtype) && JceUtil.equals(this.concernCount, other.concernCount) && JceUtil.equals(this.concernTtype, other.concernTtype)) {
            return true;
        }
        return false;
    }

    public int hashCode() {
        try {
            throw new Exception("Need define key first!");
        } catch (Exception e) {
            e.printStackTrace();
            return 0;
        }
    }

    public String className() {
        return "jce.GetMsgRedDotResponse";
    }

    public String fullClassName() {
        return "com.tencent.litchi.common.jce.GetMsgRedDotResponse";
    }

    /**
     * Every tag is optional here, ret included; the current field value is passed as the default
     * for each read.
     */
    public void readFrom(JceInputStream _is) {
        this.ret = _is.read(this.ret, 0, false);
        this.msgCount = _is.read(this.msgCount, 1, false);
        this.msgTtype = _is.read(this.msgTtype, 2, false);
        this.concernCount = _is.read(this.concernCount, 3, false);
        this.concernTtype = _is.read(this.concernTtype, 4, false);
    }

    /**
     * Tags 2 and 4 carry bytes, and readFrom passes byte fields as defaults, so the same types are
     * read back.
     */
    public void writeTo(JceOutputStream _os) {
        _os.write(this.ret, 0);
        _os.write(this.msgCount, 1);
        _os.write(this.msgTtype, 2);
        _os.write(this.concernCount, 3);
        _os.write(this.concernTtype, 4);
    }

    public void display(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.display(this.ret, "ret");
        _ds.display(this.msgCount, "msgCount");
        _ds.display(this.msgTtype, "msgTtype");
        _ds.display(this.concernCount, "concernCount");
        _ds.display(this.concernTtype, "concernTtype");
    }

    public void displaySimple(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.displaySimple(this.ret, true);
        _ds.displaySimple(this.msgCount, true);
        _ds.displaySimple(this.msgTtype, true);
        _ds.displaySimple(this.concernCount, true);
        // Only the last field passes false, leaving no trailing separator.
        _ds.displaySimple(this.concernTtype, false);
    }

    public void setRet(int ret) {
        this.ret = ret;
    }

    public int getRet() {
        return this.ret;
    }

    public void setMsgCount(int msgCount) {
        this.msgCount = msgCount;
    }

    public int getMsgCount() {
        return this.msgCount;
    }

    public void setMsgTtype(byte msgTtype) {
        this.msgTtype = msgTtype;
    }

    public byte getMsgTtype() {
        return this.msgTtype;
    }

    public void setConcernCount(int concernCount) {
        this.concernCount = concernCount;
    }

    public int getConcernCount() {
        return this.concernCount;
    }

    public void setConcernTtype(byte concernTtype) {
        this.concernTtype = concernTtype;
    }

    public byte getConcernTtype() {
        return this.concernTtype;
    }
}
