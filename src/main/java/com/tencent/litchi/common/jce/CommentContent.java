/*
 * Represents one comment record (ids, text, author details, counters and status) as a JCE struct
 * and converts it to and from the tagged wire form. Tags 0 to 12 follow declaration order in
 * writeTo, readFrom, display, displaySimple and equals, and must stay aligned across them. Every
 * tag is optional on read and every String is skipped on write when null, so a partly filled
 * comment can still be written and read.
 */
package com.tencent.litchi.common.jce;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

public final class CommentContent extends JceStruct implements Cloneable {
  /**
   * String fields start empty and numbers at 0; readFrom replaces each String with whatever the
   * stream yields for its tag, while an absent primitive tag keeps the current value.
   */
  public String uid = "";
  public String topic_id = "";
  public String content = "";
  public String reply_comment_id = "";
  public String reply_orig_comment_id = "";
  public long create_time = 0;
  public String nick_name = "";
  public String ico_url = "";
  public String replyedContent = "";
  public int praiseNum = 0;
  public String commentId = "";
  public int isPraise = 0;
  public int status = 0;

  public CommentContent() {
  }

  /**
   * Assigns each argument as given with no checks; null strings are allowed because writeTo skips
   * them.
   */
  public CommentContent(String uid, String topic_id, String content, String reply_comment_id, String reply_orig_comment_id, long create_time, String nick_name, String ico_url, String replyedContent, int praiseNum, String commentId, int isPraise, int status) {
    this.uid = uid;
    this.topic_id = topic_id;
    this.content = content;
    this.reply_comment_id = reply_comment_id;
    this.reply_orig_comment_id = reply_orig_comment_id;
    this.create_time = create_time;
    this.nick_name = nick_name;
    this.ico_url = ico_url;
    this.replyedContent = replyedContent;
    this.praiseNum = praiseNum;
    this.commentId = commentId;
    this.isPraise = isPraise;
    this.status = status;
  }

  public String className() {
    return "jce.CommentContent";
  }

  public String fullClassName() {
    return "com.tencent.litchi.common.jce.CommentContent";
  }

  /**
   * Writes tags 0 to 12 in ascending order. The nine String fields are each omitted when null;
   * create_time (5), praiseNum (9), isPraise (11) and status (12) are primitives and always
   * written.
   */
  public void writeTo(JceOutputStream _os) {
    if (uid != null) {
      _os.write(uid, 0);
    }
    if (topic_id != null) {
      _os.write(topic_id, 1);
    }
    if (content != null) {
      _os.write(content, 2);
    }
    if (reply_comment_id != null) {
      _os.write(reply_comment_id, 3);
    }
    if (reply_orig_comment_id != null) {
      _os.write(reply_orig_comment_id, 4);
    }
    _os.write(create_time, 5);
    if (nick_name != null) {
      _os.write(nick_name, 6);
    }
    if (ico_url != null) {
      _os.write(ico_url, 7);
    }
    if (replyedContent != null) {
      _os.write(replyedContent, 8);
    }
    _os.write(praiseNum, 9);
    if (commentId != null) {
      _os.write(commentId, 10);
    }
    _os.write(isPraise, 11);
    _os.write(status, 12);
  }

  /**
   * Every tag is read as optional (false). Primitives use their current value as the fallback, so
   * a stream without tag 9 leaves praiseNum at 0 on a new instance, or at its earlier value when
   * an instance is reused.
   */
  public void readFrom(JceInputStream _is) {
    this.uid = _is.readString(0, false);
    this.topic_id = _is.readString(1, false);
    this.content = _is.readString(2, false);
    this.reply_comment_id = _is.readString(3, false);
    this.reply_orig_comment_id = _is.readString(4, false);
    this.create_time = _is.read(create_time, 5, false);
    this.nick_name = _is.readString(6, false);
    this.ico_url = _is.readString(7, false);
    this.replyedContent = _is.readString(8, false);
    this.praiseNum = _is.read(praiseNum, 9, false);
    this.commentId = _is.readString(10, false);
    this.isPraise = _is.read(isPraise, 11, false);
    this.status = _is.read(status, 12, false);
  }

  /**
   * Labels match the field names exactly, including their mixed underscore and camelCase
   * spellings.
   */
  public void display(StringBuilder _os, int _level) {
    JceDisplayer _ds = new JceDisplayer(_os, _level);
    _ds.display(uid, "uid");
    _ds.display(topic_id, "topic_id");
    _ds.display(content, "content");
    _ds.display(reply_comment_id, "reply_comment_id");
    _ds.display(reply_orig_comment_id, "reply_orig_comment_id");
    _ds.display(create_time, "create_time");
    _ds.display(nick_name, "nick_name");
    _ds.display(ico_url, "ico_url");
    _ds.display(replyedContent, "replyedContent");
    _ds.display(praiseNum, "praiseNum");
    _ds.display(commentId, "commentId");
    _ds.display(isPraise, "isPraise");
    _ds.display(status, "status");
  }

