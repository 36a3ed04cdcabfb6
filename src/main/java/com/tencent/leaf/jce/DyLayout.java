/*
 * Carries one layout description and converts it to and from JCE tags 0 to 4. The description has
 * a model type, a JSON string, a version, a screen resolution and a parser version. readFrom
 * requires tags 0 and 1, so the reader rejects a stream that lacks model_type or json_str.
 * version, screen_resolution and parser_version are optional. writeTo writes json_str with no null
 * check, so callers keep it non-null before serializing.
 */
package com.tencent.leaf.jce;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

public final class DyLayout extends JceStruct implements Cloneable {
    public String json_str = "";
    public int model_type = 0;
    public int parser_version = 0;
    public String screen_resolution = "";
    public int version = 0;

    public DyLayout(int model_type, String json_str, int version, String screen_resolution, int parser_version) {
        this.model_type = model_type;
        this.json_str = json_str;
        this.version = version;
        this.screen_resolution = screen_resolution;
        this.parser_version = parser_version;
    }

    public DyLayout() {
    }

    /**
     * Of the two strings, only screen_resolution is skipped when null; model_type, json_str,
     * version and parser_version are always written.
     */
    public void writeTo(JceOutputStream _os) {
        _os.write(this.model_type, 0);
        _os.write(this.json_str, 1);
        _os.write(this.version, 2);
        if (this.screen_resolution != null) {
            _os.write(this.screen_resolution, 3);
        }
        _os.write(this.parser_version, 4);
    }

    /**
     * The two true flags make tags 0 and 1 mandatory, and decoding throws when either is missing.
     * The remaining reads pass the current value as the default, so an absent tag 2 or 4 leaves
     * version or parser_version as it was.
     */
    public void readFrom(JceInputStream _is) {
        this.model_type = _is.read(this.model_type, 0, true);
        this.json_str = _is.readString(1, true);
        this.version = _is.read(this.version, 2, false);
        // Optional tag; whatever the read returns replaces the current value, including when the
        // tag is absent.
        this.screen_resolution = _is.readString(3, false);
        this.parser_version = _is.read(this.parser_version, 4, false);
    }

    public void display(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.display(this.model_type, "model_type");
        _ds.display(this.json_str, "json_str");
        _ds.display(this.version, "version");
        _ds.display(this.screen_resolution, "screen_resolution");
        _ds.display(this.parser_version, "parser_version");
    }

    public void displaySimple(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.displaySimple(this.model_type, true);
        _ds.displaySimple(this.json_str, true);
        _ds.displaySimple(this.version, true);
        _ds.displaySimple(this.screen_resolution, true);
        // Passing false on the last field keeps a separator from trailing the output.
        _ds.displaySimple(this.parser_version, false);
    }

    public boolean equals(Object o) {
        if (o == null) {
            return false;
        }
        DyLayout other = (DyLayout) o;
        // All five fields must match under JceUtil.equals for two layouts to be equal.
        if (!JceUtil.equals(this.model_type, other.model_type) || !JceUtil.equals(this.json_str, other.json_str) || !JceUtil.equals(this.version, other.version) || !JceUtil.equals(this.screen_resolution, other.screen_resolution) || !JceUtil.equals(this.parser_version, other.parser_version)) {
            return false;
        }
        return true;
    }

    public int hashCode() {
        try {
            throw new Exception("Need define key first!");
        } catch (Exception ex) {
            ex.printStackTrace();
            return 0;
        }
    }

    /**
     * The fields are primitives and immutable Strings, so this shallow copy shares no mutable
     * state with the original.
     */
    public Object clone() {
        Object o = null;
        try {
            o = super.clone();
        } catch (CloneNotSupportedException e) {
            assert false;
        }
        return o;
    }

    public String className() {
        return "jce.DyLayout";
    }

    public String fullClassName() {
        return "com.tencent.litchi.common.jce.DyLayout";
    }

    public int getModel_type() {
        return this.model_type;
    }

    public void setModel_type(int model_type) {
        this.model_type = model_type;
    }

    public String getJson_str() {
        return this.json_str;
    }

    public void setJson_str(String json_str) {
        this.json_str = json_str;
    }

    public int getVersion() {
        return this.version;
    }

    public void setVersion(int version) {
        this.version = version;
    }

    public String getScreen_resolution() {
        return this.screen_resolution;
    }

    public void setScreen_resolution(String screen_resolution) {
        this.screen_resolution = screen_resolution;
    }

    public int getParser_version() {
        return this.parser_version;
    }

    public void setParser_version(int parser_version) {
        this.parser_version = parser_version;
    }
}
