/*
 * A JCE record for one recommended content item, holding a content ID, a double score, an int
 * fromCms, an oper string with its long opTime, theme and category IDs and a recommend_reason
 * text. writeTo and readFrom map the eight fields to tags 0 through 7. Both display methods walk
 * the fields in that same tag order. Adding or renaming a field means changing those four methods
 * and equals together.
 */
package com.tencent.litchi.common.jce;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

public final class RecomdItem extends JceStruct implements Cloneable {
    public int fromCms;
    public long opTime;
    public double score;
    public String oper = "";
    public String contentID = "";
    public String themeID = "";
    public String cateID = "";
    public String recommend_reason = "";

    /**
     * Gives every field the same value as its initializer: empty strings and zero numbers.
     */
    public RecomdItem() {
        this.contentID = "";
        this.score = 0.0d;
        this.fromCms = 0;
        this.oper = "";
        this.opTime = 0;
        this.themeID = "";
        this.cateID = "";
        this.recommend_reason = "";
    }

    /**
     * Stores the arguments exactly as given with no null check; any null string is later skipped
     * by writeTo.
     */
    public RecomdItem(String contentID, double score, int fromCms, String oper, long opTime, String themeID, String cateID, String recommend_reason) {
        this.contentID = contentID;
        this.score = score;
        this.fromCms = fromCms;
        this.oper = oper;
        this.opTime = opTime;
        this.themeID = themeID;
        this.cateID = cateID;
        this.recommend_reason = recommend_reason;
    }

    public String className() {
        return "jce.RecomdItem";
    }

    /**
     * Relies on super.clone. If a CloneNotSupportedException were thrown, the assert fires only
     * when assertions are enabled, and otherwise the method returns null.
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

    public void display(StringBuilder sb, int level) {
        JceDisplayer jd = new JceDisplayer(sb, level);
        jd.display(this.contentID, "contentID");
        jd.display(this.score, "score");
        jd.display(this.fromCms, "fromCms");
        jd.display(this.oper, "oper");
        jd.display(this.opTime, "opTime");
        jd.display(this.themeID, "themeID");
        jd.display(this.cateID, "cateID");
        jd.display(this.recommend_reason, "recommend_reason");
    }

    /**
     * Prints the values without their names. The boolean is true for every field except
     * recommend_reason, the last one.
     */
    public void displaySimple(StringBuilder sb, int level) {
        JceDisplayer jd = new JceDisplayer(sb, level);
        jd.displaySimple(this.contentID, true);
        jd.displaySimple(this.score, true);
        jd.displaySimple(this.fromCms, true);
        jd.displaySimple(this.oper, true);
        jd.displaySimple(this.opTime, true);
        jd.displaySimple(this.themeID, true);
        jd.displaySimple(this.cateID, true);
        jd.displaySimple(this.recommend_reason, false);
    }

    public boolean equals(Object o) {
        if (o == null) {
            return false;
        }
        RecomdItem t = (RecomdItem) o;
        // Checks the eight fields one by one through JceUtil and stops at the first mismatch.
        if (!JceUtil.equals(this.contentID, t.contentID) || !JceUtil.equals(this.score, t.score) || !JceUtil.equals(this.fromCms, t.fromCms) || !JceUtil.equals(this.oper, t.oper) || !JceUtil.equals(this.opTime, t.opTime) || !JceUtil.equals(this.themeID, t.themeID) || !JceUtil.equals(this.cateID, t.cateID) || !JceUtil.equals(this.recommend_reason, t.recommend_reason)) {
            return false;
        }
        return true;
    }

    public String fullClassName() {
        return "com.tencent.litchi.common.jce.RecomdItem";
    }

    public String getCateID() {
        return this.cateID;
    }

    public String getContentID() {
        return this.contentID;
    }

    public int getFromCms() {
        return this.fromCms;
    }

    public long getOpTime() {
        return this.opTime;
    }

    public String getOper() {
        return this.oper;
    }

    public String getRecommend_reason() {
        return this.recommend_reason;
    }

    public double getScore() {
        return this.score;
    }

    public String getThemeID() {
        return this.themeID;
    }

    /**
     * Every call prints a stack trace and returns 0, so no field feeds the hash and equal items
     * always share a hash code.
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
     * Every tag is read as optional. For score, fromCms and opTime the current value is passed as
     * the default, so an absent tag leaves that field unchanged. For example, a default-built item
     * whose stream lacks tag 1 keeps score 0.0.
     */
    public void readFrom(JceInputStream _is) {
        // String fields take whatever readString returns for a missing tag rather than keeping
        // their previous value.
        this.contentID = _is.readString(0, false);
        this.score = _is.read(this.score, 1, false);
        this.fromCms = _is.read(this.fromCms, 2, false);
        this.oper = _is.readString(3, false);
        this.opTime = _is.read(this.opTime, 4, false);
        this.themeID = _is.readString(5, false);
        this.cateID = _is.readString(6, false);
        this.recommend_reason = _is.readString(7, false);
    }

    public void setCateID(String cateID) {
        this.cateID = cateID;
    }

    public void setContentID(String contentID) {
        this.contentID = contentID;
    }

    public void setFromCms(int fromCms) {
        this.fromCms = fromCms;
    }

    public void setOpTime(long opTime) {
        this.opTime = opTime;
    }

    public void setOper(String oper) {
        this.oper = oper;
    }

    public void setRecommend_reason(String recommend_reason) {
        this.recommend_reason = recommend_reason;
    }

    public void setScore(double score) {
        this.score = score;
    }

    public void setThemeID(String themeID) {
        this.themeID = themeID;
    }

    /**
     * Tags must match readFrom: 0 contentID, 1 score, 2 fromCms, 3 oper, 4 opTime, 5 themeID, 6
     * cateID, 7 recommend_reason.
     */
    public void writeTo(JceOutputStream _os) {
        // A null string is left out of the stream, so the reader sees that tag as absent. The
        // three numeric fields are always written.
        if (this.contentID != null) {
            _os.write(this.contentID, 0);
        }
        _os.write(this.score, 1);
        _os.write(this.fromCms, 2);
        if (this.oper != null) {
            _os.write(this.oper, 3);
        }
        _os.write(this.opTime, 4);
        if (this.themeID != null) {
            _os.write(this.themeID, 5);
        }
        if (this.cateID != null) {
            _os.write(this.cateID, 6);
        }
        if (this.recommend_reason != null) {
            _os.write(this.recommend_reason, 7);
        }
    }
}
