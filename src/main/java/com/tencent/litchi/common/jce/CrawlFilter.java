/*
 * Holds five fields (two ints and three strings) as a JCE struct under tags 0 to 4 in declaration
 * order. writeTo always emits id and type and emits each string only when non-null. readFrom reads
 * every tag as optional. No collections or nested structs appear, so no static templates are kept.
 */
package com.tencent.litchi.common.jce;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

public final class CrawlFilter
  extends JceStruct
  implements Cloneable
{
  /**
   * A default instance has non-null strings, so writeTo emits all five tags for it.
   */
  public int id = 0;
  public String name = "";
  public String dft_value = "";
  public int type = 0;
  public String desc = "";
  
  public CrawlFilter() {}
  
  /**
   * Arguments are stored as given, and a null string here means that tag is left out on write.
   */
  public CrawlFilter(int id, String name, String dft_value, int type, String desc)
  {
    this.id = id;
    this.name = name;
    this.dft_value = dft_value;
    this.type = type;
    this.desc = desc;
  }
  
  public String className()
  {
    return "jce.CrawlFilter";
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
    displayer.display(this.id, "id");
    displayer.display(this.name, "name");
    displayer.display(this.dft_value, "dft_value");
    displayer.display(this.type, "type");
    displayer.display(this.desc, "desc");
  }
  
  public void displaySimple(StringBuilder builder, int indent)
  {
    // Each field but desc passes true, so separators appear only between values.
    JceDisplayer displayer = new JceDisplayer(builder, indent);
    displayer.displaySimple(this.id, true);
    displayer.displaySimple(this.name, true);
    displayer.displaySimple(this.dft_value, true);
    displayer.displaySimple(this.type, true);
    displayer.displaySimple(this.desc, false);
  }
  
  public boolean equals(Object o)
  {
    if (o == null) {
      return false;
    }
    CrawlFilter filter = (CrawlFilter)o;
    // Null gives false, and another class throws ClassCastException from the cast. Otherwise all
    // five fields must match.
    return (JceUtil.equals(this.id, filter.id)) && (JceUtil.equals(this.name, filter.name)) && (JceUtil.equals(this.dft_value, filter.dft_value)) && (JceUtil.equals(this.type, filter.type)) && (JceUtil.equals(this.desc, filter.desc));
  }
  
  public String fullClassName()
  {
    return "com.tencent.litchi.common.jce.CrawlFilter";
  }
  
  public String getDesc()
  {
    return this.desc;
  }
  
  public String getDft_value()
  {
    return this.dft_value;
  }
  
  public int getId()
  {
    return this.id;
  }
  
  public String getName()
  {
    return this.name;
  }
  
  public int getType()
  {
    return this.type;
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
    // id and type fall back to their current values when tags 0 and 3 are absent, since those
    // values are passed in as defaults.
    this.id = stream.read(this.id, 0, false);
    this.name = stream.readString(1, false);
    this.dft_value = stream.readString(2, false);
    this.type = stream.read(this.type, 3, false);
    this.desc = stream.readString(4, false);
  }
  
  public void setDesc(String desc)
  {
    this.desc = desc;
  }
  
  public void setDft_value(String dft_value)
  {
    this.dft_value = dft_value;
  }
  
  public void setId(int id)
  {
    this.id = id;
  }
  
  public void setName(String name)
  {
    this.name = name;
  }
  
  public void setType(int type)
  {
    this.type = type;
  }
  
  /**
   * Tag numbers must match readFrom, or a peer decoding the older layout would misread any
   * renumbered field.
   */
  public void writeTo(JceOutputStream stream)
  {
    stream.write(this.id, 0);
    if (this.name != null) {
      stream.write(this.name, 1);
    }
    if (this.dft_value != null) {
      stream.write(this.dft_value, 2);
    }
    // type is an int and is always written, even when it is 0.
    stream.write(this.type, 3);
    if (this.desc != null) {
      stream.write(this.desc, 4);
    }
  }
}
