/*
 * Singleton that keeps plugin records and plugin download records in a local SQLite file through
 * DatabaseManager, and also keeps a cached PluginUpdateResponse and two integer settings. Each
 * database method builds a CContext, puts rows or a DBCondition into its extras bundle, and passes
 * the operation name, the matching DBCfgInfo field and those extras to DatabaseManager.doAction.
 * The result comes back in the second element of the returned Pair. The DBCfgInfo fields are
 * filled by initPluginDB from the constructor, so they are ready before any other method runs.
 * Most methods share the instance lock, but the two delete methods take no lock.
 */
package com.tencent.nuclearcore.multipush.plugin;

import android.util.Pair;

import com.tencent.nuclearcore.common.AppContext;
import com.tencent.nuclearcore.common.cache.JceCache;
import com.tencent.nuclearcore.common.utils.Logger;
import com.tencent.nuclearcore.corerouter.aidl.params.CContext;
import com.tencent.nuclearcore.db.dao.SettingsDb.DaoMaster;
import com.tencent.nuclearcore.db.manager.DBCfgInfo;
import com.tencent.nuclearcore.db.manager.DBCondition;
import com.tencent.nuclearcore.db.manager.DBOperation;
import com.tencent.nuclearcore.db.manager.DatabaseManager;
import com.tencent.nuclearcore.multipush.core.MultiPushConstant;
import com.tencent.nuclearcore.multipush.db.plugindb.MultiPushAccount;
import com.tencent.nuclearcore.multipush.db.plugindb.MultiPushAccountDao;
import com.tencent.nuclearcore.multipush.db.plugindb.PluginDBSQLiteOpenHelper;
import com.tencent.nuclearcore.multipush.db.plugindb.PluginDownloadInfo;
import com.tencent.nuclearcore.multipush.db.plugindb.PluginDownloadInfoDao;
import com.tencent.nuclearcore.multipush.db.plugindb.PluginInfo;
import com.tencent.nuclearcore.multipush.db.plugindb.PluginInfoDao;
import com.tencent.litchi.common.jce.PluginUpdateResponse;
import com.tencent.nuclearcore.multipush.utils.Flow;
import com.tencent.nuclearcore.multipush.utils.PluginUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class PluginDataInfoManager {
    public static final String TAG = PluginDataInfoManager.class.getSimpleName();
    public static String PLUGIN_DOWNLOAD_INFO_TAB = "PluginDownloadInfo";
    public static String PLUGIN_DB = "plugin.db";
    /**
     * Created eagerly during class initialization, so the constructor, and with it initPluginDB,
     * runs while the static fields are still being set in textual order. PLUGIN_DB is not final,
     * so it must stay declared above this line; below it, it would still be null when DBCfgInfo is
     * built. PLUGIN_INFO_TAB, declared after this line, is still null at that moment, so the
     * constructor path must not read it.
     */
    public static PluginDataInfoManager mInstance = new PluginDataInfoManager();
    public static String PLUGIN_INFO_TAB = "PluginInfo";
    /**
     * Settings key for the tactics time read by getSettingsTacticsTime, despite the constant's
     * name.
     */
    public static final String PLUGIN_LATEST_VERSION = "serverTacticsTime";
    public static String PLUGIN_MULTI_PUSH_ACCOUNT_TAB = "MultiPushAccount";
    public static final String PLUGIN_SERVER_DEVICE_TYPE = "multipush_plugin_server_device_type";
    public static final String PLUGIN_UPDATE_RESPONSE_PATH = "plugin_update_response_path";
    /**
     * Fallback that getSettingsTacticsTime passes to PluginUtil.getLong for when no value has been
     * stored.
     */
    public static final long DEFAULT_TACTICS_TIME = -1;
    /**
     * All three configs point at the same PLUGIN_DB file and process name and differ only in DAO
     * and entity class, so a config alone selects the table, not cctx.module.
     */
    public DBCfgInfo dbCfgMultiPushAccount;
    public DBCfgInfo dbCfgPluginDownloadInfo;
    public DBCfgInfo dbCfgPluginInfo;

    private PluginDataInfoManager() {
        initPluginDB();
    }

    public static PluginDataInfoManager getInstance() {
        return mInstance;
    }

    /**
     * Deletes the download rows whose package name and version both equal the given record's.
     * Callers must pass a non-null record, because its fields are read with no check and a null
     * would throw NullPointerException.
     */
    public void deletePluginDownloadInfo(PluginDownloadInfo pluginDownloadInfo) {
        CContext cctx = new CContext();
        cctx.domain = "DB";
        cctx.module = PLUGIN_DOWNLOAD_INFO_TAB;
        cctx.method = DBOperation.Type.DELETE.name();
        cctx.injectorClass = "com.tencent.nuclearcore.db.manager.DBInjector";
        DBCondition dbCondition = new DBCondition();
        // The two where calls add one Condition each, pairing a column name with the "='%s'"
        // pattern and the value. The descending PluginId order is attached as well, though a
        // delete returns no rows to order.
        dbCondition.where(new DBCondition.Condition(PluginDownloadInfoDao.Properties.PluginPackageName.columnName, "='%s'", pluginDownloadInfo.pluginPackageName), new DBCondition.Condition[0]).where(new DBCondition.Condition(PluginDownloadInfoDao.Properties.Version.columnName, "='%s'", pluginDownloadInfo.version), new DBCondition.Condition[0]).orderByDesc(new String[]{PluginDownloadInfoDao.Properties.PluginId.columnName});
        // The delete methods share this exact key spelling for the condition bundle entry, so
        // renaming it here alone would split them.
        cctx.extras.putParcelable("db_conditon", dbCondition);
        if (MultiPushConstant.DEBUG) {
            Flow.next(TAG, "condition : " + dbCondition.toString());
        }
        // Only the method name, the config and the extras reach doAction. The domain, module and
        // injector set on cctx above are not passed along by this call.
        Pair pair = DatabaseManager.getInstance().doAction(AppContext.getContext(), cctx.method, this.dbCfgPluginDownloadInfo, cctx.extras);
        if (MultiPushConstant.DEBUG) {
            StringBuilder stringBuilder = new StringBuilder();
            stringBuilder.append("deletePluginDownloadInfo, pair: ");
            stringBuilder.append(pair);
            stringBuilder.append(", pair.second: ");
            // doAction can return null or a Pair with a null second element, so both are checked
            // before toString to keep debug logging from throwing.
            stringBuilder.append((pair == null || pair.second == null) ? null : pair.second.toString());
            Flow.warning(TAG, stringBuilder.toString());
        }
    }

    /**
     * Removes every PluginInfo row whose PackageName equals pkgName. Unlike the synchronized
     * methods, it can run while another thread is inside them.
     */
    public void deletePluginInfosByPkgName(String pkgName) {
        if (MultiPushConstant.DEBUG) {
            Flow.next(TAG);
        }
        CContext cctx = new CContext();
        cctx.domain = "DB";
        cctx.module = PLUGIN_INFO_TAB;
        cctx.method = DBOperation.Type.DELETE.name();
        cctx.injectorClass = "com.tencent.nuclearcore.db.manager.DBInjector";
        DBCondition dbCondition = new DBCondition();
        dbCondition.where(new DBCondition.Condition(PluginInfoDao.Properties.PackageName.columnName, "='%s'", pkgName), new DBCondition.Condition[0]);
        cctx.extras.putParcelable("db_conditon", dbCondition);
        if (MultiPushConstant.DEBUG) {
            Flow.next(TAG, "condition : " + dbCondition.toString());
        }
        Pair pair = DatabaseManager.getInstance().doAction(AppContext.getContext(), cctx.method, this.dbCfgPluginInfo, cctx.extras);
        if (MultiPushConstant.DEBUG) {
            StringBuilder stringBuilder = new StringBuilder();
            stringBuilder.append("deletePluginInfosByPkgName, pair: ");
            stringBuilder.append(pair);
            stringBuilder.append(", pair.second: ");
            stringBuilder.append((pair == null || pair.second == null) ? null : pair.second.toString());
            Flow.warning(TAG, stringBuilder.toString());
        }
    }

    /**
     * No condition is put in extras, so the query covers the whole download table.
     */
    public synchronized ArrayList<PluginDownloadInfo> getAllPluginDownloadInfo() {
        if (MultiPushConstant.DEBUG) {
            Flow.next(TAG);
        }
        ArrayList<PluginDownloadInfo> retList = new ArrayList();
        CContext cctx = new CContext();
        cctx.domain = "DB";
        cctx.module = PLUGIN_DOWNLOAD_INFO_TAB;
        cctx.method = DBOperation.Type.QUERY.name();
        Pair pair = DatabaseManager.getInstance().doAction(AppContext.getContext(), cctx.method, this.dbCfgPluginDownloadInfo, cctx.extras);
        if (MultiPushConstant.DEBUG) {
            StringBuilder stringBuilder = new StringBuilder();
            stringBuilder.append("getAllPluginDownloadInfo, pair: ");
            stringBuilder.append(pair);
            stringBuilder.append(", pair.second: ");
            stringBuilder.append((pair == null || pair.second == null) ? null : pair.second.toString());
            Flow.warning(TAG, stringBuilder.toString());
        }
        // Returns an empty list, never null, when doAction returns null or anything other than a
        // List. Otherwise the rows are copied into a new list the caller owns.
        if (pair != null && (pair.second instanceof List)) {
            retList.addAll((List) pair.second);
        }
        return retList;
    }

    /**
     * Returns a CopyOnWriteArrayList, so callers can iterate it while the list is modified without
     * a ConcurrentModificationException. As with the download query, no condition is set, and the
     * result is an empty list rather than null when no List comes back.
     */
    public synchronized CopyOnWriteArrayList<PluginInfo> getAllPluginInfo() {
        if (MultiPushConstant.DEBUG) {
            Flow.next(TAG);
        }
        CopyOnWriteArrayList<PluginInfo> arrayList = new CopyOnWriteArrayList();
        CContext cctx = new CContext();
        cctx.domain = "DB";
        cctx.module = PLUGIN_INFO_TAB;
        cctx.method = DBOperation.Type.QUERY.name();
        Pair pair = DatabaseManager.getInstance().doAction(AppContext.getContext(), cctx.method, this.dbCfgPluginInfo, cctx.extras);
        if (MultiPushConstant.DEBUG) {
            StringBuilder stringBuilder = new StringBuilder();
            stringBuilder.append("getAllPluginInfo, pair: ");
            stringBuilder.append(pair);
            stringBuilder.append(", pair.second: ");
            stringBuilder.append((pair == null || pair.second == null) ? null : pair.second.toString());
            Flow.warning(TAG, stringBuilder.toString());
        }
        if (pair != null && (pair.second instanceof List)) {
            arrayList.addAll((List) pair.second);
        }
        return arrayList;
    }

    /**
     * Loads the object stored under PLUGIN_UPDATE_RESPONSE_PATH by savePluginUpdateResponse and
     * casts it to PluginUpdateResponse. It shares the instance lock with the save, so a load does
     * not interleave with a save made through this object.
     */
    public synchronized PluginUpdateResponse getPluginUpdateResponse() {
        Logger.debug(TAG, "[jdoe] getPluginUpdateResponse");
        return (PluginUpdateResponse) JceCache.load(PLUGIN_UPDATE_RESPONSE_PATH, PluginUpdateResponse.class);
    }

    /**
     * Passes -1 to PluginUtil.getInt as the fallback for when no device type has been stored under
     * PLUGIN_SERVER_DEVICE_TYPE.
     */
    public int getServerDeviceType() {
        return PluginUtil.getInt("", PLUGIN_SERVER_DEVICE_TYPE, -1);
    }

    public long getSettingsTacticsTime() {
        return PluginUtil.getLong("", PLUGIN_LATEST_VERSION, DEFAULT_TACTICS_TIME);
    }

    /**
     * Public and unsynchronized, so calling it again swaps all three configs for new instances
     * while other methods may be reading the old ones.
     */
    public void initPluginDB() {
        if (MultiPushConstant.DEBUG) {
            Flow.next(TAG);
        }
        // Each config gets the result of PluginUtil.getProcessName() as its second argument.
        this.dbCfgPluginDownloadInfo = new DBCfgInfo(PLUGIN_DB, PluginUtil.getProcessName(), DaoMaster.class, PluginDownloadInfoDao.class, PluginDownloadInfo.class, PluginDBSQLiteOpenHelper.class);
        this.dbCfgPluginInfo = new DBCfgInfo(PLUGIN_DB, PluginUtil.getProcessName(), DaoMaster.class, PluginInfoDao.class, PluginInfo.class, PluginDBSQLiteOpenHelper.class);
        this.dbCfgMultiPushAccount = new DBCfgInfo(PLUGIN_DB, PluginUtil.getProcessName(), DaoMaster.class, MultiPushAccountDao.class, MultiPushAccount.class, PluginDBSQLiteOpenHelper.class);
    }

    /**
     * A null record returns early and writes nothing. Otherwise it is wrapped in a one-element
     * list, because the insert reads its rows from the "parcel_obj_array" list entry.
     */
    public synchronized void savePluginDownloadInfo(PluginDownloadInfo pluginDownloadInfo) {
        if (MultiPushConstant.DEBUG) {
            Flow.next(TAG);
        }
        if (pluginDownloadInfo == null) {
            if (MultiPushConstant.DEBUG) {
                Flow.warning(TAG, "pluginDownloadInfo is null, savePluginDownloadInfo fail!");
            }
            return;
        }
        CContext cctx = new CContext();
        cctx.domain = "DB";
        cctx.module = PLUGIN_DOWNLOAD_INFO_TAB;
        cctx.method = DBOperation.Type.INSERT.name();
        ArrayList<PluginDownloadInfo> pluginDownloadInfoArrayList = new ArrayList();
        pluginDownloadInfoArrayList.add(pluginDownloadInfo);
        cctx.extras.putParcelableArrayList("parcel_obj_array", pluginDownloadInfoArrayList);
        Pair pair = DatabaseManager.getInstance().doAction(AppContext.getContext(), cctx.method, this.dbCfgPluginDownloadInfo, cctx.extras);
        // A null Pair is the only case logged as a failure. A Pair with a null second element is
        // still logged as a normal return.
        if (pair != null) {
            if (MultiPushConstant.DEBUG) {
                Flow.next(TAG, "savePluginDownloadInfo -> ret : " + (pair.second != null ? pair.second.toString() : "null"));
            }
        } else if (MultiPushConstant.DEBUG) {
            Flow.err(TAG, "savePluginDownloadInfo fail!");
        }
    }

    /**
     * Same insert path as savePluginDownloadInfo, but against dbCfgPluginInfo. Null input returns
     * without touching the database.
     */
    public synchronized void savePluginInfo(PluginInfo pluginInfo) {
        if (MultiPushConstant.DEBUG) {
            Flow.next(TAG);
        }
        if (pluginInfo == null) {
            if (MultiPushConstant.DEBUG) {
                Flow.warning(TAG, "pluginInfo is null, savePluginInfo fail!");
            }
            return;
        }
        CContext cctx = new CContext();
        cctx.domain = "DB";
        cctx.module = PLUGIN_INFO_TAB;
        cctx.method = DBOperation.Type.INSERT.name();
        ArrayList<PluginInfo> pluginInfoList = new ArrayList();
        pluginInfoList.add(pluginInfo);
        cctx.extras.putParcelableArrayList("parcel_obj_array", pluginInfoList);
        Pair pair = DatabaseManager.getInstance().doAction(AppContext.getContext(), cctx.method, this.dbCfgPluginInfo, cctx.extras);
        if (MultiPushConstant.DEBUG) {
            StringBuilder stringBuilder = new StringBuilder();
            stringBuilder.append("savePluginInfo -> ret : ");
            stringBuilder.append((pair == null || pair.second == null) ? "null" : pair.second.toString());
            Flow.next(TAG, stringBuilder.toString());
        }
    }

    /**
     * The response is handed to JceCache.save with no null check, and it replaces whatever
     * getPluginUpdateResponse would load next under the same path.
     */
    public synchronized void savePluginUpdateResponse(PluginUpdateResponse response) {
        JceCache.save(PLUGIN_UPDATE_RESPONSE_PATH, response);
        Logger.debug(TAG, "[jdoe] savePluginUpdateResponse");
    }

    /**
     * Sends the record as a one-element list under "parcel_obj_array" with the UPDATE operation.
     * Null input only logs in debug builds and returns.
     */
    public synchronized void updatePluginDownloadInfo(PluginDownloadInfo pluginDownloadInfo) {
        if (MultiPushConstant.DEBUG) {
            Flow.next(TAG);
        }
        if (pluginDownloadInfo == null) {
            if (MultiPushConstant.DEBUG) {
                Flow.warning(TAG, "pluginDownloadInfo is null, updatePluginInfo fail!");
            }
            return;
        }
        CContext cctx = new CContext();
        cctx.domain = "DB";
        cctx.module = PLUGIN_DOWNLOAD_INFO_TAB;
        cctx.method = DBOperation.Type.UPDATE.name();
        ArrayList<PluginDownloadInfo> pluginDownloadInfoArrayList = new ArrayList();
        pluginDownloadInfoArrayList.add(pluginDownloadInfo);
        cctx.extras.putParcelableArrayList("parcel_obj_array", pluginDownloadInfoArrayList);
        Pair pair = DatabaseManager.getInstance().doAction(AppContext.getContext(), cctx.method, this.dbCfgPluginDownloadInfo, cctx.extras);
        if (MultiPushConstant.DEBUG) {
            StringBuilder stringBuilder = new StringBuilder();
            stringBuilder.append("updatePluginDownloadInfo -> ret : ");
            stringBuilder.append((pair == null || pair.second == null) ? "null" : pair.second.toString());
            Flow.next(TAG, stringBuilder.toString());
        }
    }

    /**
     * Same update path as updatePluginDownloadInfo but routed through dbCfgPluginInfo. The outcome
     * is only logged in debug builds and never returned, so callers cannot tell whether the row
     * changed.
     */
    public synchronized void updatePluginInfo(PluginInfo pluginInfo) {
        if (MultiPushConstant.DEBUG) {
            Flow.next(TAG);
        }
        if (pluginInfo == null) {
            if (MultiPushConstant.DEBUG) {
                Flow.warning(TAG, "pluginInfo is null, updatePluginInfo fail!");
            }
            return;
        }
        CContext cctx = new CContext();
        cctx.domain = "DB";
        cctx.module = PLUGIN_INFO_TAB;
        cctx.method = DBOperation.Type.UPDATE.name();
        ArrayList<PluginInfo> pluginInfoArrayList = new ArrayList();
        pluginInfoArrayList.add(pluginInfo);
        cctx.extras.putParcelableArrayList("parcel_obj_array", pluginInfoArrayList);
        Pair pair = DatabaseManager.getInstance().doAction(AppContext.getContext(), cctx.method, this.dbCfgPluginInfo, cctx.extras);
        if (MultiPushConstant.DEBUG) {
            StringBuilder stringBuilder = new StringBuilder();
            stringBuilder.append("updatePluginInfo -> ret : ");
            stringBuilder.append((pair == null || pair.second == null) ? "null" : pair.second.toString());
            Flow.next(TAG, stringBuilder.toString());
        }
    }
}
