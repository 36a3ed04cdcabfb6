/*
 * Opens the database whose schema comes from the AlarmClockDb DaoMaster and builds that DaoMaster
 * on demand. On a version increase it keeps the existing rows: it backs up every table, drops the
 * tables and recreates them from the current schema, then restores the backup.
 */
package com.tencent.nuclearcore.db.manager;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.tencent.nuclearcore.db.dao.AlarmClockDb.DaoMaster;
import com.tencent.nuclearcore.db.greendao.AbstractDaoMaster;
import com.tencent.nuclearcore.db.greendao.DbMigrationHelper;

import java.util.Map;

public class AlarmClockDBSQLiteOpenHelper extends DBSQLiteOpenHelper {
    private DaoMaster mDAOMaster = null;

    public AlarmClockDBSQLiteOpenHelper(Context context, String name, SQLiteDatabase.CursorFactory factory, int version) {
        super(context, name, factory, version);
    }

    @Override
    public AbstractDaoMaster getDaoMaster() {
        if (this.mDAOMaster == null) {
            // Built on the first call. getWritableDatabase opens the file, and runs onCreate or
            // onUpgrade first if they are needed.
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
            // Built on the db passed in, because calling getWritableDatabase inside onUpgrade
            // would be a recursive open. The backup must come before the drop and the restore
            // after the create, or rows are lost.
            Map oldDaoConfigMap = new DaoMaster(db).getDaoConfigMap();
            DbMigrationHelper.backupTables(db, oldDaoConfigMap);
            DaoMaster.dropAllTables(db, true);
            DaoMaster.createAllTables(db, false);
            DbMigrationHelper.restoreTables(db, oldDaoConfigMap);
        }
    }
}
