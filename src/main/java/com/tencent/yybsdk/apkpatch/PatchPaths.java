package com.tencent.yybsdk.apkpatch;

/**
 * Work files of one patch job, kept beside the new apk so they share its storage and survive a
 * pause: the apk being written, the old entries inflated one after another (bspatch input) and
 * the new entries bspatch makes (deflate input).
 */
public final class PatchPaths {
    private final String oldApkPath;
    private final String newApkPath;

    public PatchPaths(String oldApkPath, String newApkPath) {
        this.oldApkPath = oldApkPath;
        this.newApkPath = newApkPath;
    }

    public String getOldApkPath() {
        return oldApkPath;
    }

    public String getMergingApkPath() {
        return newApkPath + ".merging";
    }

    public String getOldEntryPath() {
        return newApkPath + ".oldentry";
    }

    public String getNewEntryPath() {
        return newApkPath + ".newentry";
    }
}
