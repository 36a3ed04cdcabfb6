/*
 * Maps AlarmColck entities to rows of the ALARM_COLCK table for greenDAO. The Properties ordinals
 * give each field's cursor column index, and bindValues uses the same index plus one as its
 * statement slot, so the table DDL, the bind order and both readEntity methods must stay aligned.
 * greenDAO calls bindValues when building insert and update statements, readKey and readEntity
 * when turning cursor rows into entities, and updateKeyAfterInsert once a row is inserted. Null
 * fields are stored as SQL NULL and read back as null.
 */
package com.tencent.nuclearcore.db.dao.AlarmClockDb;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

public class AlarmColckDao extends AbstractDao<AlarmColck, Long> {
    public static final String TABLENAME = "ALARM_COLCK";

    /**
     * Column metadata for queries; each ordinal equals the column's position in the table, so Id
     * at 0 reads from cursor offset + 0 and binds to statement slot 1.
     */
    public static class Properties {
        public static final Property AlarmCreateTime = new Property(11, Integer.class, "alarmCreateTime", false, "ALARM_CREATE_TIME");
        public static final Property AlarmMode = new Property(4, Integer.class, "alarmMode", false, "ALARM_MODE");
        public static final Property AlarmRepeatTimes = new Property(6, Integer.class, "alarmRepeatTimes", false, "ALARM_REPEAT_TIMES");
        public static final Property AlarmServerId = new Property(1, Integer.class, "alarmServerId", false, "ALARM_SERVER_ID");
        public static final Property AlarmTime = new Property(3, Integer.class, "alarmTime", false, "ALARM_TIME");
        public static final Property BotId = new Property(9, Integer.class, "botId", false, "BOT_ID");
        public static final Property DelayInterval = new Property(7, Integer.class, "delayInterval", false, "DELAY_INTERVAL");
        /**
         * The only property flagged as primary key; its Long type lets a new entity carry null
         * until the insert assigns a row id.
         */
        public static final Property Id = new Property(0, Long.class, "id", true, "ID");
        public static final Property Msg = new Property(2, String.class, "msg", false, "MSG");
        public static final Property RepeatingDays = new Property(5, String.class, "repeatingDays", false, "REPEATING_DAYS");
        public static final Property Status = new Property(10, Integer.class, "status", false, "STATUS");
        public static final Property Tone = new Property(13, String.class, "tone", false, "TONE");
        public static final Property ToneTitle = new Property(14, String.class, "toneTitle", false, "TONE_TITLE");
        public static final Property ToneType = new Property(12, Integer.class, "toneType", false, "TONE_TYPE");
        public static final Property UserMsgContent = new Property(8, String.class, "userMsgContent", false, "USER_MSG_CONTENT");
        public static final Property WeatherVoiceSwitch = new Property(15, Integer.class, "weatherVoiceSwitch", false, "WEATHER_VOICE_SWITCH");
    }

