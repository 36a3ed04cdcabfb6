/*
 * Encodes the outbound state-sync message. The string fields start empty and are written unless
 * set to null, while route, servers and both maps start null and appear only once a caller sets
 * them.
 */
package com.tencent.halley.common.platform.protocol.message;

import com.tencent.halley.common.channel.tcp.jce.JceStruct;
import com.tencent.halley.common.channel.tcp.jce.JceWriter;
import com.tencent.halley.common.channel.tcp.protocol.SessionInfo;

import java.util.ArrayList;
import java.util.Map;

/**
 * State sync request sent by StateHandler.syncState: ConfigRequest entries plus lookup maps and
 * address strings, under tags 0 to 7.
 */
public final class SyncStateRequest extends JceStruct
{
  public TokenInfo info;
  public SessionInfo route;
  public ArrayList<ConfigRequest> servers;
  public Map<Integer, String> names;
  public Map<Integer, Map<String, String>> groups;
  public String host;
  public String ip;
  public String region;
  private Map<String, byte[]> extraData;

  public SyncStateRequest()
  {
    this.info = null;
    this.route = null;
    this.servers = null;
    this.names = null;
    this.groups = null;
    this.host = "";
    this.ip = "";
    this.region = "";
    this.extraData = null;
  }

  @Override
  public final void writeTo(JceWriter writer)
  {
    // Unlike every other field, info has no null check, so it is expected to be set before
    // writeTo.
    writer.writeStruct(this.info, 0);
    if (this.route != null)
      writer.writeStruct(this.route, 1);
    if (this.servers != null)
      writer.writeCollection(this.servers, 2);
    if (this.names != null)
      writer.writeMap(this.names, 3);
    if (this.groups != null)
      writer.writeMap(this.groups, 4);
    if (this.host != null)
      writer.writeString(this.host, 5);
    if (this.ip != null)
      writer.writeString(this.ip, 6);
    if (this.region != null)
      writer.writeString(this.region, 7);
  }
}
