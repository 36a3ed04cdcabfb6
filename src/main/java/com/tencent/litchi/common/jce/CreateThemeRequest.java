/*
 * Holds the fields of a request made of a title, an icon URL, a description, a list of
 * CrawlCondition entries and a context string, and converts them to and from the JCE tagged binary
 * format. writeTo emits each non-null field under tags 0 to 4, and readFrom reads the same tags
 * back, all as optional, so the two methods must keep the same tag numbers for a round trip to
 * work. The static cache_cond list supplies the element type the reader needs to decode tag 3.
 * display and displaySimple render the same five fields as text, in tag order.
 */
package com.tencent.litchi.common.jce;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

import java.util.ArrayList;

public final class CreateThemeRequest extends JceStruct implements Cloneable {
    /**
     * Prototype list holding one default CrawlCondition, built once in the static block and shared
     * by every instance; readFrom passes it so the reader knows what element type to decode for
     * tag 3. The shown code never changes it after setup.
     */
    static ArrayList<CrawlCondition> cache_cond = new ArrayList<>();
    public String title = "";
    public String icon_url = "";
    public String desc = "";
    /**
     * Starts null, unlike the string fields, so a fresh instance writes no tag 3 until a list is
     * set.
     */
    public ArrayList<CrawlCondition> cond = null;
    public String contextData = "";

    static {
        CrawlCondition tmp = new CrawlCondition();
        cache_cond.add(tmp);
    }

    public CreateThemeRequest() {
    }

    public CreateThemeRequest(String title, String icon_url, String desc, ArrayList<CrawlCondition> cond, String contextData) {
        this.title = title;
        this.icon_url = icon_url;
        this.desc = desc;
        this.cond = cond;
        this.contextData = contextData;
    }

    public String className() {
        return "jce.CreateThemeRequest";
    }

    @Override
    public Object clone() {
        try {
            return super.clone();
        } catch (CloneNotSupportedException e) {
            assert false;
            return null;
        }
    }

    @Override // com.qq.taf.jce.JceStruct
    public void display(StringBuilder sb, int i) {
        JceDisplayer jceDisplayer = new JceDisplayer(sb, i);
        jceDisplayer.display(this.title, "title");
        jceDisplayer.display(this.icon_url, "icon_url");
        jceDisplayer.display(this.desc, "desc");
        jceDisplayer.display(this.cond, "cond");
        jceDisplayer.display(this.contextData, "contextData");
    }

    @Override // com.qq.taf.jce.JceStruct
    public void displaySimple(StringBuilder sb, int i) {
        JceDisplayer jceDisplayer = new JceDisplayer(sb, i);
        jceDisplayer.displaySimple(this.title, true);
        jceDisplayer.displaySimple(this.icon_url, true);
        jceDisplayer.displaySimple(this.desc, true);
        jceDisplayer.displaySimple(this.cond, true);
        // The flag is true on every field except the last one.
        jceDisplayer.displaySimple(this.contextData, false);
    }

    public boolean equals(Object obj) {
        if (obj == null) {
            return false;
        }
        CreateThemeRequest createThemeRequest = (CreateThemeRequest) obj;
        return JceUtil.equals(this.title, createThemeRequest.title) && JceUtil.equals(this.icon_url, createThemeRequest.icon_url) && JceUtil.equals(this.desc, createThemeRequest.desc) && JceUtil.equals(this.cond, createThemeRequest.cond) && JceUtil.equals(this.contextData, createThemeRequest.contextData);
    }

    public String fullClassName() {
        return "com.tencent.litchi.common.jce.CreateThemeRequest";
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

    /**
     * Every instance hashes to 0, after the stack trace of an exception thrown and caught right
     * here is printed.
     */
    public int hashCode() {
        try {
            throw new Exception("Need define key first!");
        } catch (Exception e) {
            e.printStackTrace();
            return 0;
        }
    }

    @Override // com.qq.taf.jce.JceStruct
    public void readFrom(JceInputStream jceInputStream) {
        // Each field is read as optional (false), so a payload lacking a tag still decodes; the
        // tag numbers here must match writeTo.
        this.title = jceInputStream.readString(0, false);
        this.icon_url = jceInputStream.readString(1, false);
        this.desc = jceInputStream.readString(2, false);
        // The raw cast turns the decoded list back into the field's generic type; cache_cond only
        // describes the element type.
        this.cond = (ArrayList) jceInputStream.read(cache_cond, 3, false);
        this.contextData = jceInputStream.readString(4, false);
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

    @Override // com.qq.taf.jce.JceStruct
    public void writeTo(JceOutputStream jceOutputStream) {
        // Null fields are left out of the stream rather than written, which readFrom tolerates
        // because it reads every tag as optional.
        if (this.title != null) {
            jceOutputStream.write(this.title, 0);
        }
        if (this.icon_url != null) {
            jceOutputStream.write(this.icon_url, 1);
        }
        if (this.desc != null) {
            jceOutputStream.write(this.desc, 2);
        }
        if (this.cond != null) {
            jceOutputStream.write(this.cond, 3);
        }
        if (this.contextData != null) {
            jceOutputStream.write(this.contextData, 4);
        }
    }
}
