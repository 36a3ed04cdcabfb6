/*
 * Maps User objects to the USER table for greenDAO, keyed by the Integer USER_ID. Static methods
 * create and drop the table, bindUser copies the five fields into a statement, and
 * updateKeyAfterInsert records the new row id in the entity. readUser, fillFromCursor and
 * readUserId read columns offset through offset+4 in CREATE TABLE order, and the Properties
 * ordinals use the same order.
 */
package com.tencent.nuclearcore.db.dao.UserDb;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

/**
 * 表名："USER"的操作
 *  userID 整形
 *  name 字符串
 *  age int型
 *  sex int型
 *  address
 */
public class UserDao extends AbstractDao<User, Integer> {
	public static final String TABLENAME = "USER";

	public UserDao(DaoConfig config,
			UserDaoSession daoSession) {
		super(config, daoSession);
	}

	/** Creates the underlying database table. */
	public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
		String constraint = ifNotExists ? "IF NOT EXISTS " : "";
		// USER_ID INTEGER PRIMARY KEY is an alias of SQLite's rowid; without AUTOINCREMENT, SQLite
		// may hand out the id of a deleted last row again.
		db.execSQL("CREATE TABLE " + constraint + "\"USER\" ("
				+
				"\"USER_ID\" INTEGER PRIMARY KEY ," 
				+ // 0: userID
				"\"NAME\" TEXT," + // 1: name
				"\"AGE\" INTEGER," + // 2: age
				"\"SEX\" INTEGER," + // 3: sex
				"\"ADDRESS\" TEXT);"); // 4: address
	}

	/** Drops the underlying database table. */
	public static void dropTable(SQLiteDatabase db, boolean ifExists) {
		String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "")
				+ "\"USER\"";
		db.execSQL(sql);
	}

	/** @inheritdoc */
	@Override
	protected void bindValues(SQLiteStatement stmt, User entity) {
		bindUser(stmt, entity);
	}

	/** @inheritdoc */
	@Override
	protected Integer updateKeyAfterInsert(User entity, long rowId) {
		// USER_ID is the rowid, so the entity takes rowId as its ID and that ID is returned.
		entity.setUserID((int) rowId);
		return entity.getUserID();
	}

	/** @inheritdoc */
	@Override
	public Integer getKey(User entity) {
		// A null entity has no key, so null is returned without calling extractUserId.
		if (entity != null) {
			return extractUserId(entity);
		} else {
			return null;
		}
	}

	/** @inheritdoc */
	@Override
	protected boolean isEntityUpdateable() {
		return true;}

	/** @inheritdoc */
	@Override
	public Integer readKey(Cursor cursor, int offset) {
		return readUserId(cursor, offset);
	}

	@Override
	public User readEntity(Cursor cursor, int offset) {
		return readUser(cursor, offset);
	}

	@Override
	public void readEntity(Cursor cursor, User entity, int offset) {
		fillFromCursor(cursor, entity, offset);
	}

	protected void bindUser(SQLiteStatement stmt, User entity) {
		// Clears earlier bindings so a null field is written as SQL NULL; when userID is null,
		// position 1 stays NULL and SQLite chooses the id on insert.
		stmt.clearBindings();

		Integer userID = entity.getUserID();
		if (userID != null) {
			stmt.bindLong(1, userID);
		}

		String name = entity.getName();
		if (name != null) {
			stmt.bindString(2, name);
		}

		Integer age = entity.getAge();
		if (age != null) {
			stmt.bindLong(3, age);
		}

		Integer sex = entity.getSex();
		if (sex != null) {
			stmt.bindLong(4, sex);
		}
		String address = entity.getAddress();
		if (address != null){stmt.bindString(5,address);}
	}

	/**
	 * Reads each column only when isNull is false, keeping SQL NULL as null; with offset 0, userID
	 * comes from column 0 and address from column 4.
	 */
	public User readUser(final Cursor cursor, final int offset) {
		User entity = new User(
				cursor.isNull(offset + 0) ? null : cursor.getInt(offset + 0), // userID
				cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // name
				cursor.isNull(offset + 2) ? null : cursor.getInt(offset + 2), // age
				cursor.isNull(offset + 3) ? null : cursor.getInt(offset + 3),// sex
				cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4)// address
		);//使用cursor来读对象
		return entity;
	}

	public Integer readUserId(final Cursor cursor, final int offset) {
		// Only the first column is read, as USER_ID comes first in the table.
		return cursor.isNull(offset + 0) ? null : cursor.getInt(offset + 0);
	}

	public Integer extractUserId(User entity) {
		if (entity != null) {
			return entity.getUserID();
		} else {
			return null;
		}
	}

	/**
	 * Refreshes an existing object in place, using the same column positions as readUser and
	 * overwriting its ID as well.
	 */
	public void fillFromCursor(Cursor cursor, User entity, int offset) {
		entity.setUserID(cursor.isNull(offset + 0) ? null : cursor.getInt(offset + 0));
		entity.setName(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
		entity.setAge(cursor.isNull(offset + 2) ? null : cursor.getInt(offset + 2));
		entity.setSex(cursor.isNull(offset + 3) ? null : cursor.getInt(offset + 3));
		entity.setAddress(cursor.isNull(offset + 4)? null :cursor.getString(offset+4));
	}
	/** Properties of entity User.*/
	public static class Properties {
		/**
		 * Each Property records ordinal, Java type, field name, primary-key flag and column name;
		 * only userID is flagged as the key.
		 */
		public final static Property userID = new Property(0, Integer.class,
				"userID", true, "USER_ID");
		public final static Property name = new Property(1, String.class, "name", false,
				"NAME");
		public final static Property age = new Property(2, Integer.class, "age", false,
				"AGE");
		public final static Property sex = new Property(3, Integer.class, "sex", false, "SEX");
		public final static Property address = new Property(4,String.class,"address",false,"ADDRESS");
	}

}
