/*
 * Carries one theme record as a JCE struct with eighteen fields, serialized under tags 0 to 17 by
 * writeTo and restored from the same tags by readFrom. Tags follow the constructor's parameter
 * order, not the order of the field declarations. Changing a field therefore means matching its
 * tag and position in writeTo, readFrom, display and displaySimple. The nested CrawlSourcePack at
 * tag 7 is decoded through a static template shared by all instances. The accessors at the end
 * read or replace single fields without any checks.
 */
package com.tencent.litchi.common.jce;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

public final class iOSTheme extends JceStruct implements Cloneable {
    /**
     * Type template for tag 7 so the reader knows to decode a nested CrawlSourcePack; one instance
     * is shared by all themes.
     */
    static CrawlSourcePack cache_csp = new CrawlSourcePack();
    public String cateID = "";
    public int cstate = 0;
    public long createTime = 0;
    public String creator = "";
    public CrawlSourcePack csp = null;
    public String desc = "";
    public String iconUrl = "";
    /**
     * An int rather than a boolean, so any value round-trips unchanged at tag 11.
     */
    public int isOfficial = 0;
    public long lastUpdate = 0;
    /**
     * noneedCheck (tag 9) and noneedCheckTime (tag 13) are stored separately; nothing in this
     * class ties one to the other.
     */
    public int noneedCheck = 0;
    public long noneedCheckTime = 0;
    public int onlineMaxLimit = 0;
    public int state = 0;
    public int suggestPush = 0;
    public String themeID = "";
    /**
     * A long carried whole at tag 16; no bit in it is read or set anywhere in this class.
     */
    public long setting_bitmap = 0;
    public String title = "";
    /**
     * A single String, not a collection; it holds the last tag, 17.
     */
    public String timeline_list = "";

    /**
     * Arguments arrive in tag order 0 through 17, so this signature mirrors writeTo. Every
     * reference is stored as given, null included.
     */
    public iOSTheme(String themeID, String title, String iconUrl, long createTime, String desc, int state, String cateID, CrawlSourcePack csp, int cstate, int noneedCheck, String creator, int isOfficial, long lastUpdate, long noneedCheckTime, int onlineMaxLimit, int suggestPush, long setting_bitmap, String timeline_list) {
        this.themeID = themeID;
        this.title = title;
        this.iconUrl = iconUrl;
        this.createTime = createTime;
        this.desc = desc;
        this.state = state;
        this.cateID = cateID;
        this.csp = csp;
        this.cstate = cstate;
        this.noneedCheck = noneedCheck;
        this.creator = creator;
        this.isOfficial = isOfficial;
        this.lastUpdate = lastUpdate;
        this.noneedCheckTime = noneedCheckTime;
        this.onlineMaxLimit = onlineMaxLimit;
        this.suggestPush = suggestPush;
        this.setting_bitmap = setting_bitmap;
        this.timeline_list = timeline_list;
    }

    public iOSTheme() {
    }

    public Object clone() {
        try {
            return super.clone();
        } catch (CloneNotSupportedException e) {
            assert false;
            return null;
        }
    }

    /**
     * The eight reference fields (themeID, title, iconUrl, desc, cateID, csp, creator,
     * timeline_list) are skipped when null, leaving gaps in the tag sequence. The ten numeric
     * fields are always written. For example, with desc and csp null the stream carries tags 0 to
     * 3, 5, 6 and 8 to 17.
     */
    public void writeTo(JceOutputStream _os) {
        if (this.themeID != null) {
            _os.write(this.themeID, 0);
        }
        if (this.title != null) {
            _os.write(this.title, 1);
        }
        if (this.iconUrl != null) {
            _os.write(this.iconUrl, 2);
        }
        _os.write(this.createTime, 3);
        if (this.desc != null) {
            _os.write(this.desc, 4);
        }
        _os.write(this.state, 5);
        if (this.cateID != null) {
            _os.write(this.cateID, 6);
        }
        if (this.csp != null) {
            _os.write(this.csp, 7);
        }
        _os.write(this.cstate, 8);
        _os.write(this.noneedCheck, 9);
        if (this.creator != null) {
            _os.write(this.creator, 10);
        }
        _os.write(this.isOfficial, 11);
        _os.write(this.lastUpdate, 12);
        _os.write(this.noneedCheckTime, 13);
        _os.write(this.onlineMaxLimit, 14);
        _os.write(this.suggestPush, 15);
        _os.write(this.setting_bitmap, 16);
        if (this.timeline_list != null) {
            _os.write(this.timeline_list, 17);
        }
    }

