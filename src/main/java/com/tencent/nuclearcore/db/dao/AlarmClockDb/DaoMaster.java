/*
 * Owns the schema for the ALARM_COLCK table: it opens the database at SCHEMA_VERSION, creates or
 * drops that one table, and hands out DaoSession objects. The constructor registers AlarmColckDao
 * so its config sits in daoConfigMap before any session is made, and each session then clones that
 * config. OpenHelper creates the table on a new database, while DevOpenHelper answers any version
 * change by dropping and recreating it, which deletes all stored alarms.
 */
package com.tencent.nuclearcore.db.dao.AlarmClockDb;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import com.tencent.nuclearcore.db.greendao.AbstractDaoMaster;
import de.greenrobot.dao.identityscope.IdentityScopeType;

public class DaoMaster extends AbstractDaoMaster {
    /**
     * The log text in OpenHelper.onCreate spells this version out as 2.
     */
    public static final int SCHEMA_VERSION = 2;

    public static class DevOpenHelper extends OpenHelper {
        public DevOpenHelper(Context context, String name, SQLiteDatabase.CursorFactory factory) {
            super(context, name, factory);
        }

        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            Log.i("greenDAO", "Upgrading schema from version " + oldVersion + " to " + newVersion + " by dropping all tables");
            // Tables are dropped before onCreate recreates them because onCreate builds them
            // without IF NOT EXISTS.
            DaoMaster.dropAllTables(db, true);
            onCreate(db);
        }
    }

    public static abstract class OpenHelper extends SQLiteOpenHelper {
        public OpenHelper(Context context, String name, SQLiteDatabase.CursorFactory factory) {
            super(context, name, factory, SCHEMA_VERSION);
        }

        @Override
        public void onCreate(SQLiteDatabase db) {
            Log.i("greenDAO", "Creating tables for schema version 2");
            DaoMaster.createAllTables(db, false);
        }
    }

    public DaoMaster(SQLiteDatabase db) {
        super(db, SCHEMA_VERSION);
        registerDaoClass(AlarmColckDao.class);
    }

    /**
     * The default Session identity scope means repeated loads of one row within a session return
     * the same instance.
     */
    @Override
    public DaoSession newSession() {
        return new DaoSession(this.db, IdentityScopeType.Session, this.daoConfigMap);
    }

    @Override
    public DaoSession newSession(IdentityScopeType type) {
        return new DaoSession(this.db, type, this.daoConfigMap);
    }

    public static void createAllTables(SQLiteDatabase db, boolean ifNotExists) {
        AlarmColckDao.createTable(db, ifNotExists);
    }

    public static void dropAllTables(SQLiteDatabase db, boolean ifExists) {
        AlarmColckDao.dropTable(db, ifExists);
    }
}
