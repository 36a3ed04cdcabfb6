/*
 * Pairs a button string with a long flag and converts them to and from JCE tags 0 and 1, both
 * optional on read. writeTo always emits the flag but emits the button only when it is non-null.
 * PushInfo reads and writes this struct as its optional tag 12.
 */
package com.tencent.litchi.common.jce;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

public final class PushStyle extends JceStruct
  implements Cloneable
{
  public String button = "";
  /**
   * flag is a long and is always written as tag 1. Its bits carry no meaning in this class.
   */
  public long flag = 0L;

  public PushStyle()
  {
  }

  public PushStyle(String button, long flag)
  {
    this.button = button;
    this.flag = flag;
  }

  public String className()
  {
    return "jce.PushStyle";
  }

  /**
   * Object.clone copies the String reference and the long. Both are immutable here, so the copy
   * stands on its own.
   */
  public Object clone()
  {
    try
    {
      Object copy = super.clone();
      return copy;
    }
    catch (CloneNotSupportedException e)
    {
      assert (false);
    }
    return null;
  }

  public void display(StringBuilder builder, int indent)
  {
    JceDisplayer displayer = new JceDisplayer(builder, indent);
    displayer.display(this.button, "button");
    displayer.display(this.flag, "flag");
  }

  public void displaySimple(StringBuilder builder, int indent)
  {
    JceDisplayer displayer = new JceDisplayer(builder, indent);
    displayer.displaySimple(this.button, true);
    displayer.displaySimple(this.flag, false);
  }

  /**
   * Compares button and flag with JceUtil.equals. A null argument gives false.
   */
  public boolean equals(Object o)
  {
    if (o != null)
    {
      PushStyle other = (PushStyle)o;
      if ((!JceUtil.equals(this.button, other.button)) || (!JceUtil.equals(this.flag, other.flag)))
        return false;
      return true;
    }
    return false;
  }

  public String fullClassName()
  {
    return "com.tencent.litchi.common.jce.PushStyle";
  }

  public String getButton()
  {
    return this.button;
  }

  public long getFlag()
  {
    return this.flag;
  }

  /**
   * Every instance hashes to 0 after a stack trace is printed.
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

  /**
   * flag passes its current value as the fallback, so an absent tag 1 leaves it unchanged.
   */
  public void readFrom(JceInputStream stream)
  {
    this.button = stream.readString(0, false);
    this.flag = stream.read(this.flag, 1, false);
  }

  public void setButton(String button)
  {
    this.button = button;
  }

  public void setFlag(long flag)
  {
    this.flag = flag;
  }

  /**
   * The button tag is omitted when button is null, and flag on tag 1 follows in every case.
   */
  public void writeTo(JceOutputStream stream)
  {
    if (this.button != null)
      stream.write(this.button, 0);
    stream.write(this.flag, 1);
  }
}
