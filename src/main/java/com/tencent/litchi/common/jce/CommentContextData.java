/*
 * Holds a range of comment ids plus a String-to-String reply map as a JCE struct and converts it
 * to and from the tagged wire form on tags 0 to 2. All three fields are optional on both sides:
 * writeTo skips nulls and readFrom reads each tag as optional. A static one-entry map is handed to
 * the stream in readFrom as the type sample for decoding the map.
 */
package com.tencent.litchi.common.jce;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

import java.util.HashMap;
import java.util.Map;

public final class CommentContextData extends JceStruct implements Cloneable {
  public String start_comment_id = "";
  public String end_comment_id = "";
  /**
   * Starts null, unlike the string fields, so writeTo omits tag 2 until a map is set.
   */
  public Map<String, String> replyContext = null;

  public CommentContextData() {
  }

  public CommentContextData(String start_comment_id, String end_comment_id, Map<String, String> replyContext) {
    this.start_comment_id = start_comment_id;
    this.end_comment_id = end_comment_id;
    this.replyContext = replyContext;
  }

  public String className() {
    return "jce.CommentContextData";
  }

  public String fullClassName() {
    return "com.tencent.litchi.common.jce.CommentContextData";
  }

  public void writeTo(JceOutputStream _os) {
    if (start_comment_id != null) {
      _os.write(start_comment_id, 0);
    }
    if (end_comment_id != null) {
      _os.write(end_comment_id, 1);
    }
    if (replyContext != null) {
      _os.write(replyContext, 2);
    }
  }

  /**
   * Static and shared by every instance; the JCE stream takes the key and value types of the map
   * at tag 2 from its single entry, so it must keep one String-to-String entry.
   */
  static Map<String, String> cache_replyContext = new HashMap<String, String>();

  static {
  	cache_replyContext.put("", "");
  }

  public void readFrom(JceInputStream _is) {
    this.start_comment_id = _is.readString(0, false);
    this.end_comment_id = _is.readString(1, false);
    // The stream's result is cast to Map<String, String> without a runtime check.
    this.replyContext = (Map<String, String>) _is.read(cache_replyContext, 2, false);
  }

  public void display(StringBuilder _os, int _level) {
    JceDisplayer _ds = new JceDisplayer(_os, _level);
    _ds.display(start_comment_id, "start_comment_id");
    _ds.display(end_comment_id, "end_comment_id");
    _ds.display(replyContext, "replyContext");
  }

  public void displaySimple(StringBuilder _os, int _level) {
    JceDisplayer _ds = new JceDisplayer(_os, _level);
    _ds.displaySimple(this.start_comment_id, true);
    _ds.displaySimple(this.end_comment_id, true);
    _ds.displaySimple(this.replyContext, false);
  }

  public boolean equals(Object o) {
    if (null == o) return false;
    CommentContextData t = (CommentContextData) o;
    return (
           JceUtil.equals(this.start_comment_id, t.start_comment_id)
        && JceUtil.equals(this.end_comment_id, t.end_comment_id)
        && JceUtil.equals(this.replyContext, t.replyContext)
    );
  }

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
   * super.clone copies the reference to replyContext, so the clone and the original share one map
   * and changes through either are visible to both.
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

  public String getStart_comment_id() {
    return start_comment_id;
  }

  public void setStart_comment_id(String start_comment_id) {
    this.start_comment_id = start_comment_id;
  }

  public String getEnd_comment_id() {
    return end_comment_id;
  }

  public void setEnd_comment_id(String end_comment_id) {
    this.end_comment_id = end_comment_id;
  }

  public Map<String, String> getReplyContext() {
    return replyContext;
  }

  public void setReplyContext(Map<String, String> replyContext) {
    this.replyContext = replyContext;
  }

}
