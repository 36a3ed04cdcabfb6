/*
 * Encodes a token status record: status as a byte at tag 0, then the message, detail and tag
 * strings at tags 1 to 3, each skipped only when null. The constructor sets the strings to empty,
 * so by default all four tags are written.
 */
package com.tencent.halley.common.platform.protocol.message;

import com.tencent.halley.common.channel.tcp.jce.JceStruct;
import com.tencent.halley.common.channel.tcp.jce.JceWriter;

import java.util.Map;

public final class TokenInfo extends JceStruct
{
  public byte status;
  public String message;
  private String detail;
  public String tag;
  private Map<String, byte[]> extras;

  public TokenInfo()
  {
    this.status = 0;
    this.message = "";
    this.detail = "";
    this.tag = "";
    this.extras = null;
  }

  @Override
  public final void writeTo(JceWriter writer)
  {
    writer.writeByte(this.status, 0);
    if (this.message != null)
      writer.writeString(this.message, 1);
    if (this.detail != null)
      writer.writeString(this.detail, 2);
    if (this.tag != null)
      writer.writeString(this.tag, 3);
  }
}
