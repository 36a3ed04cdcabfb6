/*
 * Carries six fields (two ints, three strings and a double) as a JCE struct with tags 0 to 5 in
 * declaration order. Every field is optional when read. On write, the int and double fields are
 * always emitted and each string only when non-null. No collections or nested structs appear, so
 * readFrom needs no static template.
 */
package com.tencent.litchi.common.jce;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

public final class CpInfo
  extends JceStruct
  implements Cloneable
{
  /**
   * The strings start non-null, so a default-constructed instance writes all six tags.
   */
  public int cpType = 0;
  public String cpName = "";
  public int cpLevel = 0;
  public String cpIcon = "";
  public double cpCycle = 0.0D;
  public String cpCharger = "";
  
  public CpInfo() {}
  
  /**
   * Stores each argument as given. A null string is kept and later causes writeTo to omit its tag.
   */
  public CpInfo(int cpType, String cpName, int cpLevel, String cpIcon, double cpCycle, String cpCharger)
  {
    this.cpType = cpType;
    this.cpName = cpName;
    this.cpLevel = cpLevel;
    this.cpIcon = cpIcon;
    this.cpCycle = cpCycle;
    this.cpCharger = cpCharger;
  }
  
  public String className()
  {
    return "jce.CpInfo";
  }
  
  public Object clone()
  {
    Object object = null;
    try
    {
      Object cloned = super.clone();
      object = cloned;
    }
    catch (CloneNotSupportedException e)
    {
      assert (false);
    }
    return object;
  }
  
  public void display(StringBuilder builder, int indent)
  {
    JceDisplayer displayer = new JceDisplayer(builder, indent);
    displayer.display(this.cpType, "cpType");
    displayer.display(this.cpName, "cpName");
    displayer.display(this.cpLevel, "cpLevel");
    displayer.display(this.cpIcon, "cpIcon");
    displayer.display(this.cpCycle, "cpCycle");
    displayer.display(this.cpCharger, "cpCharger");
  }
  
  public void displaySimple(StringBuilder builder, int indent)
  {
    // Fields are emitted in tag order with true on each but the last, so separators fall only
    // between values.
    JceDisplayer displayer = new JceDisplayer(builder, indent);
    displayer.displaySimple(this.cpType, true);
    displayer.displaySimple(this.cpName, true);
    displayer.displaySimple(this.cpLevel, true);
    displayer.displaySimple(this.cpIcon, true);
    displayer.displaySimple(this.cpCycle, true);
    displayer.displaySimple(this.cpCharger, false);
  }
  
  public boolean equals(Object o)
  {
    if (o == null) {
      return false;
    }
    CpInfo info = (CpInfo)o;
    // Compares all six fields in order and stops at the first mismatch. A non-CpInfo argument
    // fails the cast with ClassCastException.
    return (JceUtil.equals(this.cpType, info.cpType)) && (JceUtil.equals(this.cpName, info.cpName)) && (JceUtil.equals(this.cpLevel, info.cpLevel)) && (JceUtil.equals(this.cpIcon, info.cpIcon)) && (JceUtil.equals(this.cpCycle, info.cpCycle)) && (JceUtil.equals(this.cpCharger, info.cpCharger));
  }
  
  public String fullClassName()
  {
    return "com.tencent.litchi.common.jce.CpInfo";
  }
  
  public String getCpCharger()
  {
    return this.cpCharger;
  }
  
  public double getCpCycle()
  {
    return this.cpCycle;
  }
  
  public String getCpIcon()
  {
    return this.cpIcon;
  }
  
  public int getCpLevel()
  {
    return this.cpLevel;
  }
  
  public String getCpName()
  {
    return this.cpName;
  }
  
  public int getCpType()
  {
    return this.cpType;
  }
  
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
  
  public void readFrom(JceInputStream stream)
  {
    // Each primitive read passes the current field value as its default, so a missing tag leaves
    // that field unchanged. The strings are replaced by whatever readString returns.
    this.cpType = stream.read(this.cpType, 0, false);
    this.cpName = stream.readString(1, false);
    this.cpLevel = stream.read(this.cpLevel, 2, false);
    this.cpIcon = stream.readString(3, false);
    this.cpCycle = stream.read(this.cpCycle, 4, false);
    this.cpCharger = stream.readString(5, false);
  }
  
  public void setCpCharger(String cpCharger)
  {
    this.cpCharger = cpCharger;
  }
  
  public void setCpCycle(double cpCycle)
  {
    this.cpCycle = cpCycle;
  }
  
  public void setCpIcon(String cpIcon)
  {
    this.cpIcon = cpIcon;
  }
  
  public void setCpLevel(int cpLevel)
  {
    this.cpLevel = cpLevel;
  }
  
  public void setCpName(String cpName)
  {
    this.cpName = cpName;
  }
  
  public void setCpType(int cpType)
  {
    this.cpType = cpType;
  }
  
  /**
   * Tag numbers here mirror readFrom, and renumbering any tag breaks decoding of data written with
   * the old numbers.
   */
  public void writeTo(JceOutputStream stream)
  {
    stream.write(this.cpType, 0);
    if (this.cpName != null) {
      stream.write(this.cpName, 1);
    }
    stream.write(this.cpLevel, 2);
    if (this.cpIcon != null) {
      stream.write(this.cpIcon, 3);
    }
    // cpCycle is written as a double at tag 4, so readers must decode tag 4 as a double too.
    stream.write(this.cpCycle, 4);
    if (this.cpCharger != null) {
      stream.write(this.cpCharger, 5);
    }
  }
}
