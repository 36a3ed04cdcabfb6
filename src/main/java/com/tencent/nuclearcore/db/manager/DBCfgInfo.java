package com.tencent.nuclearcore.db.manager;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Describes one table by name, description and its entity, legacy, DAO and DAO-config classes. It
 * can be passed in a Parcel.
 */
public class DBCfgInfo implements Parcelable {
    public static final Creator<DBCfgInfo> CREATOR = new Creator<DBCfgInfo>() {
        public DBCfgInfo parseParcel(Parcel source) {
            return new DBCfgInfo(source);
        }

        public DBCfgInfo[] allocateArray(int size) {
            return new DBCfgInfo[size];
        }

        @Override
        public DBCfgInfo createFromParcel(Parcel parcel) {
            return parseParcel(parcel);
        }

        @Override
        public DBCfgInfo[] newArray(int size) {
            return allocateArray(size);
        }
    };
    public String description = "";
    public Class<?> entityClass;
    @Deprecated
    public Class<?> legacyClass;
    public Class<?> daoClass;
    public Class<?> daoConfigClass;
    public String name = "";

    /**
     * Reads fields in exactly the order writeToParcel writes them: name, description, then the
     * four classes. Changing one side without the other corrupts every later field.
     */
    private DBCfgInfo(Parcel source) {
        this.name = source.readString();
        this.description = source.readString();
        this.entityClass = (Class) source.readSerializable();
        this.legacyClass = (Class) source.readSerializable();
        this.daoClass = (Class) source.readSerializable();
        this.daoConfigClass = (Class) source.readSerializable();
    }

    public DBCfgInfo(String name, String desp, Class<?> entity, Class<?> legacy, Class<?> dao, Class<?> daoconfig) {
        this.name = name;
        this.description = desp;
        this.entityClass = entity;
        this.legacyClass = legacy;
        this.daoClass = dao;
        this.daoConfigClass = daoconfig;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.name);
        dest.writeString(this.description);
        dest.writeSerializable(this.entityClass);
        dest.writeSerializable(this.legacyClass);
        dest.writeSerializable(this.daoClass);
        dest.writeSerializable(this.daoConfigClass);
    }
}
