/*
 * Carries twenty fields and converts them to and from the JCE tagged binary format, one tag per
 * field from 0 to 19 in declaration order. readFrom requires only tags 0 to 2, so a message
 * holding just those three still decodes. writeTo always writes the primitives and the strings at
 * tags 0 and 1, but leaves out any later string that is null. The setters and the full constructor
 * assign values without checks, so whatever they store is what writeTo emits. display,
 * displaySimple and equals all walk the same twenty fields in tag order.
 */
package com.tencent.litchi.common.jce;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

public final class AppInfoForUpdate extends JceStruct
  implements Cloneable
{
  /**
   * This field and the next two, tags 0 to 2, are the only tags readFrom requires.
   */
  public String packageName = "";
  public String signatureMd5 = "";
  public int versionCode = 0;
  /**
   * Tag 3, the first optional tag; writeTo includes it only when it is non-null.
   */
  public String manifestMd5 = "";
  public long appId = 0L;
  /**
   * Tag 5 starts at 1, so a fresh object decoded from a message without tag 5 keeps 1 rather than
   * 0.
   */
  public byte appType = 1;
  public String versionName = "";
  /**
   * Tags 7 and 8 are longs, written on every encode even at their default of 0.
   */
  public long launchRecentTime = 0L;
  public long launchTimes = 0L;
  public String appName = "";
  /**
   * Tag 10; byte, int and long fields in this class are always written by writeTo, whatever their
   * value.
   */
  public byte actionFlag = 0;
  /**
   * Tags 11 to 13 are ints, all optional on read and all always written.
   */
  public int grayVersionCode = 0;
  public int targetVersionCode = 0;
  public int targetGrayVersionCode = 0;
  /**
   * Tags 14 to 16 are optional strings, each left out by writeTo while null.
   */
  public String signatureMd5Molo = "";
  public String apkMd5 = "";
  public String fileListMd5 = "";
  public byte forceFlag = 0;
  public int appFlag = 0;
  /**
   * Tag 19 is the highest tag; every number from 0 to 19 is taken, so a new field would need a tag
   * above it.
   */
  public String cutEocdMd5 = "";

  public AppInfoForUpdate()
  {
  }

  /**
   * Takes all twenty values in tag order and stores them as given; null is accepted for any
   * string, though writeTo null-checks only the strings from tag 3 on.
   */
  public AppInfoForUpdate(String packageName, String signatureMd5, int versionCode, String manifestMd5, long appId, byte appType, String versionName, long launchRecentTime, long launchTimes, String appName, byte actionFlag, int grayVersionCode, int targetVersionCode, int targetGrayVersionCode, String signatureMd5Molo, String apkMd5, String fileListMd5, byte forceFlag, int appFlag, String cutEocdMd5)
  {
    this.packageName = packageName;
    this.signatureMd5 = signatureMd5;
    this.versionCode = versionCode;
    this.manifestMd5 = manifestMd5;
    this.appId = appId;
    this.appType = appType;
    this.versionName = versionName;
    this.launchRecentTime = launchRecentTime;
    this.launchTimes = launchTimes;
    this.appName = appName;
    this.actionFlag = actionFlag;
    this.grayVersionCode = grayVersionCode;
    this.targetVersionCode = targetVersionCode;
    this.targetGrayVersionCode = targetGrayVersionCode;
    this.signatureMd5Molo = signatureMd5Molo;
    this.apkMd5 = apkMd5;
    this.fileListMd5 = fileListMd5;
    this.forceFlag = forceFlag;
    this.appFlag = appFlag;
    this.cutEocdMd5 = cutEocdMd5;
  }

  public String className()
  {
    return "jce.AppInfoForUpdate";
  }

  @Override
  public Object clone()
  {
    Object copy = null;
    try
    {
      copy = super.clone();
    }
    catch (CloneNotSupportedException e)
    {
      // If the superclass refuses to clone, copy stays null, and with assertions disabled null is
      // returned.
      assert (false);
    }
    return copy;
  }

  @Override
  public void display(StringBuilder builder, int level)
  {
    JceDisplayer displayer = new JceDisplayer(builder, level);
    displayer.display(this.packageName, "packageName");
    displayer.display(this.signatureMd5, "signatureMd5");
    displayer.display(this.versionCode, "versionCode");
    displayer.display(this.manifestMd5, "manifestMd5");
    displayer.display(this.appId, "appId");
    displayer.display(this.appType, "appType");
    displayer.display(this.versionName, "versionName");
    displayer.display(this.launchRecentTime, "launchRecentTime");
    displayer.display(this.launchTimes, "launchTimes");
    displayer.display(this.appName, "appName");
    displayer.display(this.actionFlag, "actionFlag");
    displayer.display(this.grayVersionCode, "grayVersionCode");
    displayer.display(this.targetVersionCode, "targetVersionCode");
    displayer.display(this.targetGrayVersionCode, "targetGrayVersionCode");
    displayer.display(this.signatureMd5Molo, "signatureMd5Molo");
    displayer.display(this.apkMd5, "apkMd5");
    displayer.display(this.fileListMd5, "fileListMd5");
    displayer.display(this.forceFlag, "forceFlag");
    displayer.display(this.appFlag, "appFlag");
    displayer.display(this.cutEocdMd5, "cutEocdMd5");
  }

  @Override
  public void displaySimple(StringBuilder builder, int level)
  {
    JceDisplayer displayer = new JceDisplayer(builder, level);
    displayer.displaySimple(this.packageName, true);
    displayer.displaySimple(this.signatureMd5, true);
    displayer.displaySimple(this.versionCode, true);
    displayer.displaySimple(this.manifestMd5, true);
    displayer.displaySimple(this.appId, true);
    displayer.displaySimple(this.appType, true);
    displayer.displaySimple(this.versionName, true);
    displayer.displaySimple(this.launchRecentTime, true);
    displayer.displaySimple(this.launchTimes, true);
    displayer.displaySimple(this.appName, true);
    displayer.displaySimple(this.actionFlag, true);
    displayer.displaySimple(this.grayVersionCode, true);
    displayer.displaySimple(this.targetVersionCode, true);
    displayer.displaySimple(this.targetGrayVersionCode, true);
    displayer.displaySimple(this.signatureMd5Molo, true);
    displayer.displaySimple(this.apkMd5, true);
    displayer.displaySimple(this.fileListMd5, true);
    displayer.displaySimple(this.forceFlag, true);
    displayer.displaySimple(this.appFlag, true);
    // Only this last field passes false; the nineteen calls before it pass true.
    displayer.displaySimple(this.cutEocdMd5, false);
  }

  @Override
  public boolean equals(Object o)
  {
    boolean result = false;
    // A null argument gives false; any other argument is compared field by field.
    if (o != null)
    {
      AppInfoForUpdate other = (AppInfoForUpdate)o;
      // All twenty fields are compared pairwise through JceUtil.equals; one mismatch is enough to
      // give false.
      if ((JceUtil.equals(this.packageName, other.packageName)) && (JceUtil.equals(this.signatureMd5, other.signatureMd5)) && (JceUtil.equals(this.versionCode, other.versionCode)) && (JceUtil.equals(this.manifestMd5, other.manifestMd5)) && (JceUtil.equals(this.appId, other.appId)) && (JceUtil.equals(this.appType, other.appType)) && (JceUtil.equals(this.versionName, other.versionName)) && (JceUtil.equals(this.launchRecentTime, other.launchRecentTime)) && (JceUtil.equals(this.launchTimes, other.launchTimes)) && (JceUtil.equals(this.appName, other.appName)) && (JceUtil.equals(this.actionFlag, other.actionFlag)) && (JceUtil.equals(this.grayVersionCode, other.grayVersionCode)) && (JceUtil.equals(this.targetVersionCode, other.targetVersionCode)) && (JceUtil.equals(this.targetGrayVersionCode, other.targetGrayVersionCode)) && (JceUtil.equals(this.signatureMd5Molo, other.signatureMd5Molo)) && (JceUtil.equals(this.apkMd5, other.apkMd5)) && (JceUtil.equals(this.fileListMd5, other.fileListMd5)) && (JceUtil.equals(this.forceFlag, other.forceFlag)) && (JceUtil.equals(this.appFlag, other.appFlag)) && (JceUtil.equals(this.cutEocdMd5, other.cutEocdMd5)))
        result = true;
    }
    return result;
  }

  public String fullClassName()
  {
    return "com.tencent.litchi.common.jce.AppInfoForUpdate";
  }

  public byte getActionFlag()
  {
    return this.actionFlag;
  }

  public String getApkMd5()
  {
    return this.apkMd5;
  }

  public int getAppFlag()
  {
    return this.appFlag;
  }

  public long getAppId()
  {
    return this.appId;
  }

  public String getAppName()
  {
    return this.appName;
  }

  public byte getAppType()
  {
    return this.appType;
  }

  public String getCutEocdMd5()
  {
    return this.cutEocdMd5;
  }

  public String getFileListMd5()
  {
    return this.fileListMd5;
  }

  public byte getForceFlag()
  {
    return this.forceFlag;
  }

  public int getGrayVersionCode()
  {
    return this.grayVersionCode;
  }

  public long getLaunchRecentTime()
  {
    return this.launchRecentTime;
  }

  public long getLaunchTimes()
  {
    return this.launchTimes;
  }

  public String getManifestMd5()
  {
    return this.manifestMd5;
  }

  public String getPackageName()
  {
    return this.packageName;
  }

  public String getSignatureMd5()
  {
    return this.signatureMd5;
  }

  public String getSignatureMd5Molo()
  {
    return this.signatureMd5Molo;
  }

  public int getTargetGrayVersionCode()
  {
    return this.targetGrayVersionCode;
  }

  public int getTargetVersionCode()
  {
    return this.targetVersionCode;
  }

  public int getVersionCode()
  {
    return this.versionCode;
  }

  public String getVersionName()
  {
    return this.versionName;
  }

  @Override
  public int hashCode()
  {
    try
    {
      // Every call prints this exception's stack trace and then returns 0, so all instances hash
      // alike.
      throw new Exception("Need define key first!");
    }
    catch (Exception e)
    {
      e.printStackTrace();
    }
    return 0;
  }

  @Override
  public void readFrom(JceInputStream stream)
  {
    // Reads in the same tag order that writeTo writes; only the first three reads pass true as
    // required.
    this.packageName = stream.readString(0, true);
    this.signatureMd5 = stream.readString(1, true);
    this.versionCode = stream.read(this.versionCode, 2, true);
    this.manifestMd5 = stream.readString(3, false);
    // Optional primitive reads pass the current value as the fallback. For example, on a fresh
    // object a missing tag 4 leaves appId at 0 and a missing tag 5 leaves appType at 1, while a
    // reused object keeps its earlier values.
    this.appId = stream.read(this.appId, 4, false);
    this.appType = stream.read(this.appType, 5, false);
    this.versionName = stream.readString(6, false);
    this.launchRecentTime = stream.read(this.launchRecentTime, 7, false);
    this.launchTimes = stream.read(this.launchTimes, 8, false);
    this.appName = stream.readString(9, false);
    this.actionFlag = stream.read(this.actionFlag, 10, false);
    this.grayVersionCode = stream.read(this.grayVersionCode, 11, false);
    this.targetVersionCode = stream.read(this.targetVersionCode, 12, false);
    this.targetGrayVersionCode = stream.read(this.targetGrayVersionCode, 13, false);
    this.signatureMd5Molo = stream.readString(14, false);
    this.apkMd5 = stream.readString(15, false);
    this.fileListMd5 = stream.readString(16, false);
    this.forceFlag = stream.read(this.forceFlag, 17, false);
    this.appFlag = stream.read(this.appFlag, 18, false);
    this.cutEocdMd5 = stream.readString(19, false);
  }

  public void setActionFlag(byte actionFlag)
  {
    this.actionFlag = actionFlag;
  }

  /**
   * Setting this to null makes writeTo leave out tag 15.
   */
  public void setApkMd5(String apkMd5)
  {
    this.apkMd5 = apkMd5;
  }

  public void setAppFlag(int appFlag)
  {
    this.appFlag = appFlag;
  }

  public void setAppId(long appId)
  {
    this.appId = appId;
  }

  /**
   * Setting this to null makes writeTo leave out tag 9.
   */
  public void setAppName(String appName)
  {
    this.appName = appName;
  }

  public void setAppType(byte appType)
  {
    this.appType = appType;
  }

  public void setCutEocdMd5(String cutEocdMd5)
  {
    this.cutEocdMd5 = cutEocdMd5;
  }

  public void setFileListMd5(String fileListMd5)
  {
    this.fileListMd5 = fileListMd5;
  }

  public void setForceFlag(byte forceFlag)
  {
    this.forceFlag = forceFlag;
  }

  public void setGrayVersionCode(int grayVersionCode)
  {
    this.grayVersionCode = grayVersionCode;
  }

  public void setLaunchRecentTime(long launchRecentTime)
  {
    this.launchRecentTime = launchRecentTime;
  }

  public void setLaunchTimes(long launchTimes)
  {
    this.launchTimes = launchTimes;
  }

  public void setManifestMd5(String manifestMd5)
  {
    this.manifestMd5 = manifestMd5;
  }

  public void setPackageName(String packageName)
  {
    this.packageName = packageName;
  }

  public void setSignatureMd5(String signatureMd5)
  {
    this.signatureMd5 = signatureMd5;
  }

  public void setSignatureMd5Molo(String signatureMd5Molo)
  {
    this.signatureMd5Molo = signatureMd5Molo;
  }

  public void setTargetGrayVersionCode(int targetGrayVersionCode)
  {
    this.targetGrayVersionCode = targetGrayVersionCode;
  }

  public void setTargetVersionCode(int targetVersionCode)
  {
    this.targetVersionCode = targetVersionCode;
  }

  public void setVersionCode(int versionCode)
  {
    this.versionCode = versionCode;
  }

  public void setVersionName(String versionName)
  {
    this.versionName = versionName;
  }

  @Override
  public void writeTo(JceOutputStream stream)
  {
    // Tags 0 and 1 are written with no null check, unlike the string fields from tag 3 on.
    stream.write(this.packageName, 0);
    stream.write(this.signatureMd5, 1);
    stream.write(this.versionCode, 2);
    // An optional string is skipped while null, so the reader finds that tag absent.
    if (this.manifestMd5 != null)
      stream.write(this.manifestMd5, 3);
    // appId and appType are always written, so a reader gets tags 4 and 5 from this writer even
    // when they still hold 0 and 1.
    stream.write(this.appId, 4);
    stream.write(this.appType, 5);
    if (this.versionName != null)
      stream.write(this.versionName, 6);
    stream.write(this.launchRecentTime, 7);
    stream.write(this.launchTimes, 8);
    if (this.appName != null)
      stream.write(this.appName, 9);
    stream.write(this.actionFlag, 10);
    stream.write(this.grayVersionCode, 11);
    stream.write(this.targetVersionCode, 12);
    stream.write(this.targetGrayVersionCode, 13);
    if (this.signatureMd5Molo != null)
      stream.write(this.signatureMd5Molo, 14);
    if (this.apkMd5 != null)
      stream.write(this.apkMd5, 15);
    if (this.fileListMd5 != null)
      stream.write(this.fileListMd5, 16);
    // Tags 17 and 18 are always written; tag 19 after them is the only one that can be left out.
    stream.write(this.forceFlag, 17);
    stream.write(this.appFlag, 18);
    if (this.cutEocdMd5 != null)
      stream.write(this.cutEocdMd5, 19);
  }
}
