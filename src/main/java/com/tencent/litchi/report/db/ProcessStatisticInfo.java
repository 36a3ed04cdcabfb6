/*
 * Plain record for one row of PROCESS_STATISTIC_INFO, holding nine nullable fields with public
 * fields plus getter and setter pairs, which the DAO uses. It implements Parcelable so that
 * instances can travel in a Bundle, as the manager does under "parcel_obj_array". writeToParcel
 * and the Parcel constructor must handle the fields in the same order: id, dateTime, processName,
 * launchTimes, frontLiveTime, backgroundLiveTime, lastPid, lastPoint, type. Each boxed number is
 * preceded by a presence byte, and processName relies on writeString and readString to carry null.
 */
package com.tencent.litchi.report.db;

import android.os.Parcel;
import android.os.Parcelable;

public class ProcessStatisticInfo implements Parcelable {
    /**
     * Android finds this public static field named CREATOR when it rebuilds the object from a
     * Parcel; createFromParcel passes the work to the protected Parcel constructor.
     */
    public static final Creator<ProcessStatisticInfo> CREATOR = new Creator() {
        @Override
        public ProcessStatisticInfo createFromParcel(Parcel source) {
            return readInfo(source);
        }

        @Override
        public ProcessStatisticInfo[] newArray(int size) {
            // The returned array is filled with nulls; Parcel fills in its elements when it reads
            // typed arrays.
            return newInfoArray(size);
        }

        ProcessStatisticInfo readInfo(Parcel source) {
            return new ProcessStatisticInfo(source);
        }

        ProcessStatisticInfo[] newInfoArray(int size) {
            return new ProcessStatisticInfo[size];
        }
    };
    public Long backgroundLiveTime;
    public Long dateTime;
    public Long frontLiveTime;
    /**
     * Primary key. It stays null until the entity is inserted, and then the DAO's
     * updateKeyAfterInsert stores the SQLite row id here.
     */
    public Long id;
    public Integer lastPid;
    public Long lastPoint;
    public Integer launchTimes;
    public String processName;
    public Integer type;

    public ProcessStatisticInfo() {
    }

    /**
     * Reads fields in exactly the order writeToParcel writes them; moving one read shifts the
     * bytes and corrupts every field after it. For example, a null id takes a single 0 byte, while
     * an id of 42 takes a 1 byte followed by the long 42.
     */
    protected ProcessStatisticInfo(Parcel in) {
        Long idValue;
        Long dateTimeValue;
        // One local is used for both launchTimes and lastPid; each value is assigned to its field
        // before the local is overwritten.
        Integer intValue;
        Long frontValue;
        Long backgroundValue;
        Long lastPointValue;
        Integer typeValue = null;
        // Each nullable value is preceded by a byte that is 0 when the value is absent.
        if (in.readByte() == (byte) 0) {
            idValue = null;
        } else {
            idValue = Long.valueOf(in.readLong());
        }
        this.id = idValue;
        if (in.readByte() == (byte) 0) {
            dateTimeValue = null;
        } else {
            dateTimeValue = Long.valueOf(in.readLong());
        }
        this.dateTime = dateTimeValue;
        // No presence byte here, because writeString and readString encode null on their own.
        this.processName = in.readString();
        if (in.readByte() == (byte) 0) {
            intValue = null;
        } else {
            intValue = Integer.valueOf(in.readInt());
        }
        this.launchTimes = intValue;
        if (in.readByte() == (byte) 0) {
            frontValue = null;
        } else {
            frontValue = Long.valueOf(in.readLong());
        }
        this.frontLiveTime = frontValue;
        if (in.readByte() == (byte) 0) {
            backgroundValue = null;
        } else {
            backgroundValue = Long.valueOf(in.readLong());
        }
        this.backgroundLiveTime = backgroundValue;
        if (in.readByte() == (byte) 0) {
            intValue = null;
        } else {
            intValue = Integer.valueOf(in.readInt());
        }
        this.lastPid = intValue;
        if (in.readByte() == (byte) 0) {
            lastPointValue = null;
        } else {
            lastPointValue = Long.valueOf(in.readLong());
        }
        this.lastPoint = lastPointValue;
        // The check is inverted compared with the others, and typeValue starts as null, but the
        // result is the same: the int is read only when the presence byte is nonzero.
        if (in.readByte() != (byte) 0) {
            typeValue = Integer.valueOf(in.readInt());
        }
        this.type = typeValue;
    }

