/*
 * Base class for the database open helpers. Subclasses supply getDaoMaster and call super in
 * onCreate and onUpgrade, which here only log when debugging. Closing a helper also asks
 * DatabaseManager to remove the entry kept under this database name.
 */
package com.tencent.nuclearcore.db.manager;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.tencent.nuclearcore.common.Global;
import com.tencent.nuclearcore.common.utils.Logger;
import com.tencent.nuclearcore.db.greendao.AbstractDaoMaster;

public abstract class DBSQLiteOpenHelper extends SQLiteOpenHelper {
    private static final String TAG = DBSQLiteOpenHelper.class.getSimpleName();

    public abstract AbstractDaoMaster getDaoMaster();

    public DBSQLiteOpenHelper(Context context, String name, SQLiteDatabase.CursorFactory factory, int version) {
        super(context, name, factory, version);
        if (Global.debug) {
            Logger.debug(TAG, "DBSQLiteOpenHelper<init> -> name : " + name + ", version : " + version);
        }
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        if (Global.debug) {
            Logger.debug(TAG, "*** onCreate ***");
        }
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        if (Global.debug) {
            Logger.debug(TAG, "onUpgrade -> oldVersion : " + oldVersion + ", newVersion : " + newVersion);
        }
    }

    @Override
    public synchronized void close() {
        super.close();
        // Runs after super.close(), so the database is already closed by the time the manager
        // drops this helper.
        DatabaseManager.getInstance().removeHelper(getDatabaseName());
    }
}
