/*
 * Carries a channel ID, a byte array of context data and a page size as JCE tags 0, 1 and 2. The
 * static one-byte cache_contextData, filled at class load, is passed to readFrom only so the
 * stream decodes tag 1 as a byte array. writeTo leaves out tag 0 or tag 1 when the matching
 * reference is null. readFrom treats all three tags as optional.
 */
package com.tencent.litchi.common.jce;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

public final class GetChannelHotRequest extends JceStruct
  implements Cloneable
{
  /**
   * Sample for the byte-array read at tag 1, shared by every instance.
   */
  static byte[] cache_contextData = new byte[1];
  public String chnlID = "";
  public byte[] contextData = null;
  public int pageSize = 0;

  static
  {
    cache_contextData[0] = 0;
  }

  public GetChannelHotRequest()
  {
  }

  /**
   * Keeps the passed contextData array itself, so later writes to that array change what writeTo
   * sends.
   */
  public GetChannelHotRequest(String chnlID, byte[] contextData, int pageSize)
  {
    this.chnlID = chnlID;
    this.contextData = contextData;
    this.pageSize = pageSize;
  }

  public String className()
  {
    return "jce.GetChannelHotRequest";
  }

  public Object clone()
  {
    Object copy = null;
    try
    {
      copy = super.clone();
      return copy;
    }
    catch (CloneNotSupportedException e)
    {
      assert false;
    }
    return copy;
  }

  public void display(StringBuilder builder, int indent)
  {
    JceDisplayer displayer = new JceDisplayer(builder, indent);
    displayer.display(this.chnlID, "chnlID");
    displayer.display(this.contextData, "contextData");
    displayer.display(this.pageSize, "pageSize");
  }

  public void displaySimple(StringBuilder builder, int indent)
  {
    JceDisplayer displayer = new JceDisplayer(builder, indent);
    // A separator follows every value except pageSize, the last one.
    displayer.displaySimple(this.chnlID, true);
    displayer.displaySimple(this.contextData, true);
    displayer.displaySimple(this.pageSize, false);
  }

  public boolean equals(Object object)
  {
    // Only a null argument is rejected up front; otherwise the argument is cast, and channel ID,
    // context data and page size are compared with JceUtil.equals.
    if (object != null)
    {
      GetChannelHotRequest other = (GetChannelHotRequest)object;
      if ((!JceUtil.equals(this.chnlID, other.chnlID)) || (!JceUtil.equals(this.contextData, other.contextData)) || (!JceUtil.equals(this.pageSize, other.pageSize)))
        return false;
      return true;
    }
    return false;
  }

  public String fullClassName()
  {
    return "com.tencent.litchi.common.jce.GetChannelHotRequest";
  }

  public String getChnlID()
  {
    return this.chnlID;
  }

  public byte[] getContextData()
  {
    return this.contextData;
  }

  public int getPageSize()
  {
    return this.pageSize;
  }

  // No key fields are defined for this struct, so hashing only logs a warning trace.
  public int hashCode()
  {
    try
    {
      Exception exception = new Exception("Need define key first!");
      throw exception;
    }
    catch (Exception e)
    {
      e.printStackTrace();
    }
    return 0;
  }

  public void readFrom(JceInputStream input)
  {
    this.chnlID = input.readString(0, false);
    // cache_contextData only selects the byte-array read; the result is an array decoded from the
    // stream.
    this.contextData = input.read(cache_contextData, 1, false);
    // pageSize keeps its current value when tag 2 is absent.
    this.pageSize = input.read(this.pageSize, 2, false);
  }

  public void setChnlID(String chnlID)
  {
    this.chnlID = chnlID;
  }

  public void setContextData(byte[] contextData)
  {
    this.contextData = contextData;
  }

  public void setPageSize(int pageSize)
  {
    this.pageSize = pageSize;
  }

  public void writeTo(JceOutputStream output)
  {
    // A null chnlID or contextData omits tag 0 or tag 1; pageSize at tag 2 is always written, 0
    // included.
    if (this.chnlID != null)
      output.write(this.chnlID, 0);
    if (this.contextData != null)
      output.write(this.contextData, 1);
    output.write(this.pageSize, 2);
  }
}
