/*
 * Describes one scheduled address as seven JCE tags: an id, host and ip string lists, a port, a
 * domain string, a string map of params, and a list of IpEntry. readFrom reads tags 0 to 6 in
 * order, and writeTo writes the same tags but skips any null reference field. DirectInfo keys
 * these records by string.
 */
package com.tencent.halley.common.platform.access;

import com.tencent.halley.common.channel.tcp.jce.JceStruct;
import com.tencent.halley.common.channel.tcp.jce.JceWriter;
import com.tencent.halley.common.channel.tcp.jce.JceReader;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * JCE Struct ScheduleAddress
 */
public final class ScheduleAddress extends JceStruct {
    /**
     * The id is read with the required flag set and is always written, so every encoded record
     * carries it.
     */
    public int id = 0;
    /**
     * JCE Field address:domain
     */
    public ArrayList<String> hosts = null;
    /**
     * JCE Field address:ip
     */
    public ArrayList<String> ips = null;
    /**
     * JCE Field address:port
     */
    public int port = 0;
    /**
     * JCE Field domain
     */
    public String domain = "";
    /**
     * JCE Field extra data
     */
    private Map<String, String> params = null;
    /**
     * JCE Field entry list
     */
    private ArrayList<IpEntry> entries = null;
    /**
     * Each static default below holds exactly one placeholder element and is shared by all
     * instances. They are passed to readObject for tags 1, 2, 5 and 6 and must not be changed.
     */
    private static ArrayList<String> defaultHosts = new ArrayList<String>();
    static {
        defaultHosts.add("");
    }

    private static ArrayList<String> defaultIps = new ArrayList<String>();
    static {
        defaultIps.add("");
    }

    private static Map<String, String> defaultParams = new HashMap<String, String>();
    static {
        defaultParams.put("", "");
    }

    private static ArrayList<IpEntry> defaultEntries = new ArrayList<IpEntry>();
    static {
        defaultEntries.add(new IpEntry());
    }

    @Override
    public final void readFrom(JceReader reader) {
        id = reader.readInt(id, 0, true);
        hosts = (ArrayList<String>) reader.readObject(defaultHosts, 1, false);
        ips = (ArrayList<String>) reader.readObject(defaultIps, 2, false);
        port = reader.readInt(port, 3, false);
        domain = reader.readString(4, false);
        params = (Map<String, String>) reader.readObject(defaultParams, 5, false);
        entries = (ArrayList<IpEntry>) reader.readObject(defaultEntries, 6, false);
    }

    @Override
    public final void writeTo(JceWriter writer) {
        writer.writeInt(id, 0);

        if (hosts != null) {
            writer.writeCollection(hosts, 1);
        }
        if (ips != null) {
            writer.writeCollection(ips, 2);
        }
        // The port is a primitive, so it is written even while it is still 0.
        writer.writeInt(port, 3);
        if (domain != null) {
            writer.writeString(domain, 4);
        }
        if (params != null) {
            writer.writeMap(params, 5);
        }

        if (entries != null) {
            writer.writeCollection(entries, 6);
        }
    }
}
