/*
 * Holds one user's profile: id, screen name, icon and profile URLs, description, follower, friend
 * and status counts, and a category name. It converts these to and from the JCE tagged format
 * under tags 0 to 8. Other structs in this package nest it, either in lists or as a single field,
 * and decode it through their one-element template lists. uid is the only required field on read.
 * The constructor order, the display order, readFrom and writeTo all follow the same tag sequence.
 */
package com.tencent.litchi.common.jce;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

public final class WeiboUserInfo
  extends JceStruct
  implements Cloneable
{
  public String cate_name = "";
  public String desc = "";
  public int followers_count = 0;
  public int friends_count = 0;
  public String icon_url = "";
  public String profile_url = "";
  public String screen_name = "";
  public int statuses_count = 0;
  public String uid = "";
  
  public WeiboUserInfo() {}
  
  /**
   * The parameters follow the tag order from uid (0) to cate_name (8), with the three counts
   * placed between the profile URL and the category name.
   */
  public WeiboUserInfo(String uid, String screen_name, String icon_url, String desc, String profile_url, int followers_count, int friends_count, int statuses_count, String cate_name)
  {
    this.uid = uid;
    this.screen_name = screen_name;
    this.icon_url = icon_url;
    this.desc = desc;
    this.profile_url = profile_url;
    this.followers_count = followers_count;
    this.friends_count = friends_count;
    this.statuses_count = statuses_count;
    this.cate_name = cate_name;
  }
  
  public String className()
  {
    return "jce.WeiboUserInfo";
  }
  
  /**
   * The copy is shallow, but every field is either a String or an int, so the clone shares no
   * mutable state with the original.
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
    displayer.display(this.uid, "uid");
    displayer.display(this.screen_name, "screen_name");
    displayer.display(this.icon_url, "icon_url");
    displayer.display(this.desc, "desc");
    displayer.display(this.profile_url, "profile_url");
    displayer.display(this.followers_count, "followers_count");
    displayer.display(this.friends_count, "friends_count");
    displayer.display(this.statuses_count, "statuses_count");
    displayer.display(this.cate_name, "cate_name");
  }
  
  /**
   * Fields appear in tag order. Only cate_name passes false, so no separator follows the last
   * field.
   */
  public void displaySimple(StringBuilder builder, int level)
  {
    JceDisplayer displayer = new JceDisplayer(builder, level);
    displayer.displaySimple(this.uid, true);
    displayer.displaySimple(this.screen_name, true);
    displayer.displaySimple(this.icon_url, true);
    displayer.displaySimple(this.desc, true);
    displayer.displaySimple(this.profile_url, true);
    displayer.displaySimple(this.followers_count, true);
    displayer.displaySimple(this.friends_count, true);
    displayer.displaySimple(this.statuses_count, true);
    displayer.displaySimple(this.cate_name, false);
  }
  
  /**
   * All nine fields must match for a true result; a difference in any one string or count makes it
   * false. The argument must be null or a WeiboUserInfo, because any other class makes the cast
   * throw ClassCastException.
   */
  public boolean equals(Object other)
  {
    boolean result = false;
    if (other != null)
    {
      WeiboUserInfo info = (WeiboUserInfo)other;
      if ((JceUtil.equals(this.uid, info.uid)) && (JceUtil.equals(this.screen_name, info.screen_name)) && (JceUtil.equals(this.icon_url, info.icon_url)) && (JceUtil.equals(this.desc, info.desc)) && (JceUtil.equals(this.profile_url, info.profile_url)) && (JceUtil.equals(this.followers_count, info.followers_count)) && (JceUtil.equals(this.friends_count, info.friends_count)) && (JceUtil.equals(this.statuses_count, info.statuses_count)) && (JceUtil.equals(this.cate_name, info.cate_name))) {
        result = true;
      }
    }
    return result;
  }
  
  public String fullClassName()
  {
    return "com.tencent.litchi.common.jce.WeiboUserInfo";
  }
  
  public String getCate_name()
  {
    return this.cate_name;
  }
  
  public String getDesc()
  {
    return this.desc;
  }
  
  public int getFollowers_count()
  {
    return this.followers_count;
  }
  
  public int getFriends_count()
  {
    return this.friends_count;
  }
  
  public String getIcon_url()
  {
    return this.icon_url;
  }
  
  public String getProfile_url()
  {
    return this.profile_url;
  }
  
  public String getScreen_name()
  {
    return this.screen_name;
  }
  
  public int getStatuses_count()
  {
    return this.statuses_count;
  }
  
  public String getUid()
  {
    return this.uid;
  }
  
  /**
   * Returns 0 for every instance after printing the stack trace of an exception that it raises and
   * catches itself.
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
   * uid is read as required under tag 0, so a message without it fails to decode. Missing optional
   * strings take the default from readString. The counts pass their current values as defaults, so
   * a missing count keeps whatever the object already held.
   */
  public void readFrom(JceInputStream stream)
  {
    this.uid = stream.readString(0, true);
    this.screen_name = stream.readString(1, false);
    this.icon_url = stream.readString(2, false);
    this.desc = stream.readString(3, false);
    this.profile_url = stream.readString(4, false);
    this.followers_count = stream.read(this.followers_count, 5, false);
    this.friends_count = stream.read(this.friends_count, 6, false);
    this.statuses_count = stream.read(this.statuses_count, 7, false);
    this.cate_name = stream.readString(8, false);
  }
  
  public void setCate_name(String cate_name)
  {
    this.cate_name = cate_name;
  }
  
  public void setDesc(String desc)
  {
    this.desc = desc;
  }
  
  public void setFollowers_count(int followers_count)
  {
    this.followers_count = followers_count;
  }
  
  public void setFriends_count(int friends_count)
  {
    this.friends_count = friends_count;
  }
  
  public void setIcon_url(String icon_url)
  {
    this.icon_url = icon_url;
  }
  
  public void setProfile_url(String profile_url)
  {
    this.profile_url = profile_url;
  }
  
  public void setScreen_name(String screen_name)
  {
    this.screen_name = screen_name;
  }
  
  public void setStatuses_count(int statuses_count)
  {
    this.statuses_count = statuses_count;
  }
  
  public void setUid(String uid)
  {
    this.uid = uid;
  }
  
  /**
   * uid is written without a null check, unlike the other strings. Those strings are skipped when
   * null. The three counts are always written, even when zero, so the encoded form always carries
   * tags 0, 5, 6 and 7.
   */
  public void writeTo(JceOutputStream stream)
  {
    stream.write(this.uid, 0);
    if (this.screen_name != null) {
      stream.write(this.screen_name, 1);
    }
    if (this.icon_url != null) {
      stream.write(this.icon_url, 2);
    }
    if (this.desc != null) {
      stream.write(this.desc, 3);
    }
    if (this.profile_url != null) {
      stream.write(this.profile_url, 4);
    }
    stream.write(this.followers_count, 5);
    stream.write(this.friends_count, 6);
    stream.write(this.statuses_count, 7);
    if (this.cate_name != null) {
      stream.write(this.cate_name, 8);
    }
  }
}