    /**
     * Every read passes false, so streams with missing tags still decode. Numeric reads get the
     * current field value as the fallback for an absent tag.
     */
    public void readFrom(JceInputStream _is) {
        this.themeID = _is.readString(0, false);
        this.title = _is.readString(1, false);
        this.iconUrl = _is.readString(2, false);
        this.createTime = _is.read(this.createTime, 3, false);
        this.desc = _is.readString(4, false);
        this.state = _is.read(this.state, 5, false);
        this.cateID = _is.readString(6, false);
        // The reader returns a JceStruct built from the cache_csp template, hence the cast.
        this.csp = (CrawlSourcePack) _is.read(cache_csp, 7, false);
        this.cstate = _is.read(this.cstate, 8, false);
        this.noneedCheck = _is.read(this.noneedCheck, 9, false);
        this.creator = _is.readString(10, false);
        this.isOfficial = _is.read(this.isOfficial, 11, false);
        this.lastUpdate = _is.read(this.lastUpdate, 12, false);
        this.noneedCheckTime = _is.read(this.noneedCheckTime, 13, false);
        this.onlineMaxLimit = _is.read(this.onlineMaxLimit, 14, false);
        this.suggestPush = _is.read(this.suggestPush, 15, false);
        this.setting_bitmap = _is.read(this.setting_bitmap, 16, false);
        this.timeline_list = _is.readString(17, false);
    }

    /**
     * Prints each field with its name, in tag order, at the nesting depth given by _level; csp is
     * rendered as a nested struct.
     */
    public void display(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.display(this.themeID, "themeID");
        _ds.display(this.title, "title");
        _ds.display(this.iconUrl, "iconUrl");
        _ds.display(this.createTime, "createTime");
        _ds.display(this.desc, "desc");
        _ds.display(this.state, "state");
        _ds.display(this.cateID, "cateID");
        _ds.display(this.csp, "csp");
        _ds.display(this.cstate, "cstate");
        _ds.display(this.noneedCheck, "noneedCheck");
        _ds.display(this.creator, "creator");
        _ds.display(this.isOfficial, "isOfficial");
        _ds.display(this.lastUpdate, "lastUpdate");
        _ds.display(this.noneedCheckTime, "noneedCheckTime");
        _ds.display(this.onlineMaxLimit, "onlineMaxLimit");
        _ds.display(this.suggestPush, "suggestPush");
        _ds.display(this.setting_bitmap, "setting_bitmap");
        _ds.display(this.timeline_list, "timeline_list");
    }

    /**
     * Only timeline_list passes false, so no separator follows the final value.
     */
    public void displaySimple(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.displaySimple(this.themeID, true);
        _ds.displaySimple(this.title, true);
        _ds.displaySimple(this.iconUrl, true);
        _ds.displaySimple(this.createTime, true);
        _ds.displaySimple(this.desc, true);
        _ds.displaySimple(this.state, true);
        _ds.displaySimple(this.cateID, true);
        _ds.displaySimple(this.csp, true);
        _ds.displaySimple(this.cstate, true);
        _ds.displaySimple(this.noneedCheck, true);
        _ds.displaySimple(this.creator, true);
        _ds.displaySimple(this.isOfficial, true);
        _ds.displaySimple(this.lastUpdate, true);
        _ds.displaySimple(this.noneedCheckTime, true);
        _ds.displaySimple(this.onlineMaxLimit, true);
        _ds.displaySimple(this.suggestPush, true);
        _ds.displaySimple(this.setting_bitmap, true);
        _ds.displaySimple(this.timeline_list, false);
    }

