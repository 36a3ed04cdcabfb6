/*
 * Holds a JCE record with a boolean flag at tag 0 and a string-keyed map of ScheduleAddress
 * entries at tag 1. readFrom and writeTo use the same tag numbers, and ScheduleResult embeds this
 * record at its own tag 4.
 */
package com.tencent.halley.common.platform.access;

import com.tencent.halley.common.channel.tcp.jce.JceStruct;
import com.tencent.halley.common.channel.tcp.jce.JceWriter;
import com.tencent.halley.common.channel.tcp.jce.JceReader;

import java.util.HashMap;
import java.util.Map;

/**
 * JCE Struct DirectInfo
 */
public final class DirectInfo extends JceStruct {
    /**
     * The true initializer only matters for instances that are built locally and then written,
     * because readFrom always overwrites it with what readBoolean returns for tag 0.
     */
    private boolean enabled = true;
    /**
     * JCE Field results of complete schedule result
     */
    public Map<String, ScheduleAddress> directResults = null;
    /**
     * Every instance shares this map and passes it to readObject for tag 1, so it must not be
     * modified.
     */
    private static Map<String, ScheduleAddress> defaultMap = new HashMap<String, ScheduleAddress>();

    static {
        defaultMap.put("", new ScheduleAddress());
    }

    @Override
    public final void readFrom(JceReader reader) {
        enabled = reader.readBoolean(0, false);
        directResults = (Map<String, ScheduleAddress>) reader.readObject(defaultMap, 1, false);
    }

    @Override
    public final void writeTo(JceWriter writer) {
        writer.writeBoolean(enabled, 0);
        if (directResults != null) {
            writer.writeMap(directResults, 1);
        }
    }

    /**
     * use for print info
     *
     * @return dump string
     */
    public final String toString() {
        String ret = "";
        ret += "\r\nenabled:" + this.enabled;
        ret += "\r\ndirectResults:<<" + this.directResults + ">>";
        return ret;
    }
}
