/*
 * Defines the greenDAO schema, at version 3, for the single table PROCESS_STATISTIC_INFO. The
 * constructor registers ProcessStatisticInfoDao, so newSession can give the inherited db and
 * daoConfigMap to ProcessStatisticInfoSession. createAllTables and dropAllTables pass straight to
 * the DAO's static table SQL. OpenHelper creates the table the first time a database is opened.
 * DevOpenHelper handles an upgrade by dropping the table and creating it again, which loses every
 * stored row.
 */
package com.tencent.litchi.report.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import com.tencent.nuclearcore.db.greendao.AbstractDaoMaster;
import de.greenrobot.dao.identityscope.IdentityScopeType;

public class DaoMaster extends AbstractDaoMaster {
    /**
     * Given both to SQLiteOpenHelper and to the base class, so raising it makes an older database
     * go through onUpgrade when it is next opened.
     */
    public static final int SCHEMA_VERSION = 3;

    public static abstract class OpenHelper extends SQLiteOpenHelper {
        public OpenHelper(Context context, String name, SQLiteDatabase.CursorFactory factory) {
            super(context, name, factory, SCHEMA_VERSION);
        }

        @Override
        public void onCreate(SQLiteDatabase db) {
            Log.i("greenDAO", "Creating tables for schema version 3");
            // false means a plain CREATE TABLE is used, because onCreate runs only when the
            // database has no version yet.
            DaoMaster.createAllTables(db, false);
        }
    }

    public static class DevOpenHelper extends OpenHelper {
        public DevOpenHelper(Context context, String name, SQLiteDatabase.CursorFactory factory) {
            super(context, name, factory);
        }

        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            Log.i("greenDAO", "Upgrading schema from version " + oldVersion + " to " + newVersion + " by dropping all tables");
            // true adds IF EXISTS, so the drop still succeeds when the table is missing; onCreate
            // then rebuilds it empty.
            DaoMaster.dropAllTables(db, true);
            onCreate(db);
        }
    }

    public DaoMaster(SQLiteDatabase db) {
        super(db, SCHEMA_VERSION);
        // This must happen before newSession, because the session looks up this DAO's entry in
        // daoConfigMap and clones it; without the entry that lookup returns null.
        registerDaoClass(ProcessStatisticInfoDao.class);
    }

    @Override
    public ProcessStatisticInfoSession newSession() {
        // The no-argument form uses the Session identity scope; the overload below lets the caller
        // choose the scope.
        return new ProcessStatisticInfoSession(this.db, IdentityScopeType.Session, this.daoConfigMap);
    }

    @Override
    public ProcessStatisticInfoSession newSession(IdentityScopeType type) {
        return new ProcessStatisticInfoSession(this.db, type, this.daoConfigMap);
    }

    public static void createAllTables(SQLiteDatabase db, boolean ifNotExists) {
        ProcessStatisticInfoDao.createTable(db, ifNotExists);
    }

    public static void dropAllTables(SQLiteDatabase db, boolean ifExists) {
        ProcessStatisticInfoDao.dropTable(db, ifExists);
    }
}
