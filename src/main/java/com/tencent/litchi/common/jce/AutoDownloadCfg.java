/*
 * A configuration record that moves through the JCE tagged binary format. writeTo encodes sixteen
 * fields under tags 0 to 15 and readFrom decodes them in the same order. Tags 0 to 5 are read as
 * required and the rest as optional. The two static maps are read templates for the map-valued
 * tags 6 and 13. display and displaySimple render the fields in tag order, equals compares them in
 * that order, and hashCode carries no key.
 */
package com.tencent.litchi.common.jce;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

import java.util.HashMap;
import java.util.Map;

/**
 * Instances are plain mutable holders: public fields plus getter and setter pairs, with no
 * validation on any value.
 */
public final class AutoDownloadCfg extends JceStruct
  implements Cloneable
{
  /**
   * Passed to stream.read for tag 6 in place of a live map; its single key-0 entry gives the
   * decoder a sample key and value type to build from.
   */
  static Map<Integer, AutoDownloadPolicy> cache_policyMap = null;
  /**
   * Read template for tag 13, used the same way as cache_policyMap for tag 6.
   */
  static Map<Integer, AutoDownloadItemCfg> cache_quotaMap;
  /**
   * Int fields start at 0; chargingBattery is tag 1 and the other ints follow the tag table shared
   * by readFrom and writeTo.
   */
  public int chargingBattery;
  public int expire_newApp;
  public int freeStorageSpace;
  public int maxDownloadAppByDay_update;
  public int maxDownloadAppByWeek_newApp;
  public int maxDownloadAppByWeek_update;
  public int maxDownloadApp_newApp;
  /**
   * Written as tag 10 only when non-null; the constructors start it as an empty string, so it is
   * written unless a caller sets null.
   */
  public String newAppBoxsTitleDesc;
  public int notChargingBattery;
  /**
   * May be null, in which case writeTo omits tag 6 entirely.
   */
  public Map<Integer, AutoDownloadPolicy> policyMap;
  public Map<Integer, AutoDownloadItemCfg> quotaMap;
  public int screen;
  public int screenDownRootProtectNum;
  public int screenOnRootProtectNum;
  public int screenSwitch;
  public String selfUpdateHasDownloadDesc;

  /**
   * Runs once at class load, so both templates hold their sample entries before any readFrom call
   * can use them.
   */
  static
  {
    cache_policyMap = new HashMap();
    cache_policyMap.put(Integer.valueOf(0), new AutoDownloadPolicy());
    cache_quotaMap = new HashMap();
    cache_quotaMap.put(Integer.valueOf(0), new AutoDownloadItemCfg());
  }

  /**
   * Leaves every int at 0, both strings empty and both maps null; a default instance therefore
   * writes tags 10 and 11 but not 6 or 13.
   */
  public AutoDownloadCfg()
  {
    this.policyMap = null;
    this.newAppBoxsTitleDesc = "";
    this.selfUpdateHasDownloadDesc = "";
    this.quotaMap = null;
  }

  /**
   * Takes arguments in tag order (0 through 15), not field declaration order; the default
   * assignments are overwritten, so null strings or maps passed here are kept as null.
   */
  public AutoDownloadCfg(int notChargingBattery, int chargingBattery, int freeStorageSpace, int maxDownloadAppByDay_update, int maxDownloadAppByWeek_update, int screen, Map<Integer, AutoDownloadPolicy> policyMap, int maxDownloadApp_newApp, int maxDownloadAppByWeek_newApp, int expire_newApp, String newAppBoxsTitleDesc, String selfUpdateHasDownloadDesc, int screenSwitch, Map<Integer, AutoDownloadItemCfg> quotaMap, int screenOnRootProtectNum, int screenDownRootProtectNum)
  {
    this.policyMap = null;
    this.newAppBoxsTitleDesc = "";
    this.selfUpdateHasDownloadDesc = "";
    this.quotaMap = null;
    this.notChargingBattery = notChargingBattery;
    this.chargingBattery = chargingBattery;
    this.freeStorageSpace = freeStorageSpace;
    this.maxDownloadAppByDay_update = maxDownloadAppByDay_update;
    this.maxDownloadAppByWeek_update = maxDownloadAppByWeek_update;
    this.screen = screen;
    this.policyMap = policyMap;
    this.maxDownloadApp_newApp = maxDownloadApp_newApp;
    this.maxDownloadAppByWeek_newApp = maxDownloadAppByWeek_newApp;
    this.expire_newApp = expire_newApp;
    this.newAppBoxsTitleDesc = newAppBoxsTitleDesc;
    this.selfUpdateHasDownloadDesc = selfUpdateHasDownloadDesc;
    this.screenSwitch = screenSwitch;
    this.quotaMap = quotaMap;
    this.screenOnRootProtectNum = screenOnRootProtectNum;
    this.screenDownRootProtectNum = screenDownRootProtectNum;
  }

  public String className()
  {
    return "jce.AutoDownloadCfg";
  }

  /**
   * super.clone can only fail if Cloneable were dropped; in that case the assert trips when
   * assertions are enabled, otherwise null is returned.
   */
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
    // One labelled entry per field, in the same order as the wire tags.
    JceDisplayer displayer = new JceDisplayer(builder, level);
    displayer.display(this.notChargingBattery, "notChargingBattery");
    displayer.display(this.chargingBattery, "chargingBattery");
    displayer.display(this.freeStorageSpace, "freeStorageSpace");
    displayer.display(this.maxDownloadAppByDay_update, "maxDownloadAppByDay_update");
    displayer.display(this.maxDownloadAppByWeek_update, "maxDownloadAppByWeek_update");
    displayer.display(this.screen, "screen");
    displayer.display(this.policyMap, "policyMap");
    displayer.display(this.maxDownloadApp_newApp, "maxDownloadApp_newApp");
    displayer.display(this.maxDownloadAppByWeek_newApp, "maxDownloadAppByWeek_newApp");
    displayer.display(this.expire_newApp, "expire_newApp");
    displayer.display(this.newAppBoxsTitleDesc, "newAppBoxsTitleDesc");
    displayer.display(this.selfUpdateHasDownloadDesc, "selfUpdateHasDownloadDesc");
    displayer.display(this.screenSwitch, "screenSwitch");
    displayer.display(this.quotaMap, "quotaMap");
    displayer.display(this.screenOnRootProtectNum, "screenOnRootProtectNum");
    displayer.display(this.screenDownRootProtectNum, "screenDownRootProtectNum");
  }

  public void displaySimple(StringBuilder builder, int level)
  {
    // Unlabelled variant of display for compact output.
    JceDisplayer displayer = new JceDisplayer(builder, level);
    displayer.displaySimple(this.notChargingBattery, true);
    displayer.displaySimple(this.chargingBattery, true);
    displayer.displaySimple(this.freeStorageSpace, true);
    displayer.displaySimple(this.maxDownloadAppByDay_update, true);
    displayer.displaySimple(this.maxDownloadAppByWeek_update, true);
    displayer.displaySimple(this.screen, true);
    displayer.displaySimple(this.policyMap, true);
    displayer.displaySimple(this.maxDownloadApp_newApp, true);
    displayer.displaySimple(this.maxDownloadAppByWeek_newApp, true);
    displayer.displaySimple(this.expire_newApp, true);
    displayer.displaySimple(this.newAppBoxsTitleDesc, true);
    displayer.displaySimple(this.selfUpdateHasDownloadDesc, true);
    displayer.displaySimple(this.screenSwitch, true);
    displayer.displaySimple(this.quotaMap, true);
    displayer.displaySimple(this.screenOnRootProtectNum, true);
    // The last field passes false while every earlier one passes true, so the tail of the output
    // differs only at this field.
    displayer.displaySimple(this.screenDownRootProtectNum, false);
  }

  /**
   * Returns false for null; any non-null argument is cast to AutoDownloadCfg, so callers are
   * expected to pass only this type. Comparison runs in tag order and stops at the first differing
   * field.
   */
  public boolean equals(Object o)
  {
    boolean equal = true;
    if (o == null)
      equal = false;
    else
    {
      // The cast is unchecked here; an argument of another type raises ClassCastException instead
      // of returning false.
      AutoDownloadCfg other = (AutoDownloadCfg)o;
      if (!JceUtil.equals(this.notChargingBattery, other.notChargingBattery))
        equal = false;
      else if (!JceUtil.equals(this.chargingBattery, other.chargingBattery))
        equal = false;
      else if (!JceUtil.equals(this.freeStorageSpace, other.freeStorageSpace))
        equal = false;
      else if (!JceUtil.equals(this.maxDownloadAppByDay_update, other.maxDownloadAppByDay_update))
        equal = false;
      else if (!JceUtil.equals(this.maxDownloadAppByWeek_update, other.maxDownloadAppByWeek_update))
        equal = false;
      else if (!JceUtil.equals(this.screen, other.screen))
        equal = false;
      else if (!JceUtil.equals(this.policyMap, other.policyMap))
        equal = false;
      else if (!JceUtil.equals(this.maxDownloadApp_newApp, other.maxDownloadApp_newApp))
        equal = false;
      else if (!JceUtil.equals(this.maxDownloadAppByWeek_newApp, other.maxDownloadAppByWeek_newApp))
        equal = false;
      else if (!JceUtil.equals(this.expire_newApp, other.expire_newApp))
        equal = false;
      else if (!JceUtil.equals(this.newAppBoxsTitleDesc, other.newAppBoxsTitleDesc))
        equal = false;
      else if (!JceUtil.equals(this.selfUpdateHasDownloadDesc, other.selfUpdateHasDownloadDesc))
        equal = false;
      else if (!JceUtil.equals(this.screenSwitch, other.screenSwitch))
        equal = false;
      else if (!JceUtil.equals(this.quotaMap, other.quotaMap))
        equal = false;
      else if (!JceUtil.equals(this.screenOnRootProtectNum, other.screenOnRootProtectNum))
        equal = false;
      else if (!JceUtil.equals(this.screenDownRootProtectNum, other.screenDownRootProtectNum))
        equal = false;
    }
    // Stays true only when all sixteen fields compare equal, maps and strings included through
    // JceUtil.equals.
    return equal;
  }

  public String fullClassName()
  {
    return "com.tencent.litchi.common.jce.AutoDownloadCfg";
  }

  public int getChargingBattery()
  {
    return this.chargingBattery;
  }

  public int getExpire_newApp()
  {
    return this.expire_newApp;
  }

  public int getFreeStorageSpace()
  {
    return this.freeStorageSpace;
  }

  public int getMaxDownloadAppByDay_update()
  {
    return this.maxDownloadAppByDay_update;
  }

  public int getMaxDownloadAppByWeek_newApp()
  {
    return this.maxDownloadAppByWeek_newApp;
  }

  public int getMaxDownloadAppByWeek_update()
  {
    return this.maxDownloadAppByWeek_update;
  }

  public int getMaxDownloadApp_newApp()
  {
    return this.maxDownloadApp_newApp;
  }

  public String getNewAppBoxsTitleDesc()
  {
    return this.newAppBoxsTitleDesc;
  }

  public int getNotChargingBattery()
  {
    return this.notChargingBattery;
  }

  /**
   * Returns the stored map itself, which may be null; changes made through it change this record.
   */
  public Map<Integer, AutoDownloadPolicy> getPolicyMap()
  {
    return this.policyMap;
  }

  public Map<Integer, AutoDownloadItemCfg> getQuotaMap()
  {
    return this.quotaMap;
  }

  public int getScreen()
  {
    return this.screen;
  }

  public int getScreenDownRootProtectNum()
  {
    return this.screenDownRootProtectNum;
  }

  public int getScreenOnRootProtectNum()
  {
    return this.screenOnRootProtectNum;
  }

  public int getScreenSwitch()
  {
    return this.screenSwitch;
  }

  public String getSelfUpdateHasDownloadDesc()
  {
    return this.selfUpdateHasDownloadDesc;
  }

  /**
   * Prints a fresh stack trace on each call and always returns 0, so every instance shares one
   * hash bucket and hash-based collections fall back on equals for every lookup.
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
   * Each read passes the field's current value as its default for a missing optional tag. For
   * example, a stream holding only tags 0 to 5 leaves the fields for tags 7 to 9, 12, 14 and 15 at
   * their prior values.
   */
  public void readFrom(JceInputStream stream)
  {
    // Tags 0 to 5 use the required flag true, so a stream lacking any of them is not accepted by
    // the JCE reader.
    this.notChargingBattery = stream.read(this.notChargingBattery, 0, true);
    this.chargingBattery = stream.read(this.chargingBattery, 1, true);
    this.freeStorageSpace = stream.read(this.freeStorageSpace, 2, true);
    this.maxDownloadAppByDay_update = stream.read(this.maxDownloadAppByDay_update, 3, true);
    this.maxDownloadAppByWeek_update = stream.read(this.maxDownloadAppByWeek_update, 4, true);
    this.screen = stream.read(this.screen, 5, true);
    // Decoded through the static template, not this.policyMap, so the result is a map newly built
    // by the reader.
    this.policyMap = ((Map)stream.read(cache_policyMap, 6, false));
    this.maxDownloadApp_newApp = stream.read(this.maxDownloadApp_newApp, 7, false);
    this.maxDownloadAppByWeek_newApp = stream.read(this.maxDownloadAppByWeek_newApp, 8, false);
    this.expire_newApp = stream.read(this.expire_newApp, 9, false);
    // readString takes no default, unlike the int reads, so the prior string value is not passed
    // to the reader.
    this.newAppBoxsTitleDesc = stream.readString(10, false);
    this.selfUpdateHasDownloadDesc = stream.readString(11, false);
    this.screenSwitch = stream.read(this.screenSwitch, 12, false);
    // Same template-driven decoding as tag 6, here with cache_quotaMap.
    this.quotaMap = ((Map)stream.read(cache_quotaMap, 13, false));
    this.screenOnRootProtectNum = stream.read(this.screenOnRootProtectNum, 14, false);
    this.screenDownRootProtectNum = stream.read(this.screenDownRootProtectNum, 15, false);
  }

  public void setChargingBattery(int chargingBattery)
  {
    this.chargingBattery = chargingBattery;
  }

  public void setExpire_newApp(int expire_newApp)
  {
    this.expire_newApp = expire_newApp;
  }

  public void setFreeStorageSpace(int freeStorageSpace)
  {
    this.freeStorageSpace = freeStorageSpace;
  }

  public void setMaxDownloadAppByDay_update(int maxDownloadAppByDay_update)
  {
    this.maxDownloadAppByDay_update = maxDownloadAppByDay_update;
  }

  public void setMaxDownloadAppByWeek_newApp(int maxDownloadAppByWeek_newApp)
  {
    this.maxDownloadAppByWeek_newApp = maxDownloadAppByWeek_newApp;
  }

  public void setMaxDownloadAppByWeek_update(int maxDownloadAppByWeek_update)
  {
    this.maxDownloadAppByWeek_update = maxDownloadAppByWeek_update;
  }

  public void setMaxDownloadApp_newApp(int maxDownloadApp_newApp)
  {
    this.maxDownloadApp_newApp = maxDownloadApp_newApp;
  }

  public void setNewAppBoxsTitleDesc(String newAppBoxsTitleDesc)
  {
    this.newAppBoxsTitleDesc = newAppBoxsTitleDesc;
  }

  public void setNotChargingBattery(int notChargingBattery)
  {
    this.notChargingBattery = notChargingBattery;
  }

  /**
   * Stores the reference as given; passing null makes writeTo skip tag 6.
   */
  public void setPolicyMap(Map<Integer, AutoDownloadPolicy> policyMap)
  {
    this.policyMap = policyMap;
  }

  /**
   * Stores the reference as given; passing null makes writeTo skip tag 13.
   */
  public void setQuotaMap(Map<Integer, AutoDownloadItemCfg> quotaMap)
  {
    this.quotaMap = quotaMap;
  }

  public void setScreen(int screen)
  {
    this.screen = screen;
  }

  public void setScreenDownRootProtectNum(int screenDownRootProtectNum)
  {
    this.screenDownRootProtectNum = screenDownRootProtectNum;
  }

  public void setScreenOnRootProtectNum(int screenOnRootProtectNum)
  {
    this.screenOnRootProtectNum = screenOnRootProtectNum;
  }

  public void setScreenSwitch(int screenSwitch)
  {
    this.screenSwitch = screenSwitch;
  }

  public void setSelfUpdateHasDownloadDesc(String selfUpdateHasDownloadDesc)
  {
    this.selfUpdateHasDownloadDesc = selfUpdateHasDownloadDesc;
  }

  /**
   * Writes tags in ascending order, matching the order readFrom reads them, so any new field needs
   * the same tag on both sides. Ints are always written. A null map or string is left off the
   * stream rather than encoded, so the reader sees that optional tag as absent.
   */
  public void writeTo(JceOutputStream stream)
  {
    stream.write(this.notChargingBattery, 0);
    stream.write(this.chargingBattery, 1);
    stream.write(this.freeStorageSpace, 2);
    stream.write(this.maxDownloadAppByDay_update, 3);
    stream.write(this.maxDownloadAppByWeek_update, 4);
    stream.write(this.screen, 5);
    // A null policyMap produces no tag 6, and the receiving readFrom then treats tag 6 as absent.
    if (this.policyMap != null)
      stream.write(this.policyMap, 6);
    stream.write(this.maxDownloadApp_newApp, 7);
    stream.write(this.maxDownloadAppByWeek_newApp, 8);
    stream.write(this.expire_newApp, 9);
    // Tags 10 and 11 are skipped only for null; an empty string is still written.
    if (this.newAppBoxsTitleDesc != null)
      stream.write(this.newAppBoxsTitleDesc, 10);
    if (this.selfUpdateHasDownloadDesc != null)
      stream.write(this.selfUpdateHasDownloadDesc, 11);
    stream.write(this.screenSwitch, 12);
    if (this.quotaMap != null)
      stream.write(this.quotaMap, 13);
    stream.write(this.screenOnRootProtectNum, 14);
    // Tag 15 is the highest tag and is written last, mirroring the final read in readFrom.
    stream.write(this.screenDownRootProtectNum, 15);
  }
}
