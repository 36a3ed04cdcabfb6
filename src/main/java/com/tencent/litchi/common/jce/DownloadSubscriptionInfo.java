/*
 * Carries the title, body text, button label, action link and auto-install flag for an app's
 * reservation download prompt as a JCE struct. The fields map to tags 0 to 4 in declaration order,
 * and readFrom and writeTo walk them in that same order. The strings and actionUrl are written
 * only when non-null, while autoInstall is always written. Every tag is read as optional, and
 * display, displaySimple and equals cover the same five fields.
 */
package com.tencent.litchi.common.jce;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

/**
 * 应用的预约订阅下载信息
 */
public final class DownloadSubscriptionInfo extends JceStruct
        implements Cloneable {
    public String title = "";
    public String content = "";
    public String buttonContent = "";
    /**
     * Static prototype that tells readFrom to decode tag 3 as an ActionUrl; every instance shares
     * it.
     */
    static ActionUrl cache_actionUrl = new ActionUrl();
    /**
     * Null by default, unlike the string fields, so a new instance omits tag 3 when written.
     */
    public ActionUrl actionUrl = null;
    /**
     * Plain int under tag 4; the code puts no range on it.
     */
    public int autoInstall = 0;

    public DownloadSubscriptionInfo() {
    }

    /**
     * Stores each argument as given, including null or a shared ActionUrl reference, without
     * copying it.
     */
    public DownloadSubscriptionInfo(String title, String content, String buttonContent, ActionUrl actionUrl, int autoInstall) {
        this.title = title;
        this.content = content;
        this.buttonContent = buttonContent;
        this.actionUrl = actionUrl;
        this.autoInstall = autoInstall;
    }

    public String className() {
        return "jce.DownloadSubscriptionInfo";
    }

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
        jd.display(this.title, "title");
        jd.display(this.content, "content");
        jd.display(this.buttonContent, "buttonContent");
        jd.display(this.actionUrl, "actionUrl");
        jd.display(this.autoInstall, "autoInstall");
    }

    /**
     * Every field but autoInstall passes true, so separators fall between the values and none
     * follows the last one.
     */
    public void displaySimple(StringBuilder sb, int level) {
        JceDisplayer jd = new JceDisplayer(sb, level);
        jd.displaySimple(this.title, true);
        jd.displaySimple(this.content, true);
        jd.displaySimple(this.buttonContent, true);
        jd.displaySimple(this.actionUrl, true);
        jd.displaySimple(this.autoInstall, false);
    }

    public boolean equals(Object o) {
        if (o == null) {
            return false;
        } else {
            DownloadSubscriptionInfo that = (DownloadSubscriptionInfo) o;
            // Compares the five fields in order through JceUtil.equals and stops at the first
            // mismatch.
            return JceUtil.equals(this.title, that.title)
                    && JceUtil.equals(this.content, that.content)
                    && JceUtil.equals(this.buttonContent, that.buttonContent)
                    && JceUtil.equals(this.actionUrl, that.actionUrl)
                    && JceUtil.equals(this.autoInstall, that.autoInstall);
        }
    }

    public String fullClassName() {
        return "com.tencent.litchi.common.jce.DownloadSubscriptionInfo";
    }

    public ActionUrl getActionUrl() {
        return this.actionUrl;
    }

    public int getAutoInstall() {
        return this.autoInstall;
    }

    public String getButtonContent() {
        return this.buttonContent;
    }

    public String getContent() {
        return this.content;
    }

    public String getTitle() {
        return this.title;
    }

    public int hashCode() {
        try {
            throw new Exception("Need define key first!");
        } catch (Exception e) {
            e.printStackTrace();
            return 0;
        }
    }

    /**
     * All five tags are optional here. autoInstall passes its current value, so an absent tag 4
     * keeps the value it had.
     */
    public void readFrom(JceInputStream jceInputStream) {
        this.title = jceInputStream.readString(0, false);
        this.content = jceInputStream.readString(1, false);
        this.buttonContent = jceInputStream.readString(2, false);
        this.actionUrl = (ActionUrl) jceInputStream.read(cache_actionUrl, 3, false);
        this.autoInstall = jceInputStream.read(this.autoInstall, 4, false);
    }

    public void setActionUrl(ActionUrl actionUrl) {
        this.actionUrl = actionUrl;
    }

    public void setAutoInstall(int autoInstall) {
        this.autoInstall = autoInstall;
    }

    public void setButtonContent(String buttonContent) {
        this.buttonContent = buttonContent;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    /**
     * Each null reference field is skipped rather than encoded, so a decoder sees that tag as
     * absent.
     */
    public void writeTo(JceOutputStream jceOutputStream) {
        if (this.title != null) {
            jceOutputStream.write(this.title, 0);
        }

        if (this.content != null) {
            jceOutputStream.write(this.content, 1);
        }

        if (this.buttonContent != null) {
            jceOutputStream.write(this.buttonContent, 2);
        }

        if (this.actionUrl != null) {
            jceOutputStream.write(this.actionUrl, 3);
        }

        // autoInstall has no null state and is always written, even when it is 0.
        jceOutputStream.write(this.autoInstall, 4);
    }
}
