/*
 * Holds one int push status as a JCE struct, written and read at tag 0, with display, equality and
 * cloning helpers that all use that single field.
 */
package com.tencent.litchi.common.jce;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

public final class AppPushStatusItem extends JceStruct
  implements Cloneable
{
  /**
   * Starts at 0 and keeps its current value when a read finds no tag 0.
   */
  public int pushStatus = 0;

  public AppPushStatusItem()
  {
  }

  public AppPushStatusItem(int pushStatus)
  {
    this.pushStatus = pushStatus;
  }

  public String className()
  {
    return "jce.AppPushStatusItem";
  }

  public Object clone()
  {
    Object copy = null;
    try
    {
      // The copy shares no mutable state, since the only field is a primitive int.
      copy = super.clone();
    }
    catch (CloneNotSupportedException e)
    {
      assert false;
    }
    return copy;
  }

  public void display(StringBuilder builder, int level)
  {
    new JceDisplayer(builder, level).display(this.pushStatus, "pushStatus");
  }

  public void displaySimple(StringBuilder builder, int level)
  {
    new JceDisplayer(builder, level).displaySimple(this.pushStatus, false);
  }

  public boolean equals(Object other)
  {
    if (!(other instanceof AppPushStatusItem))
      return false;
    // Equality rests only on pushStatus, so any two items with the same status compare equal.
    return JceUtil.equals(this.pushStatus, ((AppPushStatusItem)other).pushStatus);
  }

  public String fullClassName()
  {
    return "com.tencent.litchi.common.jce.AppPushStatusItem";
  }

  public int getPushStatus()
  {
    return this.pushStatus;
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
    // The current value is passed as the default, and false marks tag 0 optional, so a stream
    // without it leaves pushStatus unchanged.
    this.pushStatus = stream.read(this.pushStatus, 0, false);
  }

  public void setPushStatus(int pushStatus)
  {
    this.pushStatus = pushStatus;
  }

  public void writeTo(JceOutputStream stream)
  {
    // Tag 0 here must match the tag readFrom uses, or round trips lose the value.
    stream.write(this.pushStatus, 0);
  }
}
