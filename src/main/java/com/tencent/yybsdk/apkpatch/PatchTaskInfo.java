/*
 * Mutable record of one APK patch job: input, patch and output paths, an algorithm code, status,
 * creation time and counters of work already done, such as entries, file position, bspatch
 * pointers and inflate/deflate counts. The fields are public and set directly by callers, and
 * toString turns them into a multi-line dump for logs.
 */
package com.tencent.yybsdk.apkpatch;

public final class PatchTaskInfo {
    public String oldApkPath;
    public String patchPath;
    public String newApkPath;
    public short algorithm;
    
    /**
     * Volatile, so a status written by one thread is seen by other threads that read it without a
     * lock.
     */
    public volatile int status;
    public long createTime;
    
    public int process = 0;

    public long successEntryCount = 0;
    public long successFilePosition = 0;
    public int bspatchNewPointer = 0;
    public int bspatchOldPointer = 0;
    public int bspatchReadedBytes = 0;
    public int successInflateCount = 0;
    public int successDeflateCount = 0;

    /**
     * Leaves every path null and algorithm, status and createTime at 0, so callers fill the fields
     * in afterwards.
     */
    public PatchTaskInfo() {}

    public PatchTaskInfo(final String oldApkPath, final String patchPath, final String newApkPath,
            final short algorithm) {
        this.oldApkPath = oldApkPath;
        this.patchPath = patchPath;
        this.newApkPath = newApkPath;
        this.algorithm = algorithm;
    }

    @Override
    public final String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append("ApkPatchTaskInfo {");
        sb.append("\n oldApkPath: ").append(this.oldApkPath);
        sb.append("\n patchPath: ").append(this.patchPath);
        sb.append("\n newApkPath: ").append(this.newApkPath);
        sb.append("\n alorithm: ").append(this.algorithm);
        sb.append("\n status: ").append(this.status);
        sb.append("\n createTime: ").append(this.createTime);
        sb.append("\n successEntryCount: ").append(this.successEntryCount);
        sb.append("\n successFilePosition: ").append(this.successFilePosition);
        // Only algorithm 64 adds process, the bspatch pointers and the inflate/deflate counters to
        // the dump; for any other code these six fields are left out.
        if (this.algorithm == 64) {
            sb.append("\n process: ").append(this.process);
            sb.append("\n bspatchNewPointer: ").append(this.bspatchNewPointer);
            sb.append("\n bspatchOldPointer: ").append(this.bspatchOldPointer);
            sb.append("\n bspatchReadedBytes: ").append(this.bspatchReadedBytes);
            sb.append("\n successInflateCount: ").append(this.successInflateCount);
            sb.append("\n successDeflateCount: ").append(this.successDeflateCount);
        }
        sb.append("\n}");
        return sb.toString();
    }
}
