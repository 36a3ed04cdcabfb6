/*
 * Holds the extension record that iOSTopic carries in its ext field and encodes as tag 16, itself
 * a JceStruct with tags 0 to 10. readFrom and writeTo must keep the same tag per field. display
 * and displaySimple list the fields in that tag order, which follows the full constructor's
 * parameters rather than the alphabetical declarations.
 */
package com.tencent.litchi.common.jce;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

public final class iOSTopicExt extends JceStruct
  implements Cloneable
{
  /**
   * Strings default to empty and ints to zero. Only a string set to null is dropped by writeTo.
   */
  public String autoSummary = "";
  public int atype = 0;
  public String avatarUrl = "";
  public int cpLevel = 0;
  public int cpType = 0;
  public int isOriginal = 0;
  public String referId = "";
  public String srcId = "";
  public int status = 0;
  public String uid = "";
  public String videoId = "";

  public iOSTopicExt()
  {
  }

  /**
   * Parameters follow tag order 0 to 10 and are stored as given, with no checks.
   */
  public iOSTopicExt(int atype, String uid, String avatarUrl, String referId, String videoId, int isOriginal, int status, String srcId, int cpType, int cpLevel, String autoSummary)
  {
    this.atype = atype;
    this.uid = uid;
    this.avatarUrl = avatarUrl;
    this.referId = referId;
    this.videoId = videoId;
    this.isOriginal = isOriginal;
    this.status = status;
    this.srcId = srcId;
    this.cpType = cpType;
    this.cpLevel = cpLevel;
    this.autoSummary = autoSummary;
  }

  public String className()
  {
    return "jce.iOSTopicExt";
  }

  public Object clone()
  {
    // If super.clone() throws CloneNotSupportedException, null is returned. The assert only fires
    // with assertions enabled.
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
    JceDisplayer displayer = new JceDisplayer(builder, level);
    displayer.display(this.atype, "atype");
    displayer.display(this.uid, "uid");
    displayer.display(this.avatarUrl, "avatarUrl");
    displayer.display(this.referId, "referId");
    displayer.display(this.videoId, "videoId");
    displayer.display(this.isOriginal, "isOriginal");
    displayer.display(this.status, "status");
    displayer.display(this.srcId, "srcId");
    displayer.display(this.cpType, "cpType");
    displayer.display(this.cpLevel, "cpLevel");
    displayer.display(this.autoSummary, "autoSummary");
  }

  public void displaySimple(StringBuilder builder, int level)
  {
    JceDisplayer displayer = new JceDisplayer(builder, level);
    displayer.displaySimple(this.atype, true);
    displayer.displaySimple(this.uid, true);
    displayer.displaySimple(this.avatarUrl, true);
    displayer.displaySimple(this.referId, true);
    displayer.displaySimple(this.videoId, true);
    displayer.displaySimple(this.isOriginal, true);
    displayer.displaySimple(this.status, true);
    displayer.displaySimple(this.srcId, true);
    displayer.displaySimple(this.cpType, true);
    displayer.displaySimple(this.cpLevel, true);
    // autoSummary, tag 10, is the last field and the only one passed false.
    displayer.displaySimple(this.autoSummary, false);
  }

  public boolean equals(Object object)
  {
    boolean result = false;
    if (object != null)
    {
      // The cast is unchecked: null gives false, and any argument that is not an iOSTopicExt
      // throws ClassCastException.
      iOSTopicExt ext = (iOSTopicExt)object;
      // All 11 fields must match under JceUtil.equals, checked in tag order, stopping at the first
      // difference.
      if (JceUtil.equals(this.atype, ext.atype)
          && JceUtil.equals(this.uid, ext.uid)
          && JceUtil.equals(this.avatarUrl, ext.avatarUrl)
          && JceUtil.equals(this.referId, ext.referId)
          && JceUtil.equals(this.videoId, ext.videoId)
          && JceUtil.equals(this.isOriginal, ext.isOriginal)
          && JceUtil.equals(this.status, ext.status)
          && JceUtil.equals(this.srcId, ext.srcId)
          && JceUtil.equals(this.cpType, ext.cpType)
          && JceUtil.equals(this.cpLevel, ext.cpLevel)
          && JceUtil.equals(this.autoSummary, ext.autoSummary))
        result = true;
    }
    return result;
  }

  public String fullClassName()
  {
    return "com.tencent.litchi.common.jce.iOSTopicExt";
  }

  public int getAtype()
  {
    return this.atype;
  }

  public String getAutoSummary()
  {
    return this.autoSummary;
  }

  public String getAvatarUrl()
  {
    return this.avatarUrl;
  }

  public int getCpLevel()
  {
    return this.cpLevel;
  }

  public int getCpType()
  {
    return this.cpType;
  }

  public int getIsOriginal()
  {
    return this.isOriginal;
  }

  public String getReferId()
  {
    return this.referId;
  }

  public String getSrcId()
  {
    return this.srcId;
  }

  public int getStatus()
  {
    return this.status;
  }

  public String getUid()
  {
    return this.uid;
  }

  public String getVideoId()
  {
    return this.videoId;
  }

  public int hashCode()
  {
    // Every call prints a stack trace to standard error, and the method returns 0 for all
    // instances.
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
    // Reads tags 0 to 10 as optional. Each int read passes its current value as the fallback for
    // an absent tag.
    this.atype = stream.read(this.atype, 0, false);
    this.uid = stream.readString(1, false);
    this.avatarUrl = stream.readString(2, false);
    this.referId = stream.readString(3, false);
    this.videoId = stream.readString(4, false);
    this.isOriginal = stream.read(this.isOriginal, 5, false);
    this.status = stream.read(this.status, 6, false);
    this.srcId = stream.readString(7, false);
    this.cpType = stream.read(this.cpType, 8, false);
    this.cpLevel = stream.read(this.cpLevel, 9, false);
    this.autoSummary = stream.readString(10, false);
  }

  public void setAtype(int atype)
  {
    this.atype = atype;
  }

  public void setAutoSummary(String autoSummary)
  {
    this.autoSummary = autoSummary;
  }

  public void setAvatarUrl(String avatarUrl)
  {
    this.avatarUrl = avatarUrl;
  }

  public void setCpLevel(int cpLevel)
  {
    this.cpLevel = cpLevel;
  }

  public void setCpType(int cpType)
  {
    this.cpType = cpType;
  }

  public void setIsOriginal(int isOriginal)
  {
    this.isOriginal = isOriginal;
  }

  public void setReferId(String referId)
  {
    this.referId = referId;
  }

  public void setSrcId(String srcId)
  {
    this.srcId = srcId;
  }

  public void setStatus(int status)
  {
    this.status = status;
  }

  public void setUid(String uid)
  {
    this.uid = uid;
  }

  public void setVideoId(String videoId)
  {
    this.videoId = videoId;
  }

  public void writeTo(JceOutputStream stream)
  {
    // The int tags 0, 5, 6, 8 and 9 are always written, while string tags 1, 2, 3, 4, 7 and 10 are
    // skipped when null. Tags here must stay equal to those in readFrom, or decoded values land in
    // the wrong fields.
    stream.write(this.atype, 0);
    if (this.uid != null)
      stream.write(this.uid, 1);
    if (this.avatarUrl != null)
      stream.write(this.avatarUrl, 2);
    if (this.referId != null)
      stream.write(this.referId, 3);
    if (this.videoId != null)
      stream.write(this.videoId, 4);
    stream.write(this.isOriginal, 5);
    stream.write(this.status, 6);
    if (this.srcId != null)
      stream.write(this.srcId, 7);
    stream.write(this.cpType, 8);
    stream.write(this.cpLevel, 9);
    if (this.autoSummary != null)
      stream.write(this.autoSummary, 10);
  }
}
