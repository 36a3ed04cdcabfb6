/*
 * Carries a flat record of 28 fields (eleven ints, two longs, eight strings and seven string
 * lists) as a JCE struct and converts it to and from the JCE binary form. readFrom and writeTo
 * give each field the same tag and both run in ascending tag order from 0 to 30; tags 2, 24 and 25
 * are used by neither. The constructor parameters, display, displaySimple and equals follow that
 * same tag order, not the order in which the fields are declared. writeTo omits null strings and
 * lists, and readFrom treats every tag as optional, so either side tolerates a missing field.
 */
package com.tencent.litchi.common.jce;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

import java.util.ArrayList;

public final class CrawlSource extends JceStruct implements Cloneable {
    /**
     * Seven sample lists, each holding one empty string, built once at class load and shared by
     * all instances; readFrom passes each to the stream as the template for the element type of
     * its list tag.
     */
    static ArrayList<String> cache_kw;
    static ArrayList<String> cache_content_kw;
    static ArrayList<String> cache_excl_kw;
    static ArrayList<String> cache_excl_content_kw;
    static ArrayList<String> cache_tag;
    static ArrayList<String> cache_topicTags;
    static ArrayList<String> cache_triggers;
    /**
     * Fields are declared in an order unrelated to the wire layout; only the tag numbers in
     * readFrom and writeTo fix where each value sits. Reordering these declarations therefore
     * changes nothing on the wire, while changing a tag means data written under the old tag is no
     * longer read into that field.
     */
    public String domain;
    public int kw_use_regex;
    public int attitudes_count;
    public long co_bitmap;
    public ArrayList<String> content_kw;
    public int ckw_use_regex;
    public String cstitle;
    public ArrayList<String> kw;
    public ArrayList<String> tag;
    public int read_count;
    public String csname;
    public ArrayList<String> excl_kw;
    public String cscontent;
    public int cstype;
    public ArrayList<String> triggers;
    public String entities;
    public String cspicture_url;
    public long noneedCheckTime;
    public int is_headline;
    public String csicon_url;
    public int comments_count;
    public int reposts_count;
    public ArrayList<String> excl_content_kw;
    public int noneedCheck;
    public ArrayList<String> topicTags;
    public int crawlTimeLimit;
    public String csid;
    public int is_original;

    static {
        // Each sample needs exactly one element so the stream can see the element type; the lists
        // are filled here and not modified anywhere else in this class.
        CrawlSource.cache_kw = new ArrayList();
        CrawlSource.cache_kw.add("");
        CrawlSource.cache_content_kw = new ArrayList();
        CrawlSource.cache_content_kw.add("");
        CrawlSource.cache_excl_kw = new ArrayList();
        CrawlSource.cache_excl_kw.add("");
        CrawlSource.cache_excl_content_kw = new ArrayList();
        CrawlSource.cache_excl_content_kw.add("");
        CrawlSource.cache_tag = new ArrayList();
        CrawlSource.cache_tag.add("");
        CrawlSource.cache_topicTags = new ArrayList();
        CrawlSource.cache_topicTags.add("");
        CrawlSource.cache_triggers = new ArrayList();
        CrawlSource.cache_triggers.add("");
    }

    /**
     * Numbers start at 0, strings empty and every list null. Written as is, such an object emits
     * tags 0, 1, 4 to 9, 11, 15 to 23 and 27 to 29, and omits the list tags 3, 10, 12, 13, 14, 26
     * and 30.
     */
    public CrawlSource() {
        super();
        this.cstype = 0;
        this.csid = "";
        this.kw = null;
        this.reposts_count = 0;
        this.comments_count = 0;
        this.attitudes_count = 0;
        this.is_original = 0;
        this.read_count = 0;
        this.co_bitmap = 0;
        this.content_kw = null;
        this.csname = "";
        this.excl_kw = null;
        this.excl_content_kw = null;
        this.tag = null;
        this.is_headline = 0;
        this.kw_use_regex = 0;
        this.ckw_use_regex = 0;
        this.cstitle = "";
        this.cscontent = "";
        this.csicon_url = "";
        this.cspicture_url = "";
        this.noneedCheck = 0;
        this.noneedCheckTime = 0;
        this.topicTags = null;
        this.crawlTimeLimit = 0;
        this.entities = "";
        this.domain = "";
        this.triggers = null;
    }

