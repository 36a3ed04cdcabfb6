/*
 * Builds a theme update carrying title, icon_url, desc, a list of CrawlCondition entries and
 * contextData, and encodes them in JCE tagged form at tags 0 to 4. The static cache_cond list is
 * shared by all instances and only tells the stream what element type to decode for the list at
 * tag 3. Every field is optional on read. writeTo skips any field that is null, including cond,
 * which starts out null. equals and the display methods go through the five fields in tag order.
 */
package com.tencent.litchi.common.jce;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

import java.util.ArrayList;

public final class UpdateThemeRequest extends JceStruct
        implements Cloneable {
    /**
     * Its single default CrawlCondition is a type sample. The decoded list is whatever the read at
     * tag 3 returns, not this list.
     */
    static ArrayList<CrawlCondition> cache_cond;

    // Prototype list that tells the stream which element type to decode for cond.
    static {
        cache_cond = new ArrayList();
        CrawlCondition condition = new CrawlCondition();
        cache_cond.add(condition);
    }

    public String title = "";
    public String icon_url = "";
    public String desc = "";
    /**
     * Unlike the string fields, cond defaults to null, so a request built with the no-argument
     * constructor sends no tag 3 until a list is set.
     */
    public ArrayList<CrawlCondition> cond = null;
    public String contextData = "";

    public UpdateThemeRequest() {
    }

    /**
     * The list is stored by reference, so adding to it after construction changes what writeTo
     * later encodes.
     */
    public UpdateThemeRequest(String title, String icon_url, String desc, ArrayList<CrawlCondition> cond, String contextData) {
        this.title = title;
        this.icon_url = icon_url;
        this.desc = desc;
        this.cond = cond;
        this.contextData = contextData;
    }

    public String className() {
        return "jce.UpdateThemeRequest";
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
        displayer.display(this.title, "title");
        displayer.display(this.icon_url, "icon_url");
        displayer.display(this.desc, "desc");
        displayer.display(this.cond, "cond");
        displayer.display(this.contextData, "contextData");
    }

    public void displaySimple(StringBuilder builder, int level) {
        JceDisplayer displayer = new JceDisplayer(builder, level);
        displayer.displaySimple(this.title, true);
        displayer.displaySimple(this.icon_url, true);
        displayer.displaySimple(this.desc, true);
        displayer.displaySimple(this.cond, true);
        displayer.displaySimple(this.contextData, false);
    }

    public boolean equals(Object other) {
        if (other != null) {
            UpdateThemeRequest request = (UpdateThemeRequest) other;
            if ((JceUtil.equals(this.title, request.title)) && (JceUtil.equals(this.icon_url, request.icon_url)) && (JceUtil.equals(this.desc, request.desc)) && (JceUtil.equals(this.cond, request.cond)) && (JceUtil.equals(this.contextData, request.contextData))) {
                return true;
            }
        }
        return false;
    }

    public String fullClassName() {
        return "com.tencent.litchi.common.jce.UpdateThemeRequest";
    }

    public ArrayList<CrawlCondition> getCond() {
        return this.cond;
    }

    public String getContextData() {
        return this.contextData;
    }

    public String getDesc() {
        return this.desc;
    }

    public String getIcon_url() {
        return this.icon_url;
    }

    public String getTitle() {
        return this.title;
    }

    public int hashCode() {
        try {
            throw new Exception("Need define key first!");
        } catch (Exception e) {
            e.printStackTrace();
        }
        return 0;
    }

    public void readFrom(JceInputStream input) {
        this.title = input.readString(0, false);
        this.icon_url = input.readString(1, false);
        this.desc = input.readString(2, false);
        // The result is cast back to ArrayList. Each element is decoded following the
        // CrawlCondition sample held in cache_cond.
        this.cond = ((ArrayList) input.read(cache_cond, 3, false));
        this.contextData = input.readString(4, false);
    }

    public void setCond(ArrayList<CrawlCondition> cond) {
        this.cond = cond;
    }

    public void setContextData(String contextData) {
        this.contextData = contextData;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public void setIcon_url(String icon_url) {
        this.icon_url = icon_url;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    /**
     * Each field is guarded by a null check. A default request, whose cond is still null, writes
     * only tags 0, 1, 2 and 4, each as an empty string.
     */
    public void writeTo(JceOutputStream output) {
        if (this.title != null) {
            output.write(this.title, 0);
        }
        if (this.icon_url != null) {
            output.write(this.icon_url, 1);
        }
        if (this.desc != null) {
            output.write(this.desc, 2);
        }
        if (this.cond != null) {
            output.write(this.cond, 3);
        }
        if (this.contextData != null) {
            output.write(this.contextData, 4);
        }
    }
}
