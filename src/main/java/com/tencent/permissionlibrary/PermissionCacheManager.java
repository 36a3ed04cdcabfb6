/*
 * Saves the permission configuration and solution responses through JceCache and reads them back,
 * under fixed keys in a cache folder beneath the app's files directory. A lazily created shared
 * instance offers a save and load pair for each response. Each pair must use the same key and
 * directory, or a load will not find what the matching save wrote. Loading the configuration falls
 * back to a built-in notification-only answer when nothing is cached.
 */
package com.tencent.permissionlibrary;

import com.tencent.litchi.common.jce.GetPermissionConfResponse;
import com.tencent.litchi.common.jce.GetPermissionSolutionResponse;
import com.tencent.litchi.common.jce.PermissionConf;
import com.tencent.nuclearcore.common.AppContext;
import com.tencent.nuclearcore.common.FileStorage;
import com.tencent.nuclearcore.common.cache.JceCache;

import java.util.ArrayList;

/**
 * 本地缓存，用于缓存权限配置及解决方案
 *
 */

public class PermissionCacheManager {

    private static PermissionCacheManager instance = null;

    private PermissionCacheManager() {
    }

    /**
     * 获取实例
     */
    public static synchronized PermissionCacheManager getInstance() {
        if (instance == null) {
            instance = new PermissionCacheManager();
        }
        return instance;
    }

    /**
     * 保存配置
     */
    public void saveConf(GetPermissionConfResponse resp) {
        String key = "permission_conf";
        // The directory is rebuilt on every call from the files dir, FileStorage.baseDir and
        // "/cache", the same way in all four methods.
        String dir = AppContext.getContext().getFilesDir().getAbsolutePath() + FileStorage.baseDir + "/cache";
        JceCache.saveWithDir(dir, key, null, resp);
    }

    /**
     * 保存解决方案
     */
    public void saveSolution(GetPermissionSolutionResponse resp) {
        String key = "permission_solution_config";
        String dir = AppContext.getContext().getFilesDir().getAbsolutePath() + FileStorage.baseDir + "/cache";
        JceCache.saveWithDir(dir, key, null, resp);
    }

    /**
     * 加载解决方案
     */
    public GetPermissionSolutionResponse loadSolution() {
        String key = "permission_solution_config";
        String dir = AppContext.getContext().getFilesDir().getAbsolutePath() + FileStorage.baseDir + "/cache";
        // There is no fallback here, unlike loadConf; the cast result of JceCache.load is returned
        // as is.
        return (GetPermissionSolutionResponse) JceCache.load(dir, key, null, GetPermissionSolutionResponse.class);
    }

    /**
     * 加载配置
     */
    public GetPermissionConfResponse loadConf() {
        String key = "permission_conf";
        String dir = AppContext.getContext().getFilesDir().getAbsolutePath() + FileStorage.baseDir + "/cache";
        GetPermissionConfResponse resp = (GetPermissionConfResponse) JceCache.load(dir, key, null, GetPermissionConfResponse.class);
        // On a cache miss a response is built in memory but never saved, so it is rebuilt on every
        // miss.
        if (resp == null) {
            // 最次也要支持通知的
            resp = new GetPermissionConfResponse();
            resp.ret = 0;
            resp.confList = new ArrayList<PermissionConf>();
            SpecialPermissionManager mgr = SpecialPermissionManager.getInstance();
            // Permission 3, labelled as notifications here, is added only if
            // SpecialPermissionManager reports that it can handle it. Otherwise the list stays
            // empty and the method returns null, so callers of loadConf must handle null.
            if (mgr.canHandlePermission(AppContext.getContext(), 3)) {
                resp.confList.add(new PermissionConf(3, "通知", "开启后您订阅的主题会第一时间推送给您"));
            }
            if (resp.confList.isEmpty()) {
                resp = null;
            }
        }
        return resp;
    }

}
