/*
 * Stores one alarm as a plain entity that greenDAO persists through AlarmColckDao and that can
 * also cross process boundaries as a Parcelable. Fields are boxed so a missing value can be held
 * as null, and the DAO maps each null to an SQL NULL and back. The parcel path is not symmetric
 * for nulls: writeToParcel replaces null numbers with 0 and null strings with an empty string, and
 * the parcel constructor keeps those defaults, so only id can come back as null. The parcel
 * constructor and writeToParcel must list the fields in the same order, which also matches the
 * DAO's column order.
 */
package com.tencent.nuclearcore.db.dao.AlarmClockDb;

import android.os.Parcel;
import android.os.Parcelable;

public class AlarmColck implements Parcelable {
    public static final Creator<AlarmColck> CREATOR = new AlarmColckCreator();
    private Integer alarmCreateTime;
    private Integer alarmMode;
    private Integer alarmRepeatTimes;
    private Integer alarmServerId;
    private Integer alarmTime;
    private Integer botId;
    private Integer delayInterval;
    /**
     * Primary key; null until the DAO inserts the row and writes the generated row id back through
     * setId.
     */
    private Long id;
    private String msg;
    private String repeatingDays;
    /**
     * Seven-slot boolean array set up per instance; neither the parcel methods nor toString
     * include it.
     */
    private boolean[] repeatingDayss = new boolean[7];
    private Integer status;
    private String tone;
    private String toneTitle;
    private Integer toneType;
    private String userMsgContent;
    private Integer weatherVoiceSwitch;

    static class AlarmColckCreator implements Creator<AlarmColck> {
        AlarmColckCreator() {
        }

        public AlarmColck create(Parcel source) {
            return new AlarmColck(source);
        }

        public AlarmColck[] createArray(int size) {
            return new AlarmColck[size];
        }

        @Override
        public AlarmColck createFromParcel(Parcel parcel) {
            return create(parcel);
        }

        @Override
        public AlarmColck[] newArray(int i) {
            return createArray(i);
        }
    }

    /**
     * Every boxed field starts null; callers fill them through the setters.
     */
    public AlarmColck() {
    }

    /**
     * Reads fields in the order writeToParcel writes them; for example a parcel written from a
     * null status holds 0, so status comes back as Integer 0, not null.
     */
    protected AlarmColck(Parcel in) {
        // A non-positive id (written as -1 for null) is read back as null.
        this.id = Long.valueOf(in.readLong());
        if (this.id == null || this.id.longValue() <= 0) {
            this.id = null;
        }
        this.alarmServerId = Integer.valueOf(in.readInt());
        this.msg = in.readString();
        this.alarmTime = Integer.valueOf(in.readInt());
        this.alarmMode = Integer.valueOf(in.readInt());
        this.repeatingDays = in.readString();
        this.alarmRepeatTimes = Integer.valueOf(in.readInt());
        this.delayInterval = Integer.valueOf(in.readInt());
        this.userMsgContent = in.readString();
        this.botId = Integer.valueOf(in.readInt());
        this.status = Integer.valueOf(in.readInt());
        this.alarmCreateTime = Integer.valueOf(in.readInt());
        this.toneType = Integer.valueOf(in.readInt());
        this.tone = in.readString();
        this.toneTitle = in.readString();
        this.weatherVoiceSwitch = Integer.valueOf(in.readInt());
    }

    /**
     * Argument order follows the column order 0 to 15 that AlarmColckDao.readEntity reads from the
     * cursor, so a change here has to be mirrored there.
     */
    public AlarmColck(Long id, Integer alarmServerId, String msg, Integer alarmTime, Integer alarmMode, String repeatingDays, Integer alarmRepeatTimes, Integer delayInterval, String userMsgContent, Integer botId, Integer status, Integer alarmCreateTime, Integer toneType, String tone, String toneTitle, Integer weatherVoiceSwitch) {
        this.id = id;
        this.alarmServerId = alarmServerId;
        this.msg = msg;
        this.alarmTime = alarmTime;
        this.alarmMode = alarmMode;
        this.repeatingDays = repeatingDays;
        this.alarmRepeatTimes = alarmRepeatTimes;
        this.delayInterval = delayInterval;
        this.userMsgContent = userMsgContent;
        this.botId = botId;
        this.status = status;
        this.alarmCreateTime = alarmCreateTime;
        this.toneType = toneType;
        this.tone = tone;
        this.toneTitle = toneTitle;
        this.weatherVoiceSwitch = weatherVoiceSwitch;
    }

    public void setAlarmServerId(Integer alarmServerId) {
        this.alarmServerId = alarmServerId;
    }