  /**
   * Every value but status, the last, passes true so a separator follows it.
   */
  public void displaySimple(StringBuilder _os, int _level) {
    JceDisplayer _ds = new JceDisplayer(_os, _level);
    _ds.displaySimple(this.uid, true);
    _ds.displaySimple(this.topic_id, true);
    _ds.displaySimple(this.content, true);
    _ds.displaySimple(this.reply_comment_id, true);
    _ds.displaySimple(this.reply_orig_comment_id, true);
    _ds.displaySimple(this.create_time, true);
    _ds.displaySimple(this.nick_name, true);
    _ds.displaySimple(this.ico_url, true);
    _ds.displaySimple(this.replyedContent, true);
    _ds.displaySimple(this.praiseNum, true);
    _ds.displaySimple(this.commentId, true);
    _ds.displaySimple(this.isPraise, true);
    _ds.displaySimple(this.status, false);
  }

  /**
   * Returns false for null; otherwise casts to CommentContent without an instanceof test and
   * compares all thirteen fields through JceUtil.equals.
   */
  public boolean equals(Object o) {
    if (null == o) return false;
    CommentContent t = (CommentContent) o;
    return (
           JceUtil.equals(this.uid, t.uid)
        && JceUtil.equals(this.topic_id, t.topic_id)
        && JceUtil.equals(this.content, t.content)
        && JceUtil.equals(this.reply_comment_id, t.reply_comment_id)
        && JceUtil.equals(this.reply_orig_comment_id, t.reply_orig_comment_id)
        && JceUtil.equals(this.create_time, t.create_time)
        && JceUtil.equals(this.nick_name, t.nick_name)
        && JceUtil.equals(this.ico_url, t.ico_url)
        && JceUtil.equals(this.replyedContent, t.replyedContent)
        && JceUtil.equals(this.praiseNum, t.praiseNum)
        && JceUtil.equals(this.commentId, t.commentId)
        && JceUtil.equals(this.isPraise, t.isPraise)
        && JceUtil.equals(this.status, t.status)
    );
  }

  /**
   * Returns 0 for every instance after printing a self-caught exception; equal comments hash alike
   * but all share one bucket in hash collections.
   */
  public int hashCode() {
    try {
      throw new Exception("Need define key first!");
    }
    catch (Exception e) {
      e.printStackTrace();
    }
    return 0;
  }

  /**
   * super.clone makes a shallow copy, which is independent because every field is a primitive or
   * an immutable String. With assertions off, a refused clone returns null.
   */
  public Object clone() {
    Object o = null;
    try {
      o = (Object)super.clone();
    }
    catch (CloneNotSupportedException e) {
      assert false;
    }
    return o;
  }

  /**
   * Accessors keep the fields' underscores (getTopic_id, setReply_comment_id) and assign without
   * validation, so a null can be stored and writeTo then omits that tag.
   */
  public String getUid() {
    return uid;
  }

  public void setUid(String uid) {
    this.uid = uid;
  }

  public String getTopic_id() {
    return topic_id;
  }

  public void setTopic_id(String topic_id) {
    this.topic_id = topic_id;
  }

  public String getContent() {
    return content;
  }

  public void setContent(String content) {
    this.content = content;
  }

  public String getReply_comment_id() {
    return reply_comment_id;
  }

  public void setReply_comment_id(String reply_comment_id) {
    this.reply_comment_id = reply_comment_id;
  }

  public String getReply_orig_comment_id() {
    return reply_orig_comment_id;
  }

  public void setReply_orig_comment_id(String reply_orig_comment_id) {
    this.reply_orig_comment_id = reply_orig_comment_id;
  }

  public long getCreate_time() {
    return create_time;
  }

  public void setCreate_time(long create_time) {
    this.create_time = create_time;
  }

  public String getNick_name() {
    return nick_name;
  }

  public void setNick_name(String nick_name) {
    this.nick_name = nick_name;
  }

  public String getIco_url() {
    return ico_url;
  }

  public void setIco_url(String ico_url) {
    this.ico_url = ico_url;
  }

  public String getReplyedContent() {
    return replyedContent;
  }

  public void setReplyedContent(String replyedContent) {
    this.replyedContent = replyedContent;
  }

  public int getPraiseNum() {
    return praiseNum;
  }

  public void setPraiseNum(int praiseNum) {
    this.praiseNum = praiseNum;
  }

  public String getCommentId() {
    return commentId;
  }

  public void setCommentId(String commentId) {
    this.commentId = commentId;
  }

  public int getIsPraise() {
    return isPraise;
  }

  public void setIsPraise(int isPraise) {
    this.isPraise = isPraise;
  }

  public int getStatus() {
    return status;
  }

  /**
   * status holds the highest tag, 12; a new field takes tag 13 and must be added to every
   * serializing, display and equals method.
   */
  public void setStatus(int status) {
    this.status = status;
  }

}
