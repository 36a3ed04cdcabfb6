/*
 * Installs a downloaded push plugin APK into the running app. installPlugin drives the whole path.
 * It checks the file's SHA-1 against the download record and reads the package info and metadata
 * into a PluginInfo. It then checks the minimum API and SDK levels, clears old database records
 * and files, and copies the APK to its per-version path. Finally it injects the dex (and, for one
 * device type, the resources) and records the result. The singleton shares pluginInfoMap, which is
 * loaded from the database at construction and updated on every install that reaches injection.
 * Deletion must run before copying, because deleteOldPluginFile spares only the file named like
 * the source APK.
 */
package com.tencent.nuclearcore.multipush.plugin;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.PackageParser;
import android.content.res.AssetManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;

import com.tencent.nuclearcore.common.FileStorage;
import com.tencent.nuclearcore.corerouter.CoreRouter;
import com.tencent.nuclearcore.multipush.core.MultiPushConstant;
import com.tencent.nuclearcore.multipush.db.plugindb.PluginDownloadInfo;
import com.tencent.nuclearcore.multipush.db.plugindb.PluginInfo;
import com.tencent.nuclearcore.multipush.report.MultiPushReportManager;
import com.tencent.nuclearcore.multipush.utils.DexInjector;
import com.tencent.nuclearcore.multipush.utils.Flow;
import com.tencent.nuclearcore.multipush.utils.MD5;
import com.tencent.nuclearcore.multipush.utils.PluginUtil;
import com.tencent.nuclearcore.multipush.utils.SHA1;

import java.io.File;
import java.io.IOException;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 *
 *  插件安装
 *
 */

public class PluginInstallManager {

    public static String TAG = PluginInstallManager.class.getSimpleName();
    /**
     * Eagerly created singleton: the constructor runs initInstallInfo, so the database read
     * happens when this class is first initialised, not on the first getInstance call.
     */
    public static PluginInstallManager mInstance = new PluginInstallManager();

    /**
     * Maps each plugin's unique key to its info. initInstallInfo replaces the whole map, and
     * installPlugin adds to it whether or not injection succeeds. Only successful installs are
     * also saved to the database.
     */
    public Map<String, PluginInfo> pluginInfoMap;

    /**
     * Application meta-data keys read in parserPluginApkInfo. A missing key yields -1, which
     * checkVersionInfo treats as "no minimum".
     */
    public static final String META_DATA_MIN_API_LEVEL = "min_api_level";
    public static final String META_DATA_MIN_APP_VERSION = "min_app_version";
    public static final String META_DATA_MIN_SDK_VERSION = "min_sdk_version";

    private PluginInstallManager() {
        initInstallInfo();
    }

    public static PluginInstallManager getInstance() {
        return mInstance;
    }

    /**
     * Builds a router message whose what is chosen by the caller and whose data Bundle carries the
     * plugin info under the key "pluginInfo". The message comes from CoreRouter's own
     * obtainMessage rather than a new Message.
     */
    private Message getMessage(int  what, PluginInfo pluginInfo) {

        if (MultiPushConstant.DEBUG) {
            Flow.next(TAG);
        }
        Message msg = CoreRouter.getInstance().obtainMessage();
        msg.what  = what;
        Bundle bundle = new Bundle();
        bundle.putParcelable("pluginInfo", pluginInfo);
        msg.setData(bundle);
        return msg;
    }

    /**
     * 校验相关版本信息
     */
    public boolean checkVersionInfo(PluginInfo pluginInfo) {
        if (MultiPushConstant.DEBUG) {
            Flow.next(TAG);
        }
        // A null here also covers the case where parserPluginApkInfo found no metadata, so such an
        // APK is rejected at this step.
        if (pluginInfo == null) {
            if (MultiPushConstant.DEBUG) {
                Flow.err(TAG, "pluginInfo is null!");
            }
            return false;
        }

        // -1 means the plugin declared no limit. Example: minApiLevel 21 fails on a device with
        // SDK_INT 19 and passes on 23.
        if (pluginInfo.minApiLevel != -1 && pluginInfo.minApiLevel > android.os.Build.VERSION.SDK_INT) { //api 检查
            if (MultiPushConstant.DEBUG) {
                Flow.err(TAG, "minApiVersion check fail, minApi: " + pluginInfo.minApiLevel + ", android Api: " + android.os.Build.VERSION.SDK_INT);
            }
            return false;
        }

        // Same rule against this library's own SDK_VERSION: a plugin needing a newer host SDK is
        // refused, while -1 always passes.
        if (pluginInfo.minSdkVersion != -1 && pluginInfo.minSdkVersion > MultiPushConstant.SDK_VERSION) { //sdk 检查
            if (MultiPushConstant.DEBUG) {
                Flow.err(TAG, "minSdkVersion check fail, minSdkVersion: " + pluginInfo.minSdkVersion + ", sdkVersion: " + MultiPushConstant.SDK_VERSION);
            }
            return false;
        }

        return true;
    }


