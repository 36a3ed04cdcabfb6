/*
 * Response struct for the account request, with a result code at tag 0, uuid at tag 1, a string
 * map of extras at tag 2 and the server time at tag 3. readFrom and writeTo use these same tags,
 * and only ret is required on read.
 */
package com.tencent.nuclearcore.multipush.jce;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

import java.util.HashMap;
import java.util.Map;

public final class MultiPushAccountResponse
  extends JceStruct
{
  /**
   * Template map with one empty-string entry, passed to stream.read so that tag 2 decodes as a
   * String-to-String map.
   */
  static Map<String, String> cache_extra = new HashMap<>();
  public Map<String, String> extra = null;
  public int ret = 0;
  public long serverTime = 0L;
  public String uuid = "";
  
  static
  {
    cache_extra.put("", "");
  }
  
  public MultiPushAccountResponse() {}
  
  public MultiPushAccountResponse(int ret, String uuid, Map<String, String> extra, long serverTime)
  {
    this.ret = ret;
    this.uuid = uuid;
    this.extra = extra;
    this.serverTime = serverTime;
  }
  
  @Override
  public void readFrom(JceInputStream stream)
  {
    // ret is required, so input without tag 0 fails to decode; the other tags are optional.
    this.ret = stream.read(this.ret, 0, true);
    this.uuid = stream.readString(1, false);
    this.extra = ((Map)stream.read(cache_extra, 2, false));
    this.serverTime = stream.read(this.serverTime, 3, false);
  }
  
  @Override
  public void writeTo(JceOutputStream stream)
  {
    stream.write(this.ret, 0);
    if (this.uuid != null) {
      stream.write(this.uuid, 1);
    }
    if (this.extra != null) {
      stream.write(this.extra, 2);
    }
    // ret and serverTime are primitives and always written, while uuid and extra are left out when
    // null.
    stream.write(this.serverTime, 3);
  }
}