    /**
     * Parameters follow ascending tag order, from cstype at tag 0 to triggers at tag 30. Defaults
     * are set first and each is then overwritten by its argument, so a null string or list
     * argument stays null and writeTo skips that tag.
     */
    public CrawlSource(int cstype, String csid, ArrayList<String> kw, int reposts_count, int comments_count, int attitudes_count, int is_original, int read_count, long co_bitmap, ArrayList<String> content_kw, String csname, ArrayList<String> excl_kw, ArrayList<String> excl_content_kw, ArrayList<String> tag, int is_headline, int kw_use_regex, int ckw_use_regex, String cstitle, String cscontent, String csicon_url, String cspicture_url, int noneedCheck, long noneedCheckTime, ArrayList<String> topicTags, int crawlTimeLimit, String entities, String domain, ArrayList<String> triggers) {
        super();
        this.cstype = 0;
        this.csid = "";
        this.kw = null;
        this.reposts_count = 0;
        this.comments_count = 0;
        this.attitudes_count = 0;
        this.is_original = 0;
        this.read_count = 0;
        this.co_bitmap = 0;
        this.content_kw = null;
        this.csname = "";
        this.excl_kw = null;
        this.excl_content_kw = null;
        this.tag = null;
        this.is_headline = 0;
        this.kw_use_regex = 0;
        this.ckw_use_regex = 0;
        this.cstitle = "";
        this.cscontent = "";
        this.csicon_url = "";
        this.cspicture_url = "";
        this.noneedCheck = 0;
        this.noneedCheckTime = 0;
        this.topicTags = null;
        this.crawlTimeLimit = 0;
        this.entities = "";
        this.domain = "";
        this.triggers = null;
        this.cstype = cstype;
        this.csid = csid;
        this.kw = kw;
        this.reposts_count = reposts_count;
        this.comments_count = comments_count;
        this.attitudes_count = attitudes_count;
        this.is_original = is_original;
        this.read_count = read_count;
        this.co_bitmap = co_bitmap;
        this.content_kw = content_kw;
        this.csname = csname;
        this.excl_kw = excl_kw;
        this.excl_content_kw = excl_content_kw;
        this.tag = tag;
        this.is_headline = is_headline;
        this.kw_use_regex = kw_use_regex;
        this.ckw_use_regex = ckw_use_regex;
        this.cstitle = cstitle;
        this.cscontent = cscontent;
        this.csicon_url = csicon_url;
        this.cspicture_url = cspicture_url;
        this.noneedCheck = noneedCheck;
        this.noneedCheckTime = noneedCheckTime;
        this.topicTags = topicTags;
        this.crawlTimeLimit = crawlTimeLimit;
        this.entities = entities;
        this.domain = domain;
        this.triggers = triggers;
    }

