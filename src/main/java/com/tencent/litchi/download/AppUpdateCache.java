/*
 * Process-wide singleton that holds the latest known update info, saves it to a serialized cache
 * file, and mirrors selected fields and download state into CommonStorage keys. Update info comes
 * from two places: setUpdateInfo, fed by server replies, and setLocalPackageInfo, which loads the
 * disk copy on a background task. Both run under the instance lock and keep an entry only if it is
 * newer than what they compare it with. hasNewVersion compares against localVersionCode, so
 * setLocalPackageInfo should run first; until then the code stays 0 and any held info counts as
 * new.
 */
package com.tencent.litchi.download;

import android.app.Activity;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.text.TextUtils;

import com.tencent.litchi.common.jce.AppUpdateInfo;
import com.tencent.nuclearcore.common.AppContext;
import com.tencent.nuclearcore.common.FileStorage;
import com.tencent.nuclearcore.common.utils.CommonStorage;
import com.tencent.nuclearcore.common.utils.Logger;
import com.tencent.nuclearcore.common.utils.TaskExecutor;
import com.tencent.yybsdk.apkpatch.utils.ZipUtils;

import java.io.File;

/**
 * 用于缓存App更新的信息
 */
public class AppUpdateCache {

    /**
     * Held update info. It is null until set from a server reply or accepted from disk, and reset
     * sets it back to null.
     */
    private AppUpdateInfo updateInfo;
    private PackageInfo localPackageInfo;
    /**
     * Version code of the installed package, or 0 when no package info was supplied.
     */
    private int localVersionCode;
    private static volatile AppUpdateCache instance;
    /**
     * Built once when the class loads; the read, write and delete tasks all use this path.
     */
    private static final String cacheFile = FileStorage.getCachePath() + "AppUpdateInfo.obj";

    private String apkMd5;

    private AppUpdateCache() {
    }

    /**
     * Double-checked locking; the volatile field lets other threads see a fully constructed
     * instance.
     */
    public static AppUpdateCache getInstance() {
        if (null == instance) {
            synchronized (AppUpdateCache.class) {
                if (null == instance) {
                    instance = new AppUpdateCache();
                }
            }
        }
        return instance;
    }


    /**
     * 保存appupdateinfo到sp
     *
     * */
    private void saveUpdateInfoPrefs(AppUpdateInfo info) {
        // Stored as separate keys so they can be read without deserializing the cache file;
        // clearUpdatePrefs resets these same keys.
        CommonStorage.put("", "key_appupdate_version", Integer.valueOf(info.versionCode));
        CommonStorage.put("", "key_appupdate_version_name", info.versionName);
        CommonStorage.put("", "key_appupdate_url", info.apkUrl);
        CommonStorage.put("", "key_appupdate_ssl_url", info.diffApkUrl);
    }

    /**
     * 设置下载对应VersionCode的Apk
     *
     * */
    public void setDownloadVersion(int versionCode) {
        Logger.debug("AppUpdateCache", "setDownLoadVersion:" + versionCode);
        CommonStorage.put("", "key_appupdate_download_version", Integer.valueOf(versionCode));
    }