    /**
     * 将插件 apk 拷贝到目标 目录下
     */
    public String copyPluginFile(String pluginApkPath, PackageInfo packageInfo) {

        // Returns the destination path, built by PluginUtil from package name and versionCode, so
        // each version gets its own file. On a missing source or a failed copy it returns an empty
        // string, which later makes injectPluginDex's existence check fail.
        String targetFilePath = "";
        if (MultiPushConstant.DEBUG) {
            Flow.next(TAG);
        }
        if (packageInfo == null && MultiPushConstant.DEBUG) {
            Flow.warning(TAG, "packageInfo is null!");
        }

        File apkFile = new File(pluginApkPath);
        if (!apkFile.exists()) {
            if (MultiPushConstant.DEBUG) {
                Flow.err(TAG, "copyPluginFile fail, pluginApk don't exists!");
            }
            return targetFilePath;
        }

        targetFilePath = PluginUtil.getPluginApkPath(packageInfo.packageName, packageInfo.versionCode);
        if (MultiPushConstant.DEBUG) {
            Flow.next(TAG, "copy targetFilePath: " + targetFilePath + ", pluginApkPath: " +  pluginApkPath);
        }
        // Skips the copy when the source already is the stored target, for example when
        // reinstalling from the copied path, so the file is not copied onto itself.
        if (new File(targetFilePath).exists() && targetFilePath.equals(pluginApkPath)) {
            if (MultiPushConstant.DEBUG) {
                Flow.next(TAG, "pluginApkPath equals targetFilePath and targetFilePath is exists, don't copy!");
            }
        } else {
            try {
                FileStorage.copyFile(pluginApkPath, targetFilePath);
            } catch (IOException e) {
                e.printStackTrace();
                if (MultiPushConstant.DEBUG) {
                    Flow.warning(TAG, "Exception: " + e.getMessage());
                }
                // An empty result becomes pluginInfo.localPath in installPlugin; new
                // File("").exists() is false, so injection then returns false.
                return "";
            }
        }
        return targetFilePath;
    }


