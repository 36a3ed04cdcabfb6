/*
 * Maps ProcessStatisticInfo to the table PROCESS_STATISTIC_INFO: an autoincrement ID key plus
 * eight nullable columns. Properties records each column's ordinal, Java type and column name.
 * Each ordinal is the column's position in CREATE TABLE, its cursor offset, and one less than its
 * statement bind index. bindValues copies an entity into an insert or update statement, the
 * readEntity methods build an entity from a cursor row or refill one, and updateKeyAfterInsert
 * writes the new row id back into the entity. DaoMaster calls createTable and dropTable.
 */
package com.tencent.litchi.report.db;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

public class ProcessStatisticInfoDao extends AbstractDao<ProcessStatisticInfo, Long> {
    public static final String TABLENAME = "PROCESS_STATISTIC_INFO";

    /**
     * The fields are listed alphabetically, not by ordinal. The first argument is the ordinal, so
     * LAST_PID (6) is read at offset + 6 and bound at index 7.
     */
    public static class Properties {
        public static final Property backgroundLiveTime = new Property(5, Long.class, "backgroundLiveTime", false, "BACKGROUND_LIVE_TIME");
        public static final Property dateTime = new Property(1, Long.class, "dateTime", false, "DATE_TIME");
        public static final Property frontLiveTime = new Property(4, Long.class, "frontLiveTime", false, "FRONT_LIVE_TIME");
        /**
         * true marks ID as the primary key; the manager uses its columnName for the delete
         * condition and for ordering.
         */
        public static final Property id = new Property(0, Long.class, "id", true, "ID");
        public static final Property lastPid = new Property(6, Integer.class, "lastPid", false, "LAST_PID");
        public static final Property lastPoint = new Property(7, Long.class, "lastPoint", false, "LAST_POINT");
        public static final Property launchTimes = new Property(3, Integer.class, "launchTimes", false, "LAUNCH_TIMES");
        public static final Property processName = new Property(2, String.class, "processName", false, "PROCESS_NAME");
        public static final Property type = new Property(8, Integer.class, "type", false, "TYPE");
    }

