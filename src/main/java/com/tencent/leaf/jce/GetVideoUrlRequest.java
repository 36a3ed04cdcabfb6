/*
 * Wraps a single content identifier as a JCE struct for a video-URL request. writeTo writes
 * contentId at tag 0, and readFrom reads it back as a required string. display, displaySimple and
 * equals each work on that one field.
 */
package com.tencent.leaf.jce;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

public final class GetVideoUrlRequest extends JceStruct implements Cloneable
{
  /**
   * Starts as the empty string rather than null, so a default-built request still has a string to
   * write at tag 0.
   */
  public String contentId = "";

  public GetVideoUrlRequest()
  {
  }

  public GetVideoUrlRequest(String contentId)
  {
    this.contentId = contentId;
  }

  public String className()
  {
    return "jce.GetVideoUrlRequest";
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
    new JceDisplayer(builder, level).display(this.contentId, "contentId");
  }

  public void displaySimple(StringBuilder builder, int level)
  {
    new JceDisplayer(builder, level).displaySimple(this.contentId, false);
  }

  public boolean equals(Object obj)
  {
    boolean same;
    if (obj == null)
      same = false;
    else
    {
      GetVideoUrlRequest other = (GetVideoUrlRequest)obj;
      same = JceUtil.equals(this.contentId, other.contentId);
    }
    return same;
  }

  public String fullClassName()
  {
    return "com.tencent.nuclearcore.common.jce.jce.GetVideoUrlRequest";
  }

  public String getContentId()
  {
    return this.contentId;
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
    // Required tag: a stream lacking tag 0 is treated as a decode error instead of leaving
    // contentId empty.
    this.contentId = input.readString(0, true);
  }

  public void setContentId(String contentId)
  {
    this.contentId = contentId;
  }

  public void writeTo(JceOutputStream output)
  {
    // Written without a null check, since readFrom expects tag 0 to be present in every message.
    output.write(this.contentId, 0);
  }
}