    public String className() {
        return "jce.CrawlSource";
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

    /**
     * Emits each field together with its name at the given nesting level, in the same tag order
     * that readFrom and writeTo use.
     */
    public void display(StringBuilder builder, int level) {
        JceDisplayer displayer = new JceDisplayer(builder, level);
        displayer.display(this.cstype, "cstype");
        displayer.display(this.csid, "csid");
        displayer.display(this.kw, "kw");
        displayer.display(this.reposts_count, "reposts_count");
        displayer.display(this.comments_count, "comments_count");
        displayer.display(this.attitudes_count, "attitudes_count");
        displayer.display(this.is_original, "is_original");
        displayer.display(this.read_count, "read_count");
        displayer.display(this.co_bitmap, "co_bitmap");
        displayer.display(this.content_kw, "content_kw");
        displayer.display(this.csname, "csname");
        displayer.display(this.excl_kw, "excl_kw");
        displayer.display(this.excl_content_kw, "excl_content_kw");
        displayer.display(this.tag, "tag");
        displayer.display(this.is_headline, "is_headline");
        displayer.display(this.kw_use_regex, "kw_use_regex");
        displayer.display(this.ckw_use_regex, "ckw_use_regex");
        displayer.display(this.cstitle, "cstitle");
        displayer.display(this.cscontent, "cscontent");
        displayer.display(this.csicon_url, "csicon_url");
        displayer.display(this.cspicture_url, "cspicture_url");
        displayer.display(this.noneedCheck, "noneedCheck");
        displayer.display(this.noneedCheckTime, "noneedCheckTime");
        displayer.display(this.topicTags, "topicTags");
        displayer.display(this.crawlTimeLimit, "crawlTimeLimit");
        displayer.display(this.entities, "entities");
        displayer.display(this.domain, "domain");
        displayer.display(this.triggers, "triggers");
    }

    /**
     * The trailing flag is true for all fields but triggers, so a separator follows every value
     * except the last one.
     */
    public void displaySimple(StringBuilder builder, int level) {
        JceDisplayer displayer = new JceDisplayer(builder, level);
        displayer.displaySimple(this.cstype, true);
        displayer.displaySimple(this.csid, true);
        displayer.displaySimple(this.kw, true);
        displayer.displaySimple(this.reposts_count, true);
        displayer.displaySimple(this.comments_count, true);
        displayer.displaySimple(this.attitudes_count, true);
        displayer.displaySimple(this.is_original, true);
        displayer.displaySimple(this.read_count, true);
        displayer.displaySimple(this.co_bitmap, true);
        displayer.displaySimple(this.content_kw, true);
        displayer.displaySimple(this.csname, true);
        displayer.displaySimple(this.excl_kw, true);
        displayer.displaySimple(this.excl_content_kw, true);
        displayer.displaySimple(this.tag, true);
        displayer.displaySimple(this.is_headline, true);
        displayer.displaySimple(this.kw_use_regex, true);
        displayer.displaySimple(this.ckw_use_regex, true);
        displayer.displaySimple(this.cstitle, true);
        displayer.displaySimple(this.cscontent, true);
        displayer.displaySimple(this.csicon_url, true);
        displayer.displaySimple(this.cspicture_url, true);
        displayer.displaySimple(this.noneedCheck, true);
        displayer.displaySimple(this.noneedCheckTime, true);
        displayer.displaySimple(this.topicTags, true);
        displayer.displaySimple(this.crawlTimeLimit, true);
        displayer.displaySimple(this.entities, true);
        displayer.displaySimple(this.domain, true);
        displayer.displaySimple(this.triggers, false);
    }

    public boolean equals(Object o) {
        CrawlSource other;
        boolean result = false;
        // instanceof rejects null and objects of any other class before the cast; then all 28
        // fields must match, compared in tag order, and the && chain stops at the first mismatch.
        if(o instanceof CrawlSource) {
            other = ((CrawlSource)o);
            if((JceUtil.equals(this.cstype, other.cstype)) && (JceUtil.equals(this.csid, other.csid)) && (JceUtil.equals(this.kw, other.kw)) && (JceUtil.equals(this.reposts_count, other.reposts_count)) && (JceUtil.equals(this.comments_count, other.comments_count)) && (JceUtil.equals(this.attitudes_count, other.attitudes_count)) && (JceUtil.equals(this.is_original, other.is_original)) && (JceUtil.equals(this.read_count, other.read_count)) && (JceUtil.equals(this.co_bitmap, other.co_bitmap)) && (JceUtil.equals(this.content_kw, other.content_kw)) && (JceUtil.equals(this.csname, other.csname)) && (JceUtil.equals(this.excl_kw, other.excl_kw)) && (JceUtil.equals(this.excl_content_kw, other.excl_content_kw)) && (JceUtil.equals(this.tag, other.tag)) && (JceUtil.equals(this.is_headline, other.is_headline)) && (JceUtil.equals(this.kw_use_regex, other.kw_use_regex)) && (JceUtil.equals(this.ckw_use_regex, other.ckw_use_regex)) && (JceUtil.equals(this.cstitle, other.cstitle)) && (JceUtil.equals(this.cscontent, other.cscontent)) && (JceUtil.equals(this.csicon_url, other.csicon_url)) && (JceUtil.equals(this.cspicture_url, other.cspicture_url)) && (JceUtil.equals(this.noneedCheck, other.noneedCheck)) && (JceUtil.equals(this.noneedCheckTime, other.noneedCheckTime)) && (JceUtil.equals(this.topicTags, other.topicTags)) && (JceUtil.equals(this.crawlTimeLimit, other.crawlTimeLimit)) && (JceUtil.equals(this.entities, other.entities)) && (JceUtil.equals(this.domain, other.domain)) && (JceUtil.equals(this.triggers, other.triggers))) {
                result = true;
            }
        }

        return result;
    }

    public String fullClassName() {
        return "com.tencent.litchi.common.jce.CrawlSource";
    }

    public int getAttitudes_count() {
        return this.attitudes_count;
    }

    public int getCkw_use_regex() {
        return this.ckw_use_regex;
    }

    public long getCo_bitmap() {
        return this.co_bitmap;
    }

    public int getComments_count() {
        return this.comments_count;
    }

    public ArrayList<String> getContent_kw() {
        return this.content_kw;
    }

    public int getCrawlTimeLimit() {
        return this.crawlTimeLimit;
    }

    public String getCscontent() {
        return this.cscontent;
    }

    public String getCsicon_url() {
        return this.csicon_url;
    }

    public String getCsid() {
        return this.csid;
    }

    public String getCsname() {
        return this.csname;
    }

    public String getCspicture_url() {
        return this.cspicture_url;
    }

    public String getCstitle() {
        return this.cstitle;
    }

    public int getCstype() {
        return this.cstype;
    }

    public String getDomain() {
        return this.domain;
    }

    public String getEntities() {
        return this.entities;
    }

    public ArrayList<String> getExcl_content_kw() {
        return this.excl_content_kw;
    }

    public ArrayList<String> getExcl_kw() {
        return this.excl_kw;
    }

    public int getIs_headline() {
        return this.is_headline;
    }

    public int getIs_original() {
        return this.is_original;
    }

    public ArrayList<String> getKw() {
        // Returns the stored list itself rather than a copy, so changes made through the result
        // show up in this object and in what writeTo emits next.
        return this.kw;
    }

    public int getKw_use_regex() {
        return this.kw_use_regex;
    }

    public int getNoneedCheck() {
        return this.noneedCheck;
    }

    public long getNoneedCheckTime() {
        return this.noneedCheckTime;
    }

    public int getRead_count() {
        return this.read_count;
    }

    public int getReposts_count() {
        return this.reposts_count;
    }

    public ArrayList<String> getTag() {
        return this.tag;
    }

    public ArrayList<String> getTopicTags() {
        return this.topicTags;
    }

    public ArrayList<String> getTriggers() {
        return this.triggers;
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
        // Every read passes false, so a missing tag is not an error; for numeric fields the
        // current value is passed as the fallback kept when the tag is absent, so reading into a
        // fresh object leaves such fields at 0.
        this.cstype = stream.read(this.cstype, 0, false);
        this.csid = stream.readString(1, false);
        // Tag 3 follows tag 1 directly: tag 2 is neither read nor written here, so any value
        // stored under tag 2 is not loaded into any field.
        this.kw = (ArrayList<String>) stream.read(CrawlSource.cache_kw, 3, false);
        this.reposts_count = stream.read(this.reposts_count, 4, false);
        this.comments_count = stream.read(this.comments_count, 5, false);
        this.attitudes_count = stream.read(this.attitudes_count, 6, false);
        this.is_original = stream.read(this.is_original, 7, false);
        this.read_count = stream.read(this.read_count, 8, false);
        // co_bitmap is a long, and passing the long field as the fallback selects the stream's
        // long overload for tag 9.
        this.co_bitmap = stream.read(this.co_bitmap, 9, false);
        // content_kw, excl_kw, excl_content_kw and tag (tags 10, 12, 13 and 14) each get their own
        // sample list, though all four hold string elements.
        this.content_kw = (ArrayList<String>) stream.read(CrawlSource.cache_content_kw, 10, false);
        this.csname = stream.readString(11, false);
        this.excl_kw = (ArrayList<String>) stream.read(CrawlSource.cache_excl_kw, 12, false);
        this.excl_content_kw = (ArrayList<String>) stream.read(CrawlSource.cache_excl_content_kw, 13, false);
        this.tag = (ArrayList<String>) stream.read(CrawlSource.cache_tag, 14, false);
        this.is_headline = stream.read(this.is_headline, 15, false);
        // kw_use_regex and ckw_use_regex are plain ints at tags 16 and 17; nothing in this class
        // limits them to particular values.
        this.kw_use_regex = stream.read(this.kw_use_regex, 16, false);
        this.ckw_use_regex = stream.read(this.ckw_use_regex, 17, false);
        this.cstitle = stream.readString(18, false);
        this.cscontent = stream.readString(19, false);
        this.csicon_url = stream.readString(20, false);
        this.cspicture_url = stream.readString(21, false);
        this.noneedCheck = stream.read(this.noneedCheck, 22, false);
        // noneedCheckTime is the second long field, read through the long overload at tag 23.
        this.noneedCheckTime = stream.read(this.noneedCheckTime, 23, false);
        // Tags 24 and 25 are skipped here and in writeTo, so topicTags sits at 26 right after
        // noneedCheckTime at 23.
        this.topicTags = (ArrayList<String>) stream.read(CrawlSource.cache_topicTags, 26, false);
        this.crawlTimeLimit = stream.read(this.crawlTimeLimit, 27, false);
        this.entities = stream.readString(28, false);
        this.domain = stream.readString(29, false);
        // triggers at tag 30 is the highest tag, matching the last write in writeTo.
        this.triggers = (ArrayList<String>) stream.read(CrawlSource.cache_triggers, 30, false);
    }

    public void setAttitudes_count(int attitudes_count) {
        this.attitudes_count = attitudes_count;
    }

    public void setCkw_use_regex(int ckw_use_regex) {
        this.ckw_use_regex = ckw_use_regex;
    }

    public void setCo_bitmap(long co_bitmap) {
        this.co_bitmap = co_bitmap;
    }

    public void setComments_count(int comments_count) {
        this.comments_count = comments_count;
    }

    public void setContent_kw(ArrayList<String> content_kw) {
        this.content_kw = content_kw;
    }

    public void setCrawlTimeLimit(int crawlTimeLimit) {
        this.crawlTimeLimit = crawlTimeLimit;
    }

    public void setCscontent(String cscontent) {
        this.cscontent = cscontent;
    }

    public void setCsicon_url(String csicon_url) {
        this.csicon_url = csicon_url;
    }

    public void setCsid(String csid) {
        this.csid = csid;
    }

    public void setCsname(String csname) {
        this.csname = csname;
    }

    public void setCspicture_url(String cspicture_url) {
        this.cspicture_url = cspicture_url;
    }

    public void setCstitle(String cstitle) {
        this.cstitle = cstitle;
    }

    public void setCstype(int cstype) {
        this.cstype = cstype;
    }

    public void setDomain(String domain) {
        this.domain = domain;
    }

    public void setEntities(String entities) {
        this.entities = entities;
    }

    public void setExcl_content_kw(ArrayList<String> excl_content_kw) {
        this.excl_content_kw = excl_content_kw;
    }

    public void setExcl_kw(ArrayList<String> excl_kw) {
        this.excl_kw = excl_kw;
    }

    public void setIs_headline(int is_headline) {
        this.is_headline = is_headline;
    }

    public void setIs_original(int is_original) {
        this.is_original = is_original;
    }

    /**
     * Stores the caller's list reference directly, so later changes the caller makes to that list
     * are also seen by this object.
     */
    public void setKw(ArrayList<String> kw) {
        this.kw = kw;
    }

    public void setKw_use_regex(int kw_use_regex) {
        this.kw_use_regex = kw_use_regex;
    }

    public void setNoneedCheck(int noneedCheck) {
        this.noneedCheck = noneedCheck;
    }

    public void setNoneedCheckTime(long noneedCheckTime) {
        this.noneedCheckTime = noneedCheckTime;
    }

    public void setRead_count(int read_count) {
        this.read_count = read_count;
    }

    public void setReposts_count(int reposts_count) {
        this.reposts_count = reposts_count;
    }

    public void setTag(ArrayList<String> tag) {
        this.tag = tag;
    }

    public void setTopicTags(ArrayList<String> topicTags) {
        this.topicTags = topicTags;
    }

    public void setTriggers(ArrayList<String> triggers) {
        this.triggers = triggers;
    }

    public void writeTo(JceOutputStream stream) {
        // cstype and every other int or long field are written unconditionally, even when 0, while
        // each string and list is written only when non-null.
        stream.write(this.cstype, 0);
        if(this.csid != null) {
            stream.write(this.csid, 1);
        }

        // Tag 2 is never written, so tag 3 follows tag 1 in the output just as readFrom expects.
        if(this.kw != null) {
            stream.write(this.kw, 3);
        }

        // The six values at tags 4 to 9 are primitives, so they are written back to back with no
        // null checks.
        stream.write(this.reposts_count, 4);
        stream.write(this.comments_count, 5);
        stream.write(this.attitudes_count, 6);
        stream.write(this.is_original, 7);
        stream.write(this.read_count, 8);
        stream.write(this.co_bitmap, 9);
        if(this.content_kw != null) {
            stream.write(this.content_kw, 10);
        }

        if(this.csname != null) {
            stream.write(this.csname, 11);
        }

        if(this.excl_kw != null) {
            stream.write(this.excl_kw, 12);
        }

        if(this.excl_content_kw != null) {
            stream.write(this.excl_content_kw, 13);
        }

        if(this.tag != null) {
            stream.write(this.tag, 14);
        }

        stream.write(this.is_headline, 15);
        stream.write(this.kw_use_regex, 16);
        stream.write(this.ckw_use_regex, 17);
        if(this.cstitle != null) {
            stream.write(this.cstitle, 18);
        }

        if(this.cscontent != null) {
            stream.write(this.cscontent, 19);
        }

        if(this.csicon_url != null) {
            stream.write(this.csicon_url, 20);
        }

        if(this.cspicture_url != null) {
            stream.write(this.cspicture_url, 21);
        }

        // Tags 22 and 23 are the int noneedCheck and the long noneedCheckTime; the next tag that
        // may be written is 26.
        stream.write(this.noneedCheck, 22);
        stream.write(this.noneedCheckTime, 23);
        if(this.topicTags != null) {
            stream.write(this.topicTags, 26);
        }

        stream.write(this.crawlTimeLimit, 27);
        if(this.entities != null) {
            stream.write(this.entities, 28);
        }

        if(this.domain != null) {
            stream.write(this.domain, 29);
        }

        // A null triggers list leaves tag 30 out, which readFrom tolerates because it reads tag 30
        // as optional.
        if(this.triggers != null) {
            stream.write(this.triggers, 30);
        }
    }
}
