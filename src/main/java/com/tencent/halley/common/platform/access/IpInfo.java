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
     * The placeholder entries only give readObject the types to decode. The key 0 carries no
     * meaning.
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
    public final void readFrom(JceReader tcpReader) {
        // resultMap at tag 0 is required, so a payload without it fails to decode. Tags 1 and 2
        // are optional.
        resultMap = (Map<Integer, ScheduleResult>) tcpReader.readObject(defaultResultMap, 0, true);
        ipInfo = tcpReader.readString(1, false);
        extra = (Map<String, String>) tcpReader.readObject(defaultExtra, 2, false);
    }

    @Override
    public final void writeTo(JceWriter tcpWriter) {

        // resultMap is written without a null check, matching its required tag. ipInfo and extra
        // are dropped when null.
        tcpWriter.writeMap(resultMap, 0);
        if (ipInfo != null) {
            tcpWriter.writeString(ipInfo, 1);
        }
        if (extra != null) {
            tcpWriter.writeMap(extra, 2);
        }
    }

    /**
     * use for display
     *
     * @return dump string
     */
    public final String toString() {
        String ret = "";
        ret += "ipInfo:" + this.ipInfo;
        ret += "\r\nresultMap:"
                + this.resultMap;
        ret += "\r\nextra:" + this.extra;
        return ret;
    }
}
