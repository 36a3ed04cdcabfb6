/*
 * Carries a reply of six string fields and four int fields and converts it to and from the JCE
 * tagged binary format over tags 0 to 9. writeTo and readFrom share the same tag-to-field mapping,
 * so renumbering one side without the other would decode values into the wrong fields. The int
 * fields are always written, while each string is written only when it is non-null. display and
 * displaySimple walk the fields in tag order into a caller-supplied StringBuilder, and equals
 * compares them in that same order.
 */
package com.tencent.litchi.common.jce;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

public final class GetTopicContentResponse extends JceStruct
  implements Cloneable
{
  /**
   * Fields are declared alphabetically, but their wire tags follow the constructor's parameter
   * order, from ret at tag 0 to timelineId at tag 9.
   */
  public int commentCount = 0;
  public String contentUrl = "";
  public int isLike = 0;
  public int praiseCount = 0;
  public int ret = 0;
  public String shareDesc = "";
  public String shareMainTitle = "";
  public String shareThumbImageUrl = "";
  public String shareUrl = "";
  public String timelineId = "";

  public GetTopicContentResponse()
  {
  }

  /**
   * Each parameter is written under a tag one less than its position. For example, praiseCount is
   * the seventh argument and goes out under tag 6.
   */
  public GetTopicContentResponse(int ret, String shareMainTitle, String shareDesc, String shareUrl, String shareThumbImageUrl, String contentUrl, int praiseCount, int commentCount, int isLike, String timelineId)
  {
    this.ret = ret;
    this.shareMainTitle = shareMainTitle;
    this.shareDesc = shareDesc;
    this.shareUrl = shareUrl;
    this.shareThumbImageUrl = shareThumbImageUrl;
    this.contentUrl = contentUrl;
    this.praiseCount = praiseCount;
    this.commentCount = commentCount;
    this.isLike = isLike;
    this.timelineId = timelineId;
  }

  public String className()
  {
    return "jce.GetTopicContentResponse";
  }

  /**
   * super.clone succeeds because the class implements Cloneable; the null return is reached only
   * through the catch branch.
   */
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
    displayer.display(this.ret, "ret");
    displayer.display(this.shareMainTitle, "shareMainTitle");
    displayer.display(this.shareDesc, "shareDesc");
    displayer.display(this.shareUrl, "shareUrl");
    displayer.display(this.shareThumbImageUrl, "shareThumbImageUrl");
    displayer.display(this.contentUrl, "contentUrl");
    displayer.display(this.praiseCount, "praiseCount");
    displayer.display(this.commentCount, "commentCount");
    displayer.display(this.isLike, "isLike");
    displayer.display(this.timelineId, "timelineId");
  }

  public void displaySimple(StringBuilder builder, int level)
  {
    JceDisplayer displayer = new JceDisplayer(builder, level);
    displayer.displaySimple(this.ret, true);
    displayer.displaySimple(this.shareMainTitle, true);
    displayer.displaySimple(this.shareDesc, true);
    displayer.displaySimple(this.shareUrl, true);
    displayer.displaySimple(this.shareThumbImageUrl, true);
    displayer.displaySimple(this.contentUrl, true);
    displayer.displaySimple(this.praiseCount, true);
    displayer.displaySimple(this.commentCount, true);
    displayer.displaySimple(this.isLike, true);
    // The separator flag is false only for timelineId, the last field, so no separator trails the
    // output.
    displayer.displaySimple(this.timelineId, false);
  }

  public boolean equals(Object other)
  {
    boolean result = false;
    if (other != null)
    {
      GetTopicContentResponse response = (GetTopicContentResponse)other;
      result = false;
      // The ten checks nest in tag order, and result becomes true only in the innermost one, when
      // timelineId also matches after all nine earlier fields.
      if (JceUtil.equals(this.ret, response.ret))
      {
        result = false;
        if (JceUtil.equals(this.shareMainTitle, response.shareMainTitle))
        {
          result = false;
          if (JceUtil.equals(this.shareDesc, response.shareDesc))
          {
            result = false;
            if (JceUtil.equals(this.shareUrl, response.shareUrl))
            {
              result = false;
              if (JceUtil.equals(this.shareThumbImageUrl, response.shareThumbImageUrl))
              {
                result = false;
                if (JceUtil.equals(this.contentUrl, response.contentUrl))
                {
                  result = false;
                  if (JceUtil.equals(this.praiseCount, response.praiseCount))
                  {
                    result = false;
                    if (JceUtil.equals(this.commentCount, response.commentCount))
                    {
                      result = false;
                      if (JceUtil.equals(this.isLike, response.isLike))
                      {
                        result = false;
                        if (JceUtil.equals(this.timelineId, response.timelineId))
                          result = true;
                      }
                    }
                  }
                }
              }
            }
          }
        }
      }
    }
    return result;
  }

  public String fullClassName()
  {
    return "com.tencent.litchi.common.jce.GetTopicContentResponse";
  }

  public int getCommentCount()
  {
    return this.commentCount;
  }

  public String getContentUrl()
  {
    return this.contentUrl;
  }

  public int getIsLike()
  {
    return this.isLike;
  }

  public int getPraiseCount()
  {
    return this.praiseCount;
  }

  public int getRet()
  {
    return this.ret;
  }

  public String getShareDesc()
  {
    return this.shareDesc;
  }

  public String getShareMainTitle()
  {
    return this.shareMainTitle;
  }

  public String getShareThumbImageUrl()
  {
    return this.shareThumbImageUrl;
  }

  public String getShareUrl()
  {
    return this.shareUrl;
  }

  public String getTimelineId()
  {
    return this.timelineId;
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
    // Unlike the token reply, tag 0 is optional here. Each int read passes in its current value,
    // which is kept when the tag is missing, so a stream without tag 6 leaves praiseCount at its
    // prior value, which is 0 on a new instance.
    this.ret = stream.read(this.ret, 0, false);
    this.shareMainTitle = stream.readString(1, false);
    this.shareDesc = stream.readString(2, false);
    this.shareUrl = stream.readString(3, false);
    this.shareThumbImageUrl = stream.readString(4, false);
    this.contentUrl = stream.readString(5, false);
    this.praiseCount = stream.read(this.praiseCount, 6, false);
    this.commentCount = stream.read(this.commentCount, 7, false);
    this.isLike = stream.read(this.isLike, 8, false);
    this.timelineId = stream.readString(9, false);
  }

  public void setCommentCount(int commentCount)
  {
    this.commentCount = commentCount;
  }

  public void setContentUrl(String contentUrl)
  {
    this.contentUrl = contentUrl;
  }

  public void setIsLike(int isLike)
  {
    this.isLike = isLike;
  }

  public void setPraiseCount(int praiseCount)
  {
    this.praiseCount = praiseCount;
  }

  public void setRet(int ret)
  {
    this.ret = ret;
  }

  public void setShareDesc(String shareDesc)
  {
    this.shareDesc = shareDesc;
  }

  public void setShareMainTitle(String shareMainTitle)
  {
    this.shareMainTitle = shareMainTitle;
  }

  public void setShareThumbImageUrl(String shareThumbImageUrl)
  {
    this.shareThumbImageUrl = shareThumbImageUrl;
  }

  public void setShareUrl(String shareUrl)
  {
    this.shareUrl = shareUrl;
  }

  public void setTimelineId(String timelineId)
  {
    this.timelineId = timelineId;
  }

  public void writeTo(JceOutputStream stream)
  {
    // Tags 0, 6, 7 and 8 are written unconditionally, and each string tag is skipped when its
    // field is null. For example, a null shareUrl removes tag 3 while tags 4 and 5 are still
    // written.
    stream.write(this.ret, 0);
    if (this.shareMainTitle != null)
      stream.write(this.shareMainTitle, 1);
    if (this.shareDesc != null)
      stream.write(this.shareDesc, 2);
    if (this.shareUrl != null)
      stream.write(this.shareUrl, 3);
    if (this.shareThumbImageUrl != null)
      stream.write(this.shareThumbImageUrl, 4);
    if (this.contentUrl != null)
      stream.write(this.contentUrl, 5);
    stream.write(this.praiseCount, 6);
    stream.write(this.commentCount, 7);
    stream.write(this.isLike, 8);
    if (this.timelineId != null)
      stream.write(this.timelineId, 9);
  }
}
