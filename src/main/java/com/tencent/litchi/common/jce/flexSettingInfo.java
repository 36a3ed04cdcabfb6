/*
 * Holds a settings record of scene ids as raw bytes, lists of integer function ids and commands,
 * and a long timespan. It converts the record to and from the JCE tagged format under tags 0 to 3.
 * The first three fields are required on read and written without null checks, so any instance
 * sent or received must have all three set. The static caches tell the decoder the array and list
 * element types.
 */
package com.tencent.litchi.common.jce;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

import java.util.ArrayList;

public final class flexSettingInfo
  extends JceStruct
  implements Cloneable
{
  /**
   * This one-byte array is shared by all instances and is only a type template for reading tag 0
   * as a byte array. Its single zero element carries no data into the decoded result.
   */
  static byte[] cache_sceneIds = new byte[1];
  static ArrayList<Integer> cache_cmds;
  static ArrayList<Integer> cache_functionIds;
  public ArrayList<Integer> cmds = null;
  public ArrayList<Integer> functionIds = null;
  public byte[] sceneIds = null;
  public long timespan = 0L;
  
  /**
   * The Integer(0) elements tell the decoder to read each list entry as an int. Their value is
   * never copied into the result.
   */
  static
  {
    cache_sceneIds[0] = 0;
    cache_functionIds = new ArrayList();
    cache_functionIds.add(Integer.valueOf(0));
    cache_cmds = new ArrayList();
    cache_cmds.add(Integer.valueOf(0));
  }
  
  public flexSettingInfo() {}
  
  public flexSettingInfo(byte[] sceneIds, ArrayList<Integer> functionIds, ArrayList<Integer> cmds, long timespan)
  {
    this.sceneIds = sceneIds;
    this.functionIds = functionIds;
    this.cmds = cmds;
    this.timespan = timespan;
  }
  
  public String className()
  {
    return "jce.flexSettingInfo";
  }
  
  public Object clone()
  {
    try
    {
      Object copy = super.clone();
      return copy;
    }
    catch (CloneNotSupportedException e)
    {
      assert (false);
    }
    return null;
  }
  
  public void display(StringBuilder builder, int level)
  {
    JceDisplayer displayer = new JceDisplayer(builder, level);
    displayer.display(this.sceneIds, "sceneIds");
    displayer.display(this.functionIds, "functionIds");
    displayer.display(this.cmds, "cmds");
    displayer.display(this.timespan, "timespan");
  }
  
  public void displaySimple(StringBuilder builder, int level)
  {
    JceDisplayer displayer = new JceDisplayer(builder, level);
    displayer.displaySimple(this.sceneIds, true);
    displayer.displaySimple(this.functionIds, true);
    displayer.displaySimple(this.cmds, true);
    displayer.displaySimple(this.timespan, false);
  }
  
  public boolean equals(Object other)
  {
    boolean result = false;
    if (other != null)
    {
      flexSettingInfo info = (flexSettingInfo)other;
      if ((JceUtil.equals(this.sceneIds, info.sceneIds)) && (JceUtil.equals(this.functionIds, info.functionIds)) && (JceUtil.equals(this.cmds, info.cmds)) && (JceUtil.equals(this.timespan, info.timespan))) {
        result = true;
      }
    }
    return result;
  }
  
  public String fullClassName()
  {
    return "com.tencent.litchi.common.jce.flexSettingInfo";
  }
  
  public ArrayList<Integer> getCmds()
  {
    return this.cmds;
  }
  
  public ArrayList<Integer> getFunctionIds()
  {
    return this.functionIds;
  }
  
  public byte[] getSceneIds()
  {
    return this.sceneIds;
  }
  
  public long getTimespan()
  {
    return this.timespan;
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
   * Tags 0 to 2 are required, so a message lacking any of them fails to decode. Only timespan is
   * optional, and a missing timespan keeps the current value because that value is passed in as
   * the default.
   */
  public void readFrom(JceInputStream stream)
  {
    this.sceneIds = stream.read(cache_sceneIds, 0, true);
    this.functionIds = ((ArrayList)stream.read(cache_functionIds, 1, true));
    this.cmds = ((ArrayList)stream.read(cache_cmds, 2, true));
    this.timespan = stream.read(this.timespan, 3, false);
  }
  
  public void setCmds(ArrayList<Integer> cmds)
  {
    this.cmds = cmds;
  }
  
  public void setFunctionIds(ArrayList<Integer> functionIds)
  {
    this.functionIds = functionIds;
  }
  
  public void setSceneIds(byte[] sceneIds)
  {
    this.sceneIds = sceneIds;
  }
  
  public void setTimespan(long timespan)
  {
    this.timespan = timespan;
  }
  
  /**
   * Every field is written unconditionally, unlike the other structs in this package. sceneIds,
   * functionIds and cmds therefore have to be set before encoding, which matches their required
   * status in readFrom.
   */
  public void writeTo(JceOutputStream stream)
  {
    stream.write(this.sceneIds, 0);
    stream.write(this.functionIds, 1);
    stream.write(this.cmds, 2);
    stream.write(this.timespan, 3);
  }
}