    /**
     * 删除老的版本的插件apk 和 so 文件
     */
    public void deleteOldPluginFile(String apkPath, PluginInfo pluginInfo) {

        // Removes three sets of files: download-directory files that share the plugin's key prefix
        // except the APK being installed, every file in the plugin's lib directory, and prefixed
        // files in its cache directory. Only direct children are touched, and File.delete results
        // are ignored.
        if (MultiPushConstant.DEBUG) {
            Flow.next(TAG);
        }
        if (pluginInfo == null && MultiPushConstant.DEBUG) {
            Flow.warning(TAG, "pluginInfo is null!");
        }

        String apkName = "";
        if (!TextUtils.isEmpty(apkPath)) {
            // The last path segment is the APK's file name. Example: "/dl/pkg_3.apk" gives
            // "pkg_3.apk", which keeps the source APK from being deleted when it lives in the
            // download directory. An empty apkPath leaves apkName "", so every prefixed file
            // qualifies.
            String[] pathParts = apkPath.split(File.separator);
            if (pathParts != null && pathParts.length > 0) {
                apkName = pathParts[pathParts.length - 1];
            }
            if (MultiPushConstant.DEBUG) {
                Flow.next(TAG, "apkName: " + apkName);
            }
        }
        // The prefix depends only on the package name, so it matches stored files of every version
        // of this plugin.
        String fileNamePrefix = PluginUtil.getPluginUniqueKeyPrefix(pluginInfo.packageName);
        if (MultiPushConstant.DEBUG) {
            Flow.warning(TAG, "fileNamePrefix： " + fileNamePrefix);
        }

        //删除老版本 apk 文件
        String strDownloadPath = FileStorage.getDownloadDir();
        if (strDownloadPath != null) {
            File downloadDir = new File(strDownloadPath);
            if (downloadDir != null) {
                File[] files = downloadDir.listFiles();
                if (files != null && files.length > 0) {
                    for (File file : files) {
                        if (MultiPushConstant.DEBUG) {
                            Flow.next(TAG, "apk: " + file.getName());
                        }
                        // Example with prefix "pkg_" and apkName "pkg_3.apk": "pkg_2.apk" is
                        // deleted, "pkg_3.apk" is kept, and "other_1.apk" is untouched.
                        if (file.getName().startsWith(fileNamePrefix) && !apkName.equals(file.getName())) {
                            if (MultiPushConstant.DEBUG) {
                                Flow.next(TAG,  "delete apk: " + file.getName());
                            }
                            file.delete();
                        }
                    }
                }
            }
        }

        //删除老版本 so 文件
        String pluginLibPath = PluginUtil.getPluginLibPath(pluginInfo.packageName);
        // Unlike the other two sweeps, this one deletes every file in the directory regardless of
        // name.
        if (pluginLibPath != null) {
            File cacheFile = new File(pluginLibPath);
            if (cacheFile != null) {
                File[] files = cacheFile.listFiles();
                if (files != null && files.length > 0) {
                    for (File file : files) {
                        if (MultiPushConstant.DEBUG) {
                            Flow.next(TAG, "delete so: " + file.getName());
                        }
                        file.delete();
                    }
                }
            }
        }

        //删除老版本 缓存文件
        String cachePath = PluginUtil.getCachePath(pluginInfo.packageName);
        // Cache files are matched by the same package prefix, so cache entries of other plugins
        // sharing the directory survive.
        if (cachePath != null) {
            File cacheDir = new File(cachePath);
            if (cacheDir != null) {
                File[] files = cacheDir.listFiles();
                if (files != null && files.length > 0) {
                    for (File file : files) {
                        if (file.getName().startsWith(fileNamePrefix)) {
                            if (MultiPushConstant.DEBUG) {
                                Flow.next(TAG, "delete cache: " + file.getName());
                            }
                            file.delete();
                        }
                    }
                }
            }
        }

    }

    /**
     * Hands out the shared map itself, so callers see later installs. A later initInstallInfo call
     * replaces the field, and a previously returned map is no longer updated.
     */
    public Map<String, PluginInfo> getPluginInfoMap() {
        return pluginInfoMap;
    }

    /**
     * 初始化安装信息
     */
    public void initInstallInfo() {

        if (MultiPushConstant.DEBUG) {
            Flow.next(TAG);
        }

        // Rebuilds the in-memory map from persisted records only. Calling this again drops entries
        // added by installs whose injection failed, because those were never saved.
        List<PluginInfo> pluginInfos = PluginDataInfoManager.getInstance().getAllPluginInfo();
        pluginInfoMap = new ConcurrentHashMap<>();
        if (pluginInfos == null) {
            if (MultiPushConstant.DEBUG) {
                Flow.warning(TAG, "getAllPluginInfo from database is null!");
            }
        } else {
            for (PluginInfo pluginInfo: pluginInfos) {
                // When two records share a unique key, the one listed later overwrites the earlier
                // entry.
                pluginInfoMap.put(pluginInfo.getPluginUniqueKey(), pluginInfo);
            }
            if (MultiPushConstant.DEBUG) {
                Flow.next(TAG, "pluginInfoMap size: " + pluginInfoMap.size());
            }
        }
    }

