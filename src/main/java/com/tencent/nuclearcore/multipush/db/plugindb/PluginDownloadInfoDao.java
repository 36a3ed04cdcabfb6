/*
 * Maps PluginDownloadInfo entities to rows of the PLUGIN_DOWNLOAD_INFO SQLite table through
 * greenDAO's AbstractDao, keyed by a Long ID. The static createTable and dropTable issue the DDL,
 * bindValues copies an entity's 21 fields into an insert or update statement, and readKey and the
 * two readEntity methods rebuild a key or an entity from a cursor row. All of these rely on one
 * fixed column order, the ordinals in Properties, so adding or moving a column means changing the
 * DDL, the bind indexes and the cursor indexes together. After an insert, updateKeyAfterInsert
 * writes the row id that SQLite assigned back into the entity.
 */
package com.tencent.nuclearcore.multipush.db.plugindb;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import de.greenrobot.dao.internal.DaoConfig;
import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;

public class PluginDownloadInfoDao extends AbstractDao<PluginDownloadInfo, Long> {
    /**
     * createTable and dropTable spell this table name out as literals rather than using this
     * constant, so a rename has to touch all three places.
     */
    public static final String TABLENAME = "PLUGIN_DOWNLOAD_INFO";

    /**
     * The ordinal of each Property is its position. Ordinal n is read from cursor column offset+n
     * and bound as statement parameter n+1, because SQLite bind indexes start at 1. For example,
     * Version has ordinal 4, so it is read at offset+4 and bound at index 5. Only Id is flagged as
     * the primary key.
     */
    public static class Properties {
        public static final Property Id = new Property(0, Long.class, "id", true, "ID");
        public static final Property PluginId = new Property(1, Integer.class, "pluginId", false, "PLUGIN_ID");
        public static final Property DownloadTicket = new Property(2, String.class, "downloadTicket", false, "DOWNLOAD_TICKET");
        public static final Property PluginPackageName = new Property(3, String.class, "pluginPackageName", false, "PLUGIN_PACKAGE_NAME");
        public static final Property Version = new Property(4, Integer.class, "version", false, "VERSION");
        public static final Property Name = new Property(5, String.class, "name", false, "NAME");
        public static final Property Desc = new Property(6, String.class, "desc", false, "DESC");
        public static final Property ImgUrl = new Property(7, String.class, "imgUrl", false, "IMG_URL");
        /**
         * FileSize and UpdateTime are Long, unlike the other numeric columns, so they are read
         * with getLong and keep their full 64-bit range; the Integer columns are read with getInt.
         */
        public static final Property FileSize = new Property(8, Long.class, "fileSize", false, "FILE_SIZE");
        public static final Property MinApiLevel = new Property(9, Integer.class, "minApiLevel", false, "MIN_API_LEVEL");
        public static final Property MinSdkVersion = new Property(10, Integer.class, "minSdkVersion", false, "MIN_SDK_VERSION");
        public static final Property MinAppVersion = new Property(11, Integer.class, "minAppVersion", false, "MIN_APP_VERSION");
        public static final Property DownUrl = new Property(12, String.class, "downUrl", false, "DOWN_URL");
        public static final Property StartActivity = new Property(13, String.class, "startActivity", false, "START_ACTIVITY");
        public static final Property Type = new Property(14, Integer.class, "type", false, "TYPE");
        public static final Property Priority = new Property(15, Integer.class, "priority", false, "PRIORITY");
        public static final Property NetType = new Property(16, String.class, "netType", false, "NET_TYPE");
        public static final Property Status = new Property(17, Integer.class, "status", false, "STATUS");
        public static final Property UpdateTime = new Property(18, Long.class, "updateTime", false, "UPDATE_TIME");
        public static final Property Digest = new Property(19, String.class, "digest", false, "DIGEST");
        public static final Property FilePath = new Property(20, String.class, "filePath", false, "FILE_PATH");
    }

    /**
     * Returning true tells AbstractDao that entities have setters, so it may write a key or cursor
     * values into an existing instance, as updateKeyAfterInsert and the three-argument readEntity
     * do.
     */
    protected boolean isEntityUpdateable() {
        return true;
    }

    public PluginDownloadInfoDao(DaoConfig config) {
        super(config);
    }

