/*
 * Carries six fields (cstype, name, icon_url, cf, hint, thumbnail) as a JCE struct and converts
 * them to and from the JCE binary form through readFrom and writeTo, which agree on tags 0 to 5 in
 * that field order. writeTo leaves out any null string and a null cf list. readFrom treats every
 * tag as optional, so a tag missing on the wire raises no error. display and displaySimple walk
 * the same fields in the same order to build text dumps.
 */
package com.tencent.litchi.common.jce;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

import java.util.ArrayList;

public final class CrawlPlatform extends JceStruct implements Cloneable {
    /**
     * Sample list holding one default CrawlFilter, built once at class load and shared by all
     * instances; readFrom hands it to the stream as the template that tells it what element type
     * tag 3 holds.
     */
    static ArrayList<CrawlFilter> cache_cf;
    public String icon_url;
    public String name;
    public String thumbnail;
    public String hint;
    public ArrayList<CrawlFilter> cf;
    public int cstype;

    static {
        cache_cf = new ArrayList();
        cache_cf.add(new CrawlFilter());
    }

    /**
     * Strings start empty and cf starts null, so a default object written out emits tags 0, 1, 2,
     * 4 and 5 but not tag 3.
     */
    public CrawlPlatform() {
        this.cstype = 0;
        this.name = "";
        this.icon_url = "";
        this.cf = null;
        this.hint = "";
        this.thumbnail = "";
    }

    /**
     * Every field is first reset to its default and then overwritten by its argument, so only the
     * arguments decide the result; a null argument stays null and writeTo then omits that tag.
     */
    public CrawlPlatform(int cstype, String name, String icon_url, ArrayList<CrawlFilter> cf, String hint, String thumbnail) {
        this.cstype = 0;
        this.name = "";
        this.icon_url = "";
        this.cf = null;
        this.hint = "";
        this.thumbnail = "";
        this.cstype = cstype;
        this.name = name;
        this.icon_url = icon_url;
        this.cf = cf;
        this.hint = hint;
        this.thumbnail = thumbnail;
    }

    public String className() {
        return "jce.CrawlPlatform";
    }

    /**
     * The catch branch runs only if super.clone throws; the assert then fails when assertions are
     * enabled, and otherwise null is returned.
     */
    public Object clone() {
        Object copy;
        try {
            copy = super.clone();
        } catch (CloneNotSupportedException e) {
            assert false;
            copy = null;
        }

        return copy;
    }

    public void display(StringBuilder builder, int level) {
        JceDisplayer displayer = new JceDisplayer(builder, level);
        displayer.display(this.cstype, "cstype");
        displayer.display(this.name, "name");
        displayer.display(this.icon_url, "icon_url");
        displayer.display(this.cf, "cf");
        displayer.display(this.hint, "hint");
        displayer.display(this.thumbnail, "thumbnail");
    }

    /**
     * The trailing flag is true for every field but the last, so a separator follows each value
     * except thumbnail.
     */
    public void displaySimple(StringBuilder builder, int level) {
        JceDisplayer displayer = new JceDisplayer(builder, level);
        displayer.displaySimple(this.cstype, true);
        displayer.displaySimple(this.name, true);
        displayer.displaySimple(this.icon_url, true);
        displayer.displaySimple(this.cf, true);
        displayer.displaySimple(this.hint, true);
        displayer.displaySimple(this.thumbnail, false);
    }

    public boolean equals(Object o) {
        CrawlPlatform other;
        boolean result = false;
        // A null argument yields false; otherwise all six fields, cstype included, must match for
        // the result to be true.
        if(o != null) {
            other = ((CrawlPlatform)o);
            if((JceUtil.equals(this.cstype, other.cstype)) && (JceUtil.equals(this.name, other.name)) && (JceUtil.equals(this.icon_url, other.icon_url)) && (JceUtil.equals(this.cf, other.cf)) && (JceUtil.equals(this.hint, other.hint)) && (JceUtil.equals(this.thumbnail, other.thumbnail))) {
                result = true;
                return result;
            }
        }

        return result;
    }

    public String fullClassName() {
        return "com.tencent.litchi.common.jce.CrawlPlatform";
    }

    public ArrayList<CrawlFilter> getCf() {
        return this.cf;
    }

    public int getCstype() {
        return this.cstype;
    }

    public String getHint() {
        return this.hint;
    }

    public String getIcon_url() {
        return this.icon_url;
    }

    public String getName() {
        return this.name;
    }

    public String getThumbnail() {
        return this.thumbnail;
    }

    public int hashCode() {
        // Every instance hashes to 0 after a stack trace is printed, which still keeps hashCode
        // consistent with equals.
        try {
            throw new Exception("Need define key first!");
        }
        catch(Exception ex) {
            ex.printStackTrace();
            return 0;
        }
    }

    public void readFrom(JceInputStream stream) {
        // Each read passes false so the tag is optional; for cstype the current value is the
        // fallback kept when tag 0 is absent.
        this.cstype = stream.read(this.cstype, 0, false);
        this.name = stream.readString(1, false);
        this.icon_url = stream.readString(2, false);
        this.cf = (ArrayList<CrawlFilter>) stream.read(CrawlPlatform.cache_cf, 3, false);
        this.hint = stream.readString(4, false);
        this.thumbnail = stream.readString(5, false);
    }

    public void setCf(ArrayList<CrawlFilter> cf) {
        this.cf = cf;
    }

    public void setCstype(int cstype) {
        this.cstype = cstype;
    }

    public void setHint(String hint) {
        this.hint = hint;
    }

    public void setIcon_url(String icon_url) {
        this.icon_url = icon_url;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setThumbnail(String thumbnail) {
        this.thumbnail = thumbnail;
    }

    public void writeTo(JceOutputStream stream) {
        // cstype is written unconditionally at tag 0, while each reference field below is written
        // only when non-null.
        stream.write(this.cstype, 0);
        if(this.name != null) {
            stream.write(this.name, 1);
        }

        if(this.icon_url != null) {
            stream.write(this.icon_url, 2);
        }

        if(this.cf != null) {
            stream.write(this.cf, 3);
        }

        if(this.hint != null) {
            stream.write(this.hint, 4);
        }

        if(this.thumbnail != null) {
            stream.write(this.thumbnail, 5);
        }
    }
}
