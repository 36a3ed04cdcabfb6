/*
 * Returns the MD5 of this app's installed APK file, found through the current base activity.
 */
package com.tencent.litchi.download;

import com.tencent.nuclearcore.common.AppContext;
import com.tencent.yybsdk.apkpatch.utils.Md5Utils;

public class ApkHelper {
    public static String getCurrentApkMd5() {
        return Md5Utils.md5File(AppContext.getCurrentBaseActivity().getApplicationContext().getPackageCodePath());
    }
}
