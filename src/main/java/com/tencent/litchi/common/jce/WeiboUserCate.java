/*
 * Pairs a category name with a numeric id and converts the pair to and from the JCE tagged format.
 * Tag 0 holds the name and tag 1 the id.
 */
package com.tencent.litchi.common.jce;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

public final class WeiboUserCate
  extends JceStruct
  implements Cloneable
{
  public int cate_id = 0;
  public String cate_name = "";
  
  public WeiboUserCate() {}
  
  /**
   * The name comes before the id here, matching the order in which the tags are read and written.
   */
  public WeiboUserCate(String cate_name, int cate_id)
  {
    this.cate_name = cate_name;
    this.cate_id = cate_id;
  }
  
  public String className()
  {
    return "jce.WeiboUserCate";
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
      assert (false);
    }
    return null;
  }
  
  public void display(StringBuilder builder, int level)
  {
    JceDisplayer displayer = new JceDisplayer(builder, level);
    displayer.display(this.cate_name, "cate_name");
    displayer.display(this.cate_id, "cate_id");
  }
  
  public void displaySimple(StringBuilder builder, int level)
  {
    JceDisplayer displayer = new JceDisplayer(builder, level);
    displayer.displaySimple(this.cate_name, true);
    displayer.displaySimple(this.cate_id, false);
  }
  
  public boolean equals(Object other)
  {
    boolean result = false;
    if (other != null)
    {
      WeiboUserCate cate = (WeiboUserCate)other;
      if ((JceUtil.equals(this.cate_name, cate.cate_name)) && (JceUtil.equals(this.cate_id, cate.cate_id))) {
        result = true;
      }
    }
    return result;
  }
  
  public String fullClassName()
  {
    return "com.tencent.litchi.common.jce.WeiboUserCate";
  }
  
  public int getCate_id()
  {
    return this.cate_id;
  }
  
  public String getCate_name()
  {
    return this.cate_name;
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
  
  /**
   * Both tags are optional. A missing id keeps the current value because it is passed in as the
   * default, and a missing name takes the default that readString returns.
   */
  public void readFrom(JceInputStream stream)
  {
    this.cate_name = stream.readString(0, false);
    this.cate_id = stream.read(this.cate_id, 1, false);
  }
  
  public void setCate_id(int cate_id)
  {
    this.cate_id = cate_id;
  }
  
  public void setCate_name(String cate_name)
  {
    this.cate_name = cate_name;
  }
  
  /**
   * The id is always written. The name is skipped when null, so a decoder falls back to its
   * default for tag 0.
   */
  public void writeTo(JceOutputStream stream)
  {
    if (this.cate_name != null) {
      stream.write(this.cate_name, 0);
    }
    stream.write(this.cate_id, 1);
  }
}
