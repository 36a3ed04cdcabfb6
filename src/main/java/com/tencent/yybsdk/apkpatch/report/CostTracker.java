package com.tencent.yybsdk.apkpatch.report;

import java.util.HashMap;
import java.util.Map;

/**
 * Times the stages of a patch job. A stage is named by a type and a step; step -1 is the whole
 * job of that type.
 */
public final class CostTracker {
    private final Map<Long, CostRecord> records = new HashMap<Long, CostRecord>();

    private static long key(int type, int step) {
        return ((long) type << 32) | (step & 0xffffffffL);
    }

    public synchronized void startCost(int type, int step) {
        records.put(key(type, step), new CostRecord(System.currentTimeMillis()));
    }

    public synchronized void endCost(int type, int step) {
        CostRecord record = records.get(key(type, step));
        if (record != null) {
            record.end(System.currentTimeMillis());
        }
    }

    public synchronized CostRecord getCostRecord(int type, int step) {
        return records.get(key(type, step));
    }

    /** Ends every stage of the type still running. */
    public synchronized void stopTracking(int type) {
        long now = System.currentTimeMillis();
        for (Map.Entry<Long, CostRecord> entry : records.entrySet()) {
            if ((int) (entry.getKey() >> 32) == type) {
                entry.getValue().end(now);
            }
        }
    }
}
