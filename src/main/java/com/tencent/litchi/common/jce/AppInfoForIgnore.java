/*
 * Carries six fields and converts them to and from the JCE tagged binary format, under tags 0 to 5
 * in declaration order. readFrom marks every tag as required, so an incoming message must hold all
 * six. writeTo writes all six in the same order, with no null checks. display and displaySimple
 * print the fields in tag order, and equals compares all of them.
 */
package com.tencent.litchi.common.jce;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

public final class AppInfoForIgnore extends JceStruct
  implements Cloneable
{
  public String packageName = "";
  public String signatureMd5 = "";
  public int versionCode = 0;
  public long appId = 0L;
  public String versionName = "";
  /**
   * Starts at 1, not 0; because tag 5 is required, readFrom always replaces it.
   */
  public byte appType = 1;

  public AppInfoForIgnore()
  {
  }

  /**
   * Assigns every argument as given, with no checks.
   */
  public AppInfoForIgnore(String packageName, String signatureMd5, int versionCode, long appId, String versionName, byte appType)
  {
    this.packageName = packageName;
    this.signatureMd5 = signatureMd5;
    this.versionCode = versionCode;
    this.appId = appId;
    this.versionName = versionName;
    this.appType = appType;
  }

  public String className()
  {
    return "jce.AppInfoForIgnore";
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
    displayer.display(this.appId, "appId");
    displayer.display(this.versionName, "versionName");
    displayer.display(this.appType, "appType");
  }

  @Override
  public void displaySimple(StringBuilder builder, int level)
  {
    JceDisplayer displayer = new JceDisplayer(builder, level);
    displayer.displaySimple(this.packageName, true);
    displayer.displaySimple(this.signatureMd5, true);
    displayer.displaySimple(this.versionCode, true);
    displayer.displaySimple(this.appId, true);
    displayer.displaySimple(this.versionName, true);
    // Only this last field passes false; the five calls before it pass true.
    displayer.displaySimple(this.appType, false);
  }

  @Override
  public boolean equals(Object o)
  {
    boolean result = false;
    // A null argument gives false; any other argument has all six fields compared through
    // JceUtil.equals.
    if (o != null)
    {
      AppInfoForIgnore other = (AppInfoForIgnore)o;
      if ((JceUtil.equals(this.packageName, other.packageName)) && (JceUtil.equals(this.signatureMd5, other.signatureMd5)) && (JceUtil.equals(this.versionCode, other.versionCode)) && (JceUtil.equals(this.appId, other.appId)) && (JceUtil.equals(this.versionName, other.versionName)) && (JceUtil.equals(this.appType, other.appType)))
        result = true;
    }
    return result;
  }

  public String fullClassName()
  {
    return "com.tencent.litchi.common.jce.AppInfoForIgnore";
  }

  public long getAppId()
  {
    return this.appId;
  }

  public byte getAppType()
  {
    return this.appType;
  }

  public String getPackageName()
  {
    return this.packageName;
  }

  public String getSignatureMd5()
  {
    return this.signatureMd5;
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
    // All six reads pass true as the required flag, unlike the structs around this one, which make
    // most of their tags optional.
    this.packageName = stream.readString(0, true);
    this.signatureMd5 = stream.readString(1, true);
    this.versionCode = stream.read(this.versionCode, 2, true);
    this.appId = stream.read(this.appId, 3, true);
    this.versionName = stream.readString(4, true);
    // For a required tag, the current appType passed in here does not supply a default value.
    this.appType = stream.read(this.appType, 5, true);
  }

  public void setAppId(long appId)
  {
    this.appId = appId;
  }

  public void setAppType(byte appType)
  {
    this.appType = appType;
  }

  public void setPackageName(String packageName)
  {
    this.packageName = packageName;
  }

  public void setSignatureMd5(String signatureMd5)
  {
    this.signatureMd5 = signatureMd5;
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
    // No field is null-checked, so a null string is not left out here; every field goes to the tag
    // readFrom expects, in ascending order.
    stream.write(this.packageName, 0);
    stream.write(this.signatureMd5, 1);
    stream.write(this.versionCode, 2);
    stream.write(this.appId, 3);
    stream.write(this.versionName, 4);
    stream.write(this.appType, 5);
  }
}
