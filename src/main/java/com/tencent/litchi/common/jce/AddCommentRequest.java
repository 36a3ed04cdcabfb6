/*
 * JCE request carrying a topic id and comment text, an optional reply comment id and reply type, a
 * contextData byte array and a hasNext byte, each under a fixed tag from 0 to 5. Tags, not field
 * declaration order, set the wire order: writeTo and readFrom both walk topic_id, content,
 * reply_comment_id, reply_type, contextData, hasNext. readFrom requires only topic_id and content,
 * and writeTo skips reply_comment_id and contextData when they are null.
 */
package com.tencent.litchi.common.jce;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

public final class AddCommentRequest extends JceStruct implements Cloneable {
    /**
     * One-byte array, set up in the static block, passed to read as the template for the byte
     * array at tag 4.
     */
    static byte[] cache_contextData;
    public byte[] contextData;
    public byte hasNext;
    public String content;
    public String reply_comment_id;
    public byte reply_type;
    public String topic_id;

    /**
     * Strings start empty, not null, so a default instance writes every string tag; contextData
     * starts null and is left out.
     */
    public AddCommentRequest() {
        this.topic_id = "";
        this.content = "";
        this.reply_comment_id = "";
        this.reply_type = 0;
        this.contextData = null;
        this.hasNext = 0;
    }

    /**
     * Arguments are stored as given, so contextData shares the caller's array.
     */
    public AddCommentRequest(String topic_id, String content, String reply_comment_id, byte reply_type, byte[] contextData, byte hasNext) {
        this.topic_id = "";
        this.content = "";
        this.reply_comment_id = "";
        this.reply_type = 0;
        this.contextData = null;
        this.hasNext = 0;
        this.topic_id = topic_id;
        this.content = content;
        this.reply_comment_id = reply_comment_id;
        this.reply_type = reply_type;
        this.contextData = contextData;
        this.hasNext = hasNext;
    }

    public String className() {
        return "jce.AddCommentRequest";
    }

    public Object clone() {
        Object o = null;
        try {
            o = super.clone();
        } catch (CloneNotSupportedException e) {
            assert (false);
        }
        return o;
    }

    public void display(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.display(this.topic_id, "topic_id");
        _ds.display(this.content, "content");
        _ds.display(this.reply_comment_id, "reply_comment_id");
        _ds.display(this.reply_type, "reply_type");
        _ds.display(this.contextData, "contextData");
        _ds.display(this.hasNext, "hasNext");
    }

    /**
     * Every field but hasNext, the last, gets true as the second argument.
     */
    public void displaySimple(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.displaySimple(this.topic_id, true);
        _ds.displaySimple(this.content, true);
        _ds.displaySimple(this.reply_comment_id, true);
        _ds.displaySimple(this.reply_type, true);
        _ds.displaySimple(this.contextData, true);
        _ds.displaySimple(this.hasNext, false);
    }

    /**
     * Null gives false; otherwise all six fields, contextData included, must match through
     * JceUtil.equals.
     */
    public boolean equals(Object o) {
        boolean result;
        if (o != null) {
            AddCommentRequest t = (AddCommentRequest) o;
            if ((JceUtil.equals(this.topic_id, t.topic_id)) && (JceUtil.equals(this.content, t.content)) && (JceUtil.equals(this.reply_comment_id, t.reply_comment_id)) && (JceUtil.equals(this.reply_type, t.reply_type)) && (JceUtil.equals(this.contextData, t.contextData)) && (JceUtil.equals(this.hasNext, t.hasNext)))
                result = true;
            else
                result = false;
        } else {
            result = false;
        }
        return result;
    }

    public String fullClassName() {
        return "com.tencent.litchi.common.jce.AddCommentRequest";
    }

    public String getContent() {
        return this.content;
    }

    public byte[] getContextData() {
        return this.contextData;
    }

    public byte getHasNext() {
        return this.hasNext;
    }

    public String getReply_comment_id() {
        return this.reply_comment_id;
    }

    public byte getReply_type() {
        return this.reply_type;
    }

    public String getTopic_id() {
        return this.topic_id;
    }

    /**
     * Constant 0 for every instance, plus a printed stack trace on each call.
     */
    public int hashCode() {
        try {
            throw new Exception("Need define key first!");
        } catch (Exception e) {
            e.printStackTrace();
        }
        return 0;
    }

    /**
     * topic_id (tag 0) and content (tag 1) are read as required; the primitives reply_type and
     * hasNext pass their current values into read, and the remaining tags may be absent.
     */
    public void readFrom(JceInputStream _is) {
        this.topic_id = _is.readString(0, true);
        this.content = _is.readString(1, true);
        this.reply_comment_id = _is.readString(2, false);
        this.reply_type = _is.read(this.reply_type, 3, false);
        this.contextData = _is.read(cache_contextData, 4, false);
        this.hasNext = _is.read(this.hasNext, 5, false);
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setContextData(byte[] contextData) {
        this.contextData = contextData;
    }

    public void setHasNext(byte hasNext) {
        this.hasNext = hasNext;
    }

    public void setReply_comment_id(String reply_comment_id) {
        this.reply_comment_id = reply_comment_id;
    }

    public void setReply_type(byte reply_type) {
        this.reply_type = reply_type;
    }

    public void setTopic_id(String topic_id) {
        this.topic_id = topic_id;
    }

    /**
     * topic_id and content go out even when null; reply_comment_id and contextData are skipped
     * when null, and the bytes reply_type and hasNext are always written.
     */
    public void writeTo(JceOutputStream _os) {
        _os.write(this.topic_id, 0);
        _os.write(this.content, 1);
        if (this.reply_comment_id != null)
            _os.write(this.reply_comment_id, 2);
        _os.write(this.reply_type, 3);
        if (this.contextData != null)
            _os.write(this.contextData, 4);
        _os.write(this.hasNext, 5);
    }

    static {
        // Runs once when the class loads, so the template exists before any readFrom uses it.
        cache_contextData = new byte[1];
        cache_contextData[0] = 0;
    }
}
