/*
 * Wraps three JCE tags: a map from integer keys to ScheduleResult at tag 0, an info string at tag
 * 1 and a string map of extras at tag 2. Tag 0 is read with the required flag set and written
 * without a null check, while tags 1 and 2 are written only when non-null.
 */
package com.tencent.halley.common.platform.access;

import com.tencent.halley.common.channel.tcp.jce.JceStruct;
import com.tencent.halley.common.channel.tcp.jce.JceWriter;
import com.tencent.halley.common.channel.tcp.jce.JceReader;

import java.util.HashMap;
import java.util.Map;

/**
 * JCE Struct IpInfo
 */
public final class IpInfo extends JceStruct {
    /**
     * JCE Field ip level config
     */
    public Map<Integer, ScheduleResult> resultMap = null;
    /**
     * JCE Field ip info
     */
    public String ipInfo = "";
    /**
     * JCE Field config extra msg
     */
    private Map<String, String> extra = null;
    /**
     * The static sample maps are shared by all instances and passed to readObject for tags 0 and
     * 2. Each holds one placeholder entry and must stay unchanged.
     */
    private static Map<Integer, ScheduleResult> defaultResultMap = new HashMap<Integer, ScheduleResult>();
    static {
        defaultResultMap.put(0, new ScheduleResult());
    }

    private static Map<String, String> defaultExtra = new HashMap<String, String>();
    static {
        defaultExtra.put("", "");
    }

    @Override
    public final void readFrom(JceReader reader) {
        resultMap = (Map<Integer, ScheduleResult>) reader.readObject(defaultResultMap, 0, true);
        ipInfo = reader.readString(1, false);
        extra = (Map<String, String>) reader.readObject(defaultExtra, 2, false);
    }

    @Override
    public final void writeTo(JceWriter writer) {

        writer.writeMap(resultMap, 0);
        if (ipInfo != null) {
            writer.writeString(ipInfo, 1);
        }
        if (extra != null) {
            writer.writeMap(extra, 2);
        }
    }

    /**
     * use for display
     *
     * @return dump string
     */
    public final String toString() {
        // The output starts with ipInfo rather than resultMap, even though resultMap has the lower
        // tag.
        String ret = "";
        ret += "ipInfo:" + this.ipInfo;
        ret += "\r\nresultMap:"
                + this.resultMap;
        ret += "\r\nextra:" + this.extra;
        return ret;
    }
}
