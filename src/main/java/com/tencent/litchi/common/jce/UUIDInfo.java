/*
 * Holds three identifier strings, IDFA, IDFV and UUID, plus a long timestamp and the byte flags
 * isOnLine and type, and serializes them in JCE tagged form at tags 0 to 5. Every tag is optional
 * on read. writeTo skips whichever of the three strings is null but always writes the three
 * primitives. equals requires all six fields to match, and the display methods print them in tag
 * order.
 */
package com.tencent.litchi.common.jce;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

public final class UUIDInfo extends JceStruct
        implements Cloneable {
    public String IDFA = "";
    public String IDFV = "";
    public String UUID = "";
    public long timestamp = 0L;
    public byte isOnLine = 0;
    /**
     * type starts at 2, not 0, and that starting value is what survives decoding into a new object
     * when tag 5 is absent.
     */
    public byte type = 2;

    public UUIDInfo() {
    }

    /**
     * Parameters are positional and map to tags 0 through 5 in the same order. The string
     * arguments may be null; writeTo then leaves them out.
     */
    public UUIDInfo(String idfa, String idfv, String uuid, long timestamp, byte isOnLine, byte type) {
        this.IDFA = idfa;
        this.IDFV = idfv;
        this.UUID = uuid;
        this.timestamp = timestamp;
        this.isOnLine = isOnLine;
        this.type = type;
    }

    public String className() {
        return "jce.UUIDInfo";
    }

    public Object clone() {
        Object copy = null;
        try {
            copy = super.clone();
            return copy;
        } catch (CloneNotSupportedException e) {
            assert (false);
        }
        return copy;
    }

    public void display(StringBuilder builder, int level) {
        JceDisplayer displayer = new JceDisplayer(builder, level);
        displayer.display(this.IDFA, "IDFA");
        displayer.display(this.IDFV, "IDFV");
        displayer.display(this.UUID, "UUID");
        displayer.display(this.timestamp, "timestamp");
        displayer.display(this.isOnLine, "isOnLine");
        displayer.display(this.type, "type");
    }

    /**
     * Every field except the last passes true, so separators appear between the six values but not
     * after type.
     */
    public void displaySimple(StringBuilder builder, int level) {
        JceDisplayer displayer = new JceDisplayer(builder, level);
        displayer.displaySimple(this.IDFA, true);
        displayer.displaySimple(this.IDFV, true);
        displayer.displaySimple(this.UUID, true);
        displayer.displaySimple(this.timestamp, true);
        displayer.displaySimple(this.isOnLine, true);
        displayer.displaySimple(this.type, false);
    }

    public boolean equals(Object other) {
        if (other != null) {
            UUIDInfo info = (UUIDInfo) other;
            if ((JceUtil.equals(this.IDFA, info.IDFA)) && (JceUtil.equals(this.IDFV, info.IDFV)) && (JceUtil.equals(this.UUID, info.UUID)) && (JceUtil.equals(this.timestamp, info.timestamp)) && (JceUtil.equals(this.isOnLine, info.isOnLine)) && (JceUtil.equals(this.type, info.type))) {
                return true;
            }
        }
        return false;
    }

    public String fullClassName() {
        return "com.tencent.litchi.common.jce.UUIDInfo";
    }

    public String getIDFA() {
        return this.IDFA;
    }

    public String getIDFV() {
        return this.IDFV;
    }

    public byte getIsOnLine() {
        return this.isOnLine;
    }

    public long getTimestamp() {
        return this.timestamp;
    }

    public byte getType() {
        return this.type;
    }

    public String getUUID() {
        return this.UUID;
    }

    public int hashCode() {
        try {
            throw new Exception("Need define key first!");
        } catch (Exception e) {
            e.printStackTrace();
        }
        return 0;
    }

    /**
     * Reads follow tag order 0 to 5, and each primitive read passes the current field as its
     * default. Example: decoding a stream with only tags 0 to 4 into a new UUIDInfo leaves type at
     * 2, while decoding it into an object whose type was set to 7 keeps 7.
     */
    public void readFrom(JceInputStream input) {
        this.IDFA = input.readString(0, false);
        this.IDFV = input.readString(1, false);
        this.UUID = input.readString(2, false);
        this.timestamp = input.read(this.timestamp, 3, false);
        this.isOnLine = input.read(this.isOnLine, 4, false);
        this.type = input.read(this.type, 5, false);
    }

    public void setIDFA(String idfa) {
        this.IDFA = idfa;
    }

    public void setIDFV(String idfv) {
        this.IDFV = idfv;
    }

    public void setIsOnLine(byte isOnLine) {
        this.isOnLine = isOnLine;
    }

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }

    public void setType(byte type) {
        this.type = type;
    }

    public void setUUID(String uuid) {
        this.UUID = uuid;
    }

    /**
     * Only non-null strings are written. A UUIDInfo with UUID null encodes tags 0, 1, 3, 4 and 5,
     * and reading it back takes the missing-tag path for UUID.
     */
    public void writeTo(JceOutputStream output) {
        if (this.IDFA != null) {
            output.write(this.IDFA, 0);
        }
        if (this.IDFV != null) {
            output.write(this.IDFV, 1);
        }
        if (this.UUID != null) {
            output.write(this.UUID, 2);
        }
        output.write(this.timestamp, 3);
        output.write(this.isOnLine, 4);
        output.write(this.type, 5);
    }
}
