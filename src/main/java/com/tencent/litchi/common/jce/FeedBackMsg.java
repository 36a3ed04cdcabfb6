/*
 * Holds one feedback message and moves it through the JCE tagged binary format, with writeTo and
 * readFrom using tags 0 to 8 in the same order. A FeedBackMsg is nested inside FeedBackRequest and
 * FeedBackResponse. Getters, setters, display output and equals all follow the tag order of the
 * fields.
 */
package com.tencent.litchi.common.jce;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

public final class FeedBackMsg extends JceStruct implements Cloneable {
    /**
     * One shared byte array, built once in the static block and handed to the stream by readFrom
     * as the type sample for tag 8.
     */
    static byte[]       cache_imgContent;
    public String       content;
    public String       fbID;
    public byte[]       imgContent;
    public int          isUserMsg;
    public long         msgTime;
    public int          msgType;
    public int          readStatus;
    public String       userIcon;
    public String       userName;

    static {
        cache_imgContent = new byte[1];
        cache_imgContent[0] = (byte)0;
    }

    /**
     * String fields start empty, so writeTo emits them; imgContent starts null, so tag 8 is
     * omitted until an image is set.
     */
    public FeedBackMsg() {
        this.fbID = "";
        this.msgType = 0;
        this.content = "";
        this.msgTime = 0;
        this.readStatus = 0;
        this.userName = "";
        this.userIcon = "";
        this.isUserMsg = 0;
        this.imgContent = null;
    }

    /**
     * Every argument overwrites the defaults set just above, so a null string or a null imgContent
     * stays null and writeTo drops it. For example, passing userIcon = null means tag 6 is not
     * sent.
     */
    public FeedBackMsg(String fbID, int msgType, String content, long msgTime, int readStatus, String userName, String userIcon, int isUserMsg, byte[] imgContent) {
        this.fbID = "";
        this.msgType = 0;
        this.content = "";
        this.msgTime = 0;
        this.readStatus = 0;
        this.userName = "";
        this.userIcon = "";
        this.isUserMsg = 0;
        this.imgContent = null;
        this.fbID = fbID;
        this.msgType = msgType;
        this.content = content;
        this.msgTime = msgTime;
        this.readStatus = readStatus;
        this.userName = userName;
        this.userIcon = userIcon;
        this.isUserMsg = isUserMsg;
        this.imgContent = imgContent;
    }

    /**
     * Returns the short name with the jce prefix, while fullClassName gives the package-qualified
     * one.
     */
    public String className() {
        return "jce.FeedBackMsg";
    }

    /**
     * Shallow copy: the clone shares the imgContent array with this object, so changing its bytes
     * affects both.
     */
    public Object clone() {
        try {
            return super.clone();
        } catch (CloneNotSupportedException e) {
            assert false;
            return null;
        }
    }

    public void display(StringBuilder sb, int indent) {
        JceDisplayer disp = new JceDisplayer(sb, indent);
        disp.display(this.fbID, "fbID");
        disp.display(this.msgType, "msgType");
        disp.display(this.content, "content");
        disp.display(this.msgTime, "msgTime");
        disp.display(this.readStatus, "readStatus");
        disp.display(this.userName, "userName");
        disp.display(this.userIcon, "userIcon");
        disp.display(this.isUserMsg, "isUserMsg");
        disp.display(this.imgContent, "imgContent");
    }

    /**
     * All fields but imgContent pass true, giving separated values with nothing after the last
     * one.
     */
    public void displaySimple(StringBuilder sb, int indent) {
        JceDisplayer disp = new JceDisplayer(sb, indent);
        disp.displaySimple(this.fbID, true);
        disp.displaySimple(this.msgType, true);
        disp.displaySimple(this.content, true);
        disp.displaySimple(this.msgTime, true);
        disp.displaySimple(this.readStatus, true);
        disp.displaySimple(this.userName, true);
        disp.displaySimple(this.userIcon, true);
        disp.displaySimple(this.isUserMsg, true);
        disp.displaySimple(this.imgContent, false);
    }

