/*
 * Holds the reply to a self-update check as a mutable sixteen-field JCE struct and converts it to
 * and from the tagged JCE wire form. Each field keeps the same tag, 0 to 15 in declaration order,
 * in writeTo and readFrom, so both sides decode the same layout. display and displaySimple render
 * the fields as text, and equals compares every field through JceUtil. The public fields and the
 * accessors share the same state, with no checks.
 */
package com.tencent.litchi.common.jce;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

public final class CheckSelfUpdateResponse extends JceStruct implements Cloneable {
  /**
   * readFrom passes each primitive's current value as the fallback for its tag, so these defaults
   * are what an absent optional tag leaves behind on a fresh instance.
   */
  public int ret = 0;
  public int versionCode = 0;
  public String versionName = "";
  public byte force = 0;
  public long publishTime = 0;
  public String apkMd5 = "";
  public String apkUrl = "";
  public long fileSize = 0;
  public byte isPopWindow = 0;
  public String popWindowTitle = "";
  public String newFeature = "";
  public long apkId = 0;
  public long appId = 0;
  public String iconUrl = "";
  public int type = 0;
  public int buildNo = 0;

  public CheckSelfUpdateResponse() {
  }

  /**
   * Stores each argument as given with no checks; writeTo null-checks only versionName,
   * popWindowTitle and iconUrl among the strings.
   */
  public CheckSelfUpdateResponse(int ret, int versionCode, String versionName, byte force, long publishTime, String apkMd5, String apkUrl, long fileSize, byte isPopWindow, String popWindowTitle, String newFeature, long apkId, long appId, String iconUrl, int type, int buildNo) {
    this.ret = ret;
    this.versionCode = versionCode;
    this.versionName = versionName;
    this.force = force;
    this.publishTime = publishTime;
    this.apkMd5 = apkMd5;
    this.apkUrl = apkUrl;
    this.fileSize = fileSize;
    this.isPopWindow = isPopWindow;
    this.popWindowTitle = popWindowTitle;
    this.newFeature = newFeature;
    this.apkId = apkId;
    this.appId = appId;
    this.iconUrl = iconUrl;
    this.type = type;
    this.buildNo = buildNo;
  }

  /**
   * className gives the short JCE name and fullClassName the Java class name; both are fixed
   * strings and should follow the class if it moves.
   */
  public String className() {
    return "jce.CheckSelfUpdateResponse";
  }

  public String fullClassName() {
    return "com.tencent.litchi.common.jce.CheckSelfUpdateResponse";
  }

  /**
   * Writes tags 0 to 15 in ascending order. Primitives are always written; versionName (2),
   * popWindowTitle (9) and iconUrl (13) are skipped when null, while apkMd5 (5), apkUrl (6) and
   * newFeature (10) are written with no check and are required by readFrom, so keep them set.
   */
  public void writeTo(JceOutputStream _os) {
    _os.write(ret, 0);
    _os.write(versionCode, 1);
    if (versionName != null) {
      _os.write(versionName, 2);
    }
    _os.write(force, 3);
    _os.write(publishTime, 4);
    _os.write(apkMd5, 5);
    _os.write(apkUrl, 6);
    _os.write(fileSize, 7);
    _os.write(isPopWindow, 8);
    if (popWindowTitle != null) {
      _os.write(popWindowTitle, 9);
    }
    _os.write(newFeature, 10);
    _os.write(apkId, 11);
    _os.write(appId, 12);
    if (iconUrl != null) {
      _os.write(iconUrl, 13);
    }
    _os.write(type, 14);
    _os.write(buildNo, 15);
  }

  /**
   * The third argument marks a tag required (true) or optional (false): tags 0, 1, 3 to 7 and 10
   * are required, the rest optional. For primitives the current value is the fallback, so a stream
   * without tag 14 leaves type at 0 on a new instance, or at its earlier value on a reused one.
   */
  public void readFrom(JceInputStream _is) {
    this.ret = _is.read(ret, 0, true);
    this.versionCode = _is.read(versionCode, 1, true);
    this.versionName = _is.readString(2, false);
    this.force = _is.read(force, 3, true);
    this.publishTime = _is.read(publishTime, 4, true);
    this.apkMd5 = _is.readString(5, true);
    this.apkUrl = _is.readString(6, true);
    this.fileSize = _is.read(fileSize, 7, true);
    this.isPopWindow = _is.read(isPopWindow, 8, false);
    this.popWindowTitle = _is.readString(9, false);
    this.newFeature = _is.readString(10, true);
    this.apkId = _is.read(apkId, 11, false);
    this.appId = _is.read(appId, 12, false);
    this.iconUrl = _is.readString(13, false);
    this.type = _is.read(type, 14, false);
    this.buildNo = _is.read(buildNo, 15, false);
  }

  public void display(StringBuilder _os, int _level) {
    JceDisplayer _ds = new JceDisplayer(_os, _level);
    _ds.display(ret, "ret");
    _ds.display(versionCode, "versionCode");
    _ds.display(versionName, "versionName");
    _ds.display(force, "force");
    _ds.display(publishTime, "publishTime");
    _ds.display(apkMd5, "apkMd5");
    _ds.display(apkUrl, "apkUrl");
    _ds.display(fileSize, "fileSize");
    _ds.display(isPopWindow, "isPopWindow");
    _ds.display(popWindowTitle, "popWindowTitle");
    _ds.display(newFeature, "newFeature");
    _ds.display(apkId, "apkId");
    _ds.display(appId, "appId");
    _ds.display(iconUrl, "iconUrl");
    _ds.display(type, "type");
    _ds.display(buildNo, "buildNo");
  }

