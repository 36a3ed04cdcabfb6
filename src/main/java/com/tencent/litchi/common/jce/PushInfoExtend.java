/*
 * Carries extra details for a push message (a longer text, a package name, a target version code
 * and a map of sub-actions keyed by byte) and converts them to and from JCE tags 0 to 3. All four
 * tags are optional on read. writeTo skips the two strings and the map when they are null, so a
 * round trip keeps a missing field missing. equals, display and displaySimple cover the same four
 * fields in tag order.
 */
package com.tencent.litchi.common.jce;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

import java.util.HashMap;
import java.util.Map;

public final class PushInfoExtend extends JceStruct
  implements Cloneable
{
  /**
   * The sample map is given one entry, key 0 mapped to an empty ActionLink, in the static block.
   * It is passed to stream.read only to show the key and value types of subActions.
   */
  static Map<Byte, ActionLink> cache_subActions = new HashMap();
  public String bigContent = "";
  public String packageName = "";
  public int targetVersionCode = 0;
  public Map<Byte, ActionLink> subActions = null;

  static
  {
    cache_subActions.put(Byte.valueOf((byte) 0), new ActionLink());
  }

  public PushInfoExtend()
  {
  }

  /**
   * Keeps the given subActions map by reference, so later changes by the caller show through this
   * object.
   */
  public PushInfoExtend(String bigContent, String packageName, int targetVersionCode, Map<Byte, ActionLink> subActions)
  {
    this.bigContent = bigContent;
    this.packageName = packageName;
    this.targetVersionCode = targetVersionCode;
    this.subActions = subActions;
  }

  public String className()
  {
    return "jce.PushInfoExtend";
  }

  /**
   * The shallow copy from Object.clone shares the subActions map with the original.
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
    displayer.display(this.bigContent, "bigContent");
    displayer.display(this.packageName, "packageName");
    displayer.display(this.targetVersionCode, "targetVersionCode");
    displayer.display(this.subActions, "subActions");
  }

  /**
   * Values only, in tag order, with the separator suppressed after the last value, subActions.
   */
  public void displaySimple(StringBuilder builder, int indent)
  {
    JceDisplayer displayer = new JceDisplayer(builder, indent);
    displayer.displaySimple(this.bigContent, true);
    displayer.displaySimple(this.packageName, true);
    displayer.displaySimple(this.targetVersionCode, true);
    displayer.displaySimple(this.subActions, false);
  }

  /**
   * Compares the four fields with JceUtil.equals. A null argument yields false.
   */
  public boolean equals(Object o)
  {
    if (o != null)
    {
      PushInfoExtend other = (PushInfoExtend)o;
      if ((!JceUtil.equals(this.bigContent, other.bigContent)) || (!JceUtil.equals(this.packageName, other.packageName)) || (!JceUtil.equals(this.targetVersionCode, other.targetVersionCode)) || (!JceUtil.equals(this.subActions, other.subActions)))
        return false;
      return true;
    }
    return false;
  }

  public String fullClassName()
  {
    return "com.tencent.litchi.common.jce.PushInfoExtend";
  }

  public String getBigContent()
  {
    return this.bigContent;
  }

  public String getPackageName()
  {
    return this.packageName;
  }

  public Map<Byte, ActionLink> getSubActions()
  {
    return this.subActions;
  }

  public int getTargetVersionCode()
  {
    return this.targetVersionCode;
  }

  /**
   * Prints a stack trace from a locally thrown exception and returns 0 for every instance.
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
   * Every tag is read as optional. targetVersionCode passes its current value as the fallback for
   * an absent tag 2.
   */
  public void readFrom(JceInputStream stream)
  {
    this.bigContent = stream.readString(0, false);
    this.packageName = stream.readString(1, false);
    this.targetVersionCode = stream.read(this.targetVersionCode, 2, false);
    this.subActions = ((Map)stream.read(cache_subActions, 3, false));
  }

  public void setBigContent(String bigContent)
  {
    this.bigContent = bigContent;
  }

  public void setPackageName(String packageName)
  {
    this.packageName = packageName;
  }

  public void setSubActions(Map<Byte, ActionLink> subActions)
  {
    this.subActions = subActions;
  }

  public void setTargetVersionCode(int targetVersionCode)
  {
    this.targetVersionCode = targetVersionCode;
  }

  /**
   * Uses the same tag numbers as readFrom. targetVersionCode on tag 2 is always written, while the
   * strings and the map are written only when non-null.
   */
  public void writeTo(JceOutputStream stream)
  {
    if (this.bigContent != null)
      stream.write(this.bigContent, 0);
    if (this.packageName != null)
      stream.write(this.packageName, 1);
    stream.write(this.targetVersionCode, 2);
    if (this.subActions != null)
      stream.write(this.subActions, 3);
  }
}
