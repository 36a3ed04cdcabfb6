/*
 * Carries an int, a string id, a map from Integer keys to strings, and four more strings as a JCE
 * struct under tags 0 through 6. The static cache_conditon map is built once in the static block
 * and passed to stream.read as the type template for the tag 2 map. writeTo always emits cstype
 * and emits each reference field only when non-null, while readFrom treats every tag as optional.
 * ContentPreviewRequest nests one of these at its own tag 0.
 */
package com.tencent.litchi.common.jce;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

import java.util.HashMap;
import java.util.Map;

public final class CrawlCondition
  extends JceStruct
  implements Cloneable
{
  /**
   * Declared without an initializer and assigned in the static block, which runs once at class
   * load before any readFrom can use it.
   */
  static Map<Integer, String> cache_conditon;
  public int cstype = 0;
  public String csid = "";
  /**
   * Starts null rather than empty, so a fresh instance writes no tag 2 at all.
   */
  public Map<Integer, String> conditon = null;
  public String cstitle = "";
  public String cscontent = "";
  public String csicon_url = "";
  public String cspicture_url = "";
  
  static
  {
    // The template needs one Integer key and one String value so the decoder learns the map's key
    // and value types. Integer.valueOf(0) only supplies that sample key.
    Integer integer = Integer.valueOf(0);
    cache_conditon = new HashMap();
    cache_conditon.put(integer, "");
  }
  
  public CrawlCondition() {}
  
  /**
   * Keeps the map by reference, so later changes to the caller's map show up in this struct and in
   * what writeTo emits.
   */
  public CrawlCondition(int cstype, String csid, Map<Integer, String> conditon, String cstitle, String cscontent, String csicon_url, String cspicture_url)
  {
    this.cstype = cstype;
    this.csid = csid;
    this.conditon = conditon;
    this.cstitle = cstitle;
    this.cscontent = cscontent;
    this.csicon_url = csicon_url;
    this.cspicture_url = cspicture_url;
  }
  
  public String className()
  {
    return "jce.CrawlCondition";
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
    // One displayer is shared across the calls, so each field is appended to the same builder at
    // the same indent.
    JceDisplayer displayer = new JceDisplayer(builder, indent);
    displayer.display(this.cstype, "cstype");
    displayer.display(this.csid, "csid");
    displayer.display(this.conditon, "conditon");
    displayer.display(this.cstitle, "cstitle");
    displayer.display(this.cscontent, "cscontent");
    displayer.display(this.csicon_url, "csicon_url");
    displayer.display(this.cspicture_url, "cspicture_url");
  }
  
  public void displaySimple(StringBuilder builder, int indent)
  {
    JceDisplayer displayer = new JceDisplayer(builder, indent);
    displayer.displaySimple(this.cstype, true);
    displayer.displaySimple(this.csid, true);
    displayer.displaySimple(this.conditon, true);
    displayer.displaySimple(this.cstitle, true);
    displayer.displaySimple(this.cscontent, true);
    displayer.displaySimple(this.csicon_url, true);
    displayer.displaySimple(this.cspicture_url, false);
  }
  
  public boolean equals(Object o)
  {
    if (o == null) {
      return false;
    }
    CrawlCondition condition = (CrawlCondition)o;
    // All seven fields must match. They are checked in tag order, stopping at the first
    // difference, and the map is compared through JceUtil.equals.
    return (JceUtil.equals(this.cstype, condition.cstype)) && (JceUtil.equals(this.csid, condition.csid)) && (JceUtil.equals(this.conditon, condition.conditon)) && (JceUtil.equals(this.cstitle, condition.cstitle)) && (JceUtil.equals(this.cscontent, condition.cscontent)) && (JceUtil.equals(this.csicon_url, condition.csicon_url)) && (JceUtil.equals(this.cspicture_url, condition.cspicture_url));
  }
  
  public String fullClassName()
  {
    return "com.tencent.litchi.common.jce.CrawlCondition";
  }
  
  public Map<Integer, String> getConditon()
  {
    return this.conditon;
  }
  
  public String getCscontent()
  {
    return this.cscontent;
  }
  
  public String getCsicon_url()
  {
    return this.csicon_url;
  }
  
  public String getCsid()
  {
    return this.csid;
  }
  
  public String getCspicture_url()
  {
    return this.cspicture_url;
  }
  
  public String getCstitle()
  {
    return this.cstitle;
  }
  
  public int getCstype()
  {
    return this.cstype;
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
    this.cstype = stream.read(this.cstype, 0, false);
    this.csid = stream.readString(1, false);
    // The cast is unchecked; the entry types come from the cache_conditon template.
    this.conditon = ((Map)stream.read(cache_conditon, 2, false));
    this.cstitle = stream.readString(3, false);
    this.cscontent = stream.readString(4, false);
    this.csicon_url = stream.readString(5, false);
    this.cspicture_url = stream.readString(6, false);
  }
  
  public void setConditon(Map<Integer, String> conditon)
  {
    this.conditon = conditon;
  }
  
  public void setCscontent(String cscontent)
  {
    this.cscontent = cscontent;
  }
  
  public void setCsicon_url(String csicon_url)
  {
    this.csicon_url = csicon_url;
  }
  
  public void setCsid(String csid)
  {
    this.csid = csid;
  }
  
  public void setCspicture_url(String cspicture_url)
  {
    this.cspicture_url = cspicture_url;
  }
  
  public void setCstitle(String cstitle)
  {
    this.cstitle = cstitle;
  }
  
  public void setCstype(int cstype)
  {
    this.cstype = cstype;
  }
  
  /**
   * The tags written here must stay identical to those read in readFrom. cstype alone is written
   * even at its default of 0.
   */
  public void writeTo(JceOutputStream stream)
  {
    stream.write(this.cstype, 0);
    if (this.csid != null) {
      stream.write(this.csid, 1);
    }
    if (this.conditon != null) {
      stream.write(this.conditon, 2);
    }
    if (this.cstitle != null) {
      stream.write(this.cstitle, 3);
    }
    if (this.cscontent != null) {
      stream.write(this.cscontent, 4);
    }
    if (this.csicon_url != null) {
      stream.write(this.csicon_url, 5);
    }
    if (this.cspicture_url != null) {
      stream.write(this.cspicture_url, 6);
    }
  }
}
