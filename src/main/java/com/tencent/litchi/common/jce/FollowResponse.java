/*
 * Response struct holding one int ret under JCE tag 0, read as optional and always written. When
 * the tag is missing, ret keeps the value it had before the read, which is 0 on a fresh instance.
 */
package com.tencent.litchi.common.jce;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

public final class FollowResponse
  extends JceStruct
  implements Cloneable
{
  public int ret;
  
  public FollowResponse()
  {
    this.ret = 0;
  }
  
  public FollowResponse(int ret)
  {
    this.ret = ret;
  }
  
  public String className()
  {
    return "jce.FollowResponse";
  }
  
  public Object clone()
  {
    Object cloned = null;
    try
    {
      cloned = super.clone();
    }
    catch (CloneNotSupportedException e)
    {
      assert (false);
    }
    return cloned;
  }
  
  public void display(StringBuilder builder, int level)
  {
    JceDisplayer displayer = new JceDisplayer(builder, level);
    displayer.display(this.ret, "ret");
  }
  
  public void displaySimple(StringBuilder builder, int level)
  {
    JceDisplayer displayer = new JceDisplayer(builder, level);
    // With only one value, the separator flag is false.
    displayer.displaySimple(this.ret, false);
  }
  
  /**
   * Returns false for null; otherwise compares ret alone.
   */
  public boolean equals(Object other)
  {
    boolean result;
    if (other == null) {
      result = false;
    }
    else
    {
      FollowResponse response = (FollowResponse)other;
      result = JceUtil.equals(this.ret, response.ret);
    }
    return result;
  }
  
  public String fullClassName() {
      return "com.tencent.litchi.common.jce.FollowResponse";
  }
  
  public int getRet()
  {
    return this.ret;
  }
  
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
    // Passing the current ret as the fallback keeps it unchanged when tag 0 is absent.
    this.ret = stream.read(this.ret, 0, false);
  }
  
  public void setRet(int ret)
  {
    this.ret = ret;
  }
  
  public void writeTo(JceOutputStream stream)
  {
    stream.write(this.ret, 0);
  }
}
