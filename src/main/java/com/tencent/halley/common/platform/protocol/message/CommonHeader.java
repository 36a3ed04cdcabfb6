/*
 * Decodes a reply header from a Jce stream: code from tag 0, msg from tag 1 and sessionId from tag
 * 2, each read with false as the last argument, plus a map at tag 3 read against the EMPTY_DATA
 * sample.
 */
package com.tencent.halley.common.platform.protocol.message;

import com.tencent.halley.common.channel.tcp.jce.JceStruct;
import com.tencent.halley.common.channel.tcp.jce.JceReader;

import java.util.HashMap;
import java.util.Map;

public final class CommonHeader extends JceStruct
{
  private static Map<String, byte[]> EMPTY_DATA;
  public int code;
  public String msg;
  public String sessionId;

  /**
   * Filled once at class load and shared by every readFrom call.
   */
  static
  {
    // single sample entry handed to readMap for field 3
    HashMap<String, byte[]> map = new HashMap<>();
    EMPTY_DATA = map;
    byte[] value = new byte[1];
    value[0] = 0;
    map.put("", value);
  }

  public CommonHeader()
  {
    this.code = 0;
    this.msg = "";
    this.sessionId = "";
  }

  @Override
  public final void readFrom(JceReader reader)
  {
    this.code = reader.readInt(this.code, 0, false);
    this.msg = reader.readString(1, false);
    this.sessionId = reader.readString(2, false);
    reader.readMap(EMPTY_DATA, 3, false);
  }
}
