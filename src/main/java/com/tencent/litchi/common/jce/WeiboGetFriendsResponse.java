/*
 * Holds the reply to a friends request and converts it to and from the JCE tagged binary format.
 * It carries a status code, a list of WeiboCateInfo entries and the caller's own WeiboUserInfo.
 * readFrom and writeTo must use the same tag numbers, 0 for ret, 1 for user_list and 2 for
 * myUserInfo, or a peer will decode fields into the wrong slots.
 */
package com.tencent.litchi.common.jce;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

import java.util.ArrayList;

public final class WeiboGetFriendsResponse
  extends JceStruct
  implements Cloneable
{
  /**
   * This one-element list is shared by every instance. readFrom passes it to the stream as a
   * template that tells the decoder the list's element type, and it is never returned to callers.
   */
  static ArrayList<WeiboCateInfo> cache_user_list = new ArrayList();
  static WeiboUserInfo cache_myUserInfo;
  public WeiboUserInfo myUserInfo = null;
  public int ret = 0;
  public ArrayList<WeiboCateInfo> user_list = null;
  
  static
  {
    cache_user_list.add(new WeiboCateInfo());
    cache_myUserInfo = new WeiboUserInfo();
  }
  
  public WeiboGetFriendsResponse() {}
  
  public WeiboGetFriendsResponse(int ret, ArrayList<WeiboCateInfo> user_list, WeiboUserInfo myUserInfo)
  {
    this.ret = ret;
    this.user_list = user_list;
    this.myUserInfo = myUserInfo;
  }
  
  public String className()
  {
    return "jce.WeiboGetFriendsResponse";
  }
  
  /**
   * Object.clone copies only the field values, so the copy shares the same user_list and
   * myUserInfo objects with the original.
   */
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
    displayer.display(this.user_list, "user_list");
    displayer.display(this.myUserInfo, "myUserInfo");
  }
  
  public void displaySimple(StringBuilder builder, int level)
  {
    JceDisplayer displayer = new JceDisplayer(builder, level);
    displayer.displaySimple(this.ret, true);
    displayer.displaySimple(this.user_list, true);
    displayer.displaySimple(this.myUserInfo, false);
  }
  
  /**
   * Compares the three fields in turn. The argument must be null or a WeiboGetFriendsResponse:
   * null returns false, and any other class makes the cast throw ClassCastException.
   */
  public boolean equals(Object other)
  {
    boolean result = false;
    if (other != null)
    {
      WeiboGetFriendsResponse response = (WeiboGetFriendsResponse)other;
      if ((JceUtil.equals(this.ret, response.ret)) && (JceUtil.equals(this.user_list, response.user_list)) && (JceUtil.equals(this.myUserInfo, response.myUserInfo))) {
        result = true;
      }
    }
    return result;
  }
  
  public String fullClassName()
  {
    return "com.tencent.litchi.common.jce.WeiboGetFriendsResponse";
  }
  
  public WeiboUserInfo getMyUserInfo()
  {
    return this.myUserInfo;
  }
  
  public int getRet()
  {
    return this.ret;
  }
  
  public ArrayList<WeiboCateInfo> getUser_list()
  {
    return this.user_list;
  }
  
  /**
   * Every instance hashes to 0. The exception is thrown and caught here only so that its stack
   * trace gets printed.
   */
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
   * Tag 0 is marked required, so a message without ret fails to decode. The list and user info are
   * optional; when they are absent, the stream's default takes their place.
   */
  public void readFrom(JceInputStream stream)
  {
    this.ret = stream.read(this.ret, 0, true);
    this.user_list = ((ArrayList)stream.read(cache_user_list, 1, false));
    this.myUserInfo = ((WeiboUserInfo)stream.read(cache_myUserInfo, 2, false));
  }
  
  public void setMyUserInfo(WeiboUserInfo myUserInfo)
  {
    this.myUserInfo = myUserInfo;
  }
  
  public void setRet(int ret)
  {
    this.ret = ret;
  }
  
  public void setUser_list(ArrayList<WeiboCateInfo> user_list)
  {
    this.user_list = user_list;
  }
  
  /**
   * ret is always written. Null optional fields are left out of the output, which matches their
   * optional reading in readFrom.
   */
  public void writeTo(JceOutputStream stream)
  {
    stream.write(this.ret, 0);
    if (this.user_list != null) {
      stream.write(this.user_list, 1);
    }
    if (this.myUserInfo != null) {
      stream.write(this.myUserInfo, 2);
    }
  }
}
