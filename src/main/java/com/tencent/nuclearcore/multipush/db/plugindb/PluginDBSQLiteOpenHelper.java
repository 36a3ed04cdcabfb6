package com.tencent.nuclearcore.multipush.db.plugindb;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.tencent.nuclearcore.db.greendao.AbstractDaoMaster;
import com.tencent.nuclearcore.db.greendao.DbMigrationHelper;
import com.tencent.nuclearcore.db.manager.DBSQLiteOpenHelper;

import java.util.Map;

/**
 * Opens plugin.db for DatabaseManager (made by reflection with this constructor).
 */
public class PluginDBSQLiteOpenHelper extends DBSQLiteOpenHelper {
    private DaoMaster mDAOMaster = null;

    public PluginDBSQLiteOpenHelper(Context context, String name, SQLiteDatabase.CursorFactory factory, int version) {
        super(context, name, factory, version);
    }

    @Override
    public AbstractDaoMaster getDaoMaster() {
        if (this.mDAOMaster == null) {
            this.mDAOMaster = new DaoMaster(getWritableDatabase());
        }
        return this.mDAOMaster;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        super.onCreate(db);
        DaoMaster.createAllTables(db, false);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        super.onUpgrade(db, oldVersion, newVersion);
        if (newVersion > oldVersion) {
            Map oldDaoConfigMap = new DaoMaster(db).getDaoConfigMap();
            DbMigrationHelper.backupTables(db, oldDaoConfigMap);
            DaoMaster.dropAllTables(db, true);
            DaoMaster.createAllTables(db, false);
            DbMigrationHelper.restoreTables(db, oldDaoConfigMap);
        }
    }
}