    /**
     * Passes daoSession to AbstractDao as well as config; the single-argument constructor supplies
     * only config.
     */
    public PluginDownloadInfoDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /**
     * With ifNotExists true the statement becomes CREATE TABLE IF NOT EXISTS, which makes it
     * harmless to run when the table is already there; with false, running it against an existing
     * table makes execSQL throw.
     */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        StringBuilder sb = new StringBuilder("CREATE TABLE ");
        sb.append(ifNotExists ? "IF NOT EXISTS " : "");
        sb.append("\"PLUGIN_DOWNLOAD_INFO\" (");
        // ID is declared INTEGER PRIMARY KEY AUTOINCREMENT, so when an insert leaves it unbound
        // (NULL), SQLite assigns a new rowid. updateKeyAfterInsert later copies that rowid into
        // the entity.
        sb.append("\"ID\" INTEGER PRIMARY KEY AUTOINCREMENT ,");
        sb.append("\"PLUGIN_ID\" INTEGER,");
        sb.append("\"DOWNLOAD_TICKET\" TEXT,");
        sb.append("\"PLUGIN_PACKAGE_NAME\" TEXT,");
        sb.append("\"VERSION\" INTEGER,");
        sb.append("\"NAME\" TEXT,");
        sb.append("\"DESC\" TEXT,");
        sb.append("\"IMG_URL\" TEXT,");
        sb.append("\"FILE_SIZE\" INTEGER,");
        sb.append("\"MIN_API_LEVEL\" INTEGER,");
        sb.append("\"MIN_SDK_VERSION\" INTEGER,");
        sb.append("\"MIN_APP_VERSION\" INTEGER,");
        sb.append("\"DOWN_URL\" TEXT,");
        sb.append("\"START_ACTIVITY\" TEXT,");
        sb.append("\"TYPE\" INTEGER,");
        sb.append("\"PRIORITY\" INTEGER,");
        sb.append("\"NET_TYPE\" TEXT,");
        sb.append("\"STATUS\" INTEGER,");
        sb.append("\"UPDATE_TIME\" INTEGER,");
        sb.append("\"DIGEST\" TEXT,");
        sb.append("\"FILE_PATH\" TEXT);");
        db.execSQL(sb.toString());
    }

    /**
     * With ifExists false, dropping a table that does not exist makes execSQL throw; passing true
     * turns that case into a no-op.
     */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        StringBuilder sb = new StringBuilder("DROP TABLE ");
        sb.append(ifExists ? "IF EXISTS " : "");
        sb.append("\"PLUGIN_DOWNLOAD_INFO\"");
        db.execSQL(sb.toString());
    }

    /**
     * The parameter order here must match the column order in createTable. greenDAO prepares
     * insert and update statements with columns in Properties order, so index 1 is ID and index 21
     * is FILE_PATH.
     */
    protected void bindValues(SQLiteStatement stmt, PluginDownloadInfo entity) {
        // A prepared statement may be reused for several entities. A null field is skipped rather
        // than bound, so without this clear the statement would keep the previous entity's value
        // for that index instead of writing NULL.
        stmt.clearBindings();
        Long id = entity.getId();
        // A null id leaves parameter 1 as NULL, which lets the AUTOINCREMENT key pick the new
        // row's ID on insert.
        if (id != null) {
            stmt.bindLong(1, id.longValue());
        }
        Integer pluginId = entity.getPluginId();
        if (pluginId != null) {
            // SQLiteStatement binds only long values for integers, so every Integer field is
            // widened with a cast; a value such as 7 is stored unchanged as the INTEGER 7.
            stmt.bindLong(2, (long) pluginId.intValue());
        }
        String downloadTicket = entity.getDownloadTicket();
        if (downloadTicket != null) {
            stmt.bindString(3, downloadTicket);
        }
        String pluginPackageName = entity.getPluginPackageName();
        if (pluginPackageName != null) {
            stmt.bindString(4, pluginPackageName);
        }
        Integer version = entity.getVersion();
        if (version != null) {
            stmt.bindLong(5, (long) version.intValue());
        }
        String name = entity.getName();
        if (name != null) {
            stmt.bindString(6, name);
        }
        String desc = entity.getDesc();
        if (desc != null) {
            stmt.bindString(7, desc);
        }
        String imgUrl = entity.getImgUrl();
        if (imgUrl != null) {
            stmt.bindString(8, imgUrl);
        }
        Long fileSize = entity.getFileSize();
        if (fileSize != null) {
            // File size is already a Long and is bound without any narrowing.
            stmt.bindLong(9, fileSize.longValue());
        }
        Integer minApiLevel = entity.getMinApiLevel();
        if (minApiLevel != null) {
            stmt.bindLong(10, (long) minApiLevel.intValue());
        }
        Integer minSdkVersion = entity.getMinSdkVersion();
        if (minSdkVersion != null) {
            stmt.bindLong(11, (long) minSdkVersion.intValue());
        }
        Integer minAppVersion = entity.getMinAppVersion();
        if (minAppVersion != null) {
            stmt.bindLong(12, (long) minAppVersion.intValue());
        }
        String downUrl = entity.getDownUrl();
        if (downUrl != null) {
            stmt.bindString(13, downUrl);
        }
        String startActivity = entity.getStartActivity();
        if (startActivity != null) {
            stmt.bindString(14, startActivity);
        }
        Integer type = entity.getType();
        if (type != null) {
            stmt.bindLong(15, (long) type.intValue());
        }
        Integer priority = entity.getPriority();
        if (priority != null) {
            stmt.bindLong(16, (long) priority.intValue());
        }
        String netType = entity.getNetType();
        if (netType != null) {
            stmt.bindString(17, netType);
        }
        Integer status = entity.getStatus();
        if (status != null) {
            stmt.bindLong(18, (long) status.intValue());
        }
        Long updateTime = entity.getUpdateTime();
        if (updateTime != null) {
            stmt.bindLong(19, updateTime.longValue());
        }
        String digest = entity.getDigest();
        if (digest != null) {
            stmt.bindString(20, digest);
        }
        String filePath = entity.getFilePath();
        if (filePath != null) {
            // File path is the last column, index 21, matching ordinal 20 in Properties.
            stmt.bindString(21, filePath);
        }
    }

    /**
     * The key is the first column of the entity's column block, so it is read at offset+0. A NULL
     * there returns null rather than 0.
     */
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : Long.valueOf(cursor.getLong(offset + 0));
    }

    /**
     * Reads 21 consecutive columns starting at offset. The offset lets greenDAO read an entity
     * from the middle of a wider joined row. Each column is checked with isNull first, so SQL NULL
     * becomes a Java null instead of the 0 or null that getInt or getLong would return.
     */
    public PluginDownloadInfo readEntity(Cursor cursor, int offset) {
        Long id;
        Integer pluginId;
        String downloadTicket;
        Integer version;
        Long fileSize;
        Integer minApiLevel;
        Integer minAppVersion;
        String name;
        Integer priority;
        String pluginPackageName;
        String downUrl;
        Integer minSdkVersion;
        Integer type;
        String netType;
        String imgUrl;
        Integer status;
        String digest;
        String desc;
        String filePath;
        Long updateTime;
        String startActivity;
        // Each index is offset plus the Property ordinal. With offset 0, ID is column 0 and
        // FILE_PATH is column 20.
        int i = offset + 0;
        if (cursor.isNull(i)) {
            id = null;
        } else {
            id = Long.valueOf(cursor.getLong(i));
        }
        i = offset + 1;
        if (cursor.isNull(i)) {
            pluginId = null;
        } else {
            pluginId = Integer.valueOf(cursor.getInt(i));
        }
        i = offset + 2;
        if (cursor.isNull(i)) {
            downloadTicket = null;
        } else {
            downloadTicket = cursor.getString(i);
        }
        i = offset + 3;
        if (cursor.isNull(i)) {
            pluginPackageName = null;
        } else {
            pluginPackageName = cursor.getString(i);
        }
        i = offset + 4;
        if (cursor.isNull(i)) {
            version = null;
        } else {
            version = Integer.valueOf(cursor.getInt(i));
        }
        i = offset + 5;
        if (cursor.isNull(i)) {
            name = null;
        } else {
            name = cursor.getString(i);
        }
        i = offset + 6;
        if (cursor.isNull(i)) {
            desc = null;
        } else {
            desc = cursor.getString(i);
        }
        i = offset + 7;
        if (cursor.isNull(i)) {
            imgUrl = null;
        } else {
            imgUrl = cursor.getString(i);
        }
        i = offset + 8;
        if (cursor.isNull(i)) {
            fileSize = null;
        } else {
            fileSize = Long.valueOf(cursor.getLong(i));
        }
        i = offset + 9;
        if (cursor.isNull(i)) {
            minApiLevel = null;
        } else {
            minApiLevel = Integer.valueOf(cursor.getInt(i));
        }
        i = offset + 10;
        if (cursor.isNull(i)) {
            minSdkVersion = null;
        } else {
            minSdkVersion = Integer.valueOf(cursor.getInt(i));
        }
        i = offset + 11;
        if (cursor.isNull(i)) {
            minAppVersion = null;
        } else {
            minAppVersion = Integer.valueOf(cursor.getInt(i));
        }
        i = offset + 12;
        if (cursor.isNull(i)) {
            downUrl = null;
        } else {
            downUrl = cursor.getString(i);
        }
        i = offset + 13;
        if (cursor.isNull(i)) {
            startActivity = null;
        } else {
            startActivity = cursor.getString(i);
        }
        i = offset + 14;
        if (cursor.isNull(i)) {
            type = null;
        } else {
            type = Integer.valueOf(cursor.getInt(i));
        }
        i = offset + 15;
        if (cursor.isNull(i)) {
            priority = null;
        } else {
            priority = Integer.valueOf(cursor.getInt(i));
        }
        i = offset + 16;
        if (cursor.isNull(i)) {
            netType = null;
        } else {
            netType = cursor.getString(i);
        }
        i = offset + 17;
        if (cursor.isNull(i)) {
            status = null;
        } else {
            status = Integer.valueOf(cursor.getInt(i));
        }
        i = offset + 18;
        if (cursor.isNull(i)) {
            updateTime = null;
        } else {
            updateTime = Long.valueOf(cursor.getLong(i));
        }
        i = offset + 19;
        if (cursor.isNull(i)) {
            digest = null;
        } else {
            digest = cursor.getString(i);
        }
        i = offset + 20;
        if (cursor.isNull(i)) {
            filePath = null;
        } else {
            filePath = cursor.getString(i);
        }
        // The arguments follow the column order, id first and filePath last, so they must stay
        // aligned with the parameter order of the PluginDownloadInfo constructor.
        return new PluginDownloadInfo(id, pluginId, downloadTicket, pluginPackageName, version, name, desc, imgUrl, fileSize, minApiLevel, minSdkVersion, minAppVersion, downUrl, startActivity, type, priority, netType, status, updateTime, digest, filePath);
    }

    /**
     * Overwrites every field of an existing entity from the row instead of allocating a new one,
     * using the same offset+ordinal indexes and NULL handling as the method above.
     */
    public void readEntity(Cursor cursor, PluginDownloadInfo entity, int offset) {
        int i = offset + 0;
        entity.setId(cursor.isNull(i) ? null : Long.valueOf(cursor.getLong(i)));
        i = offset + 1;
        entity.setPluginId(cursor.isNull(i) ? null : Integer.valueOf(cursor.getInt(i)));
        i = offset + 2;
        entity.setDownloadTicket(cursor.isNull(i) ? null : cursor.getString(i));
        i = offset + 3;
        entity.setPluginPackageName(cursor.isNull(i) ? null : cursor.getString(i));
        i = offset + 4;
        entity.setVersion(cursor.isNull(i) ? null : Integer.valueOf(cursor.getInt(i)));
        i = offset + 5;
        entity.setName(cursor.isNull(i) ? null : cursor.getString(i));
        i = offset + 6;
        entity.setDesc(cursor.isNull(i) ? null : cursor.getString(i));
        i = offset + 7;
        entity.setImgUrl(cursor.isNull(i) ? null : cursor.getString(i));
        i = offset + 8;
        entity.setFileSize(cursor.isNull(i) ? null : Long.valueOf(cursor.getLong(i)));
        i = offset + 9;
        entity.setMinApiLevel(cursor.isNull(i) ? null : Integer.valueOf(cursor.getInt(i)));
        i = offset + 10;
        entity.setMinSdkVersion(cursor.isNull(i) ? null : Integer.valueOf(cursor.getInt(i)));
        i = offset + 11;
        entity.setMinAppVersion(cursor.isNull(i) ? null : Integer.valueOf(cursor.getInt(i)));
        i = offset + 12;
        entity.setDownUrl(cursor.isNull(i) ? null : cursor.getString(i));
        i = offset + 13;
        entity.setStartActivity(cursor.isNull(i) ? null : cursor.getString(i));
        i = offset + 14;
        entity.setType(cursor.isNull(i) ? null : Integer.valueOf(cursor.getInt(i)));
        i = offset + 15;
        entity.setPriority(cursor.isNull(i) ? null : Integer.valueOf(cursor.getInt(i)));
        i = offset + 16;
        entity.setNetType(cursor.isNull(i) ? null : cursor.getString(i));
        i = offset + 17;
        entity.setStatus(cursor.isNull(i) ? null : Integer.valueOf(cursor.getInt(i)));
        i = offset + 18;
        entity.setUpdateTime(cursor.isNull(i) ? null : Long.valueOf(cursor.getLong(i)));
        i = offset + 19;
        entity.setDigest(cursor.isNull(i) ? null : cursor.getString(i));
        i = offset + 20;
        entity.setFilePath(cursor.isNull(i) ? null : cursor.getString(i));
    }

    /**
     * Stores the rowid returned by the insert as the entity's id and returns it as the key. An
     * entity inserted with a null id therefore has its generated ID afterwards.
     */
    protected Long updateKeyAfterInsert(PluginDownloadInfo entity, long rowId) {
        entity.setId(Long.valueOf(rowId));
        return Long.valueOf(rowId);
    }

    /**
     * A null entity yields a null key instead of throwing; otherwise the key is the entity's
     * current id, which stays null until an insert assigns one.
     */
    public Long getKey(PluginDownloadInfo entity) {
        return entity != null ? entity.getId() : null;
    }
}
