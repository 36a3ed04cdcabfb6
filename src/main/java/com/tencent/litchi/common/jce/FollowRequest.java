/*
 * Request struct holding an int type and a string uid under JCE tags 0 and 1, both optional on
 * read. A fresh instance holds type 0 and an empty uid, and writeTo skips uid when it is null.
 */
package com.tencent.litchi.common.jce;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

public final class FollowRequest
  extends JceStruct
  implements Cloneable
{
  public int type;
  public String uid;
  
  public FollowRequest()
  {
    this.type = 0;
    this.uid = "";
  }
  
  public FollowRequest(int type, String uid)
  {
    this.type = type;
    this.uid = uid;
  }
  
  public String className()
  {
    return "jce.FollowRequest";
  }
  
  public Object clone()
  {
    Object cloned = null;
    try
    {
      cloned = super.clone();
    }
    catch (CloneNotSupportedException e)
    {
      assert (false);
    }
    return cloned;
  }
  
  public void display(StringBuilder builder, int level)
  {
    JceDisplayer displayer = new JceDisplayer(builder, level);
    displayer.display(this.type, "type");
    displayer.display(this.uid, "uid");
  }
  
  public void displaySimple(StringBuilder builder, int level)
  {
    JceDisplayer displayer = new JceDisplayer(builder, level);
    displayer.displaySimple(this.type, true);
    displayer.displaySimple(this.uid, false);
  }
  
  /**
   * Equal when type and uid both match under JceUtil.equals; a null argument yields false.
   */
  public boolean equals(Object other)
  {
    boolean result = false;
    if (other != null)
    {
      FollowRequest request = (FollowRequest)other;
      if (JceUtil.equals(this.type, request.type) && JceUtil.equals(this.uid, request.uid)) {
        result = true;
      }
    }
    return result;
  }
  
  public String fullClassName() {
      return "com.tencent.litchi.common.jce.FollowRequest";
  }
  
  public int getType()
  {
    return this.type;
  }
  
  public String getUid()
  {
    return this.uid;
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
  
  public void readFrom(JceInputStream stream)
  {
    // type falls back to its current value when tag 0 is missing; the uid read is given no such
    // fallback.
    this.type = stream.read(this.type, 0, false);
    this.uid = stream.readString(1, false);
  }
  
  public void setType(int type)
  {
    this.type = type;
  }
  
  public void setUid(String uid)
  {
    this.uid = uid;
  }
  
  /**
   * type is always written; uid is written only when non-null, which matches its optional read.
   */
  public void writeTo(JceOutputStream stream)
  {
    stream.write(this.type, 0);
    if (this.uid != null) {
      stream.write(this.uid, 1);
    }
  }
}
