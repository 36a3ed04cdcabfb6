/*
 * SQLite helper that creates, upgrades and downgrades tables from the TaskSchema classes a
 * subclass lists, each built through its no-argument constructor. On open, the stored version is
 * brought to 6, by stepping through upgrades or by emptying the tables and running their create
 * statements. Schema errors are printed and skipped, so one table does not stop the others.
 */
package com.tencent.yybsdk.apkpatch.database;

import android.content.Context;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.os.SystemClock;

import com.tencent.yybsdk.apkpatch.database.task.TaskSchema;

public abstract class BaseDatabaseHelper extends SQLiteOpenHelper {

  public abstract Class<?>[] getTableClasses();

  public BaseDatabaseHelper(Context context, String dbName, SQLiteDatabase.CursorFactory factory, int version) {
    super(context, dbName, factory, version);
  }

  /**
   * A class that fails to build, or returns a null or empty statement, is skipped.
   */
  private void createTables(SQLiteDatabase db) {
    Class<?>[] tableClasses = getTableClasses();
    for (Class<?> clazz : tableClasses) {
      String stmt = null;
      try {
        TaskSchema schema = (TaskSchema) clazz.newInstance();
        stmt = schema.getCreateStatement();
      } catch (Exception e) {
        e.printStackTrace();
      }
      if (stmt != null && stmt.length() > 0) {
        db.execSQL(stmt);
      }
    }
  }

  /**
   * Synchronized, and polls every 10 ms until no thread holds the database lock before returning
   * it.
   */
  @Override
  public synchronized SQLiteDatabase getReadableDatabase() {
    SQLiteDatabase db = super.getReadableDatabase();
    // wait until no thread holds the database lock
    while (true) {
      if (!db.isDbLockedByCurrentThread() && !db.isDbLockedByOtherThreads()) {
        break;
      }
      SystemClock.sleep(10);
    }
    return db;
  }

  @Override
  public synchronized SQLiteDatabase getWritableDatabase() {
    SQLiteDatabase db = super.getWritableDatabase();
    // wait until no thread holds the database lock
    while (true) {
      if (!db.isDbLockedByCurrentThread() && !db.isDbLockedByOtherThreads()) {
        break;
      }
      SystemClock.sleep(10);
    }
    return db;
  }

  @Override
  public void onCreate(SQLiteDatabase db) {
    createTables(db);
    Class<?>[] tableClasses = getTableClasses();
    for (Class<?> clazz : tableClasses) {
      try {
        // Builds each table class again and discards the object; constructor errors are only
        // printed.
        clazz.newInstance();
      } catch (Exception e) {
        e.printStackTrace();
      }
    }
  }

  @Override
  public void onDowngrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    Class<?>[] tableClasses = getTableClasses();
    for (Class<?> clazz : tableClasses) {
      try {
        TaskSchema schema = (TaskSchema) clazz.newInstance();
        // Deletes every row of each table, then createTables runs each create statement.
        db.delete(schema.getTableName(), null, null);
      } catch (Exception e) {
        e.printStackTrace();
      }
    }
    createTables(db);
  }

  @Override
  public void onOpen(SQLiteDatabase db) {
    super.onOpen(db);
    int version = db.getVersion();
    // Version 0 returns with no change; e.g. a stored 3 is upgraded to 6 and a stored 8 is
    // downgraded to 6.
    if(version == 0)
      return;
    else if(version < 6){
      onUpgrade(db, version, 6);
    }else if (version > 6) {
      onDowngrade(db, version, 6);
    }
  }

  @Override
  public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {    
    int nextVersion;
    // Goes one version at a time: 3 to 6 runs each table's 3→4, then 4→5, then 5→6 statements.
    while (oldVersion < newVersion) {
      nextVersion = oldVersion + 1;
      Class<?>[] tableClasses = getTableClasses();
      for (Class<?> clazz : tableClasses) {
        try {
          TaskSchema schema = (TaskSchema) clazz.newInstance();
          String[] stmts = schema.getUpgradeStatements(oldVersion, nextVersion);
          if (stmts == null) {
            continue;
          }
          for (int i = 0; i < stmts.length; i++) {
            try {
              db.execSQL(stmts[i]);
            } catch (SQLException e) {
              e.printStackTrace();
            }
          }
        } catch (Exception e) {
          e.printStackTrace();
        }
      }
      oldVersion = nextVersion;
    }
  }
}
