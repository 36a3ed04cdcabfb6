/*
 * Holds the reply to a like request as a JCE struct: a result code at tag 0 and an optional
 * message at tag 1. writeTo and readFrom use those two tags in order, and equals compares both
 * fields through JceUtil.
 */
package com.tencent.leaf.jce;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

public final class LikeTopicResponse extends JceStruct implements Cloneable
{
  public int ret = 0;

  public String msg = "";

  public LikeTopicResponse()
  {
  }

  public LikeTopicResponse(int ret, String msg)
  {
    this.ret = ret;
    this.msg = msg;
  }

  public String className()
  {
    return "jce.LikeTopicResponse";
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
  }

  public void displaySimple(StringBuilder builder, int level)
  {
    JceDisplayer displayer = new JceDisplayer(builder, level);
    displayer.displaySimple(this.ret, true);
    displayer.displaySimple(this.msg, false);
  }

  public boolean equals(Object obj)
  {
    boolean same = false;
    if (obj != null)
    {
      LikeTopicResponse other = (LikeTopicResponse)obj;
      if ((JceUtil.equals(this.ret, other.ret)) && (JceUtil.equals(this.msg, other.msg)))
        same = true;
    }
    return same;
  }

  public String fullClassName()
  {
    return "com.tencent.nuclearcore.common.jce.jce.LikeTopicResponse";
  }

  public String getMsg()
  {
    return this.msg;
  }

  public int getRet()
  {
    return this.ret;
  }

  /**
   * Prints a stack trace on each call and returns 0 for every instance, so hashed collections
   * place all instances in one bucket.
   */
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
    // ret is required and msg is optional, so a reply carrying only a code still decodes.
    this.ret = input.read(this.ret, 0, true);
    this.msg = input.readString(1, false);
  }

  public void setMsg(String msg)
  {
    this.msg = msg;
  }

  public void setRet(int ret)
  {
    this.ret = ret;
  }

  public void writeTo(JceOutputStream output)
  {
    output.write(this.ret, 0);
    // A null msg is left out of the stream instead of being written, which keeps tag 1 absent.
    if (this.msg != null)
      output.write(this.msg, 1);
  }
}
