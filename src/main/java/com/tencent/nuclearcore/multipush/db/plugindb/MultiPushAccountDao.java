package com.tencent.nuclearcore.multipush.db.plugindb;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

/**
 * Maps MultiPushAccount rows to the MULTI_PUSH_ACCOUNT table, keyed by the Long id. Columns in
 * order: ID, PLATFORM, PUSH_TOKEN.
 */
public class MultiPushAccountDao extends AbstractDao<MultiPushAccount, Long> {
    public static final String TABLENAME = "MULTI_PUSH_ACCOUNT";

    public static class Properties {
        public static final Property Id = new Property(0, Long.class, "id", true, "ID");
        public static final Property Platform = new Property(1, Integer.class, "platform", false, "PLATFORM");
        public static final Property PushToken = new Property(2, String.class, "pushToken", false, "PUSH_TOKEN");
    }

    public MultiPushAccountDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        db.execSQL("CREATE TABLE " + (ifNotExists ? "IF NOT EXISTS " : "") + "\"MULTI_PUSH_ACCOUNT\" ("
                + "\"ID\" INTEGER PRIMARY KEY AUTOINCREMENT ,"
                + "\"PLATFORM\" INTEGER,"
                + "\"PUSH_TOKEN\" TEXT);");
    }

    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        db.execSQL("DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"MULTI_PUSH_ACCOUNT\"");
    }

    @Override
    protected void bindValues(SQLiteStatement stmt, MultiPushAccount entity) {
        stmt.clearBindings();
        if (entity.id != null) {
            stmt.bindLong(1, entity.id);
        }
        if (entity.platform != null) {
            stmt.bindLong(2, entity.platform);
        }
        if (entity.pushToken != null) {
            stmt.bindString(3, entity.pushToken);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset) ? null : cursor.getLong(offset);
    }

    @Override
    public MultiPushAccount readEntity(Cursor cursor, int offset) {
        MultiPushAccount entity = new MultiPushAccount();
        readEntity(cursor, entity, offset);
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, MultiPushAccount entity, int offset) {
        entity.id = cursor.isNull(offset) ? null : cursor.getLong(offset);
        entity.platform = cursor.isNull(offset + 1) ? null : cursor.getInt(offset + 1);
        entity.pushToken = cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2);
    }

    @Override
    protected Long updateKeyAfterInsert(MultiPushAccount entity, long rowId) {
        entity.id = rowId;
        return rowId;
    }

    @Override
    public Long getKey(MultiPushAccount entity) {
        return entity != null ? entity.id : null;
    }

    @Override
    protected boolean isEntityUpdateable() {
        return true;
    }
}
