/*
 * Carries eight fields and converts them to and from the JCE tagged binary format, one tag per
 * field from 0 to 7 in declaration order. writeTo and readFrom must use the same tag numbers.
 * readFrom treats only tags 0 and 1 as required, and decodes the three map fields by passing in
 * the static sample maps. Those sample maps are filled once, when the class loads. writeTo leaves
 * out any object field that is null. display, displaySimple and equals all walk the same eight
 * fields in tag order.
 */
package com.tencent.litchi.common.jce;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

import java.util.HashMap;
import java.util.Map;

public final class ApkFileInfoV2 extends JceStruct implements Cloneable
{
  /**
   * Tag 0; required when decoding and written on every encode.
   */
  public long apkId = 0L;
  /**
   * Tag 1; required on read and written with no null check, unlike the optional string tags that
   * follow.
   */
  public String cutEocdMd5 = "";
  public String packageName = "";
  /**
   * Tag 3; starts as null, so writeTo leaves this tag out until a map is set.
   */
  public Map<String, FileHeaderInfo> fileHeaders = null;
  public String localVersionName = "";
  /**
   * Tag 5; written even when it is 0, because primitive fields are never null-checked.
   */
  public int localVersionCode = 0;
  public Map<String, String> fileMD5sOrCRCs = null;
  public Map<String, FileInfoV2> fileInfos = null;
  // Prototype maps that tell the stream which key/value types to decode
  static Map<String, FileHeaderInfo> cache_fileHeaders = new HashMap<>();
  static Map<String, String> cache_fileMD5sOrCRCs = new HashMap<>();
  /**
   * Created in the static block at the end of the class, which runs after the two initializers
   * above because static code runs in source order at class load.
   */
  static Map<String, FileInfoV2> cache_fileInfos;

  public ApkFileInfoV2()
  {
  }

  /**
   * Stores each argument as given, with no checks; the three maps are kept by reference, so later
   * changes the caller makes to them show up here and in the encoded output.
   */
  public ApkFileInfoV2(long apkId, String cutEocdMd5, String packageName, Map<String, FileHeaderInfo> fileHeaders, String localVersionName, int localVersionCode, Map<String, String> fileMD5sOrCRCs, Map<String, FileInfoV2> fileInfos)
  {
    this.apkId = apkId;
    this.cutEocdMd5 = cutEocdMd5;
    this.packageName = packageName;
    this.fileHeaders = fileHeaders;
    this.localVersionName = localVersionName;
    this.localVersionCode = localVersionCode;
    this.fileMD5sOrCRCs = fileMD5sOrCRCs;
    this.fileInfos = fileInfos;
  }

