/*
 * Routes database requests from the core router to DatabaseManager, picking a database
 * configuration by the request's module name. A concurrent map from module name to DBCfgInfo gets
 * four built-in entries at construction and can take more at runtime, either through
 * registerDBCfgInfo or through a sync call whose method is REGISTER. Async calls hand the work to
 * doActionAsync, with an optional callback taken from the first extra parameter. Sync calls run
 * doAction and return a copy of the incoming context that carries the result class and value. A
 * request with no context, no extras or an unknown module gets a null result.
 */
package com.tencent.nuclearcore.db.service;

import android.os.Parcel;
import android.text.TextUtils;
import android.util.Pair;

import com.tencent.nuclearcore.common.Global;
import com.tencent.nuclearcore.common.utils.Logger;
import com.tencent.nuclearcore.corerouter.RouterBase;
import com.tencent.nuclearcore.corerouter.aidl.IInvokeCallBack;
import com.tencent.nuclearcore.corerouter.aidl.IInvokeErrHandler;
import com.tencent.nuclearcore.corerouter.aidl.params.CContext;
import com.tencent.nuclearcore.db.dao.AlarmClockDb.AlarmColck;
import com.tencent.nuclearcore.db.dao.AlarmClockDb.AlarmColckDao;
import com.tencent.nuclearcore.db.dao.SettingsDb.Setting;
import com.tencent.nuclearcore.db.dao.SettingsDb.SettingDao;
import com.tencent.nuclearcore.db.dao.UserDb.DaoMaster;
import com.tencent.nuclearcore.db.dao.UserDb.Student;
import com.tencent.nuclearcore.db.dao.UserDb.StudentDao;
import com.tencent.nuclearcore.db.dao.UserDb.User;
import com.tencent.nuclearcore.db.dao.UserDb.UserDao;
import com.tencent.nuclearcore.db.manager.AlarmClockDBSQLiteOpenHelper;
import com.tencent.nuclearcore.db.manager.DBCfgInfo;
import com.tencent.nuclearcore.db.manager.DBOperation;
import com.tencent.nuclearcore.db.manager.DatabaseManager;
import com.tencent.nuclearcore.db.manager.SettingDBSQLiteOpenHelper;
import com.tencent.nuclearcore.db.manager.UserDBSQLiteOpenHelper;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class DBProxyServer extends RouterBase<DBProxyServer> {
    private static final String TAG = DBProxyServer.class.getSimpleName();

    /**
     * Volatile so the double-checked creation in getInstance publishes a fully constructed object
     * to other threads.
     */
    private static volatile DBProxyServer mInstance = null;
    /**
     * Keyed by module name; ConcurrentHashMap rejects null keys and values, which is why lookup
     * and registration screen out empty names and null configs.
     */
    private Map<String, DBCfgInfo> mapDBCfg = null;

    public DBProxyServer() {
        if (Global.debug) {
            Logger.debug(TAG, "DBProxyServer<init>");
        }
        // Must exist before initDBCfgInfo, which writes the built-in entries into it.
        mapDBCfg = new ConcurrentHashMap();
        initDBCfgInfo();
    }

    public static DBProxyServer getInstance() {
        if (mInstance == null) {
            synchronized (DBProxyServer.class) {
                if (mInstance == null) {
                    mInstance = new DBProxyServer();
                }
            }
        }
        return mInstance;
    }

    private void initDBCfgInfo() {
        // "UserCenter" and "Student" share the same database file, package and open helper, and
        // differ only in their DAO and entity classes.
        mapDBCfg.put("UserCenter", new DBCfgInfo("user.db", "com.tencent.litchi", DaoMaster.class, UserDao.class, User.class, UserDBSQLiteOpenHelper.class));
        mapDBCfg.put("Student", new DBCfgInfo("user.db", "com.tencent.litchi", DaoMaster.class, StudentDao.class, Student.class, UserDBSQLiteOpenHelper.class));

        mapDBCfg.put("Setting", new DBCfgInfo("seting.db", "com.tencent.litchi", com.tencent.nuclearcore.db.dao.SettingsDb.DaoMaster.class, SettingDao.class, Setting.class, SettingDBSQLiteOpenHelper.class));
        mapDBCfg.put("AlarmClock", new DBCfgInfo("alarmclock.db", "com.tencent.litchi", com.tencent.nuclearcore.db.dao.AlarmClockDb.DaoMaster.class, AlarmColckDao.class, AlarmColck.class, AlarmClockDBSQLiteOpenHelper.class));
    }

    @Override
    public <T> Object asyncInvoke(IInvokeErrHandler errHandler, CContext context, T... params) {
        // Bad input is only logged, and only in debug builds; the method returns null in every
        // case.
        if (context == null || context.extras == null) {
            if (Global.debug) {
                Logger.error(TAG, "asyncInvoke -> error, param is null");
            }
        } else {
            String moduleName = context.module;
            String operationType = context.method;
            DBCfgInfo dbi = this.getDBCfgInfo(moduleName);
            if (dbi != null) {
                IInvokeCallBack callBack = null;
                // The callback is used only if the first extra parameter implements
                // IInvokeCallBack; otherwise null is passed on.
                if (params != null && params.length > 0 && params[0] instanceof IInvokeCallBack) {
                    callBack = (IInvokeCallBack) params[0];
                }
                DatabaseManager.getInstance().doActionAsync(mContext, operationType, dbi, context, context.extras, callBack);
            }
        }
        return null;
    }

    /**
     * Not supported by this router; always returns null.
     */
    @Override
    public <T> Object asyncInvokeH(IInvokeErrHandler errHandler, CContext context) {
        return null;
    }

    public DBCfgInfo getDBCfgInfo(String moduleName) {
        DBCfgInfo dbi = null;
        // A null or empty name returns null without touching the map, which also keeps a null key
        // away from ConcurrentHashMap.get.
        if (this.mapDBCfg != null && !TextUtils.isEmpty(moduleName)) {
            dbi = this.mapDBCfg.get(moduleName);
        }
        return dbi;
    }

    public boolean registerDBCfgInfo(String moduleName, DBCfgInfo dbi) {
        boolean bRet = false;
        if (this.mapDBCfg == null) {
            this.mapDBCfg = new ConcurrentHashMap();
        }
        if (!TextUtils.isEmpty(moduleName) && dbi != null) {
            // Replaces any existing entry under the same name, so registering "Setting" again
            // overrides the built-in config.
            this.mapDBCfg.put(moduleName, dbi);
            bRet = true;
        }
        return bRet;
    }

    @Override
    public <T> Object syncInvoke(IInvokeErrHandler errHandler, CContext context, T... params) {
        CContext ret = null;
        if (context == null || context.extras == null) {
            if (Global.debug) {
                Logger.error(TAG, "syncInvoke -> error, param is null");
            }
        } else {
            // The REGISTER enum constant is matched by its name against the method string.
            if (DBOperation.Type.REGISTER.name().equals(context.method)) {
                // The Bundle needs a class loader that can find DBCfgInfo before it can unparcel
                // the stored config.
                context.extras.setClassLoader(DBCfgInfo.class.getClassLoader());
                // Null when the key is absent, in which case registration fails and the returned
                // value is false.
                DBCfgInfo dbi = context.extras.getParcelable("db_cfg_register");
                boolean ok = registerDBCfgInfo(context.module, dbi);
                Parcel parcel = Parcel.obtain();
                context.writeToParcel(parcel, 0);
                // Writing leaves the parcel position at the end, so it must be rewound before the
                // parcel is read back.
                parcel.setDataPosition(0);
// copy the incoming context through a parcel
                ret = CContext.CREATOR.createFromParcel(parcel);
                parcel.recycle();
                // Boolean.TYPE is the primitive boolean class, matching the autoboxed ok flag
                // stored as the value.
                ret.valueClass = Boolean.TYPE;
                ret.value = ok;
                if (Global.debug) {
                    Logger.debug(TAG, "syncInvoke -> ret : " + (ret.value != null ? ret.value.toString() : "null"));
                }
            } else {
                String moduleName = context.module;
                String operationType = context.method;
                DBCfgInfo dbi = this.getDBCfgInfo(moduleName);
                if (dbi != null) {
                    // The pair holds the result's class first and the result object second.
                    Pair<Class<?>, Object> rets = DatabaseManager.getInstance().doAction(mContext, operationType, dbi, context.extras);
                    if (rets != null) {
                        Class cls = rets.first;
                        Object data = rets.second;
                        Parcel parcel = Parcel.obtain();
                        context.writeToParcel(parcel, 0);
                        parcel.setDataPosition(0);
// copy the incoming context through a parcel
                        ret = CContext.CREATOR.createFromParcel(parcel);
                        parcel.recycle();
                        ret.valueClass = cls;
                        ret.value = data;
                        if (Global.debug) {
                            Logger.debug(TAG, "syncInvoke -> ret : " + (ret.value != null ? ret.value.toString() : "null"));
                        }
                    } else {
                        if (Global.debug) {
                            Logger.debug(TAG, "syncInvoke -> pair is null");
                        }
                    }
                }
            }
        }
        return ret;
    }
}
