package com.tencent.yybsdk.apkpatch.io;

/**
 * Names the apk a patch job makes (package and version), so that its report can say which apk it
 * was about.
 */
public final class ApkFileHandle {
    public final String packageName;
    public final int versionCode;

    public ApkFileHandle(String packageName, int versionCode) {
        this.packageName = packageName;
        this.versionCode = versionCode;
    }
}
