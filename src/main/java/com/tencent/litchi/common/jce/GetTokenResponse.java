/*
 * Carries a token reply between peers in the JCE tagged binary format, with seven public fields
 * that writeTo encodes under tags 0 to 6 and readFrom decodes from the same tags. The tag number,
 * not field order or name, links a written value to the field that reads it, so the two methods
 * must agree tag for tag. display and displaySimple render the same fields in tag order into a
 * caller-supplied StringBuilder. String fields start as empty strings rather than null, so a
 * freshly built instance writes all seven tags.
 */
package com.tencent.litchi.common.jce;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

public final class GetTokenResponse extends JceStruct
  implements Cloneable
{
  public String access_token = "";
  public long expired_time = 0L;
  public String icon_url = "";
  public String nick_name = "";
  public String openid = "";
  public String refreshToken = "";
  /**
   * Int at tag 0; it is the only field this class decodes as required.
   */
  public int ret = 0;

  public GetTokenResponse()
  {
  }

  /**
   * Parameter order follows tag order rather than declaration order. Arguments are stored without
   * checks, so a null string passed here is later left out by writeTo instead of being written.
   */
  public GetTokenResponse(int ret, String access_token, long expired_time, String openid, String refreshToken, String icon_url, String nick_name)
  {
    this.ret = ret;
    this.access_token = access_token;
    this.expired_time = expired_time;
    this.openid = openid;
    this.refreshToken = refreshToken;
    this.icon_url = icon_url;
    this.nick_name = nick_name;
  }

  public String className()
  {
    return "jce.GetTokenResponse";
  }

  /**
   * super.clone succeeds because the class implements Cloneable; the null return is reached only
   * through the catch branch.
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
      assert false;
    }
    return null;
  }

  public void display(StringBuilder builder, int level)
  {
    JceDisplayer displayer = new JceDisplayer(builder, level);
    displayer.display(this.ret, "ret");
    displayer.display(this.access_token, "access_token");
    displayer.display(this.expired_time, "expired_time");
    displayer.display(this.openid, "openid");
    displayer.display(this.refreshToken, "refreshToken");
    displayer.display(this.icon_url, "icon_url");
    displayer.display(this.nick_name, "nick_name");
  }

  public void displaySimple(StringBuilder builder, int level)
  {
    JceDisplayer displayer = new JceDisplayer(builder, level);
    // Every call but the last passes true, so a separator follows each value except nick_name.
    displayer.displaySimple(this.ret, true);
    displayer.displaySimple(this.access_token, true);
    displayer.displaySimple(this.expired_time, true);
    displayer.displaySimple(this.openid, true);
    displayer.displaySimple(this.refreshToken, true);
    displayer.displaySimple(this.icon_url, true);
    displayer.displaySimple(this.nick_name, false);
  }

  public boolean equals(Object other)
  {
    boolean result = false;
    if (other != null)
    {
      GetTokenResponse response = (GetTokenResponse)other;
      result = false;
      // The checks nest in tag order, and result becomes true only in the innermost branch, after
      // all seven fields have matched under JceUtil.equals.
      if (JceUtil.equals(this.ret, response.ret))
      {
        result = false;
        if (JceUtil.equals(this.access_token, response.access_token))
        {
          result = false;
          if (JceUtil.equals(this.expired_time, response.expired_time))
          {
            result = false;
            if (JceUtil.equals(this.openid, response.openid))
            {
              result = false;
              if (JceUtil.equals(this.refreshToken, response.refreshToken))
              {
                result = false;
                if (JceUtil.equals(this.icon_url, response.icon_url))
                {
                  result = false;
                  if (JceUtil.equals(this.nick_name, response.nick_name))
                    result = true;
                }
              }
            }
          }
        }
      }
    }
    return result;
  }

  public String fullClassName()
  {
    return "com.tencent.litchi.common.jce.GetTokenResponse";
  }

  public String getAccess_token()
  {
    return this.access_token;
  }

  public long getExpired_time()
  {
    return this.expired_time;
  }

  public String getIcon_url()
  {
    return this.icon_url;
  }

  public String getNick_name()
  {
    return this.nick_name;
  }

  public String getOpenid()
  {
    return this.openid;
  }

  public String getRefreshToken()
  {
    return this.refreshToken;
  }

  public int getRet()
  {
    return this.ret;
  }

  /**
   * Prints a stack trace on each call and returns 0 for every instance.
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

  public void readFrom(JceInputStream stream)
  {
    // The true flag makes tag 0 mandatory when decoding, while every other tag passes false. For
    // the numeric reads, the current field value is handed in and kept when the tag is absent, so
    // a stream without tag 2 leaves expired_time at 0 on a new instance.
    this.ret = stream.read(this.ret, 0, true);
    this.access_token = stream.readString(1, false);
    this.expired_time = stream.read(this.expired_time, 2, false);
    this.openid = stream.readString(3, false);
    this.refreshToken = stream.readString(4, false);
    this.icon_url = stream.readString(5, false);
    this.nick_name = stream.readString(6, false);
  }

  public void setAccess_token(String access_token)
  {
    this.access_token = access_token;
  }

  public void setExpired_time(long expired_time)
  {
    this.expired_time = expired_time;
  }

  public void setIcon_url(String icon_url)
  {
    this.icon_url = icon_url;
  }

  public void setNick_name(String nick_name)
  {
    this.nick_name = nick_name;
  }

  public void setOpenid(String openid)
  {
    this.openid = openid;
  }

  public void setRefreshToken(String refreshToken)
  {
    this.refreshToken = refreshToken;
  }

  public void setRet(int ret)
  {
    this.ret = ret;
  }

  public void writeTo(JceOutputStream stream)
  {
    // ret and expired_time are always written. Each string is written only when it is non-null, so
    // a null access_token simply leaves tag 1 out of the output while tags 2 to 6 still follow.
    stream.write(this.ret, 0);
    if (this.access_token != null)
      stream.write(this.access_token, 1);
    stream.write(this.expired_time, 2);
    if (this.openid != null)
      stream.write(this.openid, 3);
    if (this.refreshToken != null)
      stream.write(this.refreshToken, 4);
    if (this.icon_url != null)
      stream.write(this.icon_url, 5);
    if (this.nick_name != null)
      stream.write(this.nick_name, 6);
  }
}