    public ProcessStatisticInfoDao(DaoConfig config, ProcessStatisticInfoSession session) {
        super(config, session);
    }

    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        // With ifNotExists true the SQL starts "CREATE TABLE IF NOT EXISTS". The columns appear in
        // ordinal order, and the Integer and Long fields are all stored in INTEGER columns.
        // AUTOINCREMENT means SQLite does not reuse the id of a deleted row.
        db.execSQL("CREATE TABLE " + (ifNotExists ? "IF NOT EXISTS " : "") + "\"PROCESS_STATISTIC_INFO\" (\"ID\" INTEGER PRIMARY KEY AUTOINCREMENT ,\"DATE_TIME\" INTEGER,\"PROCESS_NAME\" TEXT,\"LAUNCH_TIMES\" INTEGER,\"FRONT_LIVE_TIME\" INTEGER,\"BACKGROUND_LIVE_TIME\" INTEGER,\"LAST_PID\" INTEGER,\"LAST_POINT\" INTEGER,\"TYPE\" INTEGER);");
    }

    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        StringBuilder builder = new StringBuilder().append("DROP TABLE ");
        String clause = ifExists ? "IF EXISTS " : "";
        // For example, ifExists true produces DROP TABLE IF EXISTS "PROCESS_STATISTIC_INFO".
        db.execSQL(builder.append(clause).append("\"PROCESS_STATISTIC_INFO\"").toString());
    }

    @Override
    protected void bindValues(SQLiteStatement stmt, ProcessStatisticInfo entity) {
        // The statement can be reused from one entity to the next, so bindings are cleared first.
        // Fields that are null are then skipped and their parameters stay NULL instead of keeping
        // the previous entity's value.
        stmt.clearBindings();
        Long id = entity.getId();
        if (id != null) {
            // When id is null, parameter 1 stays NULL, so on insert SQLite picks the next
            // autoincrement id.
            stmt.bindLong(1, id.longValue());
        }
        Long dateTime = entity.getDateTime();
        if (dateTime != null) {
            stmt.bindLong(2, dateTime.longValue());
        }
        String processName = entity.getProcessName();
        if (processName != null) {
            stmt.bindString(3, processName);
        }
        Integer launchTimes = entity.getLaunchTimes();
        if (launchTimes != null) {
            // Integer fields are widened to long, because SQLiteStatement binds all integer values
            // through bindLong.
            stmt.bindLong(4, (long) launchTimes.intValue());
        }
        Long frontLiveTime = entity.getFrontLiveTime();
        if (frontLiveTime != null) {
            stmt.bindLong(5, frontLiveTime.longValue());
        }
        Long backgroundLiveTime = entity.getBackgroundLiveTime();
        if (backgroundLiveTime != null) {
            stmt.bindLong(6, backgroundLiveTime.longValue());
        }
        Integer lastPid = entity.getLastPid();
        if (lastPid != null) {
            stmt.bindLong(7, (long) lastPid.intValue());
        }
        Long lastPoint = entity.getLastPoint();
        if (lastPoint != null) {
            stmt.bindLong(8, lastPoint.longValue());
        }
        Integer type = entity.getType();
        if (type != null) {
            stmt.bindLong(9, (long) type.intValue());
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // The key sits in the first of this entity's columns; offset lets the cursor hold other
        // columns before them.
        return cursor.isNull(offset + 0) ? null : Long.valueOf(cursor.getLong(offset + 0));
    }

    @Override
    public ProcessStatisticInfo readEntity(Cursor cursor, int offset) {
        Integer launchTimes;
        Long frontLiveTime;
        Long backgroundLiveTime;
        Integer lastPid;
        Long lastPoint;
        Integer type = null;
        // Each column checks isNull first, so a NULL column becomes a null field and is kept apart
        // from a stored 0.
        Long id = cursor.isNull(offset + 0) ? null : Long.valueOf(cursor.getLong(offset + 0));
        Long dateTime = cursor.isNull(offset + 1) ? null : Long.valueOf(cursor.getLong(offset + 1));
        String processName = cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2);
        if (cursor.isNull(offset + 3)) {
            launchTimes = null;
        } else {
            launchTimes = Integer.valueOf(cursor.getInt(offset + 3));
        }
        if (cursor.isNull(offset + 4)) {
            frontLiveTime = null;
        } else {
            frontLiveTime = Long.valueOf(cursor.getLong(offset + 4));
        }
        if (cursor.isNull(offset + 5)) {
            backgroundLiveTime = null;
        } else {
            backgroundLiveTime = Long.valueOf(cursor.getLong(offset + 5));
        }
        if (cursor.isNull(offset + 6)) {
            lastPid = null;
        } else {
            lastPid = Integer.valueOf(cursor.getInt(offset + 6));
        }
        if (cursor.isNull(offset + 7)) {
            lastPoint = null;
        } else {
            lastPoint = Long.valueOf(cursor.getLong(offset + 7));
        }
        if (!cursor.isNull(offset + 8)) {
            type = Integer.valueOf(cursor.getInt(offset + 8));
        }
        return new ProcessStatisticInfo(id, dateTime, processName, launchTimes, frontLiveTime, backgroundLiveTime, lastPid, lastPoint, type);
    }

    @Override
    public void readEntity(Cursor cursor, ProcessStatisticInfo entity, int offset) {
        // Same mapping as above, but it sets the fields of an existing entity instead of creating
        // a new one.
        entity.setId(cursor.isNull(offset + 0) ? null : Long.valueOf(cursor.getLong(offset + 0)));
        entity.setDateTime(cursor.isNull(offset + 1) ? null : Long.valueOf(cursor.getLong(offset + 1)));
        entity.setProcessName(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setLaunchTimes(cursor.isNull(offset + 3) ? null : Integer.valueOf(cursor.getInt(offset + 3)));
        entity.setFrontLiveTime(cursor.isNull(offset + 4) ? null : Long.valueOf(cursor.getLong(offset + 4)));
        entity.setBackgroundLiveTime(cursor.isNull(offset + 5) ? null : Long.valueOf(cursor.getLong(offset + 5)));
        entity.setLastPid(cursor.isNull(offset + 6) ? null : Integer.valueOf(cursor.getInt(offset + 6)));
        entity.setLastPoint(cursor.isNull(offset + 7) ? null : Long.valueOf(cursor.getLong(offset + 7)));
        entity.setType(!cursor.isNull(offset + 8) ? Integer.valueOf(cursor.getInt(offset + 8)) : null);
    }

    @Override
    protected Long updateKeyAfterInsert(ProcessStatisticInfo entity, long rowId) {
        // Storing the row id in the entity lets later update or delete calls find the row by its
        // key.
        entity.setId(Long.valueOf(rowId));
        return Long.valueOf(rowId);
    }

    @Override
    public Long getKey(ProcessStatisticInfo entity) {
        // A null entity gives a null key.
        if (entity != null) {
            return entity.getId();
        }
        return null;
    }

    @Override
    protected boolean isEntityUpdateable() {
        return true;
    }
}
