/*
 * Packs a like request as a JCE struct: a uid string, an integer type and a content identifier.
 * writeTo writes uid, type and contentId at tags 0, 1 and 2 with no null checks. readFrom marks
 * all three tags required, so both sides expect every field on the wire. display, displaySimple
 * and equals follow the same field order.
 */
package com.tencent.leaf.jce;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

public final class LikeTopicRequest extends JceStruct implements Cloneable
{
  /**
   * Defaults to 1, not 0, so a request built with the no-argument constructor carries type 1
   * unless setType or readFrom changes it.
   */
  public int type = 1;

  public String uid = "";

  public String contentId = "";

  public LikeTopicRequest()
  {
  }

  /**
   * Arguments run uid, type, contentId, matching tag order 0, 1, 2 rather than the order the
   * fields are declared.
   */
  public LikeTopicRequest(String uid, int type, String contentId)
  {
    this.uid = uid;
    this.type = type;
    this.contentId = contentId;
  }

  public String className()
  {
    return "jce.LikeTopicRequest";
  }

  public Object clone()
  {
    Object result = null;
    try
    {
      result = super.clone();
    }
    catch (CloneNotSupportedException exception)
    {
      assert false;
    }
    return result;
  }

  public void display(StringBuilder builder, int level)
  {
    JceDisplayer displayer = new JceDisplayer(builder, level);
    displayer.display(this.uid, "uid");
    displayer.display(this.type, "type");
    displayer.display(this.contentId, "contentId");
  }

  public void displaySimple(StringBuilder builder, int level)
  {
    JceDisplayer displayer = new JceDisplayer(builder, level);
    displayer.displaySimple(this.uid, true);
    displayer.displaySimple(this.type, true);
    displayer.displaySimple(this.contentId, false);
  }

  public boolean equals(Object obj)
  {
    boolean same = false;
    if (obj != null)
    {
      LikeTopicRequest other = (LikeTopicRequest)obj;
      if ((JceUtil.equals(this.uid, other.uid)) && (JceUtil.equals(this.type, other.type)) && (JceUtil.equals(this.contentId, other.contentId)))
        same = true;
    }
    return same;
  }

  public String fullClassName()
  {
    return "com.tencent.nuclearcore.common.jce.jce.LikeTopicRequest";
  }

  public String getContentId()
  {
    return this.contentId;
  }

  public int getType()
  {
    return this.type;
  }

  public String getUid()
  {
    return this.uid;
  }

  public int hashCode()
  {
    try
    {
      throw new Exception("Need define key first!");
    }
    catch (Exception exception)
    {
      exception.printStackTrace();
    }
    return 0;
  }

  public void readFrom(JceInputStream input)
  {
    this.uid = input.readString(0, true);
    // The current type is passed as the fallback value. Because the tag is required, the stream
    // reports an error instead of using that fallback when tag 1 is missing.
    this.type = input.read(this.type, 1, true);
    this.contentId = input.readString(2, true);
  }

  public void setContentId(String contentId)
  {
    this.contentId = contentId;
  }

  public void setType(int type)
  {
    this.type = type;
  }

  public void setUid(String uid)
  {
    this.uid = uid;
  }

  public void writeTo(JceOutputStream output)
  {
    // The unconditional writes match readFrom's required flags; leaving any field out here would
    // make the decoder reject the message.
    output.write(this.uid, 0);
    output.write(this.type, 1);
    output.write(this.contentId, 2);
  }
}
