package com.tencent.nuclearcore.multipush.core;

import android.content.Context;

import com.tencent.nuclearcore.multipush.entity.MultiPushMsg;
import com.tencent.nuclearcore.multipush.receiver.TransmitDataManager;

import java.util.Map;

/**
 * Passes what a push channel received on to the app's BaseMultiPushReceiver, one broadcast action
 * per kind (message, notification, notification click, uid).
 */
public class PushRepeater {
    private static final String ACTION_PREFIX = "com.tencent.nuclearcore.multipush.";

    public static void transmitMessage(Context context, String title, String content, Map<String, String> keyValue) {
        TransmitDataManager.sendPushData(context, ACTION_PREFIX + "ACTION_RECEIVE_MESSAGE",
                new MultiPushMsg(0, title, content, null, keyValue));
    }

    public static void transmitNotification(Context context, int platform, String title, String content, String msgId, Map<String, String> keyValue) {
        TransmitDataManager.sendPushData(context, ACTION_PREFIX + "ACTION_RECEIVE_NOTIFICATION",
                new MultiPushMsg(platform, title, content, msgId, keyValue));
    }

    public static void transmitNotificationClick(Context context, int platform, String title, String content, String msgId, Map<String, String> keyValue) {
        TransmitDataManager.sendPushData(context, ACTION_PREFIX + "ACTION_RECEIVE_NOTIFICATION_CLICK",
                new MultiPushMsg(platform, title, content, msgId, keyValue));
    }

    public static void transmitUid(Context context, String uid) {
        TransmitDataManager.sendPushData(context, ACTION_PREFIX + "ACTION_RECEIVE_UUID",
                new MultiPushMsg(0, null, uid, null, null));
    }
}
