/*
 * Stores resumable progress for APK patch jobs in one SQLite table reached through PatchDatabase.
 * A row is identified by four values together: the old APK path, the patch path, the new APK path
 * and the algorithm as decimal text. saveTask, queryTask and deleteTask all select on that same
 * key. saveTask first tries an update and inserts only when no row changed, while queryTask
 * rebuilds a PatchTaskInfo from the first matching row. The schema methods need no context, but
 * the data methods pass the stored context to PatchDatabase.getInstance.
 */
package com.tencent.yybsdk.apkpatch.database.task;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;

import com.tencent.yybsdk.apkpatch.PatchTask;
import com.tencent.yybsdk.apkpatch.PatchTaskInfo;
import com.tencent.yybsdk.apkpatch.database.PatchDatabase;

public class TaskTable implements TaskSchema {
    /**
     * Set only by the one-argument constructor; the three data methods hand it to
     * PatchDatabase.getInstance.
     */
    private Context context;

    /** For the database helper, which only needs the schema. */
    public TaskTable() {
    }

    public TaskTable(Context context) {
        this.context = context;
    }

    @Override
    public final String getTableName() {
        return "apkpatchtask";
    }

    @Override
    public final String getCreateStatement() {
        // Column names here must match the literals used in updateRow, queryTask, deleteTask and
        // toContentValues, including alorithms as written. The if-not-exists clause lets the
        // statement run against a database that already has the table.
        return "CREATE TABLE if not exists " + getTableName() + "( _id INTEGER PRIMARY KEY AUTOINCREMENT, taskId INTEGER" + " , oldApkPath TEXT" + ", patchPath TEXT" + ", successFileIndex INTEGER" + ", alorithms TEXT" + ", successFilePosition INTEGER " + ", newApkPath TEXT" + ", status INTEGER" + ", updateTime INTEGER" + ", process INTEGER" + ", bspatchNewPointer INTEGER" + ", bspatchOldPointer INTEGER" + ", bspatchReadedBytes INTEGER" + ", successInflateCount INTEGER" + ", successDeflateCount INTEGER" + ");";
    }

    @Override
    public final String[] getUpgradeStatements(int oldVersion, int newVersion) {
        // Only the step from version 5 to 6 has statements, one ALTER for each of the seven added
        // progress columns; every other version pair gets null.
        if (oldVersion == 5 && newVersion == 6) {
            return new String[]{"ALTER TABLE " + getTableName() + " ADD alorithms INTEGER;", "ALTER TABLE " + getTableName() + " ADD process INTEGER;", "ALTER TABLE " + getTableName() + " ADD successInflateCount INTEGER;", "ALTER TABLE " + getTableName() + " ADD successDeflateCount INTEGER;", "ALTER TABLE " + getTableName() + " ADD bspatchNewPointer INTEGER;", "ALTER TABLE " + getTableName() + " ADD bspatchOldPointer INTEGER;", "ALTER TABLE " + getTableName() + " ADD bspatchReadedBytes INTEGER;"};
        }
        return null;
    }

    /**
     * Returns the number of rows changed for the item's four-value key, 0 when none matched, -1
     * for a null item and -2 when the update threw.
     */
    private int updateRow(PatchTaskInfo saveItem, SQLiteDatabase db) {
        if (saveItem == null) {
            return -1;
        }
        try {
            // The algorithm short is cast to int and written as decimal text, so 3 becomes "3",
            // the same form toContentValues stores and queryTask and deleteTask match on.
            int num = db.update(getTableName(), toContentValues(saveItem), "oldApkPath = ? and patchPath = ? and newApkPath=? and alorithms=?", new String[]{saveItem.oldApkPath, saveItem.patchPath, saveItem.newApkPath, "" + (int) saveItem.algorithm});
            return num > 0 ? num : 0;
        } catch (Exception e) {
            e.printStackTrace();
            return -2;
        }
    }

