/*
 * Decodes and encodes a reply of an int ret at tag 0 and a string destText at tag 1 in the JCE
 * tagged format, with readFrom and writeTo sharing those two tags. Neither tag is required when
 * reading. The int is always written, and the string only when it is non-null.
 */
package com.tencent.litchi.common.jce;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

public final class GetTranslationResponse extends JceStruct
  implements Cloneable
{
  public String destText = "";
  public int ret = 0;

  public GetTranslationResponse()
  {
  }

  /**
   * Parameter order matches tag order: ret is tag 0 and destText is tag 1.
   */
  public GetTranslationResponse(int ret, String destText)
  {
    this.ret = ret;
    this.destText = destText;
  }

  public String className()
  {
    return "jce.GetTranslationResponse";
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
    displayer.display(this.ret, "ret");
    displayer.display(this.destText, "destText");
  }

  public void displaySimple(StringBuilder builder, int level)
  {
    JceDisplayer displayer = new JceDisplayer(builder, level);
    displayer.displaySimple(this.ret, true);
    // false marks destText as the last value, so no separator follows it.
    displayer.displaySimple(this.destText, false);
  }

  public boolean equals(Object other)
  {
    boolean result = false;
    if (other != null)
    {
      GetTranslationResponse response = (GetTranslationResponse)other;
      result = false;
      // result becomes true only when ret matches and then destText matches as well.
      if (JceUtil.equals(this.ret, response.ret))
      {
        result = false;
        if (JceUtil.equals(this.destText, response.destText))
          result = true;
      }
    }
    return result;
  }

  public String fullClassName()
  {
    return "com.tencent.litchi.common.jce.GetTranslationResponse";
  }

  public String getDestText()
  {
    return this.destText;
  }

  public int getRet()
  {
    return this.ret;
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
    // ret keeps its current value when tag 0 is absent, because that value is passed in as the
    // fallback.
    this.ret = stream.read(this.ret, 0, false);
    this.destText = stream.readString(1, false);
  }

  public void setDestText(String destText)
  {
    this.destText = destText;
  }

  public void setRet(int ret)
  {
    this.ret = ret;
  }

  public void writeTo(JceOutputStream stream)
  {
    stream.write(this.ret, 0);
    // A null destText leaves tag 1 out, so the output then holds tag 0 alone.
    if (this.destText != null)
      stream.write(this.destText, 1);
  }
}
