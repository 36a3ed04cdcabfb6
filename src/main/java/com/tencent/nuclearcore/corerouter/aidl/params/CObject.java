/*
 * A Parcelable with no state: writing puts nothing into the parcel and reading consumes nothing,
 * so every instance round-trips as a fresh empty object.
 */
package com.tencent.nuclearcore.corerouter.aidl.params;

import android.os.Parcel;
import android.os.Parcelable;

public class CObject implements Parcelable {
    public static final Creator<CObject> CREATOR = new CObjectCreator();

    static class CObjectCreator implements Creator<CObject> {
        CObjectCreator() {
        }

        public CObject create(Parcel source) {
            return new CObject(source);
        }

        public CObject[] createArray(int size) {
            return new CObject[size];
        }

        @Override
        public CObject createFromParcel(Parcel parcel) {
            return create(parcel);
        }

        @Override
        public CObject[] newArray(int i) {
            return createArray(i);
        }
    }

    public CObject() {
    }

    private CObject(Parcel source) {
        readFromParcel(source);
    }

    /**
     * Reads nothing; any field added later must be read here in the same order writeToParcel
     * writes it.
     */
    public void readFromParcel(Parcel source) {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
    }
}