    public boolean injectHUAWEIDex(Context context, String pluginApkPath, String defaultOptDexPath, String defaultLibraryPath) {

        // Validates the paths, injects the APK's dex through DexInjector, and then loads two
        // classes from the context's class loader to confirm they are reachable. A
        // ClassNotFoundException returns false.
        boolean ret = false;
        if (MultiPushConstant.DEBUG) {
            Flow.next(TAG);
        }

        if (context == null || TextUtils.isEmpty(defaultOptDexPath) || TextUtils.isEmpty(pluginApkPath) || TextUtils.isEmpty(defaultLibraryPath)) {
            if (MultiPushConstant.DEBUG) {
                Flow.err(TAG, "context: " + context + ", defaultDexOptPath: " + defaultOptDexPath + "defaultLibraryPath: " + defaultLibraryPath);
            }
            return ret;
        }

        DexInjector.inject(context, pluginApkPath, defaultOptDexPath, defaultLibraryPath, "com.tencent.nuclearcore.multipush.MultiPush");
        try {
            // Loading both classes proves the injected dex is now visible to the host class
            // loader. Until then, injection success is only assumed.
            Class<?> hwPushClientClz = context.getClassLoader().loadClass(PluginManager.HW_PLUGIN_CLASS_NAME);
            Class<?> updateProviderClz = context.getClassLoader().loadClass("com.huawei.hms.update.provider.UpdateProvider");
            if (MultiPushConstant.DEBUG) {
                Flow.next(TAG, "updateProviderClz: " + updateProviderClz.getSimpleName());
            }
            if (MultiPushConstant.DEBUG) {
                Flow.next(TAG, "hwPushClientClz: " + hwPushClientClz.getSimpleName());
            }
        }catch (ClassNotFoundException e) {
            if (MultiPushConstant.DEBUG) {
                Flow.err(TAG, "加载 hwPushDex class 异常");
            }
            e.printStackTrace();
            return ret;
        } catch (Exception e) {
            if (MultiPushConstant.DEBUG) {
                Flow.err(TAG, "Exception: " + e.getMessage());
            }
            e.printStackTrace();
        }
        ret = true;
        return ret;
    }

    /**
     * 注入插件dex 到宿主 dexPathList 中
     *
     */
    public boolean injectPluginDex(Context context, String pluginApkPath, int pushType) {

        // Chooses the injection routine by push type. A type matching neither case injects nothing
        // and returns false. The default dex-optimisation and native-library directories are
        // passed to both routines.
        boolean ret = false;
        if (MultiPushConstant.DEBUG) {
            Flow.next(TAG);
        }

        File apkFile = new File(pluginApkPath);
        if (context == null || TextUtils.isEmpty(pluginApkPath) || !apkFile.exists()) {
            if (MultiPushConstant.DEBUG) {
                Flow.err(TAG, "injectPluginDex error, context: " + context + ", pluginApkPath: " + pluginApkPath + ", apkFile.exists: " + apkFile.exists());
            }
            return ret;
        }

        // Context.getDir creates the private directory if needed, so both paths exist before
        // DexInjector uses them.
        String defaultDexOptPath = context.getDir("cache", Context.MODE_PRIVATE).getAbsolutePath();
        String defaultLibraryPath = context.getDir("lib", Context.MODE_PRIVATE).getAbsolutePath();

        switch (pushType) {
            case PluginManager.DEVICE_TYPE_MI:
                ret = injectXIAOMIDex(context, pluginApkPath, defaultDexOptPath, defaultLibraryPath);
                break;
            case PluginManager.DEVICE_TYPE_HW:
                ret = injectHUAWEIDex(context, pluginApkPath, defaultDexOptPath, defaultLibraryPath);
                // Only this type also gets its resources added, and that happens whatever the dex
                // injection returned. The result reflects the dex step alone.
                injectPluginRes(context, pluginApkPath);
                break;
        }

        return ret;
    }

    /***
     * 向宿主 resources 中增加插件 资源，同时增加宿主资源到 AssetManager 中
     */
    public void injectPluginRes(Context context, String pluginApkPath) {
        // Adds the host APK path and then the plugin APK path to the context's AssetManager
        // through the reflective addAssetPath method. Every exception is logged and swallowed, and
        // there is no return value, so callers cannot tell whether this worked.
        if (MultiPushConstant.DEBUG) {
            Flow.next(TAG);
        }

        if (context == null || TextUtils.isEmpty(pluginApkPath)) {
            if (MultiPushConstant.DEBUG) {
                Flow.err(TAG, "context: " + context + "pluginApkPath: " + pluginApkPath);
            }
        }
        try {
            //将宿主 Apk 也导入
            String sourcePath = context.getApplicationContext().getPackageResourcePath();
            AssetManager am = context.getAssets();
            // addAssetPath is looked up by reflection and made accessible because it is not
            // reachable through the public AssetManager API.
            Method addAssetPath = am.getClass().getMethod("addAssetPath", new Class[]{String.class});
            addAssetPath.setAccessible(true);
            addAssetPath.invoke(am, new Object[]{sourcePath});
            addAssetPath.invoke(am, new Object[]{pluginApkPath});
        } catch (IllegalAccessException e) {
            if (MultiPushConstant.DEBUG) {
                Flow.err(TAG, "Exception: " + e.getMessage());
            }
            e.printStackTrace();
        } catch (NoSuchMethodException e) {
            if (MultiPushConstant.DEBUG) {
                Flow.err(TAG, "Exception: " + e.getMessage());
            }
            e.printStackTrace();
        } catch (InvocationTargetException e) {
            if (MultiPushConstant.DEBUG) {
                Flow.err(TAG, "Exception: " + e.getMessage());
            }
            e.printStackTrace();
        } catch (Exception e) {
            if (MultiPushConstant.DEBUG) {
                Flow.err(TAG, "Exception: " + e.getMessage());
            }
            e.printStackTrace();
        }
    }

