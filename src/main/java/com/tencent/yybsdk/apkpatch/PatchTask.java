/*
 * Describes one patch job: the patch file, the old APK to patch, the output path, the algorithm
 * and an APK file handle. ApkPatchManager tracks running and parked jobs by getPatchKey.
 */
package com.tencent.yybsdk.apkpatch;

import com.tencent.yybsdk.apkpatch.io.ApkFileHandle;
import com.tencent.yybsdk.apkpatch.model.PatchFileInfo;

public class PatchTask{

    public String ticket;

    public PatchFileInfo patchFile; //patch file

    public String oldApkPath; //local apk path
    public String newApkPath; //new apk path
    public short patchAlgorithm;    //patch algorithm

    public ApkFileHandle apkFileHandle;  //apk file handler

    public PatchTask() {
    }

    /**
     * patchFile must be set first; its path is the key that ApkPatchManager uses for both maps.
     */
    public String getPatchKey() {
        return patchFile.getPath();
    }


    @Override
    public String toString() {
        // Also reads patchFile, and the text begins "ApkPatchTask{, ticket=" because of the
        // leading separator.
        final StringBuilder sb = new StringBuilder();
        sb.append("ApkPatchTask{");
        sb.append(", ticket=").append(ticket);
        sb.append(", oldApkPath=").append(oldApkPath);
        sb.append(", patchPath=").append(patchFile.getPath());
        sb.append(", newApkPath=").append(newApkPath);
        sb.append(", patchAlgorithm=").append(patchAlgorithm);
        sb.append("}");
        return sb.toString();
    }
}
