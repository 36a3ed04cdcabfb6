/*
 * Carries the result of an app-update query as a JCE struct: a return code, a flat update list and
 * grouped update lists, optional push info, retry and timing values, a list for cache clearing,
 * and package names to report. writeTo and readFrom pair each field with a fixed tag from 0 to 9.
 * The static cache_ samples, built once at class load, tell readFrom which element types to build.
 * Tags 0 and 1 must be present when reading, and writeTo leaves out tags 2, 3, 7 and 9 whenever
 * their reference is null.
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

public final class GetAppUpdateResponse extends JceStruct implements Cloneable
{
  /**
   * Static samples shared by every instance; readFrom passes them only so the stream knows what
   * types to build, and the decoded values come back as new objects.
   */
  static ArrayList<AppUpdateInfo> cache_appUpdateInfoList;
  /**
   * The map sample has Integer keys and AppUpdateInfo lists as values, so tag 2 decodes as a map
   * of lists.
   */
  static Map<Integer, ArrayList<AppUpdateInfo>> cache_appUpdateInfoGroup;
  static PushInfo cache_pushInfo;
  static ArrayList<AppUpdateInfo> cache_appListForClearCache;
  static ArrayList<String> cache_needReportPkgNamesForPreUpdate;
  public int ret = 0;
  public ArrayList<AppUpdateInfo> appUpdateInfoList = null;
  public Map<Integer, ArrayList<AppUpdateInfo>> appUpdateInfoGroup = null;
  public PushInfo pushInfo = null;
  /**
   * retryFlag, getAppUpdateTime, getAllIntervalTime and md5CalTimeForClient are optional on read,
   * so an absent tag leaves whatever value the field already held, which is 0 for a fresh
   * instance.
   */
  public byte retryFlag = 0;
  public long getAppUpdateTime = 0L;
  public int getAllIntervalTime = 0;
  public ArrayList<AppUpdateInfo> appListForClearCache = null;
  public long md5CalTimeForClient = 0L;
  public ArrayList<String> needReportPkgNamesForPreUpdate = null;

  public GetAppUpdateResponse()
  {
  }

  /**
   * Stores the arguments by reference, so later changes to the passed lists, map or PushInfo show
   * up in this struct.
   */
  public GetAppUpdateResponse(int ret, ArrayList<AppUpdateInfo> appUpdateInfoList, Map<Integer, ArrayList<AppUpdateInfo>> appUpdateInfoGroup, PushInfo pushInfo, byte retryFlag, long getAppUpdateTime, int getAllIntervalTime, ArrayList<AppUpdateInfo> appListForClearCache, long md5CalTimeForClient, ArrayList<String> needReportPkgNamesForPreUpdate)
  {
    this.ret = ret;
    this.appUpdateInfoList = appUpdateInfoList;
    this.appUpdateInfoGroup = appUpdateInfoGroup;
    this.pushInfo = pushInfo;
    this.retryFlag = retryFlag;
    this.getAppUpdateTime = getAppUpdateTime;
    this.getAllIntervalTime = getAllIntervalTime;
    this.appListForClearCache = appListForClearCache;
    this.md5CalTimeForClient = md5CalTimeForClient;
    this.needReportPkgNamesForPreUpdate = needReportPkgNamesForPreUpdate;
  }

  /**
   * Short name with a jce. prefix, unlike fullClassName, which gives the full package path.
   */
  public String className()
  {
    return "jce.GetAppUpdateResponse";
  }

  /**
   * Copies through Object.clone, which is shallow: the copy shares the same lists, map and
   * PushInfo as the original.
   */
  public Object clone()
  {
    Object copy = null;
    try
    {
      copy = super.clone();
      return copy;
    }
    catch (CloneNotSupportedException e)
    {
      assert false;
    }
    return copy;
  }

  /**
   * Writes each field with its name, in tag order, into builder at the given indent through
   * JceDisplayer.
   */
  public void display(StringBuilder builder, int indent)
  {
    JceDisplayer displayer = new JceDisplayer(builder, indent);
    displayer.display(this.ret, "ret");
    displayer.display(this.appUpdateInfoList, "appUpdateInfoList");
    displayer.display(this.appUpdateInfoGroup, "appUpdateInfoGroup");
    displayer.display(this.pushInfo, "pushInfo");
    displayer.display(this.retryFlag, "retryFlag");
    displayer.display(this.getAppUpdateTime, "getAppUpdateTime");
    displayer.display(this.getAllIntervalTime, "getAllIntervalTime");
    displayer.display(this.appListForClearCache, "appListForClearCache");
    displayer.display(this.md5CalTimeForClient, "md5CalTimeForClient");
    displayer.display(this.needReportPkgNamesForPreUpdate, "needReportPkgNamesForPreUpdate");
  }

  /**
   * Shows the same fields without names; true asks for a separator after the value, and the last
   * field passes false so none trails.
   */
  public void displaySimple(StringBuilder builder, int indent)
  {
    JceDisplayer displayer = new JceDisplayer(builder, indent);
    displayer.displaySimple(this.ret, true);
    displayer.displaySimple(this.appUpdateInfoList, true);
    displayer.displaySimple(this.appUpdateInfoGroup, true);
    displayer.displaySimple(this.pushInfo, true);
    displayer.displaySimple(this.retryFlag, true);
    displayer.displaySimple(this.getAppUpdateTime, true);
    displayer.displaySimple(this.getAllIntervalTime, true);
    displayer.displaySimple(this.appListForClearCache, true);
    displayer.displaySimple(this.md5CalTimeForClient, true);
    displayer.displaySimple(this.needReportPkgNamesForPreUpdate, false);
  }

  /**
   * Compares all ten fields with JceUtil.equals and stops at the first mismatch; an argument of
   * any other type, including null, gives false.
   */
  public boolean equals(Object object)
  {
    if (object instanceof GetAppUpdateResponse)
    {
      GetAppUpdateResponse other = (GetAppUpdateResponse)object;
      if ((!JceUtil.equals(this.ret, other.ret)) || (!JceUtil.equals(this.appUpdateInfoList, other.appUpdateInfoList)) || (!JceUtil.equals(this.appUpdateInfoGroup, other.appUpdateInfoGroup)) || (!JceUtil.equals(this.pushInfo, other.pushInfo)) || (!JceUtil.equals(this.retryFlag, other.retryFlag)) || (!JceUtil.equals(this.getAppUpdateTime, other.getAppUpdateTime)) || (!JceUtil.equals(this.getAllIntervalTime, other.getAllIntervalTime)) || (!JceUtil.equals(this.appListForClearCache, other.appListForClearCache)) || (!JceUtil.equals(this.md5CalTimeForClient, other.md5CalTimeForClient)) || (!JceUtil.equals(this.needReportPkgNamesForPreUpdate, other.needReportPkgNamesForPreUpdate)))
        return false;
      return true;
    }
    return false;
  }

  public String fullClassName()
  {
    return "com.tencent.litchi.common.jce.GetAppUpdateResponse";
  }

  /**
   * Getters and setters hand out and store the field references directly, with no copying or null
   * checks.
   */
  public ArrayList<AppUpdateInfo> getAppListForClearCache()
  {
    return this.appListForClearCache;
  }

  public Map<Integer, ArrayList<AppUpdateInfo>> getAppUpdateInfoGroup()
  {
    return this.appUpdateInfoGroup;
  }

  public ArrayList<AppUpdateInfo> getAppUpdateInfoList()
  {
    return this.appUpdateInfoList;
  }

  public int getGetAllIntervalTime()
  {
    return this.getAllIntervalTime;
  }

  public long getGetAppUpdateTime()
  {
    return this.getAppUpdateTime;
  }

  public long getMd5CalTimeForClient()
  {
    return this.md5CalTimeForClient;
  }

  public ArrayList<String> getNeedReportPkgNamesForPreUpdate()
  {
    return this.needReportPkgNamesForPreUpdate;
  }

  public PushInfo getPushInfo()
  {
    return this.pushInfo;
  }

  public int getRet()
  {
    return this.ret;
  }

  public byte getRetryFlag()
  {
    return this.retryFlag;
  }

  // No key fields are defined for this struct, so hashing only logs a warning trace.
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

  public void readFrom(JceInputStream input)
  {
    // Tag 0 is required, so a stream without it makes the read throw instead of keeping the
    // current ret.
    this.ret = input.read(this.ret, 0, true);
    // Tag 1 is also required; the list is decoded with cache_appUpdateInfoList's AppUpdateInfo
    // element as its type sample.
    this.appUpdateInfoList = ((ArrayList)input.read(cache_appUpdateInfoList, 1, true));
    // From here on every tag is optional; the raw casts rely on the cache samples having produced
    // the matching element types.
    this.appUpdateInfoGroup = ((Map)input.read(cache_appUpdateInfoGroup, 2, false));
    this.pushInfo = ((PushInfo)input.read(cache_pushInfo, 3, false));
    this.retryFlag = input.read(this.retryFlag, 4, false);
    this.getAppUpdateTime = input.read(this.getAppUpdateTime, 5, false);
    this.getAllIntervalTime = input.read(this.getAllIntervalTime, 6, false);
    this.appListForClearCache = ((ArrayList)input.read(cache_appListForClearCache, 7, false));
    this.md5CalTimeForClient = input.read(this.md5CalTimeForClient, 8, false);
    // Tag 9 is last in both readFrom and writeTo; a new field needs a higher, unused tag on both
    // sides.
    this.needReportPkgNamesForPreUpdate = ((ArrayList)input.read(cache_needReportPkgNamesForPreUpdate, 9, false));
  }

  public void setAppListForClearCache(ArrayList<AppUpdateInfo> appListForClearCache)
  {
    this.appListForClearCache = appListForClearCache;
  }

  public void setAppUpdateInfoGroup(Map<Integer, ArrayList<AppUpdateInfo>> appUpdateInfoGroup)
  {
    this.appUpdateInfoGroup = appUpdateInfoGroup;
  }

  public void setAppUpdateInfoList(ArrayList<AppUpdateInfo> appUpdateInfoList)
  {
    this.appUpdateInfoList = appUpdateInfoList;
  }

  public void setGetAllIntervalTime(int getAllIntervalTime)
  {
    this.getAllIntervalTime = getAllIntervalTime;
  }

  public void setGetAppUpdateTime(long getAppUpdateTime)
  {
    this.getAppUpdateTime = getAppUpdateTime;
  }

  public void setMd5CalTimeForClient(long md5CalTimeForClient)
  {
    this.md5CalTimeForClient = md5CalTimeForClient;
  }

  public void setNeedReportPkgNamesForPreUpdate(ArrayList<String> needReportPkgNamesForPreUpdate)
  {
    this.needReportPkgNamesForPreUpdate = needReportPkgNamesForPreUpdate;
  }

  public void setPushInfo(PushInfo pushInfo)
  {
    this.pushInfo = pushInfo;
  }

  public void setRet(int ret)
  {
    this.ret = ret;
  }

  public void setRetryFlag(byte retryFlag)
  {
    this.retryFlag = retryFlag;
  }

  public void writeTo(JceOutputStream output)
  {
    // Tags written here must match readFrom one for one; ret and appUpdateInfoList are written
    // unconditionally because readFrom requires them.
    output.write(this.ret, 0);
    output.write(this.appUpdateInfoList, 1);
    // A null reference is skipped, so its tag is absent from the stream. For example, with
    // pushInfo null, tag 3 is missing and readFrom's optional read of tag 3 accepts that.
    if (this.appUpdateInfoGroup != null)
      output.write(this.appUpdateInfoGroup, 2);
    if (this.pushInfo != null)
      output.write(this.pushInfo, 3);
    // Primitive fields are always written, even when they are 0.
    output.write(this.retryFlag, 4);
    output.write(this.getAppUpdateTime, 5);
    output.write(this.getAllIntervalTime, 6);
    if (this.appListForClearCache != null)
      output.write(this.appListForClearCache, 7);
    output.write(this.md5CalTimeForClient, 8);
    if (this.needReportPkgNamesForPreUpdate != null)
      output.write(this.needReportPkgNamesForPreUpdate, 9);
  }

  // Sample values that tell JceInputStream which element types to decode.
  static
  {
    cache_appUpdateInfoList = new ArrayList();
    cache_appUpdateInfoList.add(new AppUpdateInfo());
    // The map sample needs one entry, key 0 mapped to a one-element AppUpdateInfo list, so the
    // stream learns both the key type and the value type.
    cache_appUpdateInfoGroup = new HashMap();
    Integer key = Integer.valueOf(0);
    ArrayList list = new ArrayList();
    list.add(new AppUpdateInfo());
    cache_appUpdateInfoGroup.put(key, list);
    cache_pushInfo = new PushInfo();
    cache_appListForClearCache = new ArrayList();
    cache_appListForClearCache.add(new AppUpdateInfo());
    // A single String element marks this as a list of strings.
    cache_needReportPkgNamesForPreUpdate = new ArrayList();
    cache_needReportPkgNamesForPreUpdate.add("");
  }
}
