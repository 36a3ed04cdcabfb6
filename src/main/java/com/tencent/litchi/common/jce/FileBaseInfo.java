/*
 * Carries descriptive metadata for a downloadable file as a JCE struct that serializes itself
 * field by field under numeric tags 0 to 16. The metadata includes package name, version code,
 * size, digest, url, version bounds and install time. writeTo and readFrom must agree on the tag
 * of every field, and both follow tag order rather than the order the fields are declared in. The
 * no-argument constructor fills every string with an empty string and every number with zero. The
 * long constructor and the setters store whatever they are given, null included, and writeTo then
 * leaves out null optional strings.
 */
package com.tencent.litchi.common.jce;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

public final class FileBaseInfo
  extends JceStruct
  implements Cloneable
{
  /**
   * Fields are public and are also reachable through the getters and setters below; both paths
   * touch the same state, and none of them checks a value.
   */
  public String bannerUrl;
  public String desc;
  public int deviceType;
  public String digest;
  public String id;
  public long installTime;
  public String name;
  public String pkgName;
  public String url;
  public int versionCode;
  public long size;
  public int type;
  public String minAppVersion;
  public String maxAppVersion;
  public String minSdkVersion;
  public String minApiLevel;
  public String startActivity;
  
  /**
   * Because every string starts non-null, writeTo on a fresh instance emits every optional string
   * tag from 4 to 14, each carrying an empty string.
   */
  public FileBaseInfo()
  {
    this.versionCode = 0;
    this.digest = "";
    this.url = "";
    this.size = 0L;
    this.id = "";
    this.name = "";
    this.pkgName = "";
    this.desc = "";
    this.type = 0;
    this.minAppVersion = "";
    this.maxAppVersion = "";
    this.minSdkVersion = "";
    this.minApiLevel = "";
    this.startActivity = "";
    this.bannerUrl = "";
    this.installTime = 0L;
    this.deviceType = 0;
  }
  
  
  public String getUrl() {
      return url;
  }

  public void setUrl(String url) {
      this.url = url;
  }

  /**
   * Arguments are stored as given with no null or range checks. Their order follows the tag order
   * used by writeTo (versionCode 0, digest 1, url 2, size 3 … deviceType 16), not the field
   * declaration order.
   */
  public FileBaseInfo(int versionCode, String digest, String url, long size, String id, String name, String pkgName, String desc, int type, String minAppVersion, String maxAppVersion, String minSdkVersion, String minApiLevel, String startActivity, String bannerUrl, long installTime, int deviceType)
  {
    this.versionCode = versionCode;
    this.digest = digest;
    this.url = url;
    this.size = size;
    this.id = id;
    this.name = name;
    this.pkgName = pkgName;
    this.desc = desc;
    this.type = type;
    this.minAppVersion = minAppVersion;
    this.maxAppVersion = maxAppVersion;
    this.minSdkVersion = minSdkVersion;
    this.minApiLevel = minApiLevel;
    this.startActivity = startActivity;
    this.bannerUrl = bannerUrl;
    this.installTime = installTime;
    this.deviceType = deviceType;
  }

  /**
   * Returns the short name relative to the jce package, while fullClassName returns the fully
   * qualified name.
   */
  public String className()
  {
    return "jce.FileBaseInfo";
  }
  
  /**
   * Object.clone makes a shallow copy, so the copy shares the same String references and holds the
   * primitives by value; since strings are immutable, changing one instance's field does not
   * affect the other.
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
  
  /**
   * Appends one labelled entry per field to the builder at the given indent level, in tag order
   * from versionCode to deviceType.
   */
  public void display(StringBuilder builder, int level)
  {
    JceDisplayer displayer = new JceDisplayer(builder, level);
    displayer.display(this.versionCode, "versionCode");
    displayer.display(this.digest, "digest");
    displayer.display(this.url, "url");
    displayer.display(this.size, "size");
    displayer.display(this.id, "id");
    displayer.display(this.name, "name");
    displayer.display(this.pkgName, "pkgName");
    displayer.display(this.desc, "desc");
    displayer.display(this.type, "type");
    displayer.display(this.minAppVersion, "minAppVersion");
    displayer.display(this.maxAppVersion, "maxAppVersion");
    displayer.display(this.minSdkVersion, "minSdkVersion");
    displayer.display(this.minApiLevel, "minApiLevel");
    displayer.display(this.startActivity, "startActivity");
    displayer.display(this.bannerUrl, "bannerUrl");
    displayer.display(this.installTime, "installTime");
    displayer.display(this.deviceType, "deviceType");
  }
  
  /**
   * Shows the same fields in the same order without labels; the flag is true on every field but
   * deviceType, so a separator follows each value except the last.
   */
  public void displaySimple(StringBuilder builder, int level)
  {
    JceDisplayer displayer = new JceDisplayer(builder, level);
    displayer.displaySimple(this.versionCode, true);
    displayer.displaySimple(this.digest, true);
    displayer.displaySimple(this.url, true);
    displayer.displaySimple(this.size, true);
    displayer.displaySimple(this.id, true);
    displayer.displaySimple(this.name, true);
    displayer.displaySimple(this.pkgName, true);
    displayer.displaySimple(this.desc, true);
    displayer.displaySimple(this.type, true);
    displayer.displaySimple(this.minAppVersion, true);
    displayer.displaySimple(this.maxAppVersion, true);
    displayer.displaySimple(this.minSdkVersion, true);
    displayer.displaySimple(this.minApiLevel, true);
    displayer.displaySimple(this.startActivity, true);
    displayer.displaySimple(this.bannerUrl, true);
    displayer.displaySimple(this.installTime, true);
    displayer.displaySimple(this.deviceType, false);
  }
  
  /**
   * Two instances are equal only when all seventeen fields match under JceUtil.equals, checked in
   * tag order; a null argument yields false.
   */
  public boolean equals(Object other)
  {
    boolean result = false;
    if (other != null)
    {
      FileBaseInfo info = (FileBaseInfo)other;
      if (JceUtil.equals(this.versionCode, info.versionCode) && JceUtil.equals(this.digest, info.digest)
          && JceUtil.equals(this.url, info.url) && JceUtil.equals(this.size, info.size)
          && JceUtil.equals(this.id, info.id) && JceUtil.equals(this.name, info.name)
          && JceUtil.equals(this.pkgName, info.pkgName) && JceUtil.equals(this.desc, info.desc)
          && JceUtil.equals(this.type, info.type) && JceUtil.equals(this.minAppVersion, info.minAppVersion)
          && JceUtil.equals(this.maxAppVersion, info.maxAppVersion)
          && JceUtil.equals(this.minSdkVersion, info.minSdkVersion)
          && JceUtil.equals(this.minApiLevel, info.minApiLevel)
          && JceUtil.equals(this.startActivity, info.startActivity)
          && JceUtil.equals(this.bannerUrl, info.bannerUrl)
          && JceUtil.equals(this.installTime, info.installTime)
          && JceUtil.equals(this.deviceType, info.deviceType)) {
        result = true;
      }
    }
    return result;
  }
  
  public String fullClassName() {
        return "com.tencent.litchi.common.jce.FileBaseInfo";
    }
  
  
  public String getBannerUrl() {
      return bannerUrl;
  }
  
  public String getDesc() {
      return desc;
  }
  
  public int getDeviceType() {
      return deviceType;
  }
  
  public String getDigest() {
      return digest;
  }
  
  public String getId() {
      return id;
  }
  
  public long getInstallTime() {
      return installTime;
  }
  
  public String getMaxAppVersion() {
      return maxAppVersion;
  }
  
  public String getMinApiLevel() {
      return minApiLevel;
  }
  
  public String getMinAppVersion() {
      return minAppVersion;
  }
  
  public String getMinSdkVersion() {
      return minSdkVersion;
  }
  
  public String getName()
  {
    return this.name;
  }
  
  public String getPkgName()
  {
    return this.pkgName;
  }
  
  public long getSize()
  {
    return this.size;
  }
  
  public String getStartActivity()
  {
    return this.startActivity;
  }
  
  public int getType()
  {
    return this.type;
  }
  
  public int getVersionCode()
  {
    return this.versionCode;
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
   * Tags are read in ascending order from 0 to 16. digest, url and size (tags 1 to 3) are
   * required, and all others are optional. Each numeric read passes the field's current value as
   * the fallback for a missing tag, so a fresh instance keeps versionCode, type, installTime and
   * deviceType at 0 when those tags are absent.
   */
  public void readFrom(JceInputStream stream)
  {
    this.versionCode = stream.read(this.versionCode, 0, false);
    this.digest = stream.readString(1, true);
    this.url = stream.readString(2, true);
    this.size = stream.read(this.size, 3, true);
    // Unlike the numeric reads, readString is given no current value to fall back on, so the
    // default empty string is not passed into these optional string reads.
    this.id = stream.readString(4, false);
    this.name = stream.readString(5, false);
    this.pkgName = stream.readString(6, false);
    this.desc = stream.readString(7, false);
    this.type = stream.read(this.type, 8, false);
    this.minAppVersion = stream.readString(9, false);
    this.maxAppVersion = stream.readString(10, false);
    this.minSdkVersion = stream.readString(11, false);
    this.minApiLevel = stream.readString(12, false);
    this.startActivity = stream.readString(13, false);
    this.bannerUrl = stream.readString(14, false);
    this.installTime = stream.read(this.installTime, 15, false);
    this.deviceType = stream.read(this.deviceType, 16, false);
  }
  
  public void setBannerUrl(String bannerUrl)
  {
    this.bannerUrl = bannerUrl;
  }
  
  public void setDesc(String desc)
  {
    this.desc = desc;
  }
  
  public void setDeviceType(int deviceType)
  {
    this.deviceType = deviceType;
  }
  
  public void setDigest(String digest)
  {
    this.digest = digest;
  }
  
  public void setId(String id)
  {
    this.id = id;
  }
  
  public void setInstallTime(long installTime)
  {
    this.installTime = installTime;
  }
  
  public void setMaxAppVersion(String maxAppVersion)
  {
    this.maxAppVersion = maxAppVersion;
  }
  
  public void setMinApiLevel(String minApiLevel)
  {
    this.minApiLevel = minApiLevel;
  }
  
  public void setMinAppVersion(String minAppVersion)
  {
    this.minAppVersion = minAppVersion;
  }
  
  public void setMinSdkVersion(String minSdkVersion)
  {
    this.minSdkVersion = minSdkVersion;
  }
  
  public void setName(String name)
  {
    this.name = name;
  }
  
  public void setPkgName(String pkgName)
  {
    this.pkgName = pkgName;
  }
  
  public void setSize(long size)
  {
    this.size = size;
  }
  
  public void setStartActivity(String startActivity)
  {
    this.startActivity = startActivity;
  }
  
  public void setType(int type)
  {
    this.type = type;
  }
  
  public void setVersionCode(int versionCode)
  {
    this.versionCode = versionCode;
  }
  
  /**
   * Numeric tags 0, 3, 8, 15 and 16 and the strings digest and url are written unconditionally.
   * The other string tags are skipped when null, which readFrom accepts because it reads them as
   * optional.
   */
  public void writeTo(JceOutputStream stream)
  {
    stream.write(this.versionCode, 0);
    stream.write(this.digest, 1);
    stream.write(this.url, 2);
    stream.write(this.size, 3);
    if (this.id != null) {
      stream.write(this.id, 4);
    }
    if (this.name != null) {
      stream.write(this.name, 5);
    }
    if (this.pkgName != null) {
      stream.write(this.pkgName, 6);
    }
    if (this.desc != null) {
      stream.write(this.desc, 7);
    }
    stream.write(this.type, 8);
    if (this.minAppVersion != null) {
      stream.write(this.minAppVersion, 9);
    }
    if (this.maxAppVersion != null) {
      stream.write(this.maxAppVersion, 10);
    }
    if (this.minSdkVersion != null) {
      stream.write(this.minSdkVersion, 11);
    }
    if (this.minApiLevel != null) {
      stream.write(this.minApiLevel, 12);
    }
    if (this.startActivity != null) {
      stream.write(this.startActivity, 13);
    }
    if (this.bannerUrl != null) {
      stream.write(this.bannerUrl, 14);
    }
    stream.write(this.installTime, 15);
    stream.write(this.deviceType, 16);
  }
}
