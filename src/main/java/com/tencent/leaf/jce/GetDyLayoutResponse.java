/*
 * Carries a dynamic-layout reply as a JCE struct: a result code, a map from integer keys to
 * DyLayout entries, a version number and a screen resolution string. writeTo encodes these fields
 * under tags 0 to 3, and readFrom decodes them in the same tag order. The static cache map gives
 * readFrom the key and value types it needs to rebuild the map field. display, displaySimple and
 * equals all work over the same four fields.
 */
package com.tencent.leaf.jce;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

import java.util.HashMap;
import java.util.Map;

public final class GetDyLayoutResponse extends JceStruct implements Cloneable
{
  /**
   * Decoding template for tag 1, shared by every instance. Its single entry, key 0 with an empty
   * DyLayout, tells JceInputStream which key and value types to build, so it must keep at least
   * one entry.
   */
  static Map<Integer, DyLayout> cache_mapLayouts = new HashMap();

  static
  {
    Integer key = Integer.valueOf(0);
    DyLayout layout = new DyLayout();
    cache_mapLayouts.put(key, layout);
  }

  /**
   * Stays null until set or decoded; writeTo leaves tag 1 out while it is null.
   */
  public Map<Integer, DyLayout> mapLayouts = null;

  public String screenResolution = "";

  public int ret = 0;

  public int version = 0;

  public GetDyLayoutResponse()
  {
  }

  public GetDyLayoutResponse(int ret, Map<Integer, DyLayout> mapLayouts, int version, String screenResolution)
  {
    this.ret = ret;
    this.mapLayouts = mapLayouts;
    this.version = version;
    this.screenResolution = screenResolution;
  }

  public String className()
  {
    return "jce.GetDyLayoutResponse";
  }

  public Object clone()
  {
    Object result = null;
    try
    {
      result = super.clone();
    }
    catch (CloneNotSupportedException exception)
    {
      assert false;
    }
    return result;
  }

  public void display(StringBuilder builder, int level)
  {
    JceDisplayer displayer = new JceDisplayer(builder, level);
    displayer.display(this.ret, "ret");
    displayer.display(this.mapLayouts, "mapLayouts");
    displayer.display(this.version, "version");
    displayer.display(this.screenResolution, "screenResolution");
  }

  public void displaySimple(StringBuilder builder, int level)
  {
    JceDisplayer displayer = new JceDisplayer(builder, level);
    displayer.displaySimple(this.ret, true);
    displayer.displaySimple(this.mapLayouts, true);
    displayer.displaySimple(this.version, true);
    // Only the last field passes false, so no separator follows the final value.
    displayer.displaySimple(this.screenResolution, false);
  }

  public boolean equals(Object obj)
  {
    boolean same = false;
    if (obj != null)
    {
      GetDyLayoutResponse other = (GetDyLayoutResponse)obj;
      if ((JceUtil.equals(this.ret, other.ret)) && (JceUtil.equals(this.mapLayouts, other.mapLayouts)) && (JceUtil.equals(this.version, other.version)) && (JceUtil.equals(this.screenResolution, other.screenResolution)))
        same = true;
    }
    return same;
  }

  public String fullClassName()
  {
    return "com.tencent.litchi.common.jce.GetDyLayoutResponse";
  }

  public Map<Integer, DyLayout> getMapLayouts()
  {
    return this.mapLayouts;
  }

  public int getRet()
  {
    return this.ret;
  }

  public String getScreenResolution()
  {
    return this.screenResolution;
  }

  public int getVersion()
  {
    return this.version;
  }

  /**
   * Prints a stack trace on each call and returns 0 for every instance, so hashed collections put
   * all of these objects in one bucket.
   */
  public int hashCode()
  {
    try
    {
      throw new Exception("Need define key first!");
    }
    catch (Exception exception)
    {
      exception.printStackTrace();
    }
    return 0;
  }

  public void readFrom(JceInputStream input)
  {
    // Tag 0 is required, so a stream without a result code is a decode error. Tags 1 to 3 are
    // optional, and for tag 2 the current version is the fallback, which is 0 on a fresh instance.
    this.ret = input.read(this.ret, 0, true);
    this.mapLayouts = ((Map)input.read(cache_mapLayouts, 1, false));
    this.version = input.read(this.version, 2, false);
    this.screenResolution = input.readString(3, false);
  }

  public void setMapLayouts(Map<Integer, DyLayout> mapLayouts)
  {
    this.mapLayouts = mapLayouts;
  }

  public void setRet(int ret)
  {
    this.ret = ret;
  }

  public void setScreenResolution(String screenResolution)
  {
    this.screenResolution = screenResolution;
  }

  public void setVersion(int version)
  {
    this.version = version;
  }

  public void writeTo(JceOutputStream output)
  {
    output.write(this.ret, 0);
    // Null fields are skipped rather than written, which matches the optional flags readFrom uses
    // for tags 1 and 3.
    if (this.mapLayouts != null)
      output.write(this.mapLayouts, 1);
    output.write(this.version, 2);
    if (this.screenResolution != null)
      output.write(this.screenResolution, 3);
  }
}
