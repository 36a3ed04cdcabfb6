/*
 * Holds one push message and moves it to and from the JCE tagged binary format. readFrom fills the
 * fields from a JceInputStream by tag numbers 0 to 16, and writeTo emits them under the same
 * numbers, so the two methods must be changed together whenever a field is added or renumbered.
 * Tags 0 to 3 (id, title, content, actionUrl) are required on read and written unconditionally.
 * The rest are optional, and their object and array fields are skipped on write when null. Static
 * cache_ instances act as type samples for the reads, and display and displaySimple render the
 * same seventeen fields as text.
 */
package com.tencent.litchi.common.jce;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public final class PushInfo extends JceStruct implements Cloneable
{
  /**
   * The cache_ statics are shared by all instances and are only handed to stream.read in readFrom
   * as samples of the expected type. They are never assigned to a field here.
   */
  static ActionUrl cache_actionUrl = new ActionUrl();
  static ArrayList<PushIconInfo> cache_iconList = new ArrayList();
  static PushIconInfo cache_logoIcon = new PushIconInfo();
  static Map<String, String> cache_extraData;
  static ActionUrl cache_minorActionUrl = new ActionUrl();
  static PushInfoExtend cache_extend = new PushInfoExtend();
  static PushStyle cache_styele = new PushStyle();
  static byte[] cache_recommend_id;
  static ArrayList<Long> cache_vibrates;
  public long id = 0L;
  public int popType = 0;
  public int pushPriority = 0;
  /**
   * subType starts at -1, not 0. readFrom passes the current value as the fallback for optional
   * tag 10, so an object built with the default constructor and read from a stream without tag 10
   * keeps -1.
   */
  public int subType = -1;
  public int type = 0;
  public ActionUrl actionUrl = null;
  public String content = "";
  public PushInfoExtend extend = null;
  public Map<String, String> extraData = null;
  public ArrayList<PushIconInfo> iconList = null;
  public PushIconInfo logoIcon = null;
  public ActionUrl minorActionUrl = null;
  public byte pushTemplate = 0;
  public byte[] recommend_id = null;
  public PushStyle styele = null;
  public String title = "";
  public ArrayList<Long> vibrates = null;

  /**
   * Each collection or array sample gets one element: an empty PushIconInfo, a String pair, a
   * single 0 byte, and 0L. The sample then carries an element of the expected type instead of
   * being an empty container.
   */
  static
  {
    cache_iconList.add(new PushIconInfo());
    cache_extraData = new HashMap();
    cache_extraData.put("", "");
    cache_recommend_id = new byte[1];
    cache_recommend_id[0] = 0;
    cache_vibrates = new ArrayList();
    Long zero = Long.valueOf(0L);
    cache_vibrates.add(zero);
  }

  public PushInfo()
  {
  }

  /**
   * Stores every argument by reference without copying, so the lists, map, array and nested
   * structs stay shared with the caller.
   */
  public PushInfo(long id, String title, String content, ActionUrl actionUrl, ArrayList<PushIconInfo> iconList, PushIconInfo logoIcon, byte pushTemplate, Map<String, String> extraData, ActionUrl minorActionUrl, int type, int subType, PushInfoExtend extend, PushStyle styele, int pushPriority, byte[] recommend_id, int popType, ArrayList<Long> vibrates)
  {
    this.id = id;
    this.title = title;
    this.content = content;
    this.actionUrl = actionUrl;
    this.iconList = iconList;
    this.logoIcon = logoIcon;
    this.pushTemplate = pushTemplate;
    this.extraData = extraData;
    this.minorActionUrl = minorActionUrl;
    this.type = type;
    this.subType = subType;
    this.extend = extend;
    this.styele = styele;
    this.pushPriority = pushPriority;
    this.recommend_id = recommend_id;
    this.popType = popType;
    this.vibrates = vibrates;
  }

  public String className()
  {
    return "jce.PushInfo";
  }

  /**
   * Object.clone makes a shallow copy: the copy shares actionUrl, iconList, extraData,
   * recommend_id, vibrates and the other referenced objects with the original.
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

  /**
   * Writes each field labelled with its name, in tag order, through a JceDisplayer bound to the
   * given builder and indent.
   */
  public void display(StringBuilder builder, int indent)
  {
    JceDisplayer displayer = new JceDisplayer(builder, indent);
    displayer.display(this.id, "id");
    displayer.display(this.title, "title");
    displayer.display(this.content, "content");
    displayer.display(this.actionUrl, "actionUrl");
    displayer.display(this.iconList, "iconList");
    displayer.display(this.logoIcon, "logoIcon");
    displayer.display(this.pushTemplate, "pushTemplate");
    displayer.display(this.extraData, "extraData");
    displayer.display(this.minorActionUrl, "minorActionUrl");
    displayer.display(this.type, "type");
    displayer.display(this.subType, "subType");
    displayer.display(this.extend, "extend");
    displayer.display(this.styele, "styele");
    displayer.display(this.pushPriority, "pushPriority");
    displayer.display(this.recommend_id, "recommend_id");
    displayer.display(this.popType, "popType");
    displayer.display(this.vibrates, "vibrates");
  }

  /**
   * Writes the values without names in the same order. Every call passes true except the last, so
   * no separator follows the final value, vibrates.
   */
  public void displaySimple(StringBuilder builder, int indent)
  {
    JceDisplayer displayer = new JceDisplayer(builder, indent);
    displayer.displaySimple(this.id, true);
    displayer.displaySimple(this.title, true);
    displayer.displaySimple(this.content, true);
    displayer.displaySimple(this.actionUrl, true);
    displayer.displaySimple(this.iconList, true);
    displayer.displaySimple(this.logoIcon, true);
    displayer.displaySimple(this.pushTemplate, true);
    displayer.displaySimple(this.extraData, true);
    displayer.displaySimple(this.minorActionUrl, true);
    displayer.displaySimple(this.type, true);
    displayer.displaySimple(this.subType, true);
    displayer.displaySimple(this.extend, true);
    displayer.displaySimple(this.styele, true);
    displayer.displaySimple(this.pushPriority, true);
    displayer.displaySimple(this.recommend_id, true);
    displayer.displaySimple(this.popType, true);
    displayer.displaySimple(this.vibrates, false);
  }

  /**
   * Compares all seventeen fields pairwise with JceUtil.equals and returns false at the first
   * mismatch. A null argument gives false.
   */
  public boolean equals(Object o)
  {
    if (o != null)
    {
      PushInfo other = (PushInfo)o;
      if ((!JceUtil.equals(this.id, other.id)) || (!JceUtil.equals(this.title, other.title)) || (!JceUtil.equals(this.content, other.content)) || (!JceUtil.equals(this.actionUrl, other.actionUrl)) || (!JceUtil.equals(this.iconList, other.iconList)) || (!JceUtil.equals(this.logoIcon, other.logoIcon)) || (!JceUtil.equals(this.pushTemplate, other.pushTemplate)) || (!JceUtil.equals(this.extraData, other.extraData)) || (!JceUtil.equals(this.minorActionUrl, other.minorActionUrl)) || (!JceUtil.equals(this.type, other.type)) || (!JceUtil.equals(this.subType, other.subType)) || (!JceUtil.equals(this.extend, other.extend)) || (!JceUtil.equals(this.styele, other.styele)) || (!JceUtil.equals(this.pushPriority, other.pushPriority)) || (!JceUtil.equals(this.recommend_id, other.recommend_id)) || (!JceUtil.equals(this.popType, other.popType)) || (!JceUtil.equals(this.vibrates, other.vibrates)))
        return false;
      return true;
    }
    return false;
  }

  public String fullClassName()
  {
    return "com.tencent.litchi.common.jce.PushInfo";
  }

  public ActionUrl getActionUrl()
  {
    return this.actionUrl;
  }

  public String getContent()
  {
    return this.content;
  }

  public PushInfoExtend getExtend()
  {
    return this.extend;
  }

  public Map<String, String> getExtraData()
  {
    return this.extraData;
  }

  public ArrayList<PushIconInfo> getIconList()
  {
    return this.iconList;
  }

  public long getId()
  {
    return this.id;
  }

  public PushIconInfo getLogoIcon()
  {
    return this.logoIcon;
  }

  public ActionUrl getMinorActionUrl()
  {
    return this.minorActionUrl;
  }

  public int getPopType()
  {
    return this.popType;
  }

  public int getPushPriority()
  {
    return this.pushPriority;
  }

  public byte getPushTemplate()
  {
    return this.pushTemplate;
  }

  public byte[] getRecommend_id()
  {
    return this.recommend_id;
  }

  public PushStyle getStyele()
  {
    return this.styele;
  }

  public int getSubType()
  {
    return this.subType;
  }

  public String getTitle()
  {
    return this.title;
  }

  public int getType()
  {
    return this.type;
  }

  public ArrayList<Long> getVibrates()
  {
    return this.vibrates;
  }

  /**
   * Throws and immediately catches an exception only to print its stack trace, then returns 0, so
   * every instance has the same hash value.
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
   * Tags are read in ascending order 0 to 16. Tags 0 to 3 are marked required, and the rest may be
   * absent.
   */
  public void readFrom(JceInputStream stream)
  {
    // Primitive reads pass the field's current value as the fallback, so an absent optional
    // primitive tag leaves the field as it was.
    this.id = stream.read(this.id, 0, true);
    this.title = stream.readString(1, true);
    this.content = stream.readString(2, true);
    // actionUrl is read as a required struct using cache_actionUrl as its type sample. Optional
    // struct reads such as logoIcon follow the same pattern with the false flag.
    this.actionUrl = ((ActionUrl)stream.read(cache_actionUrl, 3, true));
    this.iconList = ((ArrayList)stream.read(cache_iconList, 4, false));
    this.logoIcon = ((PushIconInfo)stream.read(cache_logoIcon, 5, false));
    // pushTemplate is a single byte on tag 6. It is written back unconditionally by writeTo.
    this.pushTemplate = stream.read(this.pushTemplate, 6, false);
    this.extraData = ((Map)stream.read(cache_extraData, 7, false));
    this.minorActionUrl = ((ActionUrl)stream.read(cache_minorActionUrl, 8, false));
    this.type = stream.read(this.type, 9, false);
    this.subType = stream.read(this.subType, 10, false);
    this.extend = ((PushInfoExtend)stream.read(cache_extend, 11, false));
    this.styele = ((PushStyle)stream.read(cache_styele, 12, false));
    this.pushPriority = stream.read(this.pushPriority, 13, false);
    // recommend_id is read as a byte array, with the one-byte cache_recommend_id telling the
    // stream the element type.
    this.recommend_id = stream.read(cache_recommend_id, 14, false);
    this.popType = stream.read(this.popType, 15, false);
    this.vibrates = ((ArrayList)stream.read(cache_vibrates, 16, false));
  }

  public void setActionUrl(ActionUrl actionUrl)
  {
    this.actionUrl = actionUrl;
  }

  public void setContent(String content)
  {
    this.content = content;
  }

  public void setExtend(PushInfoExtend extend)
  {
    this.extend = extend;
  }

  public void setExtraData(Map<String, String> extraData)
  {
    this.extraData = extraData;
  }

  public void setIconList(ArrayList<PushIconInfo> iconList)
  {
    this.iconList = iconList;
  }

  public void setId(long id)
  {
    this.id = id;
  }

  public void setLogoIcon(PushIconInfo logoIcon)
  {
    this.logoIcon = logoIcon;
  }

  public void setMinorActionUrl(ActionUrl minorActionUrl)
  {
    this.minorActionUrl = minorActionUrl;
  }

  public void setPopType(int popType)
  {
    this.popType = popType;
  }

  public void setPushPriority(int pushPriority)
  {
    this.pushPriority = pushPriority;
  }

  public void setPushTemplate(byte pushTemplate)
  {
    this.pushTemplate = pushTemplate;
  }

  public void setRecommend_id(byte[] recommend_id)
  {
    this.recommend_id = recommend_id;
  }

  public void setStyele(PushStyle styele)
  {
    this.styele = styele;
  }

  public void setSubType(int subType)
  {
    this.subType = subType;
  }

  public void setTitle(String title)
  {
    this.title = title;
  }

  public void setType(int type)
  {
    this.type = type;
  }

  public void setVibrates(ArrayList<Long> vibrates)
  {
    this.vibrates = vibrates;
  }

  /**
   * Tag numbers here must match readFrom exactly, because the stream pairs values with fields only
   * by tag.
   */
  public void writeTo(JceOutputStream stream)
  {
    // Tags 0 to 3 are written without null checks because readFrom treats them as required.
    stream.write(this.id, 0);
    stream.write(this.title, 1);
    stream.write(this.content, 2);
    stream.write(this.actionUrl, 3);
    // Optional references are written only when non-null, so a null field leaves its tag out of
    // the output entirely.
    if (this.iconList != null)
      stream.write(this.iconList, 4);
    if (this.logoIcon != null)
      stream.write(this.logoIcon, 5);
    // Primitive fields (tags 6, 9, 10, 13, 15) are always written, even when they hold their
    // default values.
    stream.write(this.pushTemplate, 6);
    if (this.extraData != null)
      stream.write(this.extraData, 7);
    if (this.minorActionUrl != null)
      stream.write(this.minorActionUrl, 8);
    stream.write(this.type, 9);
    stream.write(this.subType, 10);
    if (this.extend != null)
      stream.write(this.extend, 11);
    if (this.styele != null)
      stream.write(this.styele, 12);
    stream.write(this.pushPriority, 13);
    if (this.recommend_id != null)
      stream.write(this.recommend_id, 14);
    stream.write(this.popType, 15);
    if (this.vibrates != null)
      stream.write(this.vibrates, 16);
  }
}
