/*
 * Carries a switch description for the JCE wire format: a shared attribute block at tag 0 plus
 * four string values at tags 1 to 4. writeTo and readFrom must walk the same tag numbers with the
 * same types, because the stream pairs each value with its tag rather than its position. clone,
 * equals, display and displaySimple all work field by field over the same five members, so a new
 * field needs an unused tag and an entry in each of them.
 */
package com.tencent.litchi.common.jce;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

public final class DySwitch extends JceStruct implements Cloneable {
    /**
     * Static prototype handed to the stream in readFrom so it knows which struct type to decode at
     * tag 0; every DySwitch shares this one instance.
     */
    static DyCommonAttr cache_common_attr = new DyCommonAttr();
    public DyCommonAttr common_attr = null;
    public String ontint_color = "";
    public String thumbtint_color = "";
    public String tint_color = "";
    public String on = "";

    public DySwitch() {
    }

    /**
     * Parameters map to tags 0 through 4 in the order given, matching readFrom and writeTo.
     */
    public DySwitch(DyCommonAttr commonAttr, String ontintColor, String thumbtintColor, String tintColor, String on) {
        this.common_attr = commonAttr;
        this.ontint_color = ontintColor;
        this.thumbtint_color = thumbtintColor;
        this.tint_color = tintColor;
        this.on = on;
    }

    public String className() {
        return "jce.DySwitch";
    }

    /**
     * Object.clone copies fields shallowly, so the copy and the original share the same
     * common_attr object; CloneNotSupportedException cannot arise because the class implements
     * Cloneable.
     */
    public Object clone() {
        try {
            return super.clone();
        } catch (CloneNotSupportedException e) {
            assert false;
            return null;
        }
    }

    public void display(StringBuilder sb, int i) {
        JceDisplayer jceDisplayer = new JceDisplayer(sb, i);
        jceDisplayer.display(this.common_attr, "common_attr");
        jceDisplayer.display(this.ontint_color, "ontint_color");
        jceDisplayer.display(this.thumbtint_color, "thumbtint_color");
        jceDisplayer.display(this.tint_color, "tint_color");
        jceDisplayer.display(this.on, "on");
    }

    /**
     * Emits the same five fields as display in compact form and in tag order; only the last call,
     * for on, passes false to the displayer.
     */
    public void displaySimple(StringBuilder sb, int i) {
        JceDisplayer jceDisplayer = new JceDisplayer(sb, i);
        jceDisplayer.displaySimple(this.common_attr, true);
        jceDisplayer.displaySimple(this.ontint_color, true);
        jceDisplayer.displaySimple(this.thumbtint_color, true);
        jceDisplayer.displaySimple(this.tint_color, true);
        jceDisplayer.displaySimple(this.on, false);
    }

    public boolean equals(Object obj) {
        if (obj == null) {
            return false;
        }
        DySwitch dySwitch = (DySwitch) obj;
        if (JceUtil.equals(this.common_attr, dySwitch.common_attr) && JceUtil.equals(this.ontint_color, dySwitch.ontint_color) && JceUtil.equals(this.thumbtint_color, dySwitch.thumbtint_color) && JceUtil.equals(this.tint_color, dySwitch.tint_color) && JceUtil.equals(this.on, dySwitch.on)) {
            return true;
        }
        return false;
    }

    public String fullClassName() {
        return "com.tencent.litchi.common.jce.DySwitch";
    }

    public DyCommonAttr getCommon_attr() {
        return this.common_attr;
    }

    public String getOn() {
        return this.on;
    }

    public String getOntint_color() {
        return this.ontint_color;
    }

    public String getThumbtint_color() {
        return this.thumbtint_color;
    }

    public String getTint_color() {
        return this.tint_color;
    }

    /**
     * Every call creates and prints an exception's stack trace and then returns 0, so all
     * instances share one hash value.
     */
    public int hashCode() {
        try {
            throw new Exception("Need define key first!");
        } catch (Exception e) {
            e.printStackTrace();
            return 0;
        }
    }

    /**
     * Tag 0 is read as required using the shared prototype, while tags 1 to 4 are optional, so a
     * stream carrying only the attribute block still decodes.
     */
    public void readFrom(JceInputStream jceInputStream) {
        this.common_attr = (DyCommonAttr) jceInputStream.read(cache_common_attr, 0, true);
        this.ontint_color = jceInputStream.readString(1, false);
        this.thumbtint_color = jceInputStream.readString(2, false);
        this.tint_color = jceInputStream.readString(3, false);
        this.on = jceInputStream.readString(4, false);
    }

    public void setCommon_attr(DyCommonAttr commonAttr) {
        this.common_attr = commonAttr;
    }

    public void setOn(String on) {
        this.on = on;
    }

    public void setOntint_color(String ontintColor) {
        this.ontint_color = ontintColor;
    }

    public void setThumbtint_color(String thumbtintColor) {
        this.thumbtint_color = thumbtintColor;
    }

    public void setTint_color(String tintColor) {
        this.tint_color = tintColor;
    }

    /**
     * Tag 0 is written unconditionally because readFrom requires it; each string goes out only
     * when non-null, so a null field drops its tag, e.g. setting on to null yields tags 0 to 3
     * only.
     */
    public void writeTo(JceOutputStream jceOutputStream) {
        jceOutputStream.write(this.common_attr, 0);
        if (this.ontint_color != null) {
            jceOutputStream.write(this.ontint_color, 1);
        }
        if (this.thumbtint_color != null) {
            jceOutputStream.write(this.thumbtint_color, 2);
        }
        if (this.tint_color != null) {
            jceOutputStream.write(this.tint_color, 3);
        }
        if (this.on != null) {
            jceOutputStream.write(this.on, 4);
        }
    }
}