    /**
     * 设置本地安装包的信息，并且取出文件中缓存的更新信息与之比较，将较新的缓存
     *
     * */
    public void setLocalPackageInfo(PackageInfo localPackageInfo) {
        this.localPackageInfo = localPackageInfo;
        if (null != localPackageInfo) {
            this.localVersionCode = localPackageInfo.versionCode;
        } else {
            this.localVersionCode = 0;
        }
        Logger.debug("AppUpdateCache", "localversion:" + localVersionCode);
        // The file read runs on the executor, so updateInfo may not be loaded yet when this method
        // returns.
        TaskExecutor.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                AppUpdateInfo diskInfo = (AppUpdateInfo) FileStorage.readObject(cacheFile);
                synchronized (AppUpdateCache.this) {
                    // Info set through setUpdateInfo in the meantime takes precedence over the disk copy.
                    if (null != diskInfo && null == AppUpdateCache.this.updateInfo) {
                        // Example: installed 120, disk copy 121, so the disk copy is adopted. A
                        // disk copy of 120 or lower is outdated, so all cached update and download
                        // state is reset.
                        if (diskInfo.versionCode > AppUpdateCache.this.localVersionCode) {
                            AppUpdateCache.this.updateInfo = diskInfo;
                            saveUpdateInfoPrefs(updateInfo);
                        } else {
                            // 磁盘数据无效
                            reset();
                        }
                    }
                }
            }
        });
    }

    /**
     * 更新信息,如无或已过期,以当前信息更新
     *
     * */
    public synchronized void setUpdateInfo(final AppUpdateInfo info) {
        // Example: held version 121, incoming 122, so it is replaced and saved. Incoming 121 or
        // lower is ignored, so an equal version never rewrites the cache.
        if (null == this.updateInfo && null != info) {
            this.updateInfo = info;
        } else if (info.versionCode > updateInfo.versionCode) {
            this.updateInfo = info;
        } else {
            // 将要缓存的updateinfo不如原有的新
            return;
        }
        Logger.debug("janedoe", "apkurl:" + info.apkUrl + "\ndiffurl:" + info.diffApkUrl + "\nversion:" + info.versionCode);
        // Preferences are written at once inside the lock, while the object file is written later
        // on the executor.
        saveUpdateInfoPrefs(info);
        TaskExecutor.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                FileStorage.writeObject(info, cacheFile);
            }
        });
    }

    /**
     * 设置下载apk的存储路径
     *
     * */
    public void setDownloadPath(String downloadPath) {
        Logger.debug("AppUpdateCache", "setDownLoadPath:" + downloadPath);
        CommonStorage.put("", "key_appupdate_download_path", downloadPath);
    }

    /**
     * 设置是否是强更
     *
     * */
    public void setForce(boolean isForce) {
        Logger.debug("AppUpdateCache", "setForce:" + isForce);
        CommonStorage.put("", "key_appupdate_is_force", Boolean.valueOf(isForce));
    }

    /**
     * 获取缓存的更新信息
     *
     * */
    public AppUpdateInfo getUpdateInfo() {
        return updateInfo;
    }

    /**
     * 清除所有缓存
     *
     * */
    public void clearCache() {
        // Preferences are cleared at once, but the file is deleted later on the executor, so a
        // read that races with it can still find the old file.
        clearUpdatePrefs();
        TaskExecutor.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                FileStorage.deleteFile(cacheFile);
            }
        });
    }

    /**
     * 清除缓存的updateinfo相关预设条件
     *
     * */
    public void clearUpdatePrefs() {
        CommonStorage.put("", "key_appupdate_version", Integer.valueOf(0));
        CommonStorage.put("", "key_appupdate_version_name", "");
        CommonStorage.put("", "key_appupdate_url", "");
        CommonStorage.put("", "key_appupdate_ssl_url", "");
        CommonStorage.put("", "key_appupdate_is_force", Boolean.valueOf(false));
    }

    /**
     * 清除缓存的下载apk的表示
     *
     * */
    public void clearDownloadPrefs() {
        CommonStorage.put("", "key_appupdate_download_version", Integer.valueOf(0));
        CommonStorage.put("", "key_appupdate_download_path", "");
    }


    /** 获取已下载的versionCode
     *
     * */
    public int getDownloadVersion() {
        int version = CommonStorage.getInt("", "key_appupdate_download_version", 0);
        Logger.debug("AppUpdateCache", "version:" + version);
        return version;
    }

    /** 获取缓存的已下载apk的路径
     *
     * */
    public String getDownloadPath() {
        String downLoadPath = CommonStorage.getString("", "key_appupdate_download_path", "");
        Logger.debug("AppUpdateCache", "downloadPath:" + downLoadPath);
        return downLoadPath;
    }

    /**
     * 获取是否是强更
     *
     * */
    public boolean isForce() {
        boolean isForce = CommonStorage.getBoolean("", "key_appupdate_is_force", false);
        Logger.debug("AppUpdateCache", "force:" + isForce);
        return isForce;
    }

    /**
     * 判断是否有新的安装包，根据存储在本地的版本号
     *
     * */
    public boolean hasNewVersion() {
        boolean ret = false;
        // Null info, or a version not above the installed one, both mean there is no update.
        if (null != updateInfo && updateInfo.versionCode > localVersionCode) {
            ret = true;
        }
        return ret;
    }

    /**
     * 检测本地是否已经有对应版本的安装包，通过path得到file，并判断文件是否存在
     *
     * */
    public boolean isApkDownloaded() {
        // Needs getUpdateInfo to be non-null. An empty stored path gives a File that does not
        // exist, so the result is then false.
        File file = new File(getDownloadPath());
        return getDownloadVersion() == getUpdateInfo().versionCode
                && file.exists();
    }

    /**
     * 获取当前安装包的md5，结果会被缓存
     *
     * */
    public String getApkMd5() {
        // Computed once over the APK up to its signature block and then reused; an empty result is
        // computed again on the next call.
        if (TextUtils.isEmpty(apkMd5)) {
            apkMd5 = ZipUtils.getMd5BeforeSigBlock(AppContext.getCurrentBaseActivity().getPackageResourcePath());
        }
        return apkMd5;
    }

    /**
     * 重置本地apk缓存信息
     *
     * */
    public void reset() {
        // Clears the saved file, the download keys and the update keys, then drops the in-memory
        // info; clearCache already calls clearUpdatePrefs, so those keys are cleared twice.
        clearCache();
        clearDownloadPrefs();
        clearUpdatePrefs();
        updateInfo = null;
    }

    /** 获取android系统中packageinfo,通过packagemanager
     *
     * */
    public PackageInfo loadLocalPackageInfo() {
        PackageInfo lp = null;
        // Uses the package info given to setLocalPackageInfo first. Otherwise it asks
        // PackageManager, and returns null when there is no live activity or the package is not
        // found.
        if (localPackageInfo != null) {
            lp = localPackageInfo;
        } else {
            Activity activity = AppContext.getCurrentBaseActivity();
            if (activity != null && !activity.isFinishing()) {
                PackageManager manager = activity.getPackageManager();
                try {
                    lp = manager.getPackageInfo("com.tencent.litchi", 0);
                } catch (PackageManager.NameNotFoundException e) {
                    e.printStackTrace();
                }
            }
        }
        return lp;
    }

}
