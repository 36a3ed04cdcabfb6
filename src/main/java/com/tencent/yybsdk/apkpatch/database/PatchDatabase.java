/*
 * One process-wide helper for the patch SDK database file, listing only the task table.
 */
package com.tencent.yybsdk.apkpatch.database;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.tencent.yybsdk.apkpatch.database.task.TaskTable;

public final class PatchDatabase extends BaseDatabaseHelper {
  private static PatchDatabase instance = null;
  private static final Class<?>[] tableClasses = new Class<?>[] {
      TaskTable.class
  };

  private PatchDatabase(Context context, String dbName, SQLiteDatabase.CursorFactory factory, int version) {
    // The factory and version arguments are not used; null and 6 are always passed.
    super(context, dbName, null, 6);
  }

  public static synchronized PatchDatabase getInstance(Context context) {
    // Returns null if no instance exists yet and context is null.
    if (instance == null && context != null) {
      instance = new PatchDatabase(context, "tmapkpatch_sdk.db",
          null, 6);
    }
    return instance;
  }

  @Override
  public final Class<?>[] getTableClasses() {
    return tableClasses;
  }
}
