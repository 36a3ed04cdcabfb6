package com.tencent.nuclearcore.multipush.entity;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Result of a command sent to a push channel (register, set alias...), passed to
 * BaseMultiPushReceiver.onCommandResult.
 */
public class MultiPushCommand implements Parcelable {
    public static final Creator<MultiPushCommand> CREATOR = new Creator<MultiPushCommand>() {
        public MultiPushCommand createFromParcel(Parcel in) {
            return new MultiPushCommand(in);
        }

        public MultiPushCommand[] newArray(int size) {
            return new MultiPushCommand[size];
        }
    };

    private int platform;
    private String command;
    private int resultCode;
    private String reason;

    public MultiPushCommand(int platform, String command, int resultCode, String reason) {
        this.platform = platform;
        this.command = command;
        this.resultCode = resultCode;
        this.reason = reason;
    }

    protected MultiPushCommand(Parcel in) {
        this.platform = in.readInt();
        this.command = in.readString();
        this.resultCode = in.readInt();
        this.reason = in.readString();
    }

    public int describeContents() {
        return 0;
    }

    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(platform);
        dest.writeString(command);
        dest.writeInt(resultCode);
        dest.writeString(reason);
    }

    public String toString() {
        return "MultiPushCommand{platform=" + platform + ", command=" + command + ", resultCode=" + resultCode
                + ", reason=" + reason + "}";
    }
}
