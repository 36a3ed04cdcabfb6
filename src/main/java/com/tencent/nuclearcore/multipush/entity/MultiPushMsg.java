package com.tencent.nuclearcore.multipush.entity;

import android.os.Parcel;
import android.os.Parcelable;

import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;

/**
 * A push message, notification or uid passed from a push channel to the app's
 * BaseMultiPushReceiver in a broadcast (see PushRepeater).
 */
public class MultiPushMsg implements Parcelable {
    public static final Creator<MultiPushMsg> CREATOR = new Creator<MultiPushMsg>() {
        public MultiPushMsg createFromParcel(Parcel in) {
            return new MultiPushMsg(in);
        }

        public MultiPushMsg[] newArray(int size) {
            return new MultiPushMsg[size];
        }
    };

    private int platform;
    private String title;
    private String content;
    private String msgId;
    private HashMap<String, String> keyValue = new HashMap<>();

    public MultiPushMsg(int platform, String title, String content, String msgId, Map<String, String> keyValue) {
        this.platform = platform;
        this.title = title;
        this.content = content;
        this.msgId = msgId;
        if (keyValue != null) {
            this.keyValue.putAll(keyValue);
        }
    }

    protected MultiPushMsg(Parcel in) {
        this.platform = in.readInt();
        this.title = in.readString();
        this.content = in.readString();
        this.msgId = in.readString();
        in.readMap(this.keyValue, String.class.getClassLoader());
    }

    public int getPlatform() {
        return platform;
    }

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }

    public String getMsgId() {
        return msgId;
    }

    public Map<String, String> getKeyValue() {
        return keyValue;
    }

    /** The key-value payload as one JSON object. */
    public String getMsg() {
        return new JSONObject(keyValue).toString();
    }

    public int describeContents() {
        return 0;
    }

    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(platform);
        dest.writeString(title);
        dest.writeString(content);
        dest.writeString(msgId);
        dest.writeMap(keyValue);
    }

    public String toString() {
        return "MultiPushMsg{platform=" + platform + ", title=" + title + ", content=" + content + ", msgId=" + msgId
                + ", keyValue=" + keyValue + "}";
    }
}