  /**
   * Short name; fullClassName returns the package-qualified one.
   */
  public String className()
  {
    return "jce.ApkFileInfoV2";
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
      // If the superclass refuses to clone, copy stays null, and with assertions disabled the
      // method returns null.
      assert (false);
    }
    return copy;
  }

  @Override
  public void display(StringBuilder builder, int level)
  {
    JceDisplayer displayer = new JceDisplayer(builder, level);
    displayer.display(this.apkId, "apkId");
    displayer.display(this.cutEocdMd5, "cutEocdMd5");
    displayer.display(this.packageName, "packageName");
    displayer.display(this.fileHeaders, "fileHeaders");
    displayer.display(this.localVersionName, "localVersionName");
    displayer.display(this.localVersionCode, "localVersionCode");
    displayer.display(this.fileMD5sOrCRCs, "fileMD5sOrCRCs");
    displayer.display(this.fileInfos, "fileInfos");
  }

  @Override
  public void displaySimple(StringBuilder builder, int level)
  {
    JceDisplayer displayer = new JceDisplayer(builder, level);
    displayer.displaySimple(this.apkId, true);
    displayer.displaySimple(this.cutEocdMd5, true);
    displayer.displaySimple(this.packageName, true);
    displayer.displaySimple(this.fileHeaders, true);
    displayer.displaySimple(this.localVersionName, true);
    displayer.displaySimple(this.localVersionCode, true);
    displayer.displaySimple(this.fileMD5sOrCRCs, true);
    // Only this last field passes false; every earlier call passes true.
    displayer.displaySimple(this.fileInfos, false);
  }

  @Override
  public boolean equals(Object o)
  {
    boolean result = false;
    // instanceof is false for null and for other types, so both give false.
    if (o instanceof ApkFileInfoV2)
    {
      ApkFileInfoV2 other = (ApkFileInfoV2)o;
      // All eight fields must match through JceUtil.equals, the three maps included.
      if ((JceUtil.equals(this.apkId, other.apkId)) && (JceUtil.equals(this.cutEocdMd5, other.cutEocdMd5)) && (JceUtil.equals(this.packageName, other.packageName)) && (JceUtil.equals(this.fileHeaders, other.fileHeaders)) && (JceUtil.equals(this.localVersionName, other.localVersionName)) && (JceUtil.equals(this.localVersionCode, other.localVersionCode)) && (JceUtil.equals(this.fileMD5sOrCRCs, other.fileMD5sOrCRCs)) && (JceUtil.equals(this.fileInfos, other.fileInfos)))
        result = true;
    }
    return result;
  }

  public String fullClassName()
  {
    return "com.tencent.litchi.common.jce.ApkFileInfoV2";
  }

  public long getApkId()
  {
    return this.apkId;
  }

  public String getCutEocdMd5()
  {
    return this.cutEocdMd5;
  }

  public Map<String, FileHeaderInfo> getFileHeaders()
  {
    return this.fileHeaders;
  }

  public Map<String, FileInfoV2> getFileInfos()
  {
    return this.fileInfos;
  }

  public Map<String, String> getFileMD5sOrCRCs()
  {
    return this.fileMD5sOrCRCs;
  }

  public int getLocalVersionCode()
  {
    return this.localVersionCode;
  }

  public String getLocalVersionName()
  {
    return this.localVersionName;
  }

  public String getPackageName()
  {
    return this.packageName;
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
    // Each field reads the same tag that writeTo writes it under; primitive reads pass the field's
    // current value in as the fallback.
    this.apkId = stream.read(this.apkId, 0, true);
    this.cutEocdMd5 = stream.readString(1, true);
    this.packageName = stream.readString(2, false);
    // The cache map is passed as a type sample; the raw Map cast skips the generic check, so the
    // entry types depend on that sample.
    this.fileHeaders = ((Map)stream.read(cache_fileHeaders, 3, false));
    this.localVersionName = stream.readString(4, false);
    // If tag 5 is missing, the value passed in is kept: 0 on a fresh object, or the value from an
    // earlier decode on a reused one.
    this.localVersionCode = stream.read(this.localVersionCode, 5, false);
    this.fileMD5sOrCRCs = ((Map)stream.read(cache_fileMD5sOrCRCs, 6, false));
    this.fileInfos = ((Map)stream.read(cache_fileInfos, 7, false));
  }

  public void setApkId(long apkId)
  {
    this.apkId = apkId;
  }

  public void setCutEocdMd5(String cutEocdMd5)
  {
    this.cutEocdMd5 = cutEocdMd5;
  }

  public void setFileHeaders(Map<String, FileHeaderInfo> fileHeaders)
  {
    this.fileHeaders = fileHeaders;
  }

  public void setFileInfos(Map<String, FileInfoV2> fileInfos)
  {
    this.fileInfos = fileInfos;
  }

  public void setFileMD5sOrCRCs(Map<String, String> fileMD5sOrCRCs)
  {
    this.fileMD5sOrCRCs = fileMD5sOrCRCs;
  }

  public void setLocalVersionCode(int localVersionCode)
  {
    this.localVersionCode = localVersionCode;
  }

  public void setLocalVersionName(String localVersionName)
  {
    this.localVersionName = localVersionName;
  }

  public void setPackageName(String packageName)
  {
    this.packageName = packageName;
  }

  @Override
  public void writeTo(JceOutputStream stream)
  {
    // Tags go out in ascending order, matching readFrom; tags 0, 1 and 5 are always written, and
    // the map and string tags only when non-null.
    stream.write(this.apkId, 0);
    stream.write(this.cutEocdMd5, 1);
    if (this.packageName != null)
      stream.write(this.packageName, 2);
    if (this.fileHeaders != null)
      stream.write(this.fileHeaders, 3);
    if (this.localVersionName != null)
      stream.write(this.localVersionName, 4);
    stream.write(this.localVersionCode, 5);
    if (this.fileMD5sOrCRCs != null)
      stream.write(this.fileMD5sOrCRCs, 6);
    if (this.fileInfos != null)
      stream.write(this.fileInfos, 7);
  }

  static
  {
    // One sample entry per map shows its key and value types; decoding does not depend on the
    // contents of these entries.
    cache_fileHeaders.put("", new FileHeaderInfo());
    cache_fileMD5sOrCRCs.put("", "");
    cache_fileInfos = new HashMap<>();
    cache_fileInfos.put("", new FileInfoV2());
  }
}
