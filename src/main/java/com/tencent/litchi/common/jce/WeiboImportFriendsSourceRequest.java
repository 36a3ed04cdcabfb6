/*
 * Wraps a list of WeiboUserInfo records as a request and converts it to and from the JCE tagged
 * format under tag 0. It has no other fields, so equals, display and serialization all depend on
 * user_list alone.
 */
package com.tencent.litchi.common.jce;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

import java.util.ArrayList;

public final class WeiboImportFriendsSourceRequest
  extends JceStruct
  implements Cloneable
{
  /**
   * This shared single-element list is passed to stream.read as a template for the WeiboUserInfo
   * element type. It is not what readFrom returns.
   */
  static ArrayList<WeiboUserInfo> cache_user_list = new ArrayList();
  public ArrayList<WeiboUserInfo> user_list = null;
  
  static
  {
    cache_user_list.add(new WeiboUserInfo());
  }
  
  public WeiboImportFriendsSourceRequest() {}
  
  public WeiboImportFriendsSourceRequest(ArrayList<WeiboUserInfo> user_list)
  {
    this.user_list = user_list;
  }
  
  public String className()
  {
    return "jce.WeiboImportFriendsSourceRequest";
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
    new JceDisplayer(builder, level).display(this.user_list, "user_list");
  }
  
  public void displaySimple(StringBuilder builder, int level)
  {
    new JceDisplayer(builder, level).displaySimple(this.user_list, false);
  }
  
  public boolean equals(Object other)
  {
    boolean result;
    if (other == null)
    {
      result = false;
    }
    else
    {
      WeiboImportFriendsSourceRequest request = (WeiboImportFriendsSourceRequest)other;
      result = JceUtil.equals(this.user_list, request.user_list);
    }
    return result;
  }
  
  public String fullClassName()
  {
    return "com.tencent.litchi.common.jce.WeiboImportFriendsSourceRequest";
  }
  
  public ArrayList<WeiboUserInfo> getUser_list()
  {
    return this.user_list;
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
   * The list is optional under tag 0. If a message lacks it, user_list takes whatever default the
   * stream returns instead of keeping its old value.
   */
  public void readFrom(JceInputStream stream)
  {
    this.user_list = ((ArrayList)stream.read(cache_user_list, 0, false));
  }
  
  public void setUser_list(ArrayList<WeiboUserInfo> user_list)
  {
    this.user_list = user_list;
  }
  
  /**
   * A null list writes nothing, so the encoded message can be empty. readFrom accepts that because
   * the tag is optional.
   */
  public void writeTo(JceOutputStream stream)
  {
    if (this.user_list != null) {
      stream.write(this.user_list, 0);
    }
  }
}
