/*
 * Request struct that carries a uuid, a ChannelInfo, a string map of extras and a Terminal under
 * JCE tags 0 to 3. All four tags are optional on read, and any null member is skipped on write.
 * The static cache fields are type templates handed to stream.read for the nested values.
 */
package com.tencent.nuclearcore.multipush.jce;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.tencent.litchi.common.jce.Terminal;

import java.util.HashMap;
import java.util.Map;

public final class MultiPushAccountRequest
  extends JceStruct
{
  /**
   * Static templates are passed to stream.read so the decoder knows which struct or map type tags
   * 1 to 3 hold.
   */
  static ChannelInfo cache_channelInfo = new ChannelInfo();
  static Map<String, String> cache_extra = new HashMap<>();
  static Terminal cache_terminal;
  public ChannelInfo channelInfo = null;
  public Map<String, String> extra = null;
  public Terminal terminal = null;
  public String uuid = "";
  
  static
  {
    // The empty-string placeholder entry gives the map template a key and a value from which the
    // String types can be taken.
    cache_extra.put("", "");
    cache_terminal = new Terminal();
  }
  
  public MultiPushAccountRequest() {}
  
  public MultiPushAccountRequest(String uuid, ChannelInfo channelInfo, Map<String, String> extra, Terminal terminal)
  {
    this.uuid = uuid;
    this.channelInfo = channelInfo;
    this.extra = extra;
    this.terminal = terminal;
  }
  
  @Override
  public void readFrom(JceInputStream stream)
  {
    // The read order follows the tags: uuid 0, channelInfo 1, extra 2, terminal 3.
    this.uuid = stream.readString(0, false);
    this.channelInfo = ((ChannelInfo)stream.read(cache_channelInfo, 1, false));
    this.extra = ((Map)stream.read(cache_extra, 2, false));
    this.terminal = ((Terminal)stream.read(cache_terminal, 3, false));
  }
  
  @Override
  public void writeTo(JceOutputStream stream)
  {
    // Each member is written only when non-null, so an unset member simply has no tag.
    if (this.uuid != null) {
      stream.write(this.uuid, 0);
    }
    if (this.channelInfo != null) {
      stream.write(this.channelInfo, 1);
    }
    if (this.extra != null) {
      stream.write(this.extra, 2);
    }
    if (this.terminal != null) {
      stream.write(this.terminal, 3);
    }
  }
}
