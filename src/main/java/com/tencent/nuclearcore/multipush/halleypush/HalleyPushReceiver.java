/*
 * Receives Halley push callbacks and forwards each one to PushRepeater: notification clicks go to
 * transmitNotificationClick, notification displays go to transmitNotification, and pass-through
 * data goes to transmitMessage. Every callback first builds a string map whose platformInfo entry
 * is a small JSON object holding the message id. The click and show handlers add the jump type and
 * its parameter to that map. The data handler instead decodes each byte payload as UTF-8 text into
 * the map. The customExtra map passed to the two notification callbacks is not read.
 */
package com.tencent.nuclearcore.multipush.halleypush;

import android.content.Context;

import com.tencent.halley.message.MsgReceiver;
import com.tencent.nuclearcore.multipush.core.MultiPushConstant;
import com.tencent.nuclearcore.multipush.core.PushRepeater;
import com.tencent.nuclearcore.multipush.utils.Flow;

import java.nio.charset.Charset;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONStringer;

/**
 * Halley 推送消息接收器，将通知点击、通知展示和透传数据转发给 PushRepeater
 */
public class HalleyPushReceiver extends MsgReceiver {
    /**
     * Log tag made by prefixing the simple class name, giving multipush-HalleyPushReceiver.
     */
    public static final String TAG = "multipush-" + HalleyPushReceiver.class.getSimpleName();

    /**
     * 通知点击的时候调用
     *
     * @param context
     * @param messageId         下发的messageId
     * @param notificationType  跳转类型
     * @param notificationParam 参数
     * @param title             通知标题
     * @param content           通知内容
     */
    @Override
    public void onNotificationClick(final Context context, String messageId, String notificationType,
                                    String notificationParam, final String title, final String content, Map<String, String> customExtra) {
        // Diagnostic output goes through Flow.next only when MultiPushConstant.DEBUG is set, and
        // it does not change what is forwarded.
        if (MultiPushConstant.DEBUG) {
            Flow.next(TAG, "[devuser] [multipush] onNotificationClick, msgId : " + messageId
                    + ", notificationType : " + notificationType
                    + ", notificationParam : " + notificationParam
                    + ", title : " + title
                    + ", body : " + content);
        }

        // 1.准备参数
        Map<String, String> params = new HashMap<>();
        // Builds {"msgId":...} with JSONStringer. Any exception is swallowed, so params then lacks
        // the platformInfo entry and the click is still forwarded.
        try {
            JSONStringer data = new JSONStringer();
            data.object();
            data.key("msgId").value(messageId);
            data.endObject();
            // 结果上报：将msgid变成json格式并put进platformInfo
            params.put("platformInfo", data.toString());
        } catch (Exception e) {
        }
        // 跳转类型以及参数
        params.put("notificationType", notificationType);
        // Type and parameter are stored as given, null included, since HashMap accepts null
        // values. The map is then passed along with the title, content and id.
        params.put("notificationParam", notificationParam);
        // 2.接收推送并进行上报
        PushRepeater.transmitNotificationClick(context, 0, title, content, messageId, params);
    }

    /**
     * 通知展示的时候调用
     *
     * @param context
     * @param msgId             下发的messageId
     * @param notificationType  跳转类型
     * @param notificationParam 参数
     * @param title             通知标题
     * @param content           通知内容
     */
    @Override
    public void onNotificationShow(final Context context, String msgId, String notificationType,
                                   String notificationParam, final String title, final String content, Map<String, String> customExtra) {

        if (MultiPushConstant.DEBUG) {
            Flow.next(TAG, "[devuser] [multipush] onNotificationShow, msgId : " + msgId
                    + ", notificationType : " + notificationType
                    + ", notificationParam : " + notificationParam
                    + ", title : " + title
                    + ", body : " + content);
        }
        // 1.准备参数
        Map<String, String> params = new HashMap<String, String>();
        // Same platformInfo construction as the click path; a failure leaves the entry out rather
        // than stopping the display report.
        try {
            JSONStringer data = new JSONStringer();
            data.object();
            data.key("msgId").value(msgId);
            data.endObject();
            // 结果上报：将msgid变成json格式并put进platformInfo
            params.put("platformInfo", data.toString());
        } catch (Exception e) {
        }
        // 跳转类型以及参数
        params.put("notificationType", notificationType);
        // Both entries are stored before the show event is forwarded with the same argument layout
        // as transmitNotificationClick.
        params.put("notificationParam", notificationParam);
        // 2.接收推送并进行上报
        PushRepeater.transmitNotification(context, 0, title, content, msgId, params);
    }


    /**
     * 收到透传数据时调用
     *
     * @param context
     * @param msgId   下发的messageId
     * @param data    数据
     */
    @Override
    public void onReceiveData(final Context context, String msgId, Map<String, byte[]> data) {
        // Only the id is logged here, because the payload is still raw bytes at this point.
        if (MultiPushConstant.DEBUG) {
            Flow.next(TAG, "[devuser] [multipush] onReceiveData, msgId : " + msgId);
        }
        // 1.准备参数
        Map<String, String> bodyJson = new HashMap<>();
        // platformInfo is put before the payload keys, so a payload key named platformInfo would
        // replace it.
        try {
            JSONStringer platformInfo = new JSONStringer();
            platformInfo.object();
            platformInfo.key("msgId").value(msgId);
            platformInfo.endObject();
            // 结果上报：将msgid变成json格式并put进platformInfo
            bodyJson.put("platformInfo", platformInfo.toString());
        } catch (Exception e) {
        }
        // A null or empty data map skips decoding, and the message is still forwarded with only
        // platformInfo; title and content then come out null.
        if (data != null && data.size() > 0) {
            Iterator<String> key = data.keySet().iterator();
            while (key.hasNext()) {
                String theKey = key.next();
                byte[] theKeyData = data.get(theKey);
                // Null or zero-length values become an empty string, so every payload key still
                // appears in the map.
                String theKeyString = "";
                if (theKeyData != null && theKeyData.length != 0) {
                    // Decodes the payload as UTF-8; the String constructor replaces malformed byte
                    // sequences instead of throwing. For example, bytes 0x68 0x69 become "hi".
                    theKeyString = new String(theKeyData, Charset.forName("UTF-8"));
                }
                bodyJson.put(theKey, theKeyString);
            }
        }
        // 2.接收推送并进行上报
        String title = bodyJson.get("description");
        // The title comes from the payload key description and the content from the key content;
        // either is null when its key is missing.
        String contentMsg = bodyJson.get("content");
        // The whole map, which still includes the description and content keys and platformInfo,
        // is passed along as the message body.
        PushRepeater.transmitMessage(context, title, contentMsg, bodyJson);
    }
}
