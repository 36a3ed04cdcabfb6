/*
 * Wires the single SETTING table into a greenDAO-style master. Static helpers create or drop the
 * table, and the open helper builds it when the database file is first created. The master
 * registers SettingDao and hands out SettingDaoSession objects. The usual order is: open a
 * SQLiteDatabase through an OpenHelper subclass, wrap it in a DaoMaster, then call newSession to
 * reach the DAO.
 */
package com.tencent.nuclearcore.db.dao.SettingsDb;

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
 * 版本号schemaVersion = 1
 */
public class DaoMaster extends AbstractDaoMaster {
	/**
	 * Raising this number makes SQLiteOpenHelper call onUpgrade on databases stored at a lower
	 * version; with DevOpenHelper that empties the SETTING table.
	 */
	public static final int SCHEMA_VERSION = 1;

	public static void createAllTables(SQLiteDatabase db, boolean ifNotExists) {
		SettingDao.createTable(db, ifNotExists);
	}

	public static void dropAllTables(SQLiteDatabase db, boolean ifExists) {
		SettingDao.dropTable(db, ifExists);
	}

	/**
	 * Left abstract because it supplies only onCreate; a subclass must provide onUpgrade, as
	 * DevOpenHelper does.
	 */
	public static abstract class OpenHelper extends SQLiteOpenHelper {

		public OpenHelper(Context context, String dbName,
				CursorFactory factory) {
			super(context, dbName, factory, SCHEMA_VERSION);
		}

		@Override
		public void onCreate(SQLiteDatabase db) {
			Log.i("greenDAO", "Creating tables for schema version "
					+ SCHEMA_VERSION);
			// Passes false, so CREATE TABLE has no IF NOT EXISTS; onCreate runs only on a fresh
			// database file, where the table cannot exist yet.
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
			// IF EXISTS lets the upgrade go through even when the table is missing; the table is
			// then rebuilt empty, so stored settings are lost.
			dropAllTables(db, true);
			onCreate(db);
		}
	}

	public DaoMaster(SQLiteDatabase db) {
		super(db, SCHEMA_VERSION);
		
		registerDaoClass(SettingDao.class);
	}

	@Override
	public SettingDaoSession newSession() {
		return new SettingDaoSession(db, IdentityScopeType.Session, daoConfigMap);
	}

	@Override
	public SettingDaoSession newSession(IdentityScopeType type) {
		return new SettingDaoSession(db, type, daoConfigMap);
	}
}
