/*
 * Holds one category entry of three strings and encodes it as a JceStruct under tags 0, 1 and 2.
 * readFrom and writeTo use the same tags in the same order, and equals compares all three fields.
 * display and displaySimple print the fields in tag order.
 */
package com.tencent.litchi.common.jce;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

public final class oneCate extends JceStruct
  implements Cloneable
{
  /**
   * All three default to empty strings, so a new instance writes every tag until a field is set to
   * null.
   */
  public String cateID = "";
  public String cateName = "";
  public String iconUrl = "";

  public oneCate()
  {
  }

  /**
   * Stores arguments as given; a null argument means writeTo later omits that tag.
   */
  public oneCate(String cateID, String cateName, String iconUrl)
  {
    this.cateID = cateID;
    this.cateName = cateName;
    this.iconUrl = iconUrl;
  }

  public String className()
  {
    return "jce.oneCate";
  }

  public Object clone()
  {
    // Returns null if super.clone() throws CloneNotSupportedException; the assert only fires with
    // assertions enabled.
    Object copy = null;
    try
    {
      copy = super.clone();
    }
    catch (CloneNotSupportedException e)
    {
      assert (false);
    }
    return copy;
  }

  public void display(StringBuilder builder, int level)
  {
    JceDisplayer displayer = new JceDisplayer(builder, level);
    displayer.display(this.cateID, "cateID");
    displayer.display(this.cateName, "cateName");
    displayer.display(this.iconUrl, "iconUrl");
  }

  public void displaySimple(StringBuilder builder, int level)
  {
    JceDisplayer displayer = new JceDisplayer(builder, level);
    displayer.displaySimple(this.cateID, true);
    displayer.displaySimple(this.cateName, true);
    // iconUrl is the last field and the only one passed false.
    displayer.displaySimple(this.iconUrl, false);
  }

  public boolean equals(Object object)
  {
    boolean result = false;
    if (object != null)
    {
      // The cast is unchecked: any argument that is not a oneCate throws ClassCastException, and
      // null returns false.
      oneCate cate = (oneCate)object;
      if (JceUtil.equals(this.cateID, cate.cateID)
          && JceUtil.equals(this.cateName, cate.cateName)
          && JceUtil.equals(this.iconUrl, cate.iconUrl))
        result = true;
    }
    return result;
  }

  public String fullClassName()
  {
    return "com.tencent.litchi.common.jce.oneCate";
  }

  public String getCateID()
  {
    return this.cateID;
  }

  public String getCateName()
  {
    return this.cateName;
  }

  public String getIconUrl()
  {
    return this.iconUrl;
  }

  public int hashCode()
  {
    // Prints a stack trace on every call and returns 0 for all instances.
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
    // Tags are read as optional in ascending order, matching writeTo.
    this.cateID = stream.readString(0, false);
    this.cateName = stream.readString(1, false);
    this.iconUrl = stream.readString(2, false);
  }

  public void setCateID(String cateID)
  {
    this.cateID = cateID;
  }

  public void setCateName(String cateName)
  {
    this.cateName = cateName;
  }

  public void setIconUrl(String iconUrl)
  {
    this.iconUrl = iconUrl;
  }

  public void writeTo(JceOutputStream stream)
  {
    if (this.cateID != null)
      stream.write(this.cateID, 0);
    if (this.cateName != null)
      stream.write(this.cateName, 1);
    if (this.iconUrl != null)
      stream.write(this.iconUrl, 2);
  }
}
