/*
 * Carries one routed call across processes as a Parcelable: routing strings (domain, module,
 * method, presenterId), small flags and counters, an extras Bundle and an optional typed value.
 * The creator rebuilds an instance through the private parcel constructor, which sets the same
 * defaults as the public one and then overwrites every parcelled field via readFromParcel. The
 * attributes map is never parcelled, so on the receiving side it always arrives empty.
 */
package com.tencent.nuclearcore.corerouter.aidl.params;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import java.util.HashMap;

public class CContext implements Parcelable {
    /**
     * Entry point the Android Parcel machinery uses to rebuild single instances and arrays of this
     * type.
     */
    public static final Creator<CContext> CREATOR = new CContextCreator();
    public HashMap<String, Object> attributes;
    public int count;
    public Bundle extras;
    public int replyWhat;
    public String module;
    public int mode;
    public String presenterId;
    public String method;
    public String injectorClass;
    public int serial;
    public byte style;
    public String domain;
    public byte type;
    /**
     * value is parcelled with writeValue; valueClass travels beside it so the reader can pick a
     * class loader that knows the value's type.
     */
    public Object value;
    public Class<?> valueClass;

    static class CContextCreator implements Creator<CContext> {
        CContextCreator() {
        }

        public CContext create(Parcel source) {
            return new CContext(source);
        }

        public CContext[] createArray(int size) {
            return new CContext[size];
        }

        @Override
        public CContext createFromParcel(Parcel parcel) {
            return create(parcel);
        }

        @Override
        public CContext[] newArray(int i) {
            return createArray(i);
        }
    }

    public CContext() {
        this.type = (byte) 0;
        this.count = 0;
        // replyWhat starts at -1 rather than 0, unlike the other int fields.
        this.replyWhat = -1;
        this.domain = "";
        this.module = "";
        this.method = "'";
        this.style = (byte) 0;
        this.presenterId = "";
        this.attributes = new HashMap();
        this.extras = new Bundle();
        this.serial = 0;
    }

    /**
     * Does not create extras or set serial itself, because readFromParcel assigns both from the
     * parcel.
     */
    private CContext(Parcel source) {
        this.type = (byte) 0;
        this.count = 0;
        this.replyWhat = -1;
        this.domain = "";
        this.module = "";
        this.method = "'";
        this.style = (byte) 0;
        this.presenterId = "";
        this.attributes = new HashMap();
        readFromParcel(source);
    }

    public void setExtras(Bundle bundle) {
        this.extras = bundle;
    }

    /**
     * Reads fields in exactly the order writeToParcel writes them; adding, removing or reordering
     * a field on one side without the other shifts every later read onto the wrong bytes.
     */
    public void readFromParcel(Parcel source) {
        this.domain = source.readString();
        this.module = source.readString();
        this.method = source.readString();
        this.style = source.readByte();
        this.type = source.readByte();
        this.presenterId = source.readString();
        this.count = source.readInt();
        this.serial = source.readInt();
        this.extras = source.readBundle();
        this.replyWhat = source.readInt();
        this.injectorClass = source.readString();
        this.mode = source.readInt();
        // When the parcelled class is null the value read is skipped and value stays null.
        this.valueClass = (Class) source.readSerializable();
        if (this.valueClass != null) {
            this.value = source.readValue(this.valueClass.getClassLoader());
        }
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.domain);
        dest.writeString(this.module);
        dest.writeString(this.method);
        dest.writeByte(this.style);
        dest.writeByte(this.type);
        dest.writeString(this.presenterId);
        dest.writeInt(this.count);
        dest.writeInt(this.serial);
        dest.writeBundle(this.extras);
        dest.writeInt(this.replyWhat);
        dest.writeString(this.injectorClass);
        dest.writeInt(this.mode);
        // The class is written before the value so readFromParcel can obtain its class loader
        // before reading the value.
        dest.writeSerializable(this.valueClass);
        dest.writeValue(this.value);
    }
}
