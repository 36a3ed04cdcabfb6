/*
 * Maps PluginInfo objects to rows of the PLUGIN_INFO SQLite table through greenDAO's AbstractDao,
 * keyed by a Long ID. createTable and dropTable issue the DDL, bindValues fills an insert or
 * update statement from an entity, and readKey and the two readEntity methods turn a cursor row
 * back into a key or an entity. All of these share one column order, given by the ordinals in
 * Properties: ID, VERSION, PACKAGE_NAME, FILE_MD5, PKG_ID, MIN_APP_VERSION, MIN_API_LEVEL,
 * MIN_SDK_VERSION, LOCAL_PATH, PLUGIN_TYPE. After an insert, updateKeyAfterInsert writes the
 * generated row id back into the PluginInfo.
 */
package com.tencent.nuclearcore.multipush.db.plugindb;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import de.greenrobot.dao.internal.DaoConfig;
import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;

public class PluginInfoDao extends AbstractDao<PluginInfo, Long> {
    /**
     * createTable and dropTable write this name out as literals, so a rename has to change them as
     * well as this constant.
     */
    public static final String TABLENAME = "PLUGIN_INFO";

    /**
     * Ordinal n is read from cursor column offset+n and bound as parameter n+1. For example,
     * LocalPath has ordinal 8, so it is read at offset+8 and bound at index 9. Id is the only
     * primary-key property.
     */
    public static class Properties {
        public static final Property Id = new Property(0, Long.class, "id", true, "ID");
        public static final Property Version = new Property(1, Integer.class, "version", false, "VERSION");
        public static final Property PackageName = new Property(2, String.class, "packageName", false, "PACKAGE_NAME");
        public static final Property FileMd5 = new Property(3, String.class, "fileMd5", false, "FILE_MD5");
        public static final Property PkgId = new Property(4, Integer.class, "pkgId", false, "PKG_ID");
        public static final Property MinAppVersion = new Property(5, Integer.class, "minAppVersion", false, "MIN_APP_VERSION");
        public static final Property MinApiLevel = new Property(6, Integer.class, "minApiLevel", false, "MIN_API_LEVEL");
        public static final Property MinSdkVersion = new Property(7, Integer.class, "minSdkVersion", false, "MIN_SDK_VERSION");
        public static final Property LocalPath = new Property(8, String.class, "localPath", false, "LOCAL_PATH");
        public static final Property PluginType = new Property(9, Integer.class, "pluginType", false, "PLUGIN_TYPE");
    }

    /**
     * Returning true tells AbstractDao that PluginInfo is mutable, so it may set the id after
     * insert and refill an existing instance from a cursor.
     */
    protected boolean isEntityUpdateable() {
        return true;
    }

    public PluginInfoDao(DaoConfig config) {
        super(config);
    }

