/*
 * Checks a downloaded APK against the MD5 in the cached update info and, on a match, starts the
 * system installer with an ACTION_VIEW intent from the current base activity. On a mismatch it
 * shows a warning dialog and deletes the file. An empty path, a missing file or an empty digest
 * simply return false.
 */
package com.tencent.litchi.download;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.support.v4.content.FileProvider;
import android.text.TextUtils;

import com.tencent.litchi.components.dialog.DialogUtil;
import com.tencent.nuclearcore.common.AppContext;
import com.tencent.nuclearcore.common.utils.Logger;
import com.tencent.yybsdk.apkpatch.utils.Md5Utils;

import java.io.File;

public class ApkInstaller {
    public static boolean installApk(String downloadPath) {
        boolean canInstall = false;
        if (!TextUtils.isEmpty(downloadPath)) {
            File file = new File(downloadPath);
            if (file.exists()) {
                String md5 = Md5Utils.md5File(downloadPath);

                if (!TextUtils.isEmpty(md5)) {
                    // The computed digest is uppercased before comparing, so the cached apkMd5
                    // matches only if it is stored as uppercase hex.
                    if (md5.toUpperCase().equals(AppUpdateCache.getInstance().getUpdateInfo().apkMd5)) {
                        Activity activity = AppContext.getCurrentBaseActivity();
                        Intent intent = new Intent(Intent.ACTION_VIEW);
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

                        if (Build.VERSION.SDK_INT > 23) {
                            Uri contentUri = FileProvider.getUriForFile(activity, "com.tencent.litchi.fileprovider", new File(downloadPath));
                            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                            intent.setDataAndType(contentUri, "application/vnd.android.package-archive");
                        } else {
                            intent.setDataAndType(Uri.fromFile(new File(downloadPath)), "application/vnd.android.package-archive");
                        }
                        // Reported as installable once the intent is built, even when the activity
                        // is finishing and the installer is not started.
                        canInstall = true;
                        if (!activity.isFinishing()) {
                            activity.startActivityForResult(intent, 0);
                        }
                    } else {
                        Logger.debug("InStallAPKUtils",
                                "Md5比对不成功，md5:" + md5 + "\nlocal:" + AppUpdateCache.getInstance().getUpdateInfo().apkMd5);
                        DialogUtil.showWarning("安装包已损坏，请重新下载");
                        file.delete();
                    }
                } else {
                    Logger.debug("InStallAPKUtils", "Md5为空");
                }
            }
        }
        return canInstall;
    }
}
