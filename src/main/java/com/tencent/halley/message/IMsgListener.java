package com.tencent.halley.message;

import android.content.Context;

import java.util.Map;

/**
 * What an app's MsgReceiver gets from halley push: a notification shown or clicked (message id,
 * action type and parameter, title, body, extra data) and data messages.
 */
public interface IMsgListener {
    void onNotificationShow(Context context, String msgId, String msgType, String customContent, String title, String content, Map<String, String> extraInfo);

    void onNotificationClick(Context context, String msgId, String msgType, String customContent, String title, String content, Map<String, String> extraInfo);

    void onReceiveData(Context context, String msgId, Map<String, byte[]> data);
}