    public PluginInfoDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /**
     * The column order here must match the Properties ordinals, because readEntity reads by
     * position and not by name. With ifNotExists false, creating an existing table makes execSQL
     * throw.
     */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        StringBuilder sb = new StringBuilder("CREATE TABLE ");
        sb.append(ifNotExists ? "IF NOT EXISTS " : "");
        sb.append("\"PLUGIN_INFO\" (");
        // AUTOINCREMENT on the INTEGER PRIMARY KEY makes SQLite choose the ID whenever an insert
        // binds NULL to it.
        sb.append("\"ID\" INTEGER PRIMARY KEY AUTOINCREMENT ,");
        sb.append("\"VERSION\" INTEGER,");
        sb.append("\"PACKAGE_NAME\" TEXT,");
        sb.append("\"FILE_MD5\" TEXT,");
        sb.append("\"PKG_ID\" INTEGER,");
        sb.append("\"MIN_APP_VERSION\" INTEGER,");
        sb.append("\"MIN_API_LEVEL\" INTEGER,");
        sb.append("\"MIN_SDK_VERSION\" INTEGER,");
        sb.append("\"LOCAL_PATH\" TEXT,");
        sb.append("\"PLUGIN_TYPE\" INTEGER);");
        db.execSQL(sb.toString());
    }

    /**
     * Passing ifExists true makes dropping a missing table a no-op instead of an error.
     */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        StringBuilder sb = new StringBuilder("DROP TABLE ");
        sb.append(ifExists ? "IF EXISTS " : "");
        sb.append("\"PLUGIN_INFO\"");
        db.execSQL(sb.toString());
    }

    /**
     * Binds ten parameters, 1 to 10, in column order, and skips any null field so the column
     * receives NULL. A null id lets SQLite generate the key on insert.
     */
    protected void bindValues(SQLiteStatement stmt, PluginInfo entity) {
        // Clearing first matters because the statement can be reused. Otherwise a skipped null
        // field would keep the value bound for the previous entity.
        stmt.clearBindings();
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id.longValue());
        }
        Integer version = entity.getVersion();
        if (version != null) {
            // Integer fields are widened to long because SQLiteStatement only binds longs for
            // integer values; the stored number is unchanged.
            stmt.bindLong(2, (long) version.intValue());
        }
        String packageName = entity.getPackageName();
        if (packageName != null) {
            stmt.bindString(3, packageName);
        }
        String fileMd5 = entity.getFileMd5();
        if (fileMd5 != null) {
            stmt.bindString(4, fileMd5);
        }
        Integer pkgId = entity.getPkgId();
        if (pkgId != null) {
            stmt.bindLong(5, (long) pkgId.intValue());
        }
        Integer minAppVersion = entity.getMinAppVersion();
        if (minAppVersion != null) {
            stmt.bindLong(6, (long) minAppVersion.intValue());
        }
        Integer minApiLevel = entity.getMinApiLevel();
        if (minApiLevel != null) {
            stmt.bindLong(7, (long) minApiLevel.intValue());
        }
        Integer minSdkVersion = entity.getMinSdkVersion();
        if (minSdkVersion != null) {
            stmt.bindLong(8, (long) minSdkVersion.intValue());
        }
        String localPath = entity.getLocalPath();
        if (localPath != null) {
            stmt.bindString(9, localPath);
        }
        Integer pluginType = entity.getPluginType();
        if (pluginType != null) {
            stmt.bindLong(10, (long) pluginType.intValue());
        }
    }

    /**
     * ID is the first column of the entity's block, so it is read at offset+0; SQL NULL gives a
     * null key.
     */
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : Long.valueOf(cursor.getLong(offset + 0));
    }

    /**
     * Reads ten consecutive columns from offset, which allows the entity's columns to sit inside a
     * wider row. Each column is tested with isNull so that NULL stays null and does not become 0.
     */
    public PluginInfo readEntity(Cursor cursor, int offset) {
        Long id;
        Integer version;
        String packageName;
        String fileMd5;
        Integer pkgId;
        Integer minAppVersion;
        Integer minApiLevel;
        Integer minSdkVersion;
        String localPath;
        Integer pluginType;
        int i = offset + 0;
        if (cursor.isNull(i)) {
            id = null;
        } else {
            id = Long.valueOf(cursor.getLong(i));
        }
        i = offset + 1;
        if (cursor.isNull(i)) {
            version = null;
        } else {
            version = Integer.valueOf(cursor.getInt(i));
        }
        i = offset + 2;
        if (cursor.isNull(i)) {
            packageName = null;
        } else {
            packageName = cursor.getString(i);
        }
        i = offset + 3;
        if (cursor.isNull(i)) {
            fileMd5 = null;
        } else {
            fileMd5 = cursor.getString(i);
        }
        i = offset + 4;
        if (cursor.isNull(i)) {
            pkgId = null;
        } else {
            pkgId = Integer.valueOf(cursor.getInt(i));
        }
        i = offset + 5;
        if (cursor.isNull(i)) {
            minAppVersion = null;
        } else {
            minAppVersion = Integer.valueOf(cursor.getInt(i));
        }
        i = offset + 6;
        if (cursor.isNull(i)) {
            minApiLevel = null;
        } else {
            minApiLevel = Integer.valueOf(cursor.getInt(i));
        }
        i = offset + 7;
        if (cursor.isNull(i)) {
            minSdkVersion = null;
        } else {
            minSdkVersion = Integer.valueOf(cursor.getInt(i));
        }
        i = offset + 8;
        if (cursor.isNull(i)) {
            localPath = null;
        } else {
            localPath = cursor.getString(i);
        }
        i = offset + 9;
        if (cursor.isNull(i)) {
            pluginType = null;
        } else {
            pluginType = Integer.valueOf(cursor.getInt(i));
        }
        // Values are passed in column order, which is also the order of PluginInfo's full
        // constructor, so no reordering is needed.
        return new PluginInfo(id, version, packageName, fileMd5, pkgId, minAppVersion, minApiLevel, minSdkVersion, localPath, pluginType);
    }

    /**
     * Refills an existing PluginInfo through its setters, with the same positions and NULL
     * handling as the method above; every field is overwritten, including id.
     */
    public void readEntity(Cursor cursor, PluginInfo entity, int offset) {
        int i = offset + 0;
        entity.setId(cursor.isNull(i) ? null : Long.valueOf(cursor.getLong(i)));
        i = offset + 1;
        entity.setVersion(cursor.isNull(i) ? null : Integer.valueOf(cursor.getInt(i)));
        i = offset + 2;
        entity.setPackageName(cursor.isNull(i) ? null : cursor.getString(i));
        i = offset + 3;
        entity.setFileMd5(cursor.isNull(i) ? null : cursor.getString(i));
        i = offset + 4;
        entity.setPkgId(cursor.isNull(i) ? null : Integer.valueOf(cursor.getInt(i)));
        i = offset + 5;
        entity.setMinAppVersion(cursor.isNull(i) ? null : Integer.valueOf(cursor.getInt(i)));
        i = offset + 6;
        entity.setMinApiLevel(cursor.isNull(i) ? null : Integer.valueOf(cursor.getInt(i)));
        i = offset + 7;
        entity.setMinSdkVersion(cursor.isNull(i) ? null : Integer.valueOf(cursor.getInt(i)));
        i = offset + 8;
        entity.setLocalPath(cursor.isNull(i) ? null : cursor.getString(i));
        i = offset + 9;
        entity.setPluginType(cursor.isNull(i) ? null : Integer.valueOf(cursor.getInt(i)));
    }

    /**
     * Copies the rowid from the insert into the entity's id and returns it, so a PluginInfo
     * inserted with a null id carries its generated key afterwards.
     */
    protected Long updateKeyAfterInsert(PluginInfo entity, long rowId) {
        entity.setId(Long.valueOf(rowId));
        return Long.valueOf(rowId);
    }

    /**
     * Returns null for a null entity instead of throwing; otherwise it returns the current id,
     * which is null until the entity has been inserted.
     */
    public Long getKey(PluginInfo entity) {
        return entity != null ? entity.getId() : null;
    }
}