  /**
   * Every value but buildNo, the last, passes true so a separator follows it; a new last field
   * must take false and buildNo must switch to true.
   */
  public void displaySimple(StringBuilder _os, int _level) {
    JceDisplayer _ds = new JceDisplayer(_os, _level);
    _ds.displaySimple(this.ret, true);
    _ds.displaySimple(this.versionCode, true);
    _ds.displaySimple(this.versionName, true);
    _ds.displaySimple(this.force, true);
    _ds.displaySimple(this.publishTime, true);
    _ds.displaySimple(this.apkMd5, true);
    _ds.displaySimple(this.apkUrl, true);
    _ds.displaySimple(this.fileSize, true);
    _ds.displaySimple(this.isPopWindow, true);
    _ds.displaySimple(this.popWindowTitle, true);
    _ds.displaySimple(this.newFeature, true);
    _ds.displaySimple(this.apkId, true);
    _ds.displaySimple(this.appId, true);
    _ds.displaySimple(this.iconUrl, true);
    _ds.displaySimple(this.type, true);
    _ds.displaySimple(this.buildNo, false);
  }

  /**
   * A null argument returns false; any other argument is cast to this class without an instanceof
   * test before the sixteen fields are compared.
   */
  public boolean equals(Object o) {
    if (null == o) return false;
    CheckSelfUpdateResponse t = (CheckSelfUpdateResponse) o;
    return (
           JceUtil.equals(this.ret, t.ret)
        && JceUtil.equals(this.versionCode, t.versionCode)
        && JceUtil.equals(this.versionName, t.versionName)
        && JceUtil.equals(this.force, t.force)
        && JceUtil.equals(this.publishTime, t.publishTime)
        && JceUtil.equals(this.apkMd5, t.apkMd5)
        && JceUtil.equals(this.apkUrl, t.apkUrl)
        && JceUtil.equals(this.fileSize, t.fileSize)
        && JceUtil.equals(this.isPopWindow, t.isPopWindow)
        && JceUtil.equals(this.popWindowTitle, t.popWindowTitle)
        && JceUtil.equals(this.newFeature, t.newFeature)
        && JceUtil.equals(this.apkId, t.apkId)
        && JceUtil.equals(this.appId, t.appId)
        && JceUtil.equals(this.iconUrl, t.iconUrl)
        && JceUtil.equals(this.type, t.type)
        && JceUtil.equals(this.buildNo, t.buildNo)
    );
  }

  /**
   * Returns 0 for every instance after printing an exception it throws and catches itself, so
   * equal instances hash alike and all share one bucket in hash collections.
   */
  public int hashCode() {
    try {
      throw new Exception("Need define key first!");
    }
    catch (Exception e) {
      e.printStackTrace();
    }
    return 0;
  }

  /**
   * super.clone gives a shallow copy, which is independent here because every field is a primitive
   * or an immutable String. With assertions off, a refused clone returns null.
   */
  public Object clone() {
    Object o = null;
    try {
      o = (Object)super.clone();
    }
    catch (CloneNotSupportedException e) {
      assert false;
    }
    return o;
  }

  /**
   * Accessors assign the public fields directly, so a null passed to setApkMd5, setApkUrl or
   * setNewFeature reaches writeTo's unchecked writes.
   */
  public int getRet() {
    return ret;
  }

  public void setRet(int ret) {
    this.ret = ret;
  }

  public int getVersionCode() {
    return versionCode;
  }

  public void setVersionCode(int versionCode) {
    this.versionCode = versionCode;
  }

  public String getVersionName() {
    return versionName;
  }

  public void setVersionName(String versionName) {
    this.versionName = versionName;
  }

  public byte getForce() {
    return force;
  }

  public void setForce(byte force) {
    this.force = force;
  }

  public long getPublishTime() {
    return publishTime;
  }

  public void setPublishTime(long publishTime) {
    this.publishTime = publishTime;
  }

  public String getApkMd5() {
    return apkMd5;
  }

  public void setApkMd5(String apkMd5) {
    this.apkMd5 = apkMd5;
  }

  public String getApkUrl() {
    return apkUrl;
  }

  public void setApkUrl(String apkUrl) {
    this.apkUrl = apkUrl;
  }

  public long getFileSize() {
    return fileSize;
  }

  public void setFileSize(long fileSize) {
    this.fileSize = fileSize;
  }

  public byte getIsPopWindow() {
    return isPopWindow;
  }

  public void setIsPopWindow(byte isPopWindow) {
    this.isPopWindow = isPopWindow;
  }

  public String getPopWindowTitle() {
    return popWindowTitle;
  }

  public void setPopWindowTitle(String popWindowTitle) {
    this.popWindowTitle = popWindowTitle;
  }

  public String getNewFeature() {
    return newFeature;
  }

  public void setNewFeature(String newFeature) {
    this.newFeature = newFeature;
  }

  public long getApkId() {
    return apkId;
  }

  public void setApkId(long apkId) {
    this.apkId = apkId;
  }

  public long getAppId() {
    return appId;
  }

  public void setAppId(long appId) {
    this.appId = appId;
  }

  public String getIconUrl() {
    return iconUrl;
  }

  public void setIconUrl(String iconUrl) {
    this.iconUrl = iconUrl;
  }

  public int getType() {
    return type;
  }

  public void setType(int type) {
    this.type = type;
  }

  /**
   * buildNo holds the highest tag, 15; a new field takes tag 16 and must be added to writeTo,
   * readFrom, display, displaySimple and equals.
   */
  public int getBuildNo() {
    return buildNo;
  }

  public void setBuildNo(int buildNo) {
    this.buildNo = buildNo;
  }

}
