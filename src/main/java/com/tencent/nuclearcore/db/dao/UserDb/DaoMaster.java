/*
 * Same structure as the settings master, but for the USER and STUDENT tables at schema version 2.
 * Static helpers create or drop both tables, and the open helper builds them on a new database
 * file. The master registers both DAO classes and returns UserDaoSession objects built from its
 * database and config map.
 */
package com.tencent.nuclearcore.db.dao.UserDb;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteDatabase.CursorFactory;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import com.tencent.nuclearcore.db.greendao.AbstractDaoMaster;
import de.greenrobot.dao.identityscope.IdentityScopeType;

/**
 * DaoMaster继承了greenDao中的抽象类AbstractDaoMaster ，
 * 是用于保存数据库对象(SQLiteDatabase)、管理Dao类(即每个表的Dao类)、创建数据库和创建所有Session(即对数据库的操作都是通过这个类来进行的)。
 * 版本号schemaVersion = 2
 */
public class DaoMaster extends AbstractDaoMaster {
	/**
	 * A database stored at a lower version triggers onUpgrade; with DevOpenHelper that wipes both
	 * tables.
	 */
	public static final int SCHEMA_VERSION = 2;

	public static void createAllTables(SQLiteDatabase db, boolean ifNotExists) {
		UserDao.createTable(db, ifNotExists);
		StudentDao.createTable(db, ifNotExists);//为每个实体类都创建一个表
	}

	public static void dropAllTables(SQLiteDatabase db, boolean ifExists) {
		UserDao.dropTable(db, ifExists);
		StudentDao.dropTable(db, ifExists);
	}

	public static abstract class OpenHelper extends SQLiteOpenHelper {

		public OpenHelper(Context context, String dbName,
				CursorFactory factory) {
			super(context, dbName, factory, SCHEMA_VERSION);
		}

		@Override
		public void onCreate(SQLiteDatabase db) {
			Log.i("greenDAO", "Creating tables for schema version "
					+ SCHEMA_VERSION);
			createAllTables(db, false);
		}
	}

	public static class DevOpenHelper extends OpenHelper {
		public DevOpenHelper(Context context, String name, CursorFactory factory) {
			super(context, name, factory);
		}

		@Override
		public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
			Log.i("greenDAO", "Upgrading schema from version " + oldVersion
					+ " to " + newVersion + " by dropping all tables");
			// Both tables are dropped and recreated empty, so every upgrade discards existing USER
			// and STUDENT rows; IF EXISTS stops the drop from failing when a table is absent.
			dropAllTables(db, true);
			onCreate(db);
		}
	}

	public DaoMaster(SQLiteDatabase db) {
		super(db, SCHEMA_VERSION);
		registerDaoClass(UserDao.class);
		registerDaoClass(StudentDao.class);
	}

	@Override
	public UserDaoSession newSession() {
		return new UserDaoSession(db, IdentityScopeType.Session, daoConfigMap);
	}

	@Override
	public UserDaoSession newSession(IdentityScopeType type) {
		return new UserDaoSession(db, type, daoConfigMap);
	}
}
