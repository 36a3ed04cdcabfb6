/*
 * Carries a timer setting made of a byte type, an int interval and a byte tryNum, and serializes
 * them in JCE tagged form under tags 0, 1 and 2. writeTo and readFrom must use the same tag for
 * each field, and all three tags are required on read. equals compares the three values, and the
 * display methods print them in tag order for debugging.
 */
package com.tencent.litchi.common.jce;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

public final class TimerCfg extends JceStruct
        implements Cloneable {
    /**
     * The byte fields hold only -128 to 127, so a tryNum above 127 cannot be stored here.
     */
    public byte type = 0;
    public int interval = 0;
    public byte tryNum = 0;

    public TimerCfg() {
    }

    public TimerCfg(byte type, int interval, byte tryNum) {
        this.type = type;
        this.interval = interval;
        this.tryNum = tryNum;
    }

    public String className() {
        return "jce.TimerCfg";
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
        displayer.display(this.type, "type");
        displayer.display(this.interval, "interval");
        displayer.display(this.tryNum, "tryNum");
    }

    /**
     * The flag is true for every field but the last, so the separator goes only between values:
     * type, interval, tryNum.
     */
    public void displaySimple(StringBuilder builder, int level) {
        JceDisplayer displayer = new JceDisplayer(builder, level);
        displayer.displaySimple(this.type, true);
        displayer.displaySimple(this.interval, true);
        displayer.displaySimple(this.tryNum, false);
    }

    public boolean equals(Object other) {
        if (other != null) {
            TimerCfg cfg = (TimerCfg) other;
            if ((JceUtil.equals(this.type, cfg.type)) && (JceUtil.equals(this.interval, cfg.interval)) && (JceUtil.equals(this.tryNum, cfg.tryNum))) {
                return true;
            }
        }
        return false;
    }

    public String fullClassName() {
        return "com.tencent.litchi.common.jce.TimerCfg";
    }

    public int getInterval() {
        return this.interval;
    }

    public byte getTryNum() {
        return this.tryNum;
    }

    public byte getType() {
        return this.type;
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
     * Each read passes the current field as its type hint. Since all three tags are required, a
     * missing tag is an error and does not leave that default in place.
     */
    public void readFrom(JceInputStream input) {
        this.type = input.read(this.type, 0, true);
        this.interval = input.read(this.interval, 1, true);
        this.tryNum = input.read(this.tryNum, 2, true);
    }

    public void setInterval(int interval) {
        this.interval = interval;
    }

    public void setTryNum(byte tryNum) {
        this.tryNum = tryNum;
    }

    public void setType(byte type) {
        this.type = type;
    }

    /**
     * Primitives are written without any condition, so every encoded TimerCfg carries all three
     * tags, which matches the required reads.
     */
    public void writeTo(JceOutputStream output) {
        output.write(this.type, 0);
        output.write(this.interval, 1);
        output.write(this.tryNum, 2);
    }
}
