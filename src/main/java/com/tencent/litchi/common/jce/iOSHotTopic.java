/*
 * Holds one hot-topic record as a JCE struct and moves it through a tagged binary stream. writeTo
 * emits each field under a fixed tag from 0 to 5, readFrom restores the fields from the same tags,
 * and display and displaySimple render them as text. The static cache objects are shared by every
 * instance and serve as type templates for readFrom. The tag numbers must stay identical in
 * writeTo and readFrom, or data written by one side lands in the wrong field on the other.
 */
package com.tencent.litchi.common.jce;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

import java.util.ArrayList;

public final class iOSHotTopic extends JceStruct implements Cloneable {
    /**
     * Template handed to the reader for tag 1 so it knows to decode a nested iOSTopicTheme; one
     * instance is shared by all topics.
     */
    static iOSTopicTheme cache_themeIDList = new iOSTopicTheme();
    static ArrayList<String> cache_photoUrl = new ArrayList();
    public String contentID = "";
    public ArrayList<String> photoUrl = null;
    public long postTime = 0;
    public int state = 0;
    public String text = "";
    public iOSTopicTheme themeIDList = null;

    static {
        // Gives the list template one String element, which lets the reader tell the element type
        // of the list at tag 3.
        cache_photoUrl.add("");
    }

    public iOSHotTopic(String contentID, iOSTopicTheme themeIDList, String text, ArrayList<String> photoUrl, int state, long postTime) {
        this.contentID = contentID;
        this.themeIDList = themeIDList;
        this.text = text;
        this.photoUrl = photoUrl;
        this.state = state;
        this.postTime = postTime;
    }

    public iOSHotTopic() {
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
     * Reference fields are written only when non-null, so a null leaves its tag out of the stream.
     * state and postTime are primitives and always go out, even when 0. For example, a topic with
     * text == null writes tags 0, 1, 3, 4 and 5.
     */
    public void writeTo(JceOutputStream _os) {
        if (this.contentID != null) {
            _os.write(this.contentID, 0);
        }
        if (this.themeIDList != null) {
            _os.write(this.themeIDList, 1);
        }
        if (this.text != null) {
            _os.write(this.text, 2);
        }
        if (this.photoUrl != null) {
            _os.write(this.photoUrl, 3);
        }
        _os.write(this.state, 4);
        _os.write(this.postTime, 5);
    }

    /**
     * Every read passes false, so any tag may be absent from the stream, as writeTo allows for
     * null references. For state and postTime the current field value is passed in as the fallback
     * when the tag is missing.
     */
    public void readFrom(JceInputStream _is) {
        this.contentID = _is.readString(0, false);
        this.themeIDList = (iOSTopicTheme) _is.read(cache_themeIDList, 1, false);
        this.text = _is.readString(2, false);
        this.photoUrl = (ArrayList) _is.read(cache_photoUrl, 3, false);
        this.state = _is.read(this.state, 4, false);
        this.postTime = _is.read(this.postTime, 5, false);
    }

    public void display(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.display(this.contentID, "contentID");
        _ds.display(this.themeIDList, "themeIDList");
        _ds.display(this.text, "text");
        _ds.display(this.photoUrl, "photoUrl");
        _ds.display(this.state, "state");
        _ds.display(this.postTime, "postTime");
    }

    /**
     * The boolean asks for a separator after the value, so only postTime, the last field, passes
     * false.
     */
    public void displaySimple(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.displaySimple(this.contentID, true);
        _ds.displaySimple(this.themeIDList, true);
        _ds.displaySimple(this.text, true);
        _ds.displaySimple(this.photoUrl, true);
        _ds.displaySimple(this.state, true);
        _ds.displaySimple(this.postTime, false);
    }

    /**
     * Two topics match only when all six fields match through JceUtil.equals, the nested
     * themeIDList and the photoUrl list included.
     */
    public boolean equals(Object o) {
        if (o == null) {
            return false;
        }
        iOSHotTopic other = (iOSHotTopic) o;
        if (JceUtil.equals(this.contentID, other.contentID) && JceUtil.equals(this.themeIDList, other.themeIDList) && JceUtil.equals(this.text, other.text) && JceUtil.equals(this.photoUrl, other.photoUrl) && JceUtil.equals(this.state, other.state) && JceUtil.equals(this.postTime, other.postTime)) {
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

    public String className() {
        return "jce.iOSHotTopic";
    }

    public String fullClassName() {
        return "com.tencent.litchi.common.jce.iOSHotTopic";
    }

    public String getContentID() {
        return this.contentID;
    }

    public void setContentID(String contentID) {
        this.contentID = contentID;
    }

    public iOSTopicTheme getThemeIDList() {
        return this.themeIDList;
    }

    public void setThemeIDList(iOSTopicTheme themeIDList) {
        this.themeIDList = themeIDList;
    }

    public String getText() {
        return this.text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public ArrayList<String> getPhotoUrl() {
        return this.photoUrl;
    }

    public void setPhotoUrl(ArrayList<String> photoUrl) {
        this.photoUrl = photoUrl;
    }

    public int getState() {
        return this.state;
    }

    public void setState(int state) {
        this.state = state;
    }

    public long getPostTime() {
        return this.postTime;
    }

    public void setPostTime(long postTime) {
        this.postTime = postTime;
    }
}
