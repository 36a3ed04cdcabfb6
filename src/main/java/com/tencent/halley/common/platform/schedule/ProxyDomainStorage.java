/*
 * Stores each app's proxy domains as one comma-joined string in its own SQLite database, named
 * like BuildInfoStorage's file but with a proxy-domain prefix. saveDomains builds the string from
 * a list and passes it to insertDomains. insertDomains compares it with queryDomains and rewrites
 * the row only when the value changed. getDomains returns the stored string, or "" when there is
 * none or reading fails. Table handling matches BuildInfoStorage: created on first open, dropped
 * and recreated when the version differs from 1.
 */
package com.tencent.halley.common.platform.schedule;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.text.TextUtils;

import com.tencent.halley.common.HalleyContext;
import com.tencent.halley.common.logging.HalleyLog;
import com.tencent.halley.common.logging.ProcessUtil;

import java.util.List;

public final class ProxyDomainStorage {
    private ProxyDomainDbHelper dbHelper;

    final class ProxyDomainDbHelper extends SQLiteOpenHelper {
        private static final String LOG_TAG = "halley-cloud-ProxyDomainStorager";
        private static final String DB_CREATED = "db created.";

        /**
         * The cursorFactory and version arguments are ignored; the helper opens with no factory
         * and version 1.
         */
        public ProxyDomainDbHelper(Context context, String name, SQLiteDatabase.CursorFactory cursorFactory, int version) {
            super(context, name, null, 1);
        }

        /**
         * Returns the first matching row's domains when ProcessUtil.isEmpty accepts the value,
         * otherwise "". Each path closes the cursor before leaving, and the outermost catch turns
         * any failure, including errors rethrown from the inner blocks, into "".
         */
        public final String queryDomains(int appId) {
            String domains = "";
            Cursor cursor = null;
            SQLiteDatabase readableDatabase;
            try {
                readableDatabase = getReadableDatabase();
                try {
                    // The app id is bound as a string selection argument instead of being
                    // concatenated into the clause.
                    cursor = readableDatabase.query("halley_proxy_domain_tbl", null, "appid=?", new String[]{"" + appId}, null, null, null);
                    if (cursor != null) {
                        try {
                            // Only the first row is read; the delete-then-insert in insertDomains
                            // keeps one row per app.
                            if (cursor.moveToFirst()) {
                                String stored = cursor.getString(cursor.getColumnIndex("domains"));
                                // A stored value that ProcessUtil.isEmpty rejects falls through to
                                // the "" default.
                                if (!ProcessUtil.isEmpty(stored)) {
                                    if (cursor != null) {
                                        cursor.close();
                                    }
                                    return stored;
                                }
                            }
                        } catch (Throwable t) {
                            if (cursor != null) {
                                cursor.close();
                            }
                            // Rethrowing after closing passes the error outward, where the outer
                            // catches end by returning "".
                            throw t;
                        }
                    }
                    if (cursor != null) {
                        cursor.close();
                    }
                    return domains;
                } catch (Throwable t) {
                    if (cursor != null) {
                        cursor.close();
                    }
                    throw t;
                }
            } catch (Throwable t) {
                return domains;
            }
        }

        /**
         * Writes only when domains differs from what queryDomains returns, so saving "" while
         * nothing is stored changes nothing and returns false. Returns true once the insert has
         * been issued, and false when unchanged or when an exception is thrown.
         */
        public final boolean insertDomains(int appId, String domains) {
            // domains must be non-null, since equals is called on it. Example: stored
            // "a.com,b.com" and new "a.com" lead to a delete, an insert and true. The same string
            // again writes nothing.
            if (!domains.equals(queryDomains(appId))) {
                try {
                    SQLiteDatabase writableDatabase = getWritableDatabase();
                    // Deleting first keeps a single row per app, which the first-row read in
                    // queryDomains relies on.
                    writableDatabase.delete("halley_proxy_domain_tbl", "appid=?", new String[]{"" + appId});
                    ContentValues contentValues = new ContentValues();
                    contentValues.put("appid", Integer.valueOf(appId));
                    contentValues.put("domains", domains);
                    // The row id from insert, or its failure value, is only logged; true is
                    // returned either way.
                    HalleyLog.logInfo(LOG_TAG, "insert record..." + "ret:" + writableDatabase.insert("halley_proxy_domain_tbl", null, contentValues) + ",appid:" + appId + ",domains:" + domains);
                    return true;
                } catch (Throwable th) {
                    th.printStackTrace();
                }
            }
            return false;
        }

        @Override
        public final void onCreate(SQLiteDatabase sQLiteDatabase) {
            try {
                // No blob column here; the table holds only the app id and its joined domain
                // string.
                sQLiteDatabase.execSQL("CREATE TABLE IF NOT EXISTS halley_proxy_domain_tbl (key INTEGER PRIMARY KEY AUTOINCREMENT," + "appid INTEGER," + "domains TEXT);");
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
                    // Dropping discards all stored domains; a failing drop is ignored so the
                    // create still runs.
                    sQLiteDatabase.execSQL("DROP TABLE IF EXISTS halley_proxy_domain_tbl");
                } catch (SQLException e) {
                }
                try {
                    sQLiteDatabase.execSQL("CREATE TABLE IF NOT EXISTS halley_proxy_domain_tbl (key INTEGER PRIMARY KEY AUTOINCREMENT," + "appid INTEGER," + "domains TEXT);");
                    HalleyLog.logInfo(LOG_TAG, DB_CREATED);
                } catch (SQLException e) {
                    // The rethrown error is caught by the enclosing catch, so a failed recreate is
                    // silent.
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
                    sQLiteDatabase.execSQL("DROP TABLE IF EXISTS halley_proxy_domain_tbl");
                } catch (SQLException e) {
                }
                try {
                    sQLiteDatabase.execSQL("CREATE TABLE IF NOT EXISTS halley_proxy_domain_tbl (key INTEGER PRIMARY KEY AUTOINCREMENT," + "appid INTEGER," + "domains TEXT);");
                    HalleyLog.logInfo(LOG_TAG, DB_CREATED);
                } catch (SQLException e) {
                    throw e;
                }
            } catch (Exception e) {
            }
        }
    }

    public ProxyDomainStorage() {
        String str = HalleyContext.isTestEnv() ? "_test_" : "_";
        // Example: app id 100 outside the test environment with suffix "s" gives
        // "halley_proxy_domain100_s.db".
        this.dbHelper = new ProxyDomainDbHelper(HalleyContext.getContext(), "halley_proxy_domain" + HalleyContext.getAppId() + str + HalleyContext.getNameSuffix() + ".db", null, 1);
    }

    public final String getDomains(int appId) {
        return this.dbHelper.queryDomains(appId);
    }

    /**
     * Joins the non-empty entries with commas; a null list, an empty list, or one whose entries
     * are all empty gives "". Example: ["a.com", "", null, "b.com"] gives "a.com,b.com".
     */
    public final boolean saveDomains(int appId, List<String> list) {
        String domains = "";
        if (!(list == null || list.size() <= 0)) {
            StringBuilder stringBuilder = new StringBuilder();
            for (String domain : list) {
                if (!TextUtils.isEmpty(domain)) {
                    stringBuilder.append(domain).append(",");
                }
            }
            // drop the trailing separator, if any entry was written
            if (stringBuilder.length() > 0) {
                stringBuilder.deleteCharAt(stringBuilder.length() - 1);
            }
            domains = stringBuilder.toString();
        }
        // Returns insertDomains' result, so an unchanged value reports false even though nothing
        // failed.
        return this.dbHelper.insertDomains(appId, domains);
    }
}
