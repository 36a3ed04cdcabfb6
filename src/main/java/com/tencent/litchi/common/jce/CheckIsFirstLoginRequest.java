/*
 * Holds an int at tag 0 and three strings at tags 1 to 3, and converts them to and from the JCE
 * tagged binary format. The stream matches fields by tag number, not by position, so writeTo and
 * readFrom must use the same tag for each field. display and displaySimple render the fields in
 * that same tag order. None of the fields is required on read, and writeTo leaves out any string
 * that is null.
 */
package com.tencent.litchi.common.jce;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

public final class CheckIsFirstLoginRequest extends JceStruct implements Cloneable {
    public String android_pushID = "";
    public String ico_url = "";
    public String nick_name = "";
    public int reserve = 0;

    public CheckIsFirstLoginRequest() {
    }

    /**
     * Arguments run in tag order (reserve 0, nick_name 1, ico_url 2, android_pushID 3), not in
     * field declaration order; any string argument may be null, and writeTo then omits that tag.
     */
    public CheckIsFirstLoginRequest(int reserve, String nick_name, String ico_url, String android_pushID) {
        this.reserve = reserve;
        this.nick_name = nick_name;
        this.ico_url = ico_url;
        this.android_pushID = android_pushID;
    }

    public String className() {
        return "jce.CheckIsFirstLoginRequest";
    }

    /**
     * Object.clone gives a shallow copy; the catch branch cannot run because the class implements
     * Cloneable.
     */
    public Object clone() {
        try {
            return super.clone();
        } catch (CloneNotSupportedException e) {
            assert false;
            return null;
        }
    }

    public void display(StringBuilder sb, int level) {
        JceDisplayer jd = new JceDisplayer(sb, level);
        jd.display(this.reserve, "reserve");
        jd.display(this.nick_name, "nick_name");
        jd.display(this.ico_url, "ico_url");
        jd.display(this.android_pushID, "android_pushID");
    }

    /**
     * The trailing flag is true for every field except the last; a field appended later must pass
     * false, and android_pushID's call must switch to true.
     */
    public void displaySimple(StringBuilder sb, int level) {
        JceDisplayer jd = new JceDisplayer(sb, level);
        jd.displaySimple(this.reserve, true);
        jd.displaySimple(this.nick_name, true);
        jd.displaySimple(this.ico_url, true);
        jd.displaySimple(this.android_pushID, false);
    }

    public boolean equals(Object o) {
        if (o == null) {
            return false;
        }
        CheckIsFirstLoginRequest other = (CheckIsFirstLoginRequest) o;
        if (JceUtil.equals(this.reserve, other.reserve) && JceUtil.equals(this.nick_name, other.nick_name) && JceUtil.equals(this.ico_url, other.ico_url) && JceUtil.equals(this.android_pushID, other.android_pushID)) {
            return true;
        }
        return false;
    }

    public String fullClassName() {
        return "com.tencent.litchi.common.jce.CheckIsFirstLoginRequest";
    }

    public String getAndroid_pushID() {
        return this.android_pushID;
    }

    public String getIco_url() {
        return this.ico_url;
    }

    public String getNick_name() {
        return this.nick_name;
    }

    public int getReserve() {
        return this.reserve;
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
     * Each int read gets the current value as its default, so an absent tag 0 leaves reserve
     * unchanged (0 on a fresh instance); false on every tag means none is required.
     */
    public void readFrom(JceInputStream _jis) {
        this.reserve = _jis.read(this.reserve, 0, false);
        this.nick_name = _jis.readString(1, false);
        this.ico_url = _jis.readString(2, false);
        this.android_pushID = _jis.readString(3, false);
    }

    public void setAndroid_pushID(String android_pushID) {
        this.android_pushID = android_pushID;
    }

    public void setIco_url(String ico_url) {
        this.ico_url = ico_url;
    }

    public void setNick_name(String nick_name) {
        this.nick_name = nick_name;
    }

    public void setReserve(int reserve) {
        this.reserve = reserve;
    }

    /**
     * Tag 0 is always written; a null string skips its write, so the output has no entry for that
     * tag.
     */
    public void writeTo(JceOutputStream _jos) {
        _jos.write(this.reserve, 0);
        if (this.nick_name != null) {
            _jos.write(this.nick_name, 1);
        }
        if (this.ico_url != null) {
            _jos.write(this.ico_url, 2);
        }
        if (this.android_pushID != null) {
            _jos.write(this.android_pushID, 3);
        }
    }
}
