/*
 * Carries two last-read timestamps in a request and converts them to and from the JCE tagged
 * binary format. writeTo puts msgLastReadTime under tag 0 and concernLastReadTime under tag 1, and
 * readFrom reads those tags back, so both methods must keep the same numbering. The display
 * methods print the fields in that same order.
 */
package com.tencent.litchi.common.jce;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

public final class GetMsgRedDotRequest extends JceStruct implements Cloneable {
    /**
     * Declared before msgLastReadTime but serialized second, under tag 1; the tag numbers, not the
     * declaration order, fix the wire layout.
     */
    public long concernLastReadTime = 0;
    public long msgLastReadTime = 0;

    /**
     * Takes msgLastReadTime first, matching tag order rather than field declaration order.
     */
    public GetMsgRedDotRequest(long msgLastReadTime, long concernLastReadTime) {
        this.msgLastReadTime = msgLastReadTime;
        this.concernLastReadTime = concernLastReadTime;
    }

    public GetMsgRedDotRequest() {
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
        GetMsgRedDotRequest other = (GetMsgRedDotRequest) o;
        if (JceUtil.equals(this.msgLastReadTime, other.msgLastReadTime) && JceUtil.equals(this.concernLastReadTime, other.concernLastReadTime)) {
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
        return "jce.GetMsgRedDotRequest";
    }

    public String fullClassName() {
        return "com.tencent.litchi.common.jce.GetMsgRedDotRequest";
    }

    public void readFrom(JceInputStream _is) {
        // Both tags are read as optional, with the current field value passed as the default.
        this.msgLastReadTime = _is.read(this.msgLastReadTime, 0, false);
        this.concernLastReadTime = _is.read(this.concernLastReadTime, 1, false);
    }

    public void writeTo(JceOutputStream _os) {
        // Both longs are always written, zero included, since primitives have no null case to
        // skip.
        _os.write(this.msgLastReadTime, 0);
        _os.write(this.concernLastReadTime, 1);
    }

    public void display(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.display(this.msgLastReadTime, "msgLastReadTime");
        _ds.display(this.concernLastReadTime, "concernLastReadTime");
    }

    public void displaySimple(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.displaySimple(this.msgLastReadTime, true);
        // False on the last field keeps a separator from trailing it.
        _ds.displaySimple(this.concernLastReadTime, false);
    }

    public void setMsgLastReadTime(long msgLastReadTime) {
        this.msgLastReadTime = msgLastReadTime;
    }

    public long getMsgLastReadTime() {
        return this.msgLastReadTime;
    }

    public void setConcernLastReadTime(long concernLastReadTime) {
        this.concernLastReadTime = concernLastReadTime;
    }

    public long getConcernLastReadTime() {
        return this.concernLastReadTime;
    }
}
