/*
 * Keeps one encoded proxy-info blob per app id in a private SQLite database. The file name
 * combines the host app id, a test-environment marker and a name suffix from HalleyContext. save
 * deletes the app's existing row before inserting the new one, so a save replaces what was there.
 * The helper's callbacks create the table on first open and drop and recreate it, discarding its
 * rows, when the version differs from 1.
 */
package com.tencent.halley.common.platform.schedule;

import android.content.ContentValues;
import android.content.Context;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.tencent.halley.common.HalleyContext;
import com.tencent.halley.common.logging.HalleyLog;

public final class BuildInfoStorage {
    private BuildInfoDbHelper dbHelper;

    final class BuildInfoDbHelper extends SQLiteOpenHelper {
        private static final String LOG_TAG = "halley-cloud-BuildInfoStorager";
        private static final String DB_CREATED = "db created.";

        /**
         * The cursorFactory and version arguments are ignored: the helper always opens with no
         * factory and version 1.
         */
        public BuildInfoDbHelper(Context context, String name, SQLiteDatabase.CursorFactory cursorFactory, int version) {
            super(context, name, null, 1);
        }

        /**
         * Returns false only when an exception is thrown; SQLiteDatabase.insert reports failure
         * through its return value, which is not checked, so that case still returns true.
         */
        public final boolean save(int appId, byte[] builtin) {
            SQLiteDatabase writableDatabase;
            try {
                writableDatabase = getWritableDatabase();
                // The app id goes in as a selection argument string; deleting first keeps one row
                // per app for this table.
                writableDatabase.delete("halley_build_info_tbl", "appid=?", new String[]{"" + appId});
                ContentValues contentValues = new ContentValues();
                contentValues.put("appid", Integer.valueOf(appId));
                contentValues.put("builtin", builtin);
                writableDatabase.insert("halley_build_info_tbl", null, contentValues);
            } catch (Throwable th) {
                return false;
            }
            return true;
        }

        @Override
        public final void onCreate(SQLiteDatabase sQLiteDatabase) {
            try {
                // The domains column is created, but save here fills only appid and builtin.
                sQLiteDatabase.execSQL("CREATE TABLE IF NOT EXISTS halley_build_info_tbl (key INTEGER PRIMARY KEY AUTOINCREMENT," + "appid INTEGER," + "domains TEXT," + "builtin BLOB);");
                HalleyLog.logInfo(LOG_TAG, DB_CREATED);
            } catch (Exception e) {
                e.printStackTrace();
                HalleyLog.logError(LOG_TAG, "db create failed.", e);
            }
        }

        @Override
        public final void onDowngrade(SQLiteDatabase sQLiteDatabase, int oldVersion, int newVersion) {
            try {
                try {
                    // The drop discards every stored blob; a failing drop is ignored so the create
                    // is still attempted.
                    sQLiteDatabase.execSQL("DROP TABLE IF EXISTS halley_build_info_tbl");
                } catch (SQLException e) {
                }
                try {
                    sQLiteDatabase.execSQL("CREATE TABLE IF NOT EXISTS halley_build_info_tbl (key INTEGER PRIMARY KEY AUTOINCREMENT," + "appid INTEGER," + "domains TEXT," + "builtin BLOB);");
                    HalleyLog.logInfo(LOG_TAG, DB_CREATED);
                } catch (SQLException e) {
                    // The rethrown error is caught by the enclosing catch, so a failed recreate
                    // leaves no trace.
                    throw e;
                }
            } catch (Exception e) {
            }
        }

        @Override
        public final void onOpen(SQLiteDatabase sQLiteDatabase) {
            super.onOpen(sQLiteDatabase);
            try {
                // Versions 0 and 1 leave the table alone; a stored version above 1 runs
                // onDowngrade to 1, which drops and recreates it.
                int version = sQLiteDatabase.getVersion();
                if (version != 0) {
                    if (version <= 0) {
                        onUpgrade(sQLiteDatabase, version, 1);
                    } else if (version > 1) {
                        onDowngrade(sQLiteDatabase, version, 1);
                    }
                }
            } catch (Exception e) {
            }
        }

        @Override
        public final void onUpgrade(SQLiteDatabase sQLiteDatabase, int oldVersion, int newVersion) {
            try {
                try {
                    sQLiteDatabase.execSQL("DROP TABLE IF EXISTS halley_build_info_tbl");
                } catch (SQLException e) {
                }
                try {
                    sQLiteDatabase.execSQL("CREATE TABLE IF NOT EXISTS halley_build_info_tbl (key INTEGER PRIMARY KEY AUTOINCREMENT," + "appid INTEGER," + "domains TEXT," + "builtin BLOB);");
                    HalleyLog.logInfo(LOG_TAG, DB_CREATED);
                } catch (SQLException e) {
                    throw e;
                }
            } catch (Exception e) {
            }
        }
    }

    public BuildInfoStorage() {
        String str = HalleyContext.isTestEnv() ? "_test_" : "_";
        // Example: app id 100 in the test environment with suffix "s" gives
        // "halley_build_info100_test_s.db".
        this.dbHelper = new BuildInfoDbHelper(HalleyContext.getContext(), "halley_build_info" + HalleyContext.getAppId() + str + HalleyContext.getNameSuffix() + ".db", null, 1);
    }

    public final boolean save(int appId, byte[] builtin) {
        return this.dbHelper.save(appId, builtin);
    }
}
