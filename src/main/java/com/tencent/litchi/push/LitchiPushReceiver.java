/*
 * Receives multi-push callbacks and turns push messages into router messages. A message body is
 * parsed as JSON. Its payload is either a JSON string under "content" or the object itself when it
 * carries "data". handleData reads the Base64-encoded "msgKey" and passes it, decoded, with the
 * still-encoded "msgData" to dispatchPush. dispatchPush maps the key to a message code and a
 * Bundle and sends the result through CoreRouter. The UID callback forwards the id to
 * UuidReporter, while the other callbacks only log.
 */
package com.tencent.litchi.push;

import android.content.Context;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.util.Base64;

import com.tencent.nuclearcore.common.utils.Logger;
import com.tencent.nuclearcore.corerouter.CoreRouter;
import com.tencent.nuclearcore.multipush.entity.MultiPushCommand;
import com.tencent.nuclearcore.multipush.entity.MultiPushMsg;
import com.tencent.nuclearcore.multipush.receiver.BaseMultiPushReceiver;
import com.tencent.nuclearcore.common.utils.TaskExecutor;

import org.json.JSONException;
import org.json.JSONObject;

public class LitchiPushReceiver extends BaseMultiPushReceiver {

    private static final String TAG = "m-multipush-LitchiPushReceiver";

    @Override
    public void onCommandResult(Context context, MultiPushCommand cmdMessage) {
        Logger.debug(TAG, "onCommandResult: " + ((cmdMessage == null) ? null : cmdMessage.toString()));
    }

    @Override
    public void onReceiveMessage(Context context, MultiPushMsg msg) {
        Logger.debug(TAG, "onReceiveMessage: " + ((msg == null) ? null : msg.toString()));
        // parseMessage is where all the work happens. JSON errors are caught and printed there,
        // not thrown back to the push framework.
        parseMessage(msg);
    }

    @Override
    public void onReceiveNotificationClick(Context context, MultiPushMsg msg) {
        Logger.debug(TAG, "onReceiveNotificationClick: " + ((msg == null) ? null : msg.toString()));
    }

    @Override
    public void onUid(final Context context, final String uid) {
        Logger.debug(TAG, "onUid: " + uid);
        // The UUID report runs on a TaskExecutor worker, not on the thread delivering the
        // callback.
        TaskExecutor.getInstance().execute(new Runnable() {

            @Override
            public void run() {
                UuidReporter.getInstance().reportUuid(uid);
            }
        });
    }

    /**
     * 解析推送消息的数据，分发Message
     */
    private void parseMessage(MultiPushMsg msg) {
        // A null message or an empty body is ignored without logging.
        if (msg != null) {
            String msgJson = msg.getMsg();
            if (!TextUtils.isEmpty(msgJson)) {
                try {
                    JSONObject jobj = new JSONObject(msgJson);
                    // optString gives an empty string when "content" is missing, and that picks
                    // the branch. For example, {"content":"{\"data\":{...}}"} is parsed a second
                    // time from the inner string, while {"data":{...}} is handled as it is.
                    String content = jobj.optString("content");
                    if (!TextUtils.isEmpty(content)) {
                        handleData(new JSONObject(content));
                    } else {
                        // isNull is true both when "data" is absent and when it is JSON null, and
                        // in either case only a debug line is written.
                        if (!jobj.isNull("data")) {
                            handleData(jobj);
                        } else {
                            Logger.debug(TAG, "PUSH回来的data有误");
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * 根据JSON中的msgKey和msgData分发信息
     */
    private void dispatchPush(String msgData, String msgKey) {
        // data stays null when msgData is empty or does not decode to valid JSON. Only the
        // "red_dot_push" case reads it.
        JSONObject data = null;
        if (!TextUtils.isEmpty(msgData)) {
            try {
                byte[] bd = Base64.decode(msgData, Base64.DEFAULT);
                String s = new String(bd);
                data = new JSONObject(s);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        Message msg = CoreRouter.getInstance().obtainMessage();
        Bundle bundle = new Bundle();
        // The key compared here is the plain text already Base64-decoded by handleData.
        switch (msgKey) {
            case "new_msg_push":
                bundle.putBoolean("state", true);
                msg.what = 1062;
                break;
            case "feed_back_push":
                bundle.putBoolean("state", true);
                msg.what = 1063;
                break;
            case "red_dot_push":
                // All three ints are read before any is put. If one field is missing, getInt
                // throws and the bundle gets none of them, but the message is still dispatched
                // with its code.
                if (data != null) {
                    try {
                        int type = data.getInt("type");
                        int msgCount = data.getInt("msgCount");
                        int msgType = data.getInt("msgType");
                        bundle.putInt("type", type);
                        bundle.putInt("msgCount", msgCount);
                        bundle.putInt("msgType", msgType);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
                msg.what = 1084;
                break;
            default:
                break;
        }
        // The bundle is attached even for unknown keys, but the check below decides whether
        // anything is sent.
        msg.setData(bundle);
        // Known keys set a positive code. An unmatched key leaves what as obtained from
        // CoreRouter, so it is only sent if that value is positive.
        if (msg.what > 0) {
            CoreRouter.getInstance().dispatchMessage(msg);
        }
    }

    private void handleData(JSONObject jobj) {
        JSONObject data;
        try {
            // getJSONObject and getString throw JSONException when the field is missing or has the
            // wrong type. That exception is caught below, so nothing is dispatched.
            data = jobj.getJSONObject("data");//{"msgData":"","msgKey":""}
            if (data != null) {
                String key = data.getString("msgKey");
                if (!TextUtils.isEmpty(key)) {
                    // Only the key is decoded here. msgData goes to dispatchPush still in Base64,
                    // and dispatchPush decodes it itself.
                    byte[] bk = Base64.decode(key, Base64.DEFAULT);
                    String msgKey = new String(bk);
                    dispatchPush(data.getString("msgData"), msgKey);
                }
            } else {
                Logger.debug(TAG, "PUSH回来的data有误");
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
