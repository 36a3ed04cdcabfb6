/*
 * Describes one routing rule as a JCE struct made of a version number and a string value. Rules
 * appear as the map values in GetRouterInfoRequest and GetRouterInfoResponse. writeTo writes ver
 * at tag 0 and value at tag 1, and readFrom reads both as optional.
 */
package com.tencent.leaf.jce;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

public final class RouterRule extends JceStruct
  implements Cloneable
{
  /**
   * Decoded from tag 0; it keeps its prior value when that tag is absent.
   */
  public int ver = 0;

  public String value = "";

  public RouterRule()
  {
  }

  public RouterRule(int ver, String value)
  {
    this.ver = ver;
    this.value = value;
  }

  public String className()
  {
    return "jce.RouterRule";
  }

  public Object clone()
  {
    Object result = null;
    try
    {
      result = super.clone();
    }
    catch (CloneNotSupportedException exception)
    {
      assert false;
    }
    return result;
  }

  public void display(StringBuilder builder, int level)
  {
    JceDisplayer displayer = new JceDisplayer(builder, level);
    displayer.display(this.ver, "ver");
    displayer.display(this.value, "value");
  }

  public void displaySimple(StringBuilder builder, int level)
  {
    JceDisplayer displayer = new JceDisplayer(builder, level);
    displayer.displaySimple(this.ver, true);
    displayer.displaySimple(this.value, false);
  }

  public boolean equals(Object obj)
  {
    boolean same = false;
    if (obj != null)
    {
      RouterRule other = (RouterRule)obj;
      if ((JceUtil.equals(this.ver, other.ver)) && (JceUtil.equals(this.value, other.value)))
        same = true;
    }
    return same;
  }

  public String fullClassName()
  {
    return "com.tencent.litchi.common.jce.RouterRule";
  }

  public String getValue()
  {
    return this.value;
  }

  public int getVer()
  {
    return this.ver;
  }

  /**
   * Returns 0 for every rule after printing a stack trace, so rules used as hash keys all collide.
   */
  public int hashCode()
  {
    try
    {
      throw new Exception("Need define key first!");
    }
    catch (Exception exception)
    {
      exception.printStackTrace();
    }
    return 0;
  }

  public void readFrom(JceInputStream input)
  {
    // Both tags are optional, so a rule written with a null value still decodes, with tag 1 simply
    // missing.
    this.ver = input.read(this.ver, 0, false);
    this.value = input.readString(1, false);
  }

  public void setValue(String value)
  {
    this.value = value;
  }

  public void setVer(int ver)
  {
    this.ver = ver;
  }

  public void writeTo(JceOutputStream output)
  {
    output.write(this.ver, 0);
    // The null check mirrors the optional tag 1 in readFrom.
    if (this.value != null)
      output.write(this.value, 1);
  }
}