    /**
     * 注入 小米 dex 到宿主classLoader
     */
    public boolean injectXIAOMIDex(Context context, String pluginApkPath, String defaultDexOptPath, String defaultLibraryPath) {
        // Follows the same pattern as injectHUAWEIDex, but result becomes true only after both
        // classes load. A missing class leaves it false.
        boolean result = false;

        if (MultiPushConstant.DEBUG) {
            Flow.next(TAG);
        }
        if (context == null || TextUtils.isEmpty(defaultDexOptPath) || TextUtils.isEmpty(pluginApkPath) || TextUtils.isEmpty(defaultLibraryPath)) {
            if (MultiPushConstant.DEBUG) {
                Flow.err(TAG, "context: " + context + ", defaultDexOptPath: " + defaultDexOptPath + "defaultLibraryPath: " + defaultLibraryPath);
            }
            return result;
        }

        DexInjector.inject(context, pluginApkPath, defaultDexOptPath, defaultLibraryPath, PluginManager.MI_PLUGIN_CLASS_NAME);
        try {
            // The receiver class and the client class must both resolve through the host class
            // loader after injection.
            Class<?> miPushReceiverClz = context.getClassLoader().loadClass("com.tencent.nuclearcore.multipush.mipush.MiPushReceiver");
            if (MultiPushConstant.DEBUG) {
                Flow.next(TAG, "miPushReceiverClz: " + miPushReceiverClz.getSimpleName());
            }
            Class<?> xiaomiPushClientClz = context.getClassLoader().loadClass(PluginManager.MI_PLUGIN_CLASS_NAME);
            if (MultiPushConstant.DEBUG) {
                Flow.next(TAG, "xiaomiPushClientClz: " + xiaomiPushClientClz.getSimpleName());
            }
            result = true;
        } catch (ClassNotFoundException e) {
            if (MultiPushConstant.DEBUG) {
                Flow.err(TAG, "加载 miPushDex class 异常");
            }
            e.printStackTrace();
        }

        return result;
    }


