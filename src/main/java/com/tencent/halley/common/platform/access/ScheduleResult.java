/*
 * Holds one schedule answer as nine JCE tags: a result code, result strings, HTTP ports, a
 * schedule code, a nested DirectInfo, extras, proxy domain names, IpGroup lists and a nested
 * ProxyDomains. readFrom reads tags 0 to 8 in order, with tags 0 and 1 flagged required. writeTo
 * emits tags 0 and 1 unconditionally and each later tag only when it is non-null. IpInfo maps
 * integer keys to these records, so any change to a tag number must be made on both the read and
 * the write side.
 */
package com.tencent.halley.common.platform.access;

import com.tencent.halley.common.channel.tcp.jce.JceStruct;
import com.tencent.halley.common.channel.tcp.jce.JceWriter;
import com.tencent.halley.common.channel.tcp.jce.JceReader;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * JCE Struct ScheduleResult
 */
public final class ScheduleResult extends JceStruct {

    /**
     * JCE Field result code
     */
    private int code = 0;
    /**
     * JCE Field result address
     */
    private ArrayList<String> resultList = null;
    /**
     * JCE Field http trans ports
     */
    private ArrayList<Integer> httpPortList = null;
    /**
     * JCE Field result schedule code
     */
    public String scheduleCode = "";
    /**
     * JCE Field direct access info
     */
    public DirectInfo directInfo = null;
    /**
     * JCE Field config extra msg
     */
    private Map<String, String> extra = null;
    /**
     * proxy domain list
     */
    public ArrayList<String> proxyDomains = null;
    /**
     * ip groups
     */
    public ArrayList<IpGroup> ipGroups = null;
    /**
     * proxy info,<br/>
     * proxy domain list,with domain and ip config list
     */
    public ProxyDomains proxyInfo = null;

    /**
     * The static defaults below each hold one placeholder element or instance and are shared by
     * all ScheduleResult instances. They are passed to readObject for their tags, so mutating them
     * would leak into every decode.
     */
    private static ArrayList<String> defaultResultList = new ArrayList<String>();

    static {
        defaultResultList.add("");
    }

    private static ArrayList<Integer> defaultHttpPortList = new ArrayList<Integer>();

    static {
        defaultHttpPortList.add(0);
    }

    private static DirectInfo defaultDirectInfo = new DirectInfo();
    private static Map<String, String> defaultExtra = new HashMap<String, String>();
    static {
        defaultExtra.put("", "");
    }

    private static ArrayList<String> defaultProxyDomains = new ArrayList<String>();
    static {
        defaultProxyDomains.add("");
    }

    private static ArrayList<IpGroup> defaultIpGroups = new ArrayList<IpGroup>();
    static {
        defaultIpGroups.add(new IpGroup());
    }

    private static ProxyDomains defaultProxyInfo = new ProxyDomains();

    @Override
    public final void readFrom(JceReader reader) {
        code = reader.readInt(code, 0, true);
        // Tag 1 is required on read, which matches writeTo writing resultList with no null check.
        resultList = (ArrayList<String>) reader.readObject(defaultResultList, 1, true);
        httpPortList = (ArrayList<Integer>) reader.readObject(defaultHttpPortList, 2, false);
        scheduleCode = reader.readString(3, false);
        // Nested structs are read through readObject with a default instance and written back with
        // writeStruct at tags 4 and 8.
        directInfo = (DirectInfo) reader.readObject(defaultDirectInfo, 4, false);
        extra = (Map<String, String>) reader.readObject(defaultExtra, 5, false);
        proxyDomains = (ArrayList<String>) reader.readObject(defaultProxyDomains, 6, false);
        ipGroups = (ArrayList<IpGroup>) reader.readObject(defaultIpGroups, 7, false);
        proxyInfo = (ProxyDomains) reader.readObject(defaultProxyInfo, 8, false);
    }

    @Override
    public final void writeTo(JceWriter writer) {
        writer.writeInt(code, 0);
        writer.writeCollection(resultList, 1);
        if (httpPortList != null) {
            writer.writeCollection(httpPortList, 2);
        }
        if (scheduleCode != null) {
            writer.writeString(scheduleCode, 3);
        }
        if (directInfo != null) {
            writer.writeStruct(directInfo, 4);
        }
        if (extra != null) {
            writer.writeMap(extra, 5);
        }
        if (proxyDomains != null) {
            writer.writeCollection(proxyDomains, 6);
        }
        if (ipGroups != null) {
            writer.writeCollection(ipGroups, 7);
        }
        if (proxyInfo != null) {
            writer.writeStruct(proxyInfo, 8);
        }
    }

    /**
     * use to display
     *
     * @return return dump string
     */
    public final String toString() {
        // Only seven of the nine fields are printed. ipGroups and proxyInfo do not appear, so this
        // output cannot be used to inspect them.
        String ret = "";
        ret += "code:" + this.code;
        ret += "\r\nscheduleCode:" + this.scheduleCode;
        ret += "\r\nresultList:" + this.resultList;
        ret += "\r\nhttpPortList:" + this.httpPortList;
        ret += "\r\ndirectInfo:" + this.directInfo;
        ret += "\r\nproxyDomains:" + this.proxyDomains;
        ret += "\r\nextra:" + this.extra;
        return ret;
    }
}
