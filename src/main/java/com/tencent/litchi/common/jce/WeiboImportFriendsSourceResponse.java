/*
 * Holds the reply to an import-friends request: a status code plus three lists of CrawlCondition,
 * CrawlPlatform and DyDivDataModel. It converts them to and from the JCE tagged format under tags
 * 0 to 3. The static cache lists act as element-type templates for decoding. readFrom and writeTo
 * must keep the same tag order and numbers so that both ends agree field by field.
 */
package com.tencent.litchi.common.jce;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;
import com.tencent.leaf.jce.DyDivDataModel;

import java.util.ArrayList;

public final class WeiboImportFriendsSourceResponse
  extends JceStruct
  implements Cloneable
{
  /**
   * Each cache list holds one default element and is shared by all instances. readFrom passes it
   * to the stream so the decoder knows which struct type to build for each element.
   */
  static ArrayList<CrawlCondition> cache_cond = new ArrayList();
  static ArrayList<CrawlPlatform> cache_platform;
  static ArrayList<DyDivDataModel> cache_result;
  public ArrayList<CrawlCondition> cond = null;
  public ArrayList<CrawlPlatform> platform = null;
  public ArrayList<DyDivDataModel> result = null;
  public int ret = 0;
  
  /**
   * Only cache_cond is created where it is declared, so the other two lists are built here before
   * their template elements are added.
   */
  static
  {
    cache_cond.add(new CrawlCondition());
    cache_platform = new ArrayList();
    cache_platform.add(new CrawlPlatform());
    cache_result = new ArrayList();
    cache_result.add(new DyDivDataModel());
  }
  
  public WeiboImportFriendsSourceResponse() {}
  
  public WeiboImportFriendsSourceResponse(int ret, ArrayList<CrawlCondition> cond, ArrayList<CrawlPlatform> platform, ArrayList<DyDivDataModel> result)
  {
    this.ret = ret;
    this.cond = cond;
    this.platform = platform;
    this.result = result;
  }
  
  public String className()
  {
    return "jce.WeiboImportFriendsSourceResponse";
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
    displayer.display(this.ret, "ret");
    displayer.display(this.cond, "cond");
    displayer.display(this.platform, "platform");
    displayer.display(this.result, "result");
  }
  
  /**
   * Every field except the last passes true, so the displayer separates fields and adds no
   * trailing separator after result.
   */
  public void displaySimple(StringBuilder builder, int level)
  {
    JceDisplayer displayer = new JceDisplayer(builder, level);
    displayer.displaySimple(this.ret, true);
    displayer.displaySimple(this.cond, true);
    displayer.displaySimple(this.platform, true);
    displayer.displaySimple(this.result, false);
  }
  
  public boolean equals(Object other)
  {
    boolean equal = false;
    if (other != null)
    {
      WeiboImportFriendsSourceResponse response = (WeiboImportFriendsSourceResponse)other;
      if ((JceUtil.equals(this.ret, response.ret)) && (JceUtil.equals(this.cond, response.cond)) && (JceUtil.equals(this.platform, response.platform)) && (JceUtil.equals(this.result, response.result))) {
        equal = true;
      }
    }
    return equal;
  }
  
  public String fullClassName()
  {
    return "com.tencent.litchi.common.jce.WeiboImportFriendsSourceResponse";
  }
  
  public ArrayList<CrawlCondition> getCond()
  {
    return this.cond;
  }
  
  public ArrayList<CrawlPlatform> getPlatform()
  {
    return this.platform;
  }
  
  public ArrayList<DyDivDataModel> getResult()
  {
    return this.result;
  }
  
  public int getRet()
  {
    return this.ret;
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
   * All four tags, including ret, are optional here, while WeiboGetFriendsResponse treats ret as
   * required. A missing ret leaves the current value, because that value is passed in as the
   * default.
   */
  public void readFrom(JceInputStream stream)
  {
    this.ret = stream.read(this.ret, 0, false);
    this.cond = ((ArrayList)stream.read(cache_cond, 1, false));
    this.platform = ((ArrayList)stream.read(cache_platform, 2, false));
    this.result = ((ArrayList)stream.read(cache_result, 3, false));
  }
  
  public void setCond(ArrayList<CrawlCondition> cond)
  {
    this.cond = cond;
  }
  
  public void setPlatform(ArrayList<CrawlPlatform> platform)
  {
    this.platform = platform;
  }
  
  public void setResult(ArrayList<DyDivDataModel> result)
  {
    this.result = result;
  }
  
  public void setRet(int ret)
  {
    this.ret = ret;
  }
  
  /**
   * ret is always written under tag 0. Each list is written only when it is non-null, so an empty
   * response still carries the status code.
   */
  public void writeTo(JceOutputStream stream)
  {
    stream.write(this.ret, 0);
    if (this.cond != null) {
      stream.write(this.cond, 1);
    }
    if (this.platform != null) {
      stream.write(this.platform, 2);
    }
    if (this.result != null) {
      stream.write(this.result, 3);
    }
  }
}