    /**
     *
     * 安装插件apk
     *
     * @param context
     * @param apkPath 插件apk 全路径
     * @param packageName 插件包名
     * @param pluginType 插件类型
     */
    public boolean installPlugin(Context context, String apkPath, String packageName, int pluginType) {
        // Convenience overload that always dispatches the "installed" message on success.
        return installPlugin(context, apkPath, packageName, pluginType, true);
    }
    public boolean installPlugin(Context context, String apkPath, String packageName, int pluginType, boolean notifyInstalled) {

        // The pipeline has these steps: argument and file checks, SHA-1 check, archive parse,
        // package name match, metadata parse, version check, cleanup and copy, dex injection, and
        // finally map update, persistence and notification. Each failing step returns false before
        // any later step runs.
        boolean result = false;
        if (MultiPushConstant.DEBUG) {
            Flow.start(TAG);
        }
        MultiPushReportManager.getInstance().timePoint(MultiPushReportManager.TYPE_TIME_POINT_SEARCH.MultiPush_Init_Install_Plugin_Start);
        // 1: 进行参数校验
        if (context == null || TextUtils.isEmpty(apkPath) || TextUtils.isEmpty(packageName)) {
            if (MultiPushConstant.DEBUG) {
                Flow.err(TAG, "context, pluginApkPath or packageName is empty!");
            }
            return result;
        }

        File apkFile = new File(apkPath);
        if (!apkFile.exists()) {
            if (MultiPushConstant.DEBUG) {
                Flow.err(TAG, "file is not exists, filePath: " + apkPath);
            }
            return result;
        }

        // 2: 获取到安装包基本信息
        if (MultiPushConstant.DEBUG) {
            Flow.next(TAG, "apkPath: " + apkPath + ", packageName: " + packageName + ", pluginType: " + pluginType);
        }

        // The digest is verified before parsing, so an unverified file is never parsed or copied.
        if (!validateSHA1(apkFile, packageName)) { //验证文件的 sha1 值是否符合
            if (MultiPushConstant.DEBUG) {
                Flow.err(TAG, "validateSHA1 fail");
            }
            return false;
        }
        PackageInfo packageInfo = null;
        try{
            // Activities and meta-data are requested because parserPluginApkInfo reads
            // applicationInfo.metaData. Exceptions from parsing are treated as a failed install.
            packageInfo = PluginUtil.getPackageArchiveInfo(context.getPackageManager(), apkPath, PackageManager.GET_ACTIVITIES | PackageManager.GET_META_DATA);
        }catch (Exception e){
            e.printStackTrace();
            if (MultiPushConstant.DEBUG) {
                Flow.err(TAG, "Exception: " + e.getMessage());
            }
            return result;
        }

        if (packageInfo == null || packageInfo.applicationInfo == null) {
            if (MultiPushConstant.DEBUG) {
                Flow.err(TAG, "packageInfo == null || packageInfo.applicationInfo == null,  getPackageArchiveInfo fail!");
            }
            return result;
        }

        // The package named by the download must match the package the APK declares. Otherwise a
        // file could be installed under another plugin's records.
        if (!packageInfo.packageName.equals(packageName)) {
            if (MultiPushConstant.DEBUG) {
                Flow.err(TAG, "插件下发的包名跟解析出来的包名不一致，pluginDownload packageName: " + packageName + ", packageInfo.packageName: " + packageInfo.packageName);
            }
            return result;
        }

        // 3: 解析apk安装包的信息
        PluginInfo pluginInfo = parserPluginApkInfo(apkPath, packageInfo);

        // 4: 检查插件相关的版本信息
        if (!checkVersionInfo(pluginInfo)) {
            // Also reached when parserPluginApkInfo returned null, because checkVersionInfo
            // rejects null.
            if (MultiPushConstant.DEBUG) {
                Flow.err(TAG, "version check fail, install is break.");
            }
            return result;
        }

        //5 如果有老的记录，需要先将老的信息清除, 复制文件
        PluginDataInfoManager.getInstance().deletePluginInfosByPkgName(pluginInfo.packageName);
        // Old database records are removed before the file work. Exceptions here are only logged.
        // If the copy fails, localPath may be empty, and the injection step then reports failure.
        try {
            deleteOldPluginFile(apkPath, pluginInfo);
            pluginInfo.localPath = copyPluginFile(apkPath, packageInfo); //复制文件
        } catch (Exception e) {
            if (MultiPushConstant.DEBUG) {
                Flow.warning(TAG, "delete or copy old plugin file fail, message: " + e.getMessage());
            }
        }

        //6 将 插件 dex 增加到 classLoader 中
        if (MultiPushConstant.DEBUG) {
            Flow.warning(TAG, "injectPluginDex:  apkPath：" + pluginInfo.localPath + ", type: " + pluginType);
        }
        // Injection uses the copied file at localPath, not the original apkPath, so the plugin
        // runs from its stored location.
        result = injectPluginDex(context, pluginInfo.localPath, pluginType);

        // 记录插件信息，注入成功后再持久化保存
        pluginInfoMap.put(pluginInfo.getPluginUniqueKey(), pluginInfo);
        // The map entry is written before this check, but persistence, the end time point and the
        // notification happen only on success.
        if (result) {
            PluginDataInfoManager.getInstance().savePluginInfo(pluginInfo);
            MultiPushReportManager.getInstance().timePoint(MultiPushReportManager.TYPE_TIME_POINT_SEARCH.MultiPush_Init_Install_Plugin_End);
            if (MultiPushConstant.DEBUG) {
                Flow.next(TAG, "plugin installed: " + pluginInfo.toString());
            }
            if (notifyInstalled) {
                // Sent synchronously through the router with the new plugin info. Callers pass
                // notifyInstalled false to install without this notification.
                CoreRouter.getInstance().dispatchMessage(getMessage(1016, pluginInfo));
            }
        }

        return result;

    }

