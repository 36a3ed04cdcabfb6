/*
 * Carries one page of channel hot results: a return code and message, a list of DyDivDataModel
 * items, a context byte array and an int hasNext, at JCE tags 0 to 4. The static samples built at
 * class load give readFrom the list element type and the byte-array type. Every tag is optional on
 * read. writeTo writes ret and hasNext every time and skips msg, result and contextData when they
 * are null, so those tags may be missing from the stream.
 */
package com.tencent.litchi.common.jce;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;
import com.tencent.leaf.jce.DyDivDataModel;

import java.util.ArrayList;

public final class GetChannelHotResponse extends JceStruct
  implements Cloneable
{
  /**
   * Created empty here and filled in the static block below, which runs next in textual order.
   */
  static ArrayList<DyDivDataModel> cache_result = new ArrayList();
  /**
   * Left unassigned here; the static block sets it during class initialisation, before any
   * instance can call readFrom.
   */
  static byte[] cache_contextData;
  public int ret = 0;
  public String msg = "";
  public ArrayList<DyDivDataModel> result = null;
  public byte[] contextData = null;
  public int hasNext = 0;

  // Sample values that tell JceInputStream which types to decode.
  static
  {
    cache_result.add(new DyDivDataModel());
    cache_contextData = new byte[1];
    cache_contextData[0] = 0;
  }

  public GetChannelHotResponse()
  {
  }

  /**
   * Stores every argument by reference, including the result list and the contextData array.
   */
  public GetChannelHotResponse(int ret, String msg, ArrayList<DyDivDataModel> result, byte[] contextData, int hasNext)
  {
    this.ret = ret;
    this.msg = msg;
    this.result = result;
    this.contextData = contextData;
    this.hasNext = hasNext;
  }

  public String className()
  {
    return "jce.GetChannelHotResponse";
  }

  public Object clone()
  {
    Object copy = null;
    try
    {
      // Shallow copy: the clone shares result and contextData with the original, so changing one's
      // list or bytes shows in the other.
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
    displayer.display(this.ret, "ret");
    displayer.display(this.msg, "msg");
    displayer.display(this.result, "result");
    displayer.display(this.contextData, "contextData");
    displayer.display(this.hasNext, "hasNext");
  }

  public void displaySimple(StringBuilder builder, int indent)
  {
    JceDisplayer displayer = new JceDisplayer(builder, indent);
    // Values are joined with a separator after every field except hasNext.
    displayer.displaySimple(this.ret, true);
    displayer.displaySimple(this.msg, true);
    displayer.displaySimple(this.result, true);
    displayer.displaySimple(this.contextData, true);
    displayer.displaySimple(this.hasNext, false);
  }

  public boolean equals(Object object)
  {
    if (object != null)
    {
      // A null argument gives false; otherwise the cast object's five fields are compared in tag
      // order, stopping at the first difference.
      GetChannelHotResponse other = (GetChannelHotResponse)object;
      if ((!JceUtil.equals(this.ret, other.ret)) || (!JceUtil.equals(this.msg, other.msg)) || (!JceUtil.equals(this.result, other.result)) || (!JceUtil.equals(this.contextData, other.contextData)) || (!JceUtil.equals(this.hasNext, other.hasNext)))
        return false;
      return true;
    }
    return false;
  }

  public String fullClassName()
  {
    return "com.tencent.litchi.common.jce.GetChannelHotResponse";
  }

  public byte[] getContextData()
  {
    return this.contextData;
  }

  public int getHasNext()
  {
    return this.hasNext;
  }

  public String getMsg()
  {
    return this.msg;
  }

  public ArrayList<DyDivDataModel> getResult()
  {
    return this.result;
  }

  public int getRet()
  {
    return this.ret;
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
    this.ret = input.read(this.ret, 0, false);
    // msg is read without a default, unlike the int fields at tags 0 and 4, which keep their
    // current value when absent.
    this.msg = input.readString(1, false);
    // Decodes a list whose element type comes from cache_result's DyDivDataModel sample.
    this.result = ((ArrayList)input.read(cache_result, 2, false));
    // cache_contextData only tells the stream to read tag 3 as a byte array.
    this.contextData = input.read(cache_contextData, 3, false);
    this.hasNext = input.read(this.hasNext, 4, false);
  }

  public void setContextData(byte[] contextData)
  {
    this.contextData = contextData;
  }

  public void setHasNext(int hasNext)
  {
    this.hasNext = hasNext;
  }

  public void setMsg(String msg)
  {
    this.msg = msg;
  }

  public void setResult(ArrayList<DyDivDataModel> result)
  {
    this.result = result;
  }

  public void setRet(int ret)
  {
    this.ret = ret;
  }

  public void writeTo(JceOutputStream output)
  {
    output.write(this.ret, 0);
    // Tags 1, 2 and 3 follow the same rule: a null field is left out, and readFrom's optional read
    // at that tag accepts the gap. For example, a response with only ret and hasNext set writes
    // just tags 0 and 4.
    if (this.msg != null)
      output.write(this.msg, 1);
    if (this.result != null)
      output.write(this.result, 2);
    if (this.contextData != null)
      output.write(this.contextData, 3);
    // hasNext is always written, so a reader sees 0 rather than a missing tag when it was never
    // set.
    output.write(this.hasNext, 4);
  }
}
