/*
 * Opens the process-statistics database through the shared DBSQLiteOpenHelper base and keeps its
 * single table in step with the schema version. getDaoMaster builds one DaoMaster on the writable
 * database the first time it is called. onCreate adds the table after the base class has set up.
 * onUpgrade keeps the existing rows by backing them up, rebuilding the table and restoring them.
 */
package com.tencent.litchi.report.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.tencent.nuclearcore.db.greendao.AbstractDaoMaster;
import com.tencent.nuclearcore.db.greendao.DbMigrationHelper;
import com.tencent.nuclearcore.db.manager.DBSQLiteOpenHelper;

import java.util.Map;

public class ProcessStatisticDBSQLiteOpenHelper extends DBSQLiteOpenHelper {
    private DaoMaster mDAOMaster = null;

    public ProcessStatisticDBSQLiteOpenHelper(Context context, String name, SQLiteDatabase.CursorFactory factory, int version) {
        super(context, name, factory, version);
    }

    @Override
    public AbstractDaoMaster getDaoMaster() {
        // The DaoMaster is created on first use and then reused, so all callers share one set of
        // DAO configs.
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
        // When the version stays the same or goes down, only the base class's upgrade handling
        // runs.
        if (newVersion > oldVersion) {
            // A temporary DaoMaster on the db being upgraded supplies the table and column
            // configs; getDaoMaster is not used here because it would call getWritableDatabase
            // while the helper is still opening.
            Map daoConfigMap = new DaoMaster(db).getDaoConfigMap();
            // The order matters: the backup must come before the drop, and the restore must come
            // after the create, or the rows are lost.
            DbMigrationHelper.backupTables(db, daoConfigMap);
            DaoMaster.dropAllTables(db, true);
            DaoMaster.createAllTables(db, false);
            DbMigrationHelper.restoreTables(db, daoConfigMap);
        }
    }
}