    /**
     * Compares all nine fields with JceUtil.equals in tag order and returns false at the first one
     * that differs.
     */
    public boolean equals(Object o) {
        if (o == null) {
            return false;
        }
        FeedBackMsg t = (FeedBackMsg)o;
        if (JceUtil.equals(this.fbID, t.fbID) && JceUtil.equals(this.msgType, t.msgType) && JceUtil.equals(this.content, t.content) && JceUtil.equals(this.msgTime, t.msgTime) && JceUtil.equals(this.readStatus, t.readStatus) && JceUtil.equals(this.userName, t.userName) && JceUtil.equals(this.userIcon, t.userIcon) && JceUtil.equals(this.isUserMsg, t.isUserMsg) && JceUtil.equals(this.imgContent, t.imgContent)) {
            return true;
        }
        return false;
    }

    public String fullClassName() {
        return "com.tencent.litchi.common.jce.FeedBackMsg";
    }

    public String getContent() {
        return this.content;
    }

    public String getFbID() {
        return this.fbID;
    }

    public byte[] getImgContent() {
        return this.imgContent;
    }

    public int getIsUserMsg() {
        return this.isUserMsg;
    }

    public long getMsgTime() {
        return this.msgTime;
    }

    public int getMsgType() {
        return this.msgType;
    }

    public int getReadStatus() {
        return this.readStatus;
    }

    public String getUserIcon() {
        return this.userIcon;
    }

    public String getUserName() {
        return this.userName;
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
     * The ints and msgTime pass their current value as the fallback the stream returns when a tag
     * is missing, since required is false. A message with no tag 4 therefore leaves readStatus at
     * whatever it held before the call, which is 0 on a fresh object.
     */
    public void readFrom(JceInputStream _is) {
        this.fbID = _is.readString(0, false);
        this.msgType = _is.read(this.msgType, 1, false);
        this.content = _is.readString(2, false);
        this.msgTime = _is.read(this.msgTime, 3, false);
        this.readStatus = _is.read(this.readStatus, 4, false);
        this.userName = _is.readString(5, false);
        this.userIcon = _is.readString(6, false);
        this.isUserMsg = _is.read(this.isUserMsg, 7, false);
        // cache_imgContent serves only as the type sample for reading tag 8.
        this.imgContent = _is.read(cache_imgContent, 8, false);
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setFbID(String fbID) {
        this.fbID = fbID;
    }

    public void setImgContent(byte[] imgContent) {
        this.imgContent = imgContent;
    }

    public void setIsUserMsg(int isUserMsg) {
        this.isUserMsg = isUserMsg;
    }

    public void setMsgTime(long msgTime) {
        this.msgTime = msgTime;
    }

    public void setMsgType(int msgType) {
        this.msgType = msgType;
    }

    public void setReadStatus(int readStatus) {
        this.readStatus = readStatus;
    }

    public void setUserIcon(String userIcon) {
        this.userIcon = userIcon;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    /**
     * msgType, msgTime, readStatus and isUserMsg are always sent, while each string and imgContent
     * is sent only when non-null. Tags are written in ascending order, the same order in which
     * readFrom reads them.
     */
    public void writeTo(JceOutputStream _os) {
        if (this.fbID != null) {
            _os.write(this.fbID, 0);
        }
        _os.write(this.msgType, 1);
        if (this.content != null) {
            _os.write(this.content, 2);
        }
        _os.write(this.msgTime, 3);
        _os.write(this.readStatus, 4);
        if (this.userName != null) {
            _os.write(this.userName, 5);
        }
        if (this.userIcon != null) {
            _os.write(this.userIcon, 6);
        }
        _os.write(this.isUserMsg, 7);
        if (this.imgContent != null) {
            _os.write(this.imgContent, 8);
        }
    }
}
