/*
 * Pairs a type byte at tag 0 with a list of IpEntry endpoints at tag 1 for JCE encoding.
 * ScheduleResult holds lists of these, and ProxyDomains maps names to them.
 */
package com.tencent.halley.common.platform.access;

import com.tencent.halley.common.channel.tcp.jce.JceStruct;
import com.tencent.halley.common.channel.tcp.jce.JceWriter;
import com.tencent.halley.common.channel.tcp.jce.JceReader;

import java.util.ArrayList;

/**
 * JCE Struct IpGroup
 */
public final class IpGroup extends JceStruct {
    /**
     * JCE Field host type
     */
    public byte type = 0;
    /**
     * JCE Field ip list
     */
    public ArrayList<IpEntry> ipList = null;
    /**
     * This static one-entry sample is shared by all instances and handed to readObject for tag 1,
     * so changing it would affect every decode.
     */
    private static ArrayList<IpEntry> defaultIpList = new ArrayList<IpEntry>();
    static {
        defaultIpList.add(new IpEntry());
    }

    @Override
    public final void readFrom(JceReader reader) {
        type = reader.readByte(type, 0, false);
        ipList = (ArrayList<IpEntry>) reader.readObject(defaultIpList, 1, false);
    }

    @Override
    public final void writeTo(JceWriter writer) {
        writer.writeByte(type, 0);
        if (ipList != null) {
            writer.writeCollection(ipList, 1);
        }
    }
}
