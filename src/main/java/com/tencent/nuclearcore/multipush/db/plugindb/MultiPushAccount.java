package com.tencent.nuclearcore.multipush.db.plugindb;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * One row of MULTI_PUSH_ACCOUNT: the push token a vendor channel (platform) gave this device.
 */
public class MultiPushAccount implements Parcelable {
    public static final Creator<MultiPushAccount> CREATOR = new Creator<MultiPushAccount>() {
        public MultiPushAccount createFromParcel(Parcel in) {
            return new MultiPushAccount(in);
        }

        public MultiPushAccount[] newArray(int size) {
            return new MultiPushAccount[size];
        }
    };
    public Long id;
    public Integer platform;
    public String pushToken;

    public MultiPushAccount() {
    }

    public MultiPushAccount(Long id, Integer platform, String pushToken) {
        this.id = id;
        this.platform = platform;
        this.pushToken = pushToken;
    }

    protected MultiPushAccount(Parcel in) {
        this.id = (Long) in.readValue(Long.class.getClassLoader());
        this.platform = (Integer) in.readValue(Integer.class.getClassLoader());
        this.pushToken = in.readString();
    }

    public int describeContents() {
        return 0;
    }

    public void writeToParcel(Parcel dest, int flags) {
        dest.writeValue(this.id);
        dest.writeValue(this.platform);
        dest.writeString(this.pushToken);
    }
}
