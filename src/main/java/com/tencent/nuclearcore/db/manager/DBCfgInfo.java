/*
 * Parcelable record of one table's name, description and four classes. writeToParcel and the
 * private Parcel constructor must handle the same six values in the same order: name, description,
 * then the DaoMaster, DAO, entity and OpenHelper classes, each written as a Serializable.
 */
package com.tencent.nuclearcore.db.manager;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Describes one table by name, description and its DaoMaster, DAO, entity and OpenHelper classes. It
 * can be passed in a Parcel.
 */
public class DBCfgInfo implements Parcelable {
    /**
     * Parcelable requires this static CREATOR. Its two overrides forward to helpers that build one
     * instance from a Parcel or an empty array of the given size.
     */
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
    /**
     * Starts as "" but is overwritten by each constructor; the Parcel constructor sets null if
     * null was written.
     */
    public String description = "";
    public Class<?> daoMasterClass;
    @Deprecated
    public Class<?> daoClass;
    public Class<?> entityClass;
    public Class<?> openHelperClass;
    public String name = "";

    private DBCfgInfo(Parcel source) {
        this.name = source.readString();
        this.description = source.readString();
        // Class objects are Serializable, so each one travels as a serialized class reference, and
        // the reading side must be able to load that class.
        this.daoMasterClass = (Class) source.readSerializable();
        this.daoClass = (Class) source.readSerializable();
        this.entityClass = (Class) source.readSerializable();
        this.openHelperClass = (Class) source.readSerializable();
    }

    public DBCfgInfo(String name, String description, Class<?> daoMaster, Class<?> dao, Class<?> entity, Class<?> openHelper) {
        this.name = name;
        this.description = description;
        this.daoMasterClass = daoMaster;
        this.daoClass = dao;
        this.entityClass = entity;
        this.openHelperClass = openHelper;
    }

    @Override
    public int describeContents() {
        // No file descriptors are written, so there are no content flags.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.name);
        dest.writeString(this.description);
        dest.writeSerializable(this.daoMasterClass);
        dest.writeSerializable(this.daoClass);
        dest.writeSerializable(this.entityClass);
        dest.writeSerializable(this.openHelperClass);
    }
}
