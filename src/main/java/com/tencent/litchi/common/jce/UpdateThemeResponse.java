/*
 * Reports the outcome of a theme update as an int ret, a theme_id string and an err_msg string,
 * encoded in JCE tagged form at tags 0, 1 and 2. All three tags are optional on read. writeTo
 * always writes ret but skips either string when it is null. equals compares all three fields, and
 * the display methods print them in tag order.
 */
package com.tencent.litchi.common.jce;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

public final class UpdateThemeResponse extends JceStruct
        implements Cloneable {
    public int ret = 0;
    public String theme_id = "";
    public String err_msg = "";

    public UpdateThemeResponse() {
    }

    /**
     * Values are kept as passed. Null strings are accepted and are left out of the encoding.
     */
    public UpdateThemeResponse(int ret, String theme_id, String err_msg) {
        this.ret = ret;
        this.theme_id = theme_id;
        this.err_msg = err_msg;
    }

    public String className() {
        return "jce.UpdateThemeResponse";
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
        displayer.display(this.ret, "ret");
        displayer.display(this.theme_id, "theme_id");
        displayer.display(this.err_msg, "err_msg");
    }

    public void displaySimple(StringBuilder builder, int level) {
        JceDisplayer displayer = new JceDisplayer(builder, level);
        displayer.displaySimple(this.ret, true);
        displayer.displaySimple(this.theme_id, true);
        displayer.displaySimple(this.err_msg, false);
    }

    public boolean equals(Object other) {
        if (other != null) {
            UpdateThemeResponse response = (UpdateThemeResponse) other;
            if ((JceUtil.equals(this.ret, response.ret)) && (JceUtil.equals(this.theme_id, response.theme_id)) && (JceUtil.equals(this.err_msg, response.err_msg))) {
                return true;
            }
        }
        return false;
    }

    public String fullClassName() {
        return "com.tencent.litchi.common.jce.UpdateThemeResponse";
    }

    public String getErr_msg() {
        return this.err_msg;
    }

    public int getRet() {
        return this.ret;
    }

    public String getTheme_id() {
        return this.theme_id;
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
     * ret takes its current value as the default when tag 0 is absent, so a new response reads as
     * 0 in that case. The strings use readString, which takes no default argument.
     */
    public void readFrom(JceInputStream input) {
        this.ret = input.read(this.ret, 0, false);
        this.theme_id = input.readString(1, false);
        this.err_msg = input.readString(2, false);
    }

    public void setErr_msg(String err_msg) {
        this.err_msg = err_msg;
    }

    public void setRet(int ret) {
        this.ret = ret;
    }

    public void setTheme_id(String theme_id) {
        this.theme_id = theme_id;
    }

    /**
     * The order and tags must match readFrom. For example, a response with ret 1, theme_id set and
     * err_msg null encodes tags 0 and 1 only.
     */
    public void writeTo(JceOutputStream output) {
        output.write(this.ret, 0);
        if (this.theme_id != null) {
            output.write(this.theme_id, 1);
        }
        if (this.err_msg != null) {
            output.write(this.err_msg, 2);
        }
    }
}
