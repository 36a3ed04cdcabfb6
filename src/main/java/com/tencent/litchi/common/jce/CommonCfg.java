/*
 * Carries one String-to-String map as a JCE struct under tag 0. writeTo emits the map only when it
 * is non-null. readFrom decodes it as optional, using the static cache_mpCfg as a type template,
 * so both methods must keep the same tag.
 */
package com.tencent.litchi.common.jce;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

import java.util.HashMap;
import java.util.Map;

public final class CommonCfg
  extends JceStruct
  implements Cloneable
{
  /**
   * One map shared by every instance and used only as the first argument to stream.read. The
   * static block gives it one String key and one String value so the decoder learns the element
   * types.
   */
  static Map<String, String> cache_mpCfg = new HashMap();
  public Map<String, String> mpCfg = null;
  
  static
  {
    cache_mpCfg.put("", "");
  }
  
  public CommonCfg() {}
  
  public CommonCfg(Map<String, String> mpCfg)
  {
    this.mpCfg = mpCfg;
  }
  
  public String className()
  {
    return "jce.CommonCfg";
  }
  
  public Object clone()
  {
    Object object = null;
    try
    {
      Object cloned = super.clone();
      object = cloned;
    }
    catch (CloneNotSupportedException e)
    {
      assert (false);
    }
    return object;
  }
  
  public void display(StringBuilder builder, int indent)
  {
    new JceDisplayer(builder, indent).display(this.mpCfg, "mpCfg");
  }
  
  public void displaySimple(StringBuilder builder, int indent)
  {
    new JceDisplayer(builder, indent).displaySimple(this.mpCfg, false);
  }
  
  public boolean equals(Object o)
  {
    if (o == null) {
      return false;
    }
    return JceUtil.equals(this.mpCfg, ((CommonCfg)o).mpCfg);
  }
  
  public String fullClassName()
  {
    return "com.tencent.litchi.common.jce.CommonCfg";
  }
  
  public Map<String, String> getMpCfg()
  {
    return this.mpCfg;
  }
  
  public int hashCode()
  {
    try
    {
      // Every call prints a stack trace and returns 0, so all instances get the same hash.
      Exception exception = new Exception("Need define key first!");
      throw exception;
    }
    catch (Exception e)
    {
      e.printStackTrace();
    }
    return 0;
  }
  
  public void readFrom(JceInputStream stream)
  {
    this.mpCfg = ((Map)stream.read(cache_mpCfg, 0, false));
  }
  
  public void setMpCfg(Map<String, String> mpCfg)
  {
    this.mpCfg = mpCfg;
  }
  
  public void writeTo(JceOutputStream stream)
  {
    if (this.mpCfg != null) {
      stream.write(this.mpCfg, 0);
    }
  }
}
