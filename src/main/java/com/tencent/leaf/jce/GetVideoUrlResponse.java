/*
 * Represents a video-URL reply as a JCE struct with a result code, a message and the URL itself.
 * writeTo emits ret, msg and videoUrl at tags 0, 1 and 2, and readFrom decodes them in the same
 * order, requiring only the code. display prints each field with its name, displaySimple prints
 * the bare values with separators, and equals compares all three.
 */
package com.tencent.leaf.jce;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

public final class GetVideoUrlResponse extends JceStruct implements Cloneable
{
  public int ret = 0;

  public String msg = "";

  public String videoUrl = "";

  public GetVideoUrlResponse()
  {
  }

  public GetVideoUrlResponse(int ret, String msg, String videoUrl)
  {
    this.ret = ret;
    this.msg = msg;
    this.videoUrl = videoUrl;
  }

  public String className()
  {
    return "jce.GetVideoUrlResponse";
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
    displayer.display(this.ret, "ret");
    displayer.display(this.msg, "msg");
    displayer.display(this.videoUrl, "videoUrl");
  }

  public void displaySimple(StringBuilder builder, int level)
  {
    JceDisplayer displayer = new JceDisplayer(builder, level);
    displayer.displaySimple(this.ret, true);
    displayer.displaySimple(this.msg, true);
    // The final field passes false, so displaySimple adds no separator after the URL.
    displayer.displaySimple(this.videoUrl, false);
  }

  public boolean equals(Object obj)
  {
    boolean same = false;
    if (obj != null)
    {
      GetVideoUrlResponse other = (GetVideoUrlResponse)obj;
      if ((JceUtil.equals(this.ret, other.ret)) && (JceUtil.equals(this.msg, other.msg)) && (JceUtil.equals(this.videoUrl, other.videoUrl)))
        same = true;
    }
    return same;
  }

  public String fullClassName()
  {
    return "com.tencent.nuclearcore.common.jce.jce.GetVideoUrlResponse";
  }

  public String getMsg()
  {
    return this.msg;
  }

  public int getRet()
  {
    return this.ret;
  }

  public String getVideoUrl()
  {
    return this.videoUrl;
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
    // Only ret is required. msg and videoUrl at tags 1 and 2 may be missing, so a reply holding
    // just a result code still decodes.
    this.ret = input.read(this.ret, 0, true);
    this.msg = input.readString(1, false);
    this.videoUrl = input.readString(2, false);
  }

  public void setMsg(String msg)
  {
    this.msg = msg;
  }

  public void setRet(int ret)
  {
    this.ret = ret;
  }

  public void setVideoUrl(String videoUrl)
  {
    this.videoUrl = videoUrl;
  }

  public void writeTo(JceOutputStream output)
  {
    output.write(this.ret, 0);
    // Each string is written only when it is non-null. A null msg or videoUrl leaves its tag out,
    // and readFrom reads that tag as absent.
    if (this.msg != null)
      output.write(this.msg, 1);
    if (this.videoUrl != null)
      output.write(this.videoUrl, 2);
  }
}
