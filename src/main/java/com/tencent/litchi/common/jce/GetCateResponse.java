/*
 * Holds the answer to a category fetch: a return code at tag 0 and a list of oneCate entries at
 * tag 1. readFrom decodes the list using the static cache_result sample, whose single oneCate
 * element is added at class load. writeTo skips the list when it is null. Both tags are optional
 * on read, so an empty stream leaves ret unchanged.
 */
package com.tencent.litchi.common.jce;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

import java.util.ArrayList;

public final class GetCateResponse extends JceStruct
  implements Cloneable
{
  /**
   * Created empty here and filled in the static block at the end of the class, which runs after
   * this initialiser in textual order.
   */
  static ArrayList<oneCate> cache_result = new ArrayList();
  public ArrayList<oneCate> result = null;
  public int ret = 0;

  public GetCateResponse()
  {
  }

  /**
   * ret comes first in the arguments even though result is declared first, matching tag order.
   */
  public GetCateResponse(int ret, ArrayList<oneCate> result)
  {
    this.ret = ret;
    this.result = result;
  }

  public String className()
  {
    return "jce.GetCateResponse";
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
    displayer.display(this.ret, "ret");
    displayer.display(this.result, "result");
  }

  public void displaySimple(StringBuilder builder, int indent)
  {
    JceDisplayer displayer = new JceDisplayer(builder, indent);
    displayer.displaySimple(this.ret, true);
    displayer.displaySimple(this.result, false);
  }

  public boolean equals(Object object)
  {
    if (object != null)
    {
      // A null argument gives false; otherwise the cast object's ret and result are compared with
      // JceUtil.equals.
      GetCateResponse other = (GetCateResponse)object;
      if ((!JceUtil.equals(this.ret, other.ret)) || (!JceUtil.equals(this.result, other.result)))
        return false;
      return true;
    }
    return false;
  }

  public String fullClassName()
  {
    return "com.tencent.litchi.common.jce.GetCateResponse";
  }

  public ArrayList<oneCate> getResult()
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
    // Tag 0 is optional here, so a missing ret keeps the value the field already holds.
    this.ret = input.read(this.ret, 0, false);
    this.result = ((ArrayList)input.read(cache_result, 1, false));
  }

  public void setResult(ArrayList<oneCate> result)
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
    // A null result omits tag 1, which readFrom reads as optional.
    if (this.result != null)
      output.write(this.result, 1);
  }

  // Sample element that tells JceInputStream which type to decode.
  static
  {
    cache_result.add(new oneCate());
  }
}
