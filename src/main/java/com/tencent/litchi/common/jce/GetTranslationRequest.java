/*
 * Encodes a request of an int at tag 0 and a string at tag 1 in the JCE tagged format, and decodes
 * it back through readFrom using the same tags. Both tags are optional when reading. writeTo
 * always writes the int and writes the string only when it is non-null.
 */
package com.tencent.litchi.common.jce;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

public final class GetTranslationRequest extends JceStruct
  implements Cloneable
{
  public String srcText = "";
  public int type = 0;

  public GetTranslationRequest()
  {
  }

  /**
   * Parameter order matches tag order: type is tag 0 and srcText is tag 1.
   */
  public GetTranslationRequest(int type, String srcText)
  {
    this.type = type;
    this.srcText = srcText;
  }

  public String className()
  {
    return "jce.GetTranslationRequest";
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
    displayer.display(this.type, "type");
    displayer.display(this.srcText, "srcText");
  }

  public void displaySimple(StringBuilder builder, int level)
  {
    JceDisplayer displayer = new JceDisplayer(builder, level);
    displayer.displaySimple(this.type, true);
    // false marks srcText as the last value, so no separator follows it.
    displayer.displaySimple(this.srcText, false);
  }

  public boolean equals(Object other)
  {
    boolean result = false;
    if (other != null)
    {
      GetTranslationRequest request = (GetTranslationRequest)other;
      result = false;
      // result becomes true only when type matches and then srcText matches as well.
      if (JceUtil.equals(this.type, request.type))
      {
        result = false;
        if (JceUtil.equals(this.srcText, request.srcText))
          result = true;
      }
    }
    return result;
  }

  public String fullClassName()
  {
    return "com.tencent.litchi.common.jce.GetTranslationRequest";
  }

  public String getSrcText()
  {
    return this.srcText;
  }

  public int getType()
  {
    return this.type;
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
    // The current type is passed in so that it is kept when tag 0 is missing from the stream.
    this.type = stream.read(this.type, 0, false);
    this.srcText = stream.readString(1, false);
  }

  public void setSrcText(String srcText)
  {
    this.srcText = srcText;
  }

  public void setType(int type)
  {
    this.type = type;
  }

  public void writeTo(JceOutputStream stream)
  {
    stream.write(this.type, 0);
    // A null srcText leaves tag 1 out, so the output then holds tag 0 alone.
    if (this.srcText != null)
      stream.write(this.srcText, 1);
  }
}
