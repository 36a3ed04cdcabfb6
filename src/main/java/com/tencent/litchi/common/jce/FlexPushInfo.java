/*
 * Carries a short version, a list of SettingInfo records and a long timespan as a JCE struct under
 * tags 0 to 2. Decoding the list relies on the static cache_SettingInfo, which the static
 * initializer fills with one SettingInfo when the class loads, before any readFrom call. version
 * and the list are required on read, and timespan is optional.
 */
package com.tencent.litchi.common.jce;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

import java.util.ArrayList;

public final class FlexPushInfo
  extends JceStruct
  implements Cloneable
{
  /**
   * Shared by every instance. readFrom passes it only as a template for the element type, and
   * decoded data goes into settingInfos, not here.
   */
  static ArrayList<SettingInfo> cache_SettingInfo;
  public ArrayList<SettingInfo> settingInfos;
  public long timespan;
  public short version;
  
  /**
   * settingInfos starts as null rather than an empty list, so code reading it from a fresh
   * instance must handle null.
   */
  public FlexPushInfo()
  {
    this.version = 0;
    this.settingInfos = null;
    this.timespan = 0L;
  }
  
  /**
   * Keeps the caller's list reference itself, so later changes to that list are seen through this
   * struct.
   */
  public FlexPushInfo(short version, ArrayList<SettingInfo> list, long timespan)
  {
    this.version = version;
    this.settingInfos = list;
    this.timespan = timespan;
  }
  
  public String className()
  {
    return "jce.FlexPushInfo";
  }
  
  /**
   * Shallow copy: the clone shares the same settingInfos list object as the original, so adding an
   * element through one is visible through the other.
   */
  public Object clone()
  {
    Object cloned = null;
    try
    {
      cloned = super.clone();
    }
    catch (CloneNotSupportedException e)
    {
      assert (false);
    }
    return cloned;
  }
  
  public void display(StringBuilder builder, int level)
  {
    JceDisplayer displayer = new JceDisplayer(builder, level);
    displayer.display(this.version, "version");
    // The list is labelled "SettingInfo" rather than by its field name.
    displayer.display(this.settingInfos, "SettingInfo");
    displayer.display(this.timespan, "timespan");
  }
  
  public void displaySimple(StringBuilder builder, int level)
  {
    JceDisplayer displayer = new JceDisplayer(builder, level);
    displayer.displaySimple(this.version, true);
    displayer.displaySimple(this.settingInfos, true);
    displayer.displaySimple(this.timespan, false);
  }
  
  public boolean equals(Object other)
  {
    boolean result = false;
    if (other != null)
    {
      FlexPushInfo info = (FlexPushInfo)other;
      if (JceUtil.equals(this.version, info.version) && JceUtil.equals(this.settingInfos, info.settingInfos)
          && JceUtil.equals(this.timespan, info.timespan)) {
        result = true;
      }
    }
    return result;
  }
  
  public String fullClassName() {
      return "com.tencent.litchi.common.jce.FlexPushInfo";
  }
  
  public ArrayList<SettingInfo> getSettingInfo()
  {
    return this.settingInfos;
  }
  
  public long getTimespan()
  {
    return this.timespan;
  }
  
  public short getVersion()
  {
    return this.version;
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
    this.version = stream.read(this.version, 0, true);
    // Tag 1 is required; the read is given cache_SettingInfo as the element template and its
    // result is cast to ArrayList before it is stored.
    this.settingInfos = ((ArrayList)stream.read(cache_SettingInfo, 1, true));
    this.timespan = stream.read(this.timespan, 2, false);
  }
  
  public void setSettingInfo(ArrayList<SettingInfo> list)
  {
    this.settingInfos = list;
  }
  
  public void setTimespan(long timespan)
  {
    this.timespan = timespan;
  }
  
  public void setVersion(short version)
  {
    this.version = version;
  }
  
  public void writeTo(JceOutputStream stream)
  {
    // All three tags are written in tag order with no null checks, the list at tag 1 included.
    stream.write(this.version, 0);
    stream.write(this.settingInfos, 1);
    stream.write(this.timespan, 2);
  }
  
  /**
   * Runs once when the class loads, so the template exists before any instance can call readFrom.
   */
  static
  {
    // Prototype element used by the Jce reader to know the list's element type
    cache_SettingInfo = new ArrayList<>();
    SettingInfo info = new SettingInfo();
    cache_SettingInfo.add(info);
  }
}