    /**
     * Built by DaoSession with that session's cloned config, so this DAO shares the session's
     * identity scope.
     */
    public AlarmColckDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /**
     * With ifNotExists false the statement fails if the table already exists; ID is an INTEGER
     * PRIMARY KEY AUTOINCREMENT, so inserting a NULL id makes SQLite assign a fresh row id.
     */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        db.execSQL("CREATE TABLE " + (ifNotExists ? "IF NOT EXISTS " : "") + "\"ALARM_COLCK\" (\"ID\" INTEGER PRIMARY KEY AUTOINCREMENT ,\"ALARM_SERVER_ID\" INTEGER,\"MSG\" TEXT,\"ALARM_TIME\" INTEGER,\"ALARM_MODE\" INTEGER,\"REPEATING_DAYS\" TEXT,\"ALARM_REPEAT_TIMES\" INTEGER,\"DELAY_INTERVAL\" INTEGER,\"USER_MSG_CONTENT\" TEXT,\"BOT_ID\" INTEGER,\"STATUS\" INTEGER,\"ALARM_CREATE_TIME\" INTEGER,\"TONE_TYPE\" INTEGER,\"TONE\" TEXT,\"TONE_TITLE\" TEXT,\"WEATHER_VOICE_SWITCH\" INTEGER);");
    }

    /**
     * Removes the table with all its rows; with ifExists false the statement fails when the table
     * is missing.
     */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        db.execSQL("DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"ALARM_COLCK\"");
    }

    @Override
    protected void bindValues(SQLiteStatement stmt, AlarmColck entity) {
        // Clears earlier bindings first because the same compiled statement can be bound again; a
        // slot left unbound after clearing is written as NULL, which is how null fields reach the
        // row.
        stmt.clearBindings();
        Long id = entity.getId();
        // A null id leaves slot 1 as NULL, so SQLite assigns the key on insert.
        if (id != null) {
            stmt.bindLong(1, id.longValue());
        }
        Integer alarmServerId = entity.getAlarmServerId();
        if (alarmServerId != null) {
            // Integers are widened to long because SQLiteStatement binds whole numbers only
            // through bindLong.
            stmt.bindLong(2, alarmServerId.intValue());
        }
        String msg = entity.getMsg();
        if (msg != null) {
            stmt.bindString(3, msg);
        }
        Integer alarmTime = entity.getAlarmTime();
        if (alarmTime != null) {
            stmt.bindLong(4, alarmTime.intValue());
        }
        Integer alarmMode = entity.getAlarmMode();
        if (alarmMode != null) {
            stmt.bindLong(5, alarmMode.intValue());
        }
        String repeatingDays = entity.getRepeatingDays();
        if (repeatingDays != null) {
            stmt.bindString(6, repeatingDays);
        }
        Integer alarmRepeatTimes = entity.getAlarmRepeatTimes();
        if (alarmRepeatTimes != null) {
            stmt.bindLong(7, alarmRepeatTimes.intValue());
        }
        Integer delayInterval = entity.getDelayInterval();
        if (delayInterval != null) {
            stmt.bindLong(8, delayInterval.intValue());
        }
        String userMsgContent = entity.getUserMsgContent();
        if (userMsgContent != null) {
            stmt.bindString(9, userMsgContent);
        }
        Integer botId = entity.getBotId();
        if (botId != null) {
            stmt.bindLong(10, botId.intValue());
        }
        Integer status = entity.getStatus();
        if (status != null) {
            stmt.bindLong(11, status.intValue());
        }
        Integer alarmCreateTime = entity.getAlarmCreateTime();
        if (alarmCreateTime != null) {
            stmt.bindLong(12, alarmCreateTime.intValue());
        }
        Integer toneType = entity.getToneType();
        if (toneType != null) {
            stmt.bindLong(13, toneType.intValue());
        }
        String tone = entity.getTone();
        if (tone != null) {
            stmt.bindString(14, tone);
        }
        String toneTitle = entity.getToneTitle();
        if (toneTitle != null) {
            stmt.bindString(15, toneTitle);
        }
        Integer weatherVoiceSwitch = entity.getWeatherVoiceSwitch();
        if (weatherVoiceSwitch != null) {
            stmt.bindLong(16, weatherVoiceSwitch.intValue());
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // offset is the index of this entity's first column within the cursor row, letting its
        // columns start after other columns in the same row.
        return cursor.isNull(offset + 0) ? null : Long.valueOf(cursor.getLong(offset + 0));
    }

    @Override
    public AlarmColck readEntity(Cursor cursor, int offset) {
        // Each column is checked with isNull first, since getInt and getString alone would not
        // yield null and the difference between 0 and absent would be lost.
        AlarmColck entity = new AlarmColck(cursor.isNull(offset + 0) ? null : Long.valueOf(cursor.getLong(offset + 0)), cursor.isNull(offset + 1) ? null : Integer.valueOf(cursor.getInt(offset + 1)), cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), cursor.isNull(offset + 3) ? null : Integer.valueOf(cursor.getInt(offset + 3)), cursor.isNull(offset + 4) ? null : Integer.valueOf(cursor.getInt(offset + 4)), cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), cursor.isNull(offset + 6) ? null : Integer.valueOf(cursor.getInt(offset + 6)), cursor.isNull(offset + 7) ? null : Integer.valueOf(cursor.getInt(offset + 7)), cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8), cursor.isNull(offset + 9) ? null : Integer.valueOf(cursor.getInt(offset + 9)), cursor.isNull(offset + 10) ? null : Integer.valueOf(cursor.getInt(offset + 10)), cursor.isNull(offset + 11) ? null : Integer.valueOf(cursor.getInt(offset + 11)), cursor.isNull(offset + 12) ? null : Integer.valueOf(cursor.getInt(offset + 12)), cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13), cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14), cursor.isNull(offset + 15) ? null : Integer.valueOf(cursor.getInt(offset + 15)));
        return entity;
    }

    /**
     * Fills an existing instance in place instead of creating one, using the same column order as
     * the constructor form above.
     */
    @Override
    public void readEntity(Cursor cursor, AlarmColck entity, int offset) {
        entity.setId(cursor.isNull(offset + 0) ? null : Long.valueOf(cursor.getLong(offset + 0)));
        entity.setAlarmServerId(cursor.isNull(offset + 1) ? null : Integer.valueOf(cursor.getInt(offset + 1)));
        entity.setMsg(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setAlarmTime(cursor.isNull(offset + 3) ? null : Integer.valueOf(cursor.getInt(offset + 3)));
        entity.setAlarmMode(cursor.isNull(offset + 4) ? null : Integer.valueOf(cursor.getInt(offset + 4)));
        entity.setRepeatingDays(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setAlarmRepeatTimes(cursor.isNull(offset + 6) ? null : Integer.valueOf(cursor.getInt(offset + 6)));
        entity.setDelayInterval(cursor.isNull(offset + 7) ? null : Integer.valueOf(cursor.getInt(offset + 7)));
        entity.setUserMsgContent(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        entity.setBotId(cursor.isNull(offset + 9) ? null : Integer.valueOf(cursor.getInt(offset + 9)));
        entity.setStatus(cursor.isNull(offset + 10) ? null : Integer.valueOf(cursor.getInt(offset + 10)));
        entity.setAlarmCreateTime(cursor.isNull(offset + 11) ? null : Integer.valueOf(cursor.getInt(offset + 11)));
        entity.setToneType(cursor.isNull(offset + 12) ? null : Integer.valueOf(cursor.getInt(offset + 12)));
        entity.setTone(cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13));
        entity.setToneTitle(cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14));
        entity.setWeatherVoiceSwitch(cursor.isNull(offset + 15) ? null : Integer.valueOf(cursor.getInt(offset + 15)));
    }

    /**
     * Writes the SQLite row id into the entity so later updates and deletes address the inserted
     * row, and returns it as the key.
     */
    @Override
    protected Long updateKeyAfterInsert(AlarmColck entity, long rowId) {
        entity.setId(Long.valueOf(rowId));
        return Long.valueOf(rowId);
    }

    @Override
    public Long getKey(AlarmColck entity) {
        // A null entity and an entity not yet inserted both give a null key.
        return entity != null ? entity.getId() : null;
    }

    /**
     * Declares that existing entity instances may be updated and refreshed by the library.
     */
    @Override
    protected boolean isEntityUpdateable() {
        return true;
    }
}
