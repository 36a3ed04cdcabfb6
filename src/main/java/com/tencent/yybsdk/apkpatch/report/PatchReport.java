package com.tencent.yybsdk.apkpatch.report;

/**
 * What one patch job did: sizes, stage times, resume point and result. resultCode is 0 success,
 * 1 canceled, 2 paused, 3 failed (errorCode then says why).
 */
public final class PatchReport {
    public String packageName;
    public int versionCode;
    public String oldApkPath;
    public String newApkPath;
    public int algorithm;
    public int diffFileCount;
    public int oldMergeTotalSize;
    public int diffFileLength;
    public int fileItemCount;
    public int bsPatchOutputSize;
    public int patchingTaskCount;
    public int resumed;
    public long resumeEntryIndex = -1;
    public long lastEntryIndex = -1;
    /** "0" bounds the waits for the worker threads; any other value waits without limit. */
    public String waitMode = "0";
    public String digest = "";
    public long oldApkSize;
    public long newApkSize;
    public long patchSize;
    public long patchDataSize;
    public long startTime;
    public long endTime;
    public long finishTime;
    public long allocateFileCost;
    public long inflateStartTime;
    public long inflateCost;
    public long bspatchCost;
    public long deflateStartTime;
    public long deflateCost;
    public long mergeCost;
    public int errorCode;
    public int resultCode;
    public String errorMessage = "";

    @Override
    public String toString() {
        return "PatchReport{package=" + packageName + ", versionCode=" + versionCode
                + ", algorithm=" + algorithm + ", result=" + resultCode + ", errorCode=" + errorCode
                + ", resumed=" + resumed + ", resumeEntryIndex=" + resumeEntryIndex
                + ", lastEntryIndex=" + lastEntryIndex + ", fileItemCount=" + fileItemCount
                + ", oldApkSize=" + oldApkSize + ", patchSize=" + patchSize + ", newApkSize=" + newApkSize
                + ", cost=" + (endTime - startTime) + "ms (inflate " + inflateCost + ", bspatch " + bspatchCost
                + ", deflate " + deflateCost + ", merge " + mergeCost + ")"
                + ", errorMessage=" + errorMessage + "}";
    }
}
