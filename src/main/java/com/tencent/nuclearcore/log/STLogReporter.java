/*
 * Wraps a JCE struct in an STLogItem of kind 4 with a level and hands it to the shared
 * STLogDispatcher. The three report methods differ only in the level they set, and
 * reportWithPriority also sets a log type.
 */
package com.tencent.nuclearcore.log;

import com.qq.taf.jce.JceStruct;
import com.tencent.nuclearcore.common.Global;
import com.tencent.nuclearcore.common.utils.Logger;
import com.tencent.nuclearcore.log.manager.STLogDispatcher;
import com.tencent.nuclearcore.log.model.STLogItem;

public class STLogReporter {

    public STLogReporter() {
    }

    /**
     * Every report uses kind 4; level 100 here, 101 in reportDelayed, and 103 lets the dispatcher
     * pick the level from config.
     */
    public static void report(JceStruct data) {
        STLogItem item = new STLogItem();
        item.kind = 4;
        item.level = 100;
        item.payload = data;
        dispatch(item);
    }

    public static void reportWithPriority(JceStruct data, byte logType) {
        STLogItem item = new STLogItem();
        item.kind = 4;
        item.level = 103;
        // logType only matters with level 103, where the dispatcher uses it to look up the
        // configured level.
        item.logType = logType;
        item.payload = data;
        dispatch(item);
    }


    public static void dispatch(STLogItem item) {
        // Items without a payload are dropped here and never reach the dispatcher.
        if (item != null && item.payload != null) {
            if (Global.debug) {
                Logger.error("STLog", "STLog report: " + item.payload.toString());
            }

            STLogDispatcher.getInstance().dispatch(item);
        }
    }

    public static void reportDelayed(JceStruct data) {
        STLogItem item = new STLogItem();
        item.kind = 4;
        item.level = 101;
        item.payload = data;
        dispatch(item);
    }
}