    public Long getId() {
        return this.id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public Integer getAlarmServerId() {
        return this.alarmServerId;
    }

    public void setAlarmTime(Integer alarmTime) {
        this.alarmTime = alarmTime;
    }

    public void setRepeatingDays(String repeatingDays) {
        this.repeatingDays = repeatingDays;
    }

    public String getMsg() {
        return this.msg;
    }

    public void setAlarmMode(Integer alarmMode) {
        this.alarmMode = alarmMode;
    }

    public void setUserMsgContent(String userMsgContent) {
        this.userMsgContent = userMsgContent;
    }

    public Integer getAlarmTime() {
        return this.alarmTime;
    }

    public void setAlarmRepeatTimes(Integer alarmRepeatTimes) {
        this.alarmRepeatTimes = alarmRepeatTimes;
    }

    public void setTone(String tone) {
        this.tone = tone;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public Integer getAlarmMode() {
        return this.alarmMode;
    }

    public void setDelayInterval(Integer delayInterval) {
        this.delayInterval = delayInterval;
    }

    public void setToneTitle(String toneTitle) {
        this.toneTitle = toneTitle;
    }

    public String getRepeatingDays() {
        return this.repeatingDays;
    }

    public void setBotId(Integer botId) {
        this.botId = botId;
    }

    public Integer getAlarmRepeatTimes() {
        return this.alarmRepeatTimes;
    }

    public void setStatus(Integer status) {
        this.status = status;
    }

    public Integer getDelayInterval() {
        return this.delayInterval;
    }

    public void setAlarmCreateTime(Integer alarmCreateTime) {
        this.alarmCreateTime = alarmCreateTime;
    }

    public String getUserMsgContent() {
        return this.userMsgContent;
    }

    public void setToneType(Integer toneType) {
        this.toneType = toneType;
    }

    public Integer getBotId() {
        return this.botId;
    }

    public void setWeatherVoiceSwitch(Integer weatherVoiceSwitch) {
        this.weatherVoiceSwitch = weatherVoiceSwitch;
    }

    public Integer getStatus() {
        return this.status;
    }

    public Integer getAlarmCreateTime() {
        return this.alarmCreateTime;
    }

    public Integer getToneType() {
        return this.toneType;
    }

    public String getTone() {
        return this.tone;
    }

    public String getToneTitle() {
        return this.toneTitle;
    }

    public Integer getWeatherVoiceSwitch() {
        return this.weatherVoiceSwitch;
    }

    @Override
    public String toString() {
        // Absent fields print as the word null through string concatenation.
        return "AlarmColck {id : " + this.id + ", alarmServerId : " + this.alarmServerId + ", msg : " + this.msg + ", alarmTime : " + this.alarmTime + ", alarmMode : " + this.alarmMode + ", repeatingDays : " + this.repeatingDays + ", alarmRepeatTimes : " + this.alarmRepeatTimes + ", delayInterval : " + this.delayInterval + ", userMsgContent : " + this.userMsgContent + ", botId : " + this.botId + ", status : " + this.status + ", alarmCreateTime : " + this.alarmCreateTime + ", toneType : " + this.toneType + ", tone : " + (this.tone != null ? this.tone.toString() : "null") + ", toneTitle : " + (this.toneTitle != null ? this.toneTitle.toString() : "null") + ", weatherVoiceSwitch : " + this.weatherVoiceSwitch + "}";
    }

    /**
     * Writes sixteen values: a null id becomes -1, other null numbers 0 and null strings an empty
     * string; an alarm with only id 5 set writes 5 followed by fifteen zeros and empty strings.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        int i;
        // i is reused for each nullable Integer in turn; i2 serves only the last field and keeps
        // its starting 0 when weatherVoiceSwitch is null.
        int i2 = 0;
        // -1 marks a missing id; the parcel constructor turns any value at or below 0 back into
        // null.
        dest.writeLong(this.id == null ? -1 : this.id.longValue());
        dest.writeInt(this.alarmServerId == null ? 0 : this.alarmServerId.intValue());
        dest.writeString(this.msg == null ? "" : this.msg);
        if (this.alarmTime == null) {
            i = 0;
        } else {
            i = this.alarmTime.intValue();
        }
        dest.writeInt(i);
        if (this.alarmMode == null) {
            i = 0;
        } else {
            i = this.alarmMode.intValue();
        }
        dest.writeInt(i);
        dest.writeString(this.repeatingDays == null ? "" : this.repeatingDays);
        if (this.alarmRepeatTimes == null) {
            i = 0;
        } else {
            i = this.alarmRepeatTimes.intValue();
        }
        dest.writeInt(i);
        if (this.delayInterval == null) {
            i = 0;
        } else {
            i = this.delayInterval.intValue();
        }
        dest.writeInt(i);
        String str = "";
        if (this.userMsgContent != null) {
            str = this.userMsgContent;
        }
        dest.writeString(str);
        if (this.botId == null) {
            i = 0;
        } else {
            i = this.botId.intValue();
        }
        dest.writeInt(i);
        if (this.status == null) {
            i = 0;
        } else {
            i = this.status.intValue();
        }
        dest.writeInt(i);
        if (this.alarmCreateTime == null) {
            i = 0;
        } else {
            i = this.alarmCreateTime.intValue();
        }
        dest.writeInt(i);
        if (this.toneType == null) {
            i = 0;
        } else {
            i = this.toneType.intValue();
        }
        dest.writeInt(i);
        dest.writeString(this.tone == null ? "" : this.tone);
        dest.writeString(this.toneTitle == null ? "" : this.toneTitle);
        if (this.weatherVoiceSwitch != null) {
            i2 = this.weatherVoiceSwitch.intValue();
        }
        dest.writeInt(i2);
    }
}
