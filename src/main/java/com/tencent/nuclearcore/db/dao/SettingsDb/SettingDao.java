/*
 * Maps Setting objects to the SETTING table for greenDAO. Static methods create and drop the
 * table, and bindSetting copies an entity into a prepared statement. readSetting, fillFromCursor
 * and readKeyString read a row back from a cursor, starting at a column offset. The key is the KEY
 * text column, so the DAO's key type is String and the SQLite row id plays no part. Cursor
 * positions 0 to 3, statement positions 1 to 4 and the Properties ordinals all follow the CREATE
 * TABLE column order.
 */
package com.tencent.nuclearcore.db.dao.SettingsDb;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

/**
 * 表名："SETTING"的操作
 * uin:text,key:text,value:text,data:blob。
 */
public class SettingDao extends AbstractDao<Setting,String>{
    public static final String TABLENAME = "SETTING";
    public SettingDao(DaoConfig config, SettingDaoSession daoSession) {
        super(config, daoSession);
    }
    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // KEY is the NOT NULL primary key, so a Setting without a key cannot be stored and two
        // rows never share a key.
        db.execSQL("CREATE TABLE " + constraint + "\"SETTING\" (" +
        		"\"UIN\" TEXT," + //1:uin
        		"\"KEY\" TEXT PRIMARY KEY NOT NULL ," + //2:key unique
        		"\"VALUE\" TEXT," + //3:value
        		"\"DATA\" BLOB);"); // 4:data
    }
    /** Drops the underlying database table. */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"SETTING\"";
        db.execSQL(sql);
    }
    /** @inheritdoc */
    @Override
    protected void bindValues(SQLiteStatement stmt, Setting entity) {
        bindSetting(stmt, entity);
    }
    /** @inheritdoc */
    @Override
    protected String updateKeyAfterInsert(Setting entity, long rowId) {
        // The key lives in the entity itself, so the rowId SQLite returns after an insert is
        // ignored.
        return entity.getKey();
    }
    /** @inheritdoc */
    @Override
    public String getKey(Setting entity) {
        if(entity != null) {
            return extractKey(entity);
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override    
    protected boolean isEntityUpdateable() {
        return true;
    }
    
    /** @inheritdoc */
    @Override
    public String readKey(Cursor cursor, int offset) {
        return readKeyString(cursor, offset);
    }    
    
    @Override
    public Setting readEntity(Cursor cursor, int offset) {
        return readSetting(cursor,offset);
    }
    
    @Override
    public void readEntity(Cursor cursor, Setting entity, int offset) {
       fillFromCursor(cursor, entity, offset);
    }

    protected void bindSetting(SQLiteStatement stmt, Setting entity){
    	// Clearing first means a null field goes in as SQL NULL rather than keeping a value bound
    	// by an earlier call on the same statement.
    	stmt.clearBindings();
    	 
		String uin = entity.getUin();
        if(uin != null) {
        	stmt.bindString(1, uin);
        }
        
		String key = entity.getKey();
        if (key != null) {
        	stmt.bindString(2, key);
        }
        
        String  value = entity.getValue();
        if (value != null) {
            stmt.bindString(3,  value);
        }
        
   	   	byte[] data = entity.getData();
   	    if(data != null) {
   	    	stmt.bindBlob(4, data);
   	    }
    }

    /**
     * Each column is tested with isNull first, so SQL NULL becomes a null field. offset is where
     * this entity's columns start; with offset 0, uin comes from column 0 and data from column 3.
     */
    public Setting readSetting(final Cursor cursor, final int offset){
    	Setting entity = new Setting(
    	cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0), // uin
	    cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // key
	    cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // value
    	cursor.isNull(offset + 3) ? null : cursor.getBlob(offset + 3)   // data
        );//使用cursor来读对象
        return entity;
    }

    public String readKeyString(final Cursor cursor, final int offset) {
        // Reads column offset+1 because KEY is the second column of the table.
        return cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1);
    }

    public String extractKey(Setting entity) {
        if(entity != null){
        	return entity.getKey();
        }else{
        	return null;
        }
    }
    
    /**
     * Uses the same column layout as readSetting but overwrites the fields of an existing object
     * in place.
     */
    public void fillFromCursor(Cursor cursor,Setting entity, int offset) {
    	entity.setUin(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
    	entity.setKey(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
    	entity.setValue(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
    	entity.setData(cursor.isNull(offset + 3) ? null : cursor.getBlob(offset + 3));
    }
    
    /**
     * Each Property records ordinal, Java type, field name, primary-key flag and column name; only
     * key carries the primary-key flag.
     */
    public static class Properties {
        public final static Property uin = new Property(0, String.class, "uin", false, "UIN");
        public final static Property key = new Property(1, String.class, "key", true, "KEY");
        public final static Property value = new Property(2, String.class, "value", false, "VALUE");
        public final static Property data = new Property(3, byte[].class, "data", false, "DATA");
    }    
}
