package com.tencent.nuclearcore.multipush.db.plugindb;

import android.database.sqlite.SQLiteDatabase;

import com.tencent.nuclearcore.db.greendao.AbstractDaoMaster;

import de.greenrobot.dao.identityscope.IdentityScopeType;

/**
 * DaoMaster of plugin.db (schema version 1): PLUGIN_INFO, PLUGIN_DOWNLOAD_INFO and
 * MULTI_PUSH_ACCOUNT.
 */
public class DaoMaster extends AbstractDaoMaster {
    public static final int SCHEMA_VERSION = 1;

    public static void createAllTables(SQLiteDatabase db, boolean ifNotExists) {
        PluginInfoDao.createTable(db, ifNotExists);
        PluginDownloadInfoDao.createTable(db, ifNotExists);
        MultiPushAccountDao.createTable(db, ifNotExists);
    }

    public static void dropAllTables(SQLiteDatabase db, boolean ifExists) {
        PluginInfoDao.dropTable(db, ifExists);
        PluginDownloadInfoDao.dropTable(db, ifExists);
        MultiPushAccountDao.dropTable(db, ifExists);
    }

    public DaoMaster(SQLiteDatabase db) {
        super(db, SCHEMA_VERSION);
        registerDaoClass(PluginInfoDao.class);
        registerDaoClass(PluginDownloadInfoDao.class);
        registerDaoClass(MultiPushAccountDao.class);
    }

    @Override
    public DaoSession newSession() {
        return new DaoSession(db, IdentityScopeType.Session, daoConfigMap);
    }

    @Override
    public DaoSession newSession(IdentityScopeType type) {
        return new DaoSession(db, type, daoConfigMap);
    }
}
