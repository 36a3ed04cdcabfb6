/*
 * Carries a single JCE field, tag 0, that maps each name to a list of IpGroup. ScheduleResult
 * embeds this record at tag 8 as proxyInfo.
 */
package com.tencent.halley.common.platform.access;

import com.tencent.halley.common.channel.tcp.jce.JceStruct;
import com.tencent.halley.common.channel.tcp.jce.JceWriter;
import com.tencent.halley.common.channel.tcp.jce.JceReader;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * JCE Struct ProxyDomains
 */
public final class ProxyDomains extends JceStruct {
    /**
     * JCE Field 二级域名列表
     */
    private Map<String, ArrayList<IpGroup>> domains = null;
    /**
     * The static sample holds one empty-string key that points at a one-element IpGroup list. It
     * is passed to readObject for tag 0 and is shared across all instances.
     */
    private static Map<String, ArrayList<IpGroup>> defaultDomains = new HashMap<String, ArrayList<IpGroup>>();
    static {
        ArrayList<IpGroup> result =
                new ArrayList<IpGroup>();
        result.add(new IpGroup());
        defaultDomains.put("", result);
    }

    @Override
    public final void readFrom(JceReader reader) {
        domains = (Map<String, ArrayList<IpGroup>>) reader.readObject(defaultDomains, 0, false);
    }

    @Override
    public final void writeTo(JceWriter writer) {
        if (domains != null) {
            writer.writeMap(domains, 0);
        }
    }
}