    /**
     * Updating first means saving the same task again rewrites its row rather than adding another.
     * A null task counts as saved and returns true; false comes only from an exception reaching
     * this method's catch.
     */
    public final boolean saveTask(PatchTaskInfo patchTaskInfo) {
        if (patchTaskInfo == null) {
            return true;
        }
        try {
            SQLiteDatabase db = PatchDatabase.getInstance(context).getWritableDatabase();
            // Any result of 0 or less, including -2 after a failed update, leads to an insert with
            // the full set of values.
            if (updateRow(patchTaskInfo, db) <= 0) {
                db.insert(getTableName(), null, toContentValues(patchTaskInfo));
            }
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * Returns null when any of the three paths is empty, when no row matches, or when the query
     * throws; otherwise it builds the entry from the first matching row. Two columns feed fields
     * of another name: successFileIndex fills successEntryCount and updateTime fills createTime.
     */
    public final PatchTaskInfo queryTask(PatchTask task) {
        if (TextUtils.isEmpty(task.oldApkPath) || TextUtils.isEmpty(task.patchFile.getPath()) || TextUtils.isEmpty(task.newApkPath)) {
            return null;
        }
        Cursor rawQuery = null;
        try {
            rawQuery = PatchDatabase.getInstance(context).getReadableDatabase().rawQuery("select * from " + getTableName() + " where " + "oldApkPath" + " = ? and " + "patchPath" + " = ? and " + "newApkPath" + " = ? and " + "alorithms" + " = ?", new String[]{task.oldApkPath, task.patchFile.getPath(), task.newApkPath, "" + (int) task.patchAlgorithm});
            if (rawQuery != null) {
                if (rawQuery.moveToFirst()) {
                    PatchTaskInfo entry = new PatchTaskInfo();
                    entry.oldApkPath = rawQuery.getString(rawQuery.getColumnIndex("oldApkPath"));
                    entry.patchPath = rawQuery.getString(rawQuery.getColumnIndex("patchPath"));
                    entry.newApkPath = rawQuery.getString(rawQuery.getColumnIndex("newApkPath"));
                    // The algorithm is stored as text, so it is parsed back with Short.valueOf; a
                    // stored "3" yields 3.
                    entry.algorithm = Short.valueOf(rawQuery.getString(rawQuery.getColumnIndex("alorithms"))).shortValue();
                    entry.successEntryCount = rawQuery.getLong(rawQuery.getColumnIndex("successFileIndex"));
                    entry.successFilePosition = rawQuery.getLong(rawQuery.getColumnIndex("successFilePosition"));
                    entry.status = rawQuery.getInt(rawQuery.getColumnIndex("status"));
                    entry.createTime = rawQuery.getLong(rawQuery.getColumnIndex("updateTime"));
                    entry.successDeflateCount = rawQuery.getInt(rawQuery.getColumnIndex("successDeflateCount"));
                    entry.successInflateCount = rawQuery.getInt(rawQuery.getColumnIndex("successInflateCount"));
                    entry.bspatchNewPointer = rawQuery.getInt(rawQuery.getColumnIndex("bspatchNewPointer"));
                    entry.bspatchReadedBytes = rawQuery.getInt(rawQuery.getColumnIndex("bspatchReadedBytes"));
                    entry.bspatchOldPointer = rawQuery.getInt(rawQuery.getColumnIndex("bspatchOldPointer"));
                    entry.process = rawQuery.getInt(rawQuery.getColumnIndex("process"));
                    return entry;
                }
            }
            return null;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        } finally {
            // The cursor is closed on every path, including the return of a built entry from
            // inside the try.
            if (rawQuery != null) {
                rawQuery.close();
            }
        }
    }

    /**
     * Returns true when the delete ran or when any path is empty and nothing is attempted; false
     * only if the delete threw. Matching no row is not treated as an error.
     */
    public final boolean deleteTask(PatchTask patchTask) {
        if (!TextUtils.isEmpty(patchTask.oldApkPath) && !TextUtils.isEmpty(patchTask.patchFile.getPath()) && !TextUtils.isEmpty(patchTask.newApkPath)) {
            try {
                PatchDatabase.getInstance(context).getWritableDatabase().delete(getTableName(), "oldApkPath = ? and patchPath = ? and newApkPath = ? and alorithms = ?", new String[]{patchTask.oldApkPath, patchTask.patchFile.getPath(), patchTask.newApkPath, "" + (int) patchTask.patchAlgorithm});
            } catch (Exception e) {
                e.printStackTrace();
                return false;
            }
        }
        return true;
    }

    /**
     * Builds the values shared by update and insert; _id is left for SQLite to assign, and
     * createTime is written to the updateTime column.
     */
    private static ContentValues toContentValues(PatchTaskInfo entry) {
        ContentValues values = new ContentValues();
        values.put("oldApkPath", entry.oldApkPath);
        values.put("patchPath", entry.patchPath);
        values.put("newApkPath", entry.newApkPath);
        values.put("alorithms", "" + (int) entry.algorithm);
        values.put("successFileIndex", Long.valueOf(entry.successEntryCount));
        values.put("successFilePosition", Long.valueOf(entry.successFilePosition));
        values.put("process", Integer.valueOf(entry.process));
        values.put("successDeflateCount", Integer.valueOf(entry.successDeflateCount));
        values.put("successInflateCount", Integer.valueOf(entry.successInflateCount));
        values.put("bspatchNewPointer", Integer.valueOf(entry.bspatchNewPointer));
        values.put("bspatchOldPointer", Integer.valueOf(entry.bspatchOldPointer));
        values.put("bspatchReadedBytes", Integer.valueOf(entry.bspatchReadedBytes));
        values.put("status", Integer.valueOf(entry.status));
        values.put("updateTime", Long.valueOf(entry.createTime));
        return values;
    }
}
