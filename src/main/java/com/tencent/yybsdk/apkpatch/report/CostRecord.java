package com.tencent.yybsdk.apkpatch.report;

/**
 * Start and end time (ms) of one timed stage of a patch job.
 */
public final class CostRecord {
    private final long startTime;
    private long endTime;

    CostRecord(long startTime) {
        this.startTime = startTime;
    }

    void end(long time) {
        if (endTime == 0) {
            endTime = time;
        }
    }

    public long getStartTime() {
        return startTime;
    }

    public long getEndTime() {
        return endTime;
    }

    /** 0 until the stage has ended. */
    public long getCost() {
        return endTime == 0 ? 0 : endTime - startTime;
    }
}