    /**
     *
     * 从apk包中 解析其他的信息
     *
     * @param packageInfo
     * @return 插件信息
     */
    public PluginInfo parserPluginApkInfo(String apkPath, PackageInfo packageInfo) {
        // Returns null when the inputs are missing or when no application metadata can be found.
        // Otherwise it returns a PluginInfo holding the package name, version code, lowercase MD5,
        // minimum levels and download ids.
        if (MultiPushConstant.DEBUG) {
            Flow.next(TAG);
        }

        PluginInfo pluginInfo =  null;
        if (packageInfo == null || packageInfo.applicationInfo == null || TextUtils.isEmpty(apkPath)) {
            if (MultiPushConstant.DEBUG) {
                Flow.warning(TAG, "packageInfo is null or pluginApkPath is empty!");
            }
            return null;
        }

        // Points the archive's application info at the APK path, because getPackageArchiveInfo
        // does not fill these in for an uninstalled file.
        packageInfo.applicationInfo.sourceDir = apkPath;
        packageInfo.applicationInfo.publicSourceDir = apkPath;

        Bundle metaData = packageInfo.applicationInfo.metaData;
        if (metaData == null) {
            // Falls back to the hidden PackageParser when the package manager returned no
            // metadata. Throwable is caught because that hidden class and method may be missing or
            // behave differently across platform builds.
            PackageParser.Package aPackage = null;
            try {
                aPackage = new PackageParser().parsePackage(new File(apkPath), 2);
            } catch (Throwable t) {
                t.printStackTrace();
            }
            if (aPackage != null) {
                metaData = aPackage.mAppMetaData;
            }
        }
        if (metaData == null) {
            if (MultiPushConstant.DEBUG) {
                Flow.err(TAG, "parserPluginApkInfo fail!");
            }
            return pluginInfo;
        }

        pluginInfo = new PluginInfo();
        pluginInfo.packageName = packageInfo.packageName;
        pluginInfo.version = packageInfo.versionCode;
        // Lowercased so the stored digest has one consistent case.
        pluginInfo.fileMd5 = MD5.getFileMD5(new File(apkPath)).toLowerCase();
        //插件中自带的 sdk 信息
        pluginInfo.minSdkVersion = metaData.getInt(META_DATA_MIN_SDK_VERSION, -1);
        pluginInfo.minApiLevel = metaData.getInt(META_DATA_MIN_API_LEVEL, -1);
        pluginInfo.minAppVersion = metaData.getInt(META_DATA_MIN_APP_VERSION, -1);

        PluginDownloadInfo downloadInfo = GetPluginListEngine.getInstance().getPluginDownloadInfo(pluginInfo.packageName);
        // Without a download record, pkgId becomes 0 and pluginType keeps PluginInfo's default.
        pluginInfo.pkgId = downloadInfo != null ? downloadInfo.pluginId : 0;
        if (downloadInfo != null) {
            pluginInfo.pluginType = downloadInfo.type;
        }
        if (MultiPushConstant.DEBUG) {
            Flow.next(TAG, pluginInfo.toString());
        }
        return pluginInfo;
    }

    /*
    * 校验sha1
    * */
    public boolean validateSHA1(File file, String packageName) {

        // Hashes the file and compares the result with the digest in the download record for this
        // package, using exact, case-sensitive string equality. A package with no download record
        // fails.
        if (MultiPushConstant.DEBUG) {
            Flow.next(TAG);
        }
        long start = System.currentTimeMillis();
        // Timing is measured only for the debug log, which reports an empty hash as a failure.
        String sha1 = SHA1.getFileSHA1(file);
        if (MultiPushConstant.DEBUG) {
            Flow.next(TAG, "File: "+ file.getAbsolutePath() + " SHA1 " + (sha1.length() == 0 ? "失败，" : "成功， 耗时：") + (System.currentTimeMillis() - start));
        }
        PluginDownloadInfo downloadInfo = GetPluginListEngine.getInstance().getPluginDownloadInfo(packageName);
        // Example: a record digest "ab12…" and a file hash "AB12…" do not match here, because
        // equals compares case exactly.
        if (downloadInfo == null || !sha1.equals(downloadInfo.digest)) {
            if (MultiPushConstant.DEBUG) {
                Flow.err(TAG, "validateSHA1 fail, install plugin break. plugin digest: " + (downloadInfo == null? null:downloadInfo.digest) + ", file sha1: " + sha1);
            }
            return false;
        }

        return true;
    }



}
