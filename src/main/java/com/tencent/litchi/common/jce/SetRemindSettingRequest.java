/*
 * Carries a theme id and a one-byte type as a JCE request struct. writeTo serialises them at tags
 * 0 and 1, and readFrom reads them back at the same tags, with both tags optional. Getters,
 * setters and the two-argument constructor act on the same public fields, and display,
 * displaySimple and equals each cover both fields in tag order.
 */
package com.tencent.litchi.common.jce;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

public final class SetRemindSettingRequest extends JceStruct implements Cloneable {
    public String themeId = "";
    /**
     * Tag 1; any byte value is accepted, and the shown code checks no range.
     */
    public byte type = 0;

    public SetRemindSettingRequest() {
    }

    public SetRemindSettingRequest(String themeId, byte type) {
        this.themeId = themeId;
        this.type = type;
    }

    public final String className() {
        return "jce.SetRemindSettingRequest";
    }

    public final Object clone() {
        try {
            return super.clone();
        } catch (CloneNotSupportedException e) {
            assert false;
            return null;
        }
    }

    public final void display(StringBuilder stringBuilder, int i) {
        new JceDisplayer(stringBuilder, i).display(this.themeId, "themeId").display(this.type, "type");
    }

    public final void displaySimple(StringBuilder stringBuilder, int i) {
        JceDisplayer jceDisplayer = new JceDisplayer(stringBuilder, i);
        jceDisplayer.displaySimple(this.themeId, true);
        jceDisplayer.displaySimple(this.type, false);
    }

    public final boolean equals(Object obj) {
        if (obj == null) {
            return false;
        }
        SetRemindSettingRequest setRemindSettingRequest = (SetRemindSettingRequest) obj;
        return JceUtil.equals(this.themeId, setRemindSettingRequest.themeId) && JceUtil.equals(this.type, setRemindSettingRequest.type);
    }

    public final String fullClassName() {
        return "com.tencent.litchi.common.jce.SetRemindSettingRequest";
    }

    public final String getThemeId() {
        return this.themeId;
    }

    public final byte getType() {
        return this.type;
    }

    public final int hashCode() {
        try {
            throw new Exception("Need define key first!");
        } catch (Exception e) {
            e.printStackTrace();
            return 0;
        }
    }

    public final void readFrom(JceInputStream jceInputStream) {
        this.themeId = jceInputStream.readString(0, false);
        // Passing the current type as the default means an absent tag 1 leaves the field unchanged
        // instead of resetting it; for example, a type set to 3 before the call stays 3.
        this.type = jceInputStream.read(this.type, 1, false);
    }

    public final void setThemeId(String themeId) {
        this.themeId = themeId;
    }

    public final void setType(byte type) {
        this.type = type;
    }

    public final void writeTo(JceOutputStream jceOutputStream) {
        // Skipping a null theme id keeps writeTo from emitting tag 0, so a reader of this output
        // finds no tag 0.
        if (this.themeId != null) {
            jceOutputStream.write(this.themeId, 0);
        }
        jceOutputStream.write(this.type, 1);
    }
}
