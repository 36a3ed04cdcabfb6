/*
 * Describes one theme as a JCE struct: a result code, title, icon address, description and
 * identifier as strings, three typed lists, and a string contextData. Fields use tags 0 to 8 in
 * declaration order; writeTo emits them ascending and readFrom reads each with required set to
 * false, so a peer may omit any of them. The static cache lists belong to the class and serve only
 * as element-type templates for the three list reads. display, displaySimple and equals walk the
 * same nine fields in the same order.
 */
package com.tencent.litchi.common.jce;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;
import com.tencent.leaf.jce.DyDivDataModel;

import java.util.ArrayList;

public final class GetThemeResponse extends JceStruct implements Cloneable  {
    /**
     * Each template list holds one default element and is shared across all instances; readFrom
     * hands them to the stream rather than reading into the instance fields.
     */
    static ArrayList<CrawlCondition> cache_cond;
    static ArrayList<CrawlPlatform> cache_platform;
    static ArrayList<DyDivDataModel> cache_result;
    public int ret = 0;
    public String title = "";
    public String icon_url = "";
    public String desc = "";
    public ArrayList<CrawlCondition> cond = null;
    public String theme_id = "";
    public ArrayList<CrawlPlatform> platform = null;
    public ArrayList<DyDivDataModel> result = null;
    /**
     * A String here, matching GetThemeRequest, not the byte array used by GetThemeListResponse.
     */
    public String contextData = "";

    static {
        cache_cond = new ArrayList<CrawlCondition>();
        cache_cond.add( new CrawlCondition());
        cache_platform = new ArrayList<CrawlPlatform>();
        cache_platform.add( new CrawlPlatform());
        cache_result = new ArrayList<DyDivDataModel>();
        cache_result.add( new DyDivDataModel());
    }

    public GetThemeResponse() {
    }

    public GetThemeResponse(int ret, String title, String icon_url, String desc, ArrayList<CrawlCondition> cond, String theme_id, ArrayList<CrawlPlatform> platform, ArrayList<DyDivDataModel> result, String contextData) {
        this.ret = ret;
        this.title = title;
        this.icon_url = icon_url;
        this.desc = desc;
        this.cond = cond;
        this.theme_id = theme_id;
        this.platform = platform;
        this.result = result;
        this.contextData = contextData;
    }

    public String className() {
        return "jce.GetThemeResponse";
    }

    public Object clone() {
        Object o = null;
        try {
            o = (Object)super.clone();
        } catch(CloneNotSupportedException e) {
            // With assertions disabled a CloneNotSupportedException makes clone return null;
            // super.clone() is the only copying step, so this method does not copy the list
            // fields.
            assert false;
        }
        return o;
    }

    public void display(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.display(this.ret, "ret");
        _ds.display(this.title, "title");
        _ds.display(this.icon_url, "icon_url");
        _ds.display(this.desc, "desc");
        _ds.display(this.cond, "cond");
        _ds.display(this.theme_id, "theme_id");
        _ds.display(this.platform, "platform");
        _ds.display(this.result, "result");
        _ds.display(this.contextData, "contextData");
    }

    public void displaySimple(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.displaySimple(this.ret, true);
        _ds.displaySimple(this.title, true);
        _ds.displaySimple(this.icon_url, true);
        _ds.displaySimple(this.desc, true);
        _ds.displaySimple(this.cond, true);
        _ds.displaySimple(this.theme_id, true);
        _ds.displaySimple(this.platform, true);
        _ds.displaySimple(this.result, true);
        // Only the final field passes false, ending the line without a trailing separator; a field
        // appended after contextData must take false and contextData must switch to true.
        _ds.displaySimple(this.contextData, false);
    }

    public boolean equals(Object o) {
        if (o == null) {
            return false;
        } else {
            // The cast is unchecked, so equals expects another GetThemeResponse; the nine
            // comparisons are chained with && and stop at the first mismatch.
            GetThemeResponse other = (GetThemeResponse)o;
            return (
                JceUtil.equals(this.ret, other.ret) && 
                JceUtil.equals(this.title, other.title) && 
                JceUtil.equals(this.icon_url, other.icon_url) && 
                JceUtil.equals(this.desc, other.desc) && 
                JceUtil.equals(this.cond, other.cond) && 
                JceUtil.equals(this.theme_id, other.theme_id) && 
                JceUtil.equals(this.platform, other.platform) && 
                JceUtil.equals(this.result, other.result) && 
                JceUtil.equals(this.contextData, other.contextData)
            );
        }
    }

    public String fullClassName() {
        return "com.tencent.litchi.common.jce.GetThemeResponse";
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

    public ArrayList<CrawlPlatform> getPlatform() {
        return this.platform;
    }

    public ArrayList<DyDivDataModel> getResult() {
        return this.result;
    }

    public int getRet() {
        return this.ret;
    }

    public String getTheme_id() {
        return this.theme_id;
    }

    public String getTitle() {
        return this.title;
    }

    /**
     * Always yields 0 after printing a stack trace, so these objects all collide in hash-based
     * collections.
     */
    public int hashCode() {
        try {
            throw new Exception("Need define key first!");
        } catch(Exception e) {
            e.printStackTrace();
            return 0;
        }
    }

    public void readFrom(JceInputStream _is) {
        // Unlike GetThemeListResponse, ret is optional here: a missing tag 0 leaves the value
        // passed in, 0 on a new object.
        this.ret = _is.read(this.ret, 0, false);
        this.title = _is.readString(1, false);
        this.icon_url = _is.readString(2, false);
        this.desc = _is.readString(3, false);
        // The list's element type comes from cache_cond; the cast to ArrayList<CrawlCondition> is
        // unchecked, as are the two list reads below.
        this.cond = (ArrayList<CrawlCondition>)_is.read(cache_cond, 4, false);
        this.theme_id = _is.readString(5, false);
        this.platform = (ArrayList<CrawlPlatform>)_is.read(cache_platform, 6, false);
        this.result = (ArrayList<DyDivDataModel>)_is.read(cache_result, 7, false);
        this.contextData = _is.readString(8, false);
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

    public void setPlatform(ArrayList<CrawlPlatform> platform) {
        this.platform = platform;
    }

    public void setResult(ArrayList<DyDivDataModel> result) {
        this.result = result;
    }

    public void setRet(int ret) {
        this.ret = ret;
    }

    public void setTheme_id(String theme_id) {
        this.theme_id = theme_id;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    /**
     * ret is written unconditionally and every other field is skipped when null; for example, an
     * instance from the no-argument constructor writes tags 0, 1, 2, 3, 5 and 8, since its strings
     * default to "" while its three lists stay null.
     */
    public void writeTo(JceOutputStream _os) {
        _os.write(this.ret, 0);
        if (this.title != null) {
            _os.write(this.title, 1);
        }
        if (this.icon_url != null) {
            _os.write(this.icon_url, 2);
        }
        if (this.desc != null) {
            _os.write(this.desc, 3);
        }
        if (this.cond != null) {
            _os.write(this.cond, 4);
        }
        if (this.theme_id != null) {
            _os.write(this.theme_id, 5);
        }
        if (this.platform != null) {
            _os.write(this.platform, 6);
        }
        if (this.result != null) {
            _os.write(this.result, 7);
        }
        if (this.contextData != null) {
            _os.write(this.contextData, 8);
        }
    }
}
