/*
 * Pairs a themeID string with a long time and encodes them in JCE tagged form, themeID at tag 0
 * and time at tag 1. Both tags are optional on read. writeTo leaves out a null themeID entirely,
 * so the encoding stays valid when the string was never set. equals and the display methods cover
 * the same two fields.
 */
package com.tencent.litchi.common.jce;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

public final class TopicBelongsTheme extends JceStruct
        implements Cloneable {
    public String themeID = "";
    public long time = 0L;

    public TopicBelongsTheme() {
    }

    public TopicBelongsTheme(String themeID, long time) {
        this.themeID = themeID;
        this.time = time;
    }

    public String className() {
        return "jce.TopicBelongsTheme";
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
        displayer.display(this.themeID, "themeID");
        displayer.display(this.time, "time");
    }

    public void displaySimple(StringBuilder builder, int level) {
        JceDisplayer displayer = new JceDisplayer(builder, level);
        displayer.displaySimple(this.themeID, true);
        displayer.displaySimple(this.time, false);
    }

    public boolean equals(Object other) {
        if (other != null) {
            TopicBelongsTheme theme = (TopicBelongsTheme) other;
            if ((JceUtil.equals(this.themeID, theme.themeID)) && (JceUtil.equals(this.time, theme.time))) {
                return true;
            }
        }
        return false;
    }

    public String fullClassName() {
        return "com.tencent.litchi.common.jce.TopicBelongsTheme";
    }

    public String getThemeID() {
        return this.themeID;
    }

    public long getTime() {
        return this.time;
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
     * Both reads are optional. For time the current field value is passed as the default, so
     * reading a stream without tag 1 into a new object leaves time at 0L.
     */
    public void readFrom(JceInputStream input) {
        this.themeID = input.readString(0, false);
        this.time = input.read(this.time, 1, false);
    }

    public void setThemeID(String themeID) {
        this.themeID = themeID;
    }

    public void setTime(long time) {
        this.time = time;
    }

    /**
     * A null themeID is skipped, not written, so the output then holds only tag 1. time is always
     * written, since a long cannot be null.
     */
    public void writeTo(JceOutputStream output) {
        if (this.themeID != null) {
            output.write(this.themeID, 0);
        }
        output.write(this.time, 1);
    }
}