    /**
     * Matches only when all eighteen fields match through JceUtil.equals, the nested csp included.
     */
    public boolean equals(Object o) {
        if (o == null) {
            return false;
        }
        iOSTheme other = (iOSTheme) o;
        if (JceUtil.equals(this.themeID, other.themeID) && JceUtil.equals(this.title, other.title) && JceUtil.equals(this.iconUrl, other.iconUrl) && JceUtil.equals(this.createTime, other.createTime) && JceUtil.equals(this.desc, other.desc) && JceUtil.equals(this.state, other.state) && JceUtil.equals(this.cateID, other.cateID) && JceUtil.equals(this.csp, other.csp) && JceUtil.equals(this.cstate, other.cstate) && JceUtil.equals(this.noneedCheck, other.noneedCheck) && JceUtil.equals(this.creator, other.creator) && JceUtil.equals(this.isOfficial, other.isOfficial) && JceUtil.equals(this.lastUpdate, other.lastUpdate) && JceUtil.equals(this.noneedCheckTime, other.noneedCheckTime) && JceUtil.equals(this.onlineMaxLimit, other.onlineMaxLimit) && JceUtil.equals(this.suggestPush, other.suggestPush) && JceUtil.equals(this.setting_bitmap, other.setting_bitmap) && JceUtil.equals(this.timeline_list, other.timeline_list)) {
            return true;
        }
        return false;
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
     * Short name with a jce prefix, while fullClassName gives the full package path; both are
     * fixed strings.
     */
    public String className() {
        return "jce.iOSTheme";
    }

    public String fullClassName() {
        return "com.tencent.litchi.common.jce.iOSTheme";
    }

    public String getThemeID() {
        return this.themeID;
    }

    public void setThemeID(String themeID) {
        this.themeID = themeID;
    }

    public String getTitle() {
        return this.title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getIconUrl() {
        return this.iconUrl;
    }

    public void setIconUrl(String iconUrl) {
        this.iconUrl = iconUrl;
    }

    public long getCreateTime() {
        return this.createTime;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    public String getDesc() {
        return this.desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public int getState() {
        return this.state;
    }

    public void setState(int state) {
        this.state = state;
    }

    public String getCateID() {
        return this.cateID;
    }

    public void setCateID(String cateID) {
        this.cateID = cateID;
    }

    /**
     * Returns the stored reference itself, so changes made through it show up in this theme.
     */
    public CrawlSourcePack getCsp() {
        return this.csp;
    }

    /**
     * A null here makes writeTo drop tag 7.
     */
    public void setCsp(CrawlSourcePack csp) {
        this.csp = csp;
    }

    public int getCstate() {
        return this.cstate;
    }

    public void setCstate(int cstate) {
        this.cstate = cstate;
    }

    public int getNoneedCheck() {
        return this.noneedCheck;
    }

    public void setNoneedCheck(int noneedCheck) {
        this.noneedCheck = noneedCheck;
    }

    public String getCreator() {
        return this.creator;
    }

    public void setCreator(String creator) {
        this.creator = creator;
    }

    /**
     * Returns the int as stored; values other than 0 and 1 are not rejected anywhere here.
     */
    public int getIsOfficial() {
        return this.isOfficial;
    }

    public void setIsOfficial(int isOfficial) {
        this.isOfficial = isOfficial;
    }

    public long getLastUpdate() {
        return this.lastUpdate;
    }

    public void setLastUpdate(long lastUpdate) {
        this.lastUpdate = lastUpdate;
    }

    public long getNoneedCheckTime() {
        return this.noneedCheckTime;
    }

    public void setNoneedCheckTime(long noneedCheckTime) {
        this.noneedCheckTime = noneedCheckTime;
    }

    public int getOnlineMaxLimit() {
        return this.onlineMaxLimit;
    }

    public void setOnlineMaxLimit(int onlineMaxLimit) {
        this.onlineMaxLimit = onlineMaxLimit;
    }

    public int getSuggestPush() {
        return this.suggestPush;
    }

    public void setSuggestPush(int suggestPush) {
        this.suggestPush = suggestPush;
    }

    /**
     * Returns all 64 bits as stored.
     */
    public long getSetting_bitmap() {
        return this.setting_bitmap;
    }

    /**
     * Stores the value whole; no bits are masked or validated.
     */
    public void setSetting_bitmap(long setting_bitmap) {
        this.setting_bitmap = setting_bitmap;
    }

    public String getTimeline_list() {
        return this.timeline_list;
    }

    /**
     * A null here makes writeTo drop tag 17.
     */
    public void setTimeline_list(String timeline_list) {
        this.timeline_list = timeline_list;
    }
}
