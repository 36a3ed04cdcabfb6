/*
 * Holds a configuration request and encodes it into a Jce stream, one tag per field from 0 to 11
 * in declaration order. It overrides writeTo only, so callers fill the public fields or use the
 * twelve-argument constructor and then hand it to a writer.
 */
package com.tencent.halley.common.platform.protocol.message;

import com.tencent.halley.common.channel.tcp.jce.JceStruct;
import com.tencent.halley.common.channel.tcp.jce.JceWriter;

import java.util.ArrayList;
import java.util.Map;

public final class ConfigRequest extends JceStruct
{
  public int code;
  public String name;
  public int version;
  public String host;
  public String token;
  private byte mode;
  public byte level;
  public ArrayList<String> tags;
  public ArrayList<String> aliases;
  private Map<String, byte[]> extraData;
  public int timeout;
  private long timestamp;

  public ConfigRequest()
  {
    this.code = 0;
    this.name = "";
    this.version = 0;
    this.host = "";
    this.token = "";
    this.mode = 0;
    this.level = 0;
    this.tags = null;
    this.aliases = null;
    this.extraData = null;
    this.timeout = 0;
    this.timestamp = 0L;
  }

  /**
   * Each field is first reset to its no-argument default and then overwritten; only code, name,
   * version, host, token, level and timeout come from the arguments.
   */
  public ConfigRequest(int code, String name, int version, String host, String token, byte mode, byte level, ArrayList<String> tags, ArrayList<String> aliases, Map<String, byte[]> extraData, int timeout, long timestamp)
  {
    this.code = 0;
    this.name = "";
    this.version = 0;
    this.host = "";
    this.token = "";
    this.mode = 0;
    this.level = 0;
    this.tags = null;
    this.aliases = null;
    this.extraData = null;
    this.timeout = 0;
    this.timestamp = 0L;
    this.code = code;
    this.name = name;
    this.version = version;
    this.host = host;
    this.token = token;
    // mode and timestamp are fixed values and the lists and map stay null, whatever is passed in
    this.mode = 1;
    this.level = level;
    this.tags = null;
    this.aliases = null;
    this.extraData = null;
    this.timeout = timeout;
    this.timestamp = 7L;
  }

  @Override
  public final void writeTo(JceWriter writer)
  {
    writer.writeInt(this.code, 0);
    writer.writeString(this.name, 1);
    writer.writeInt(this.version, 2);
    // host, token, both lists and extraData are skipped when null, which leaves their tag absent;
    // code, name, version, mode, level, timeout and timestamp are written on every call.
    if (this.host != null)
      writer.writeString(this.host, 3);
    if (this.token != null)
      writer.writeString(this.token, 4);
    writer.writeByte(this.mode, 5);
    writer.writeByte(this.level, 6);
    if (this.tags != null)
      writer.writeCollection(this.tags, 7);
    if (this.aliases != null)
      writer.writeCollection(this.aliases, 8);
    if (this.extraData != null)
      writer.writeMap(this.extraData, 9);
    writer.writeInt(this.timeout, 10);
    // Written as a long at tag 11, so a request built with the full constructor always carries 7
    // here.
    writer.writeLong(this.timestamp, 11);
  }
}