    /**
     * The parameters follow the table's column order, which is the order the DAO's readEntity
     * reads columns from a cursor.
     */
    public ProcessStatisticInfo(Long id, Long dateTime, String processName, Integer launchTimes, Long frontLiveTime, Long backgroundLiveTime, Integer lastPid, Long lastPoint, Integer type) {
        this.id = id;
        this.dateTime = dateTime;
        this.processName = processName;
        this.launchTimes = launchTimes;
        this.frontLiveTime = frontLiveTime;
        this.backgroundLiveTime = backgroundLiveTime;
        this.lastPid = lastPid;
        this.lastPoint = lastPoint;
        this.type = type;
    }

    public Long getId() {
        return this.id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public Long getDateTime() {
        return this.dateTime;
    }

    public void setDateTime(Long dateTime) {
        this.dateTime = dateTime;
    }

    public String getProcessName() {
        return this.processName;
    }

    public void setProcessName(String processName) {
        this.processName = processName;
    }

    public Integer getLaunchTimes() {
        return this.launchTimes;
    }

    public void setLaunchTimes(Integer launchTimes) {
        this.launchTimes = launchTimes;
    }

    public Long getFrontLiveTime() {
        return this.frontLiveTime;
    }

    public void setFrontLiveTime(Long frontLiveTime) {
        this.frontLiveTime = frontLiveTime;
    }

    public Long getBackgroundLiveTime() {
        return this.backgroundLiveTime;
    }

    public void setBackgroundLiveTime(Long backgroundLiveTime) {
        this.backgroundLiveTime = backgroundLiveTime;
    }

    public Integer getLastPid() {
        return this.lastPid;
    }

    public void setLastPid(Integer lastPid) {
        this.lastPid = lastPid;
    }

    public Long getLastPoint() {
        return this.lastPoint;
    }

    public void setLastPoint(Long lastPoint) {
        this.lastPoint = lastPoint;
    }

    public Integer getType() {
        return this.type;
    }

    public void setType(Integer type) {
        this.type = type;
    }

    @Override
    public String toString() {
        return "[ProcessStatisticInfo] id: " + this.id + ", dateTime: " + this.dateTime + ", processName: " + this.processName + ", launchTimes: " + this.launchTimes + ", frontLiveTime: " + this.frontLiveTime + ", backgroundLiveTime: " + this.backgroundLiveTime + ", lastPid: " + this.lastPid + ", lastPoint: " + this.lastPoint + ", type: " + this.type;
    }

    @Override
    public int describeContents() {
        // 0 means no special objects such as file descriptors are flattened.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Each nullable number is written as a 0 byte when it is null, or as a 1 byte followed by
        // the value. For example, launchTimes of 3 writes the byte 1 and then the int 3.
        if (this.id == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeLong(this.id.longValue());
        }
        if (this.dateTime == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeLong(this.dateTime.longValue());
        }
        // processName has no presence byte, matching the readString on the reading side.
        dest.writeString(this.processName);
        if (this.launchTimes == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeInt(this.launchTimes.intValue());
        }
        if (this.frontLiveTime == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeLong(this.frontLiveTime.longValue());
        }
        if (this.backgroundLiveTime == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeLong(this.backgroundLiveTime.longValue());
        }
        if (this.lastPid == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeInt(this.lastPid.intValue());
        }
        if (this.lastPoint == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeLong(this.lastPoint.longValue());
        }
        if (this.type == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeInt(this.type.intValue());
        }
    }
}
