/*
 * Encodes a request of an int pageSize at tag 0 and a byte array at tag 1 in the JCE tagged
 * format, and decodes it back through readFrom. The byte array starts as null, unlike the string
 * defaults in the other structures, so a new instance writes only tag 0. A static one-element
 * array serves readFrom as the argument for the byte-array read.
 */
package com.tencent.litchi.common.jce;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

public final class GetUserFeedBackRequest extends JceStruct
  implements Cloneable
{
  /**
   * Shared by all instances and used in readFrom only as the argument to stream.read. Its static
   * type byte[] is what selects the byte-array overload of that call.
   */
  static byte[] cache_contextData = new byte[1];
  public byte[] contextData = null;
  public int pageSize = 0;

  static
  {
    cache_contextData[0] = 0;
  }

  public GetUserFeedBackRequest()
  {
  }

  /**
   * The array reference is stored as given, without copying, so later changes made by the caller
   * show through this instance and in what writeTo emits.
   */
  public GetUserFeedBackRequest(int pageSize, byte[] contextData)
  {
    this.pageSize = pageSize;
    this.contextData = contextData;
  }

  public String className()
  {
    return "jce.GetUserFeedBackRequest";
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
    displayer.display(this.pageSize, "pageSize");
    displayer.display(this.contextData, "contextData");
  }

  public void displaySimple(StringBuilder builder, int level)
  {
    JceDisplayer displayer = new JceDisplayer(builder, level);
    displayer.displaySimple(this.pageSize, true);
    // false marks contextData as the last value, so no separator follows it.
    displayer.displaySimple(this.contextData, false);
  }

  public boolean equals(Object other)
  {
    boolean result = false;
    if (other != null)
    {
      GetUserFeedBackRequest request = (GetUserFeedBackRequest)other;
      result = false;
      // result becomes true only when pageSize matches and then contextData matches under
      // JceUtil.equals.
      if (JceUtil.equals(this.pageSize, request.pageSize))
      {
        result = false;
        if (JceUtil.equals(this.contextData, request.contextData))
          result = true;
      }
    }
    return result;
  }

  public String fullClassName()
  {
    return "com.tencent.litchi.common.jce.GetUserFeedBackRequest";
  }

  public byte[] getContextData()
  {
    return this.contextData;
  }

  public int getPageSize()
  {
    return this.pageSize;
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
    this.pageSize = stream.read(this.pageSize, 0, false);
    // Whatever the byte-array read returns is assigned to contextData, replacing the earlier
    // reference rather than filling it.
    this.contextData = stream.read(cache_contextData, 1, false);
  }

  public void setContextData(byte[] contextData)
  {
    this.contextData = contextData;
  }

  public void setPageSize(int pageSize)
  {
    this.pageSize = pageSize;
  }

  public void writeTo(JceOutputStream stream)
  {
    stream.write(this.pageSize, 0);
    // contextData is written only when it is non-null, so a default instance emits tag 0 alone.
    if (this.contextData != null)
      stream.write(this.contextData, 1);
  }
}
