/*
 * Encodes and decodes a request of three string fields in the JCE tagged format, with topicId,
 * themeId and timelineId at tags 0, 1 and 2. writeTo and readFrom must keep these tag numbers in
 * step, since the tag alone ties a written value to the field that reads it. All three fields are
 * optional on the wire: a null field is omitted when writing, and no tag is required when reading.
 */
package com.tencent.litchi.common.jce;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

public final class GetTopicContentRequest extends JceStruct
  implements Cloneable
{
  public String themeId = "";
  public String timelineId = "";
  public String topicId = "";

  public GetTopicContentRequest()
  {
  }

  /**
   * Argument order (topicId, themeId, timelineId) matches tag order, not the order in which the
   * fields are declared.
   */
  public GetTopicContentRequest(String topicId, String themeId, String timelineId)
  {
    this.topicId = topicId;
    this.themeId = themeId;
    this.timelineId = timelineId;
  }

  public String className()
  {
    return "jce.GetTopicContentRequest";
  }

  public Object clone()
  {
    try
    {
      Object copy = super.clone();
      return copy;
    }
    catch (CloneNotSupportedException e)
    {
      assert false;
    }
    return null;
  }

  public void display(StringBuilder builder, int level)
  {
    JceDisplayer displayer = new JceDisplayer(builder, level);
    displayer.display(this.topicId, "topicId");
    displayer.display(this.themeId, "themeId");
    displayer.display(this.timelineId, "timelineId");
  }

  public void displaySimple(StringBuilder builder, int level)
  {
    JceDisplayer displayer = new JceDisplayer(builder, level);
    displayer.displaySimple(this.topicId, true);
    displayer.displaySimple(this.themeId, true);
    // Only the final value passes false, so no separator follows timelineId.
    displayer.displaySimple(this.timelineId, false);
  }

  public boolean equals(Object other)
  {
    boolean result = false;
    if (other != null)
    {
      GetTopicContentRequest request = (GetTopicContentRequest)other;
      result = false;
      // Fields are compared in tag order, and result turns true only when all three match.
      if (JceUtil.equals(this.topicId, request.topicId))
      {
        result = false;
        if (JceUtil.equals(this.themeId, request.themeId))
        {
          result = false;
          if (JceUtil.equals(this.timelineId, request.timelineId))
            result = true;
        }
      }
    }
    return result;
  }

  public String fullClassName()
  {
    return "com.tencent.litchi.common.jce.GetTopicContentRequest";
  }

  public String getThemeId()
  {
    return this.themeId;
  }

  public String getTimelineId()
  {
    return this.timelineId;
  }

  public String getTopicId()
  {
    return this.topicId;
  }

  /**
   * Prints a stack trace on each call and returns 0 for every instance.
   */
  public int hashCode()
  {
    try
    {
      throw new Exception("Need define key first!");
    }
    catch (Exception e)
    {
      e.printStackTrace();
    }
    return 0;
  }

  public void readFrom(JceInputStream stream)
  {
    // None of the three tags is marked required, so a stream lacking any of them still decodes.
    this.topicId = stream.readString(0, false);
    this.themeId = stream.readString(1, false);
    this.timelineId = stream.readString(2, false);
  }

  public void setThemeId(String themeId)
  {
    this.themeId = themeId;
  }

  public void setTimelineId(String timelineId)
  {
    this.timelineId = timelineId;
  }

  public void setTopicId(String topicId)
  {
    this.topicId = topicId;
  }

  public void writeTo(JceOutputStream stream)
  {
    // Each null check drops that tag from the output. For example, a request with topicId set to
    // "t" and the other two fields null writes tag 0 alone.
    if (this.topicId != null)
      stream.write(this.topicId, 0);
    if (this.themeId != null)
      stream.write(this.themeId, 1);
    if (this.timelineId != null)
      stream.write(this.timelineId, 2);
  }
}
