/*
 * Wraps a single list of strings as a JceStruct under tag 0. readFrom and writeTo form the
 * encoding pair, and the display methods give debug text. The list starts as null and is written
 * only once set.
 */
package com.tencent.litchi.common.jce;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

import java.util.ArrayList;

public final class iOSTopicTheme extends JceStruct
  implements Cloneable
{
  /**
   * Template handed to the stream on decode. Its one empty-string element tells the reader that
   * list entries are strings.
   */
  static ArrayList<String> cache_themeId = new ArrayList<>();
  public ArrayList<String> themeId = null;

  static
  {
    cache_themeId.add("");
  }

  public iOSTopicTheme()
  {
  }

  public iOSTopicTheme(ArrayList<String> themeId)
  {
    this.themeId = themeId;
  }

  public String className()
  {
    return "jce.iOSTopicTheme";
  }

  public Object clone()
  {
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
    new JceDisplayer(builder, level).display(this.themeId, "themeId");
  }

  public void displaySimple(StringBuilder builder, int level)
  {
    new JceDisplayer(builder, level).displaySimple(this.themeId, false);
  }

  public boolean equals(Object object)
  {
    boolean result;
    // null gives false. An argument that is not an iOSTopicTheme throws ClassCastException from
    // the cast.
    if (object == null)
      result = false;
    else
      result = JceUtil.equals(this.themeId, ((iOSTopicTheme)object).themeId);
    return result;
  }

  public String fullClassName()
  {
    return "com.tencent.litchi.common.jce.iOSTopicTheme";
  }

  public ArrayList<String> getThemeId()
  {
    return this.themeId;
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
    // Reads tag 0 as optional, using cache_themeId as the template. The raw ArrayList cast is
    // unchecked.
    this.themeId = ((ArrayList)stream.read(cache_themeId, 0, false));
  }

  public void setThemeId(ArrayList<String> themeId)
  {
    this.themeId = themeId;
  }

  public void writeTo(JceOutputStream stream)
  {
    // A null list writes nothing, so the struct then encodes no fields.
    if (this.themeId != null)
      stream.write(this.themeId, 0);
  }
}
