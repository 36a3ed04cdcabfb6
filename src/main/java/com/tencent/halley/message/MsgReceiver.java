/*
 * Abstract Android Service that decodes push intents and either posts a notification or passes a
 * data payload to the subclass's IMsgListener callbacks. onStartCommand handles two actions. For
 * ReceiveMessage it decodes a Jce PushMessage and drops ids already seen, using the
 * "handledmsgids" preference. Payload type 0 builds a notification whose click intent comes back
 * to this service as NotificationClick, and payload type 1 goes through dispatchReceivedData to
 * onReceiveData. For NotificationClick, handleClickIntent decodes the same extras again and opens
 * the app, an activity or a URL. Each decoded message or click ends with a stat event carrying an
 * error code, where 0 means success, and every command returns START_NOT_STICKY.
 */
package com.tencent.halley.message;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.IBinder;
import android.text.TextUtils;

import com.tencent.halley.HalleyAgent;
import com.tencent.halley.common.HalleyContext;
import com.tencent.halley.common.channel.tcp.jce.JceReader;
import com.tencent.halley.common.logging.DevLog;
import com.tencent.halley.common.logging.ErrorInfo;
import com.tencent.halley.common.logging.HalleyLog;
import com.tencent.halley.common.logging.ProcessUtil;
import com.tencent.halley.common.platform.PlatformUtil;
import com.tencent.halley.common.platform.push.message.PushMessage;
import com.tencent.halley.common.stat.StatEvents;
import com.tencent.halley.common.util.HalleyUtils;
import com.tencent.halley.message.payload.ByteMapStruct;
import com.tencent.halley.message.payload.NestedStruct;

import java.util.HashMap;
import java.util.Map;

public abstract class MsgReceiver extends Service implements IMsgListener {

    /**
     * Returning null offers no binding, so work only reaches this service through start commands.
     */
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onCreate() {
        HalleyLog.info("halley-cloud-MsgService", "MsgService onCreate");
        super.onCreate();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // The outer catch takes any Throwable, including a null intent failing at getAction, so a
        // bad command is logged instead of crashing the service.
        try {
            HalleyLog.info("halley-cloud-MsgService", "MsgService onReceive:" + intent);
            // Commands that arrive before HalleyAgent is initialised are dropped, not queued.
            if (!HalleyAgent.isInit()) {
                HalleyLog.error("halley-cloud-MsgService", "HalleyAgent not init");
                return START_NOT_STICKY;
            }
            String action = intent.getAction();
            if ("com.tencent.halley.Action.ReceiveMessage".equals(action)) {
                DevLog.logInfo("0-push-message", "broadcast receiver get the message and try to analyse it by intent data");
                byte[] message = intent.getByteArrayExtra("message");
                String sourceBundle = intent.getStringExtra("src_bundle");
                // src_appid defaults to 0 when absent and is only used in the stat report,
                // together with src_bundle.
                int srcAppId = intent.getIntExtra("src_appid", 0);

                // When the message bytes are empty, nothing is decoded and no stat event is sent.
                if (!ProcessUtil.isEmpty(message)) {
                    PushMessage pushMessage = new PushMessage();
                    try {
                        // Decode failures return before the try/finally below, so a malformed
                        // message produces no HLMsgProcessEvent.
                        pushMessage.readFrom(new JceReader(message));
                    } catch (Throwable th) {
                        th.printStackTrace();
                        return START_NOT_STICKY;
                    }
                    if (TextUtils.isEmpty(pushMessage.msgId) || ProcessUtil.isEmpty(pushMessage.payload)) {
                        return START_NOT_STICKY;
                    }
                    // errorInfo stays at code 0 unless a branch sets it. Returns inside the
                    // following try still run its finally, so each early exit is reported with
                    // whatever code it set.
                    ErrorInfo errorInfo = new ErrorInfo();
                    HalleyLog.info("halley-cloud-MsgService", "handle msg:" + pushMessage.msgId + ",type:" + pushMessage.payloadType);
                    try {
                        //判断是否已处理
                        final String msgId = pushMessage.msgId;
                        boolean handled = false;
                        // Handled ids are stored as "id1,id2," with each id followed by a comma.
                        // Putting a comma in front of the buffer gives every id, the first
                        // included, a comma on both sides. For example, stored "12,345," becomes
                        // ",12,345,", which contains ",345," but not ",45,".
                        String text = PlatformUtil.getPrefString("handledmsgids", "", false);
                        if (text == null) {
                            text = "";
                        }
                        StringBuilder sb = new StringBuilder(text);
                        if (("," + sb).indexOf("," + msgId + ",") >= 0) {
                            handled = true;
                        } else {
                            sb.append(msgId + ",");
                        }
                        // Once the buffer passes 100 characters, only the oldest id (up to the
                        // first comma) is removed, one per message. A 105-character buffer that
                        // starts with "abc," drops to 101. If the buffer starts with a comma,
                        // delIndex is 0 and nothing is removed.
                        if (sb.length() > 100) {
                            int delIndex = sb.indexOf(",");
                            if (delIndex > 0 && delIndex + 1 <= sb.length()) {
                                sb.delete(0, delIndex + 1);
                            }
                        }
                        // The list is written back before the payload is handled. A message whose
                        // handling later throws stays marked as handled, and a redelivered copy is
                        // rejected as a duplicate.
                        PlatformUtil.savePrefString("handledmsgids", sb.toString(), false);
                        if (handled) {
                            HalleyLog.warn("halley-cloud-MsgService", "msg already handled. id:" + pushMessage.msgId);
                            errorInfo.errorCode = -406;
                            return START_NOT_STICKY;
                        }

                        // Only payloadType 0 (notification) and 1 (data) are handled. Any other
                        // type decodes nothing and is reported with code 0.
                        JceReader reader = new JceReader(pushMessage.payload);
                        //receive push notification payload
                        if (pushMessage.payloadType == 0) {
                            NestedStruct nestedStruct = new NestedStruct();
                            nestedStruct.readFrom(reader);

                            HalleyLog.info("halley-cloud-MsgService", "try showNotification... msgId:" + pushMessage.msgId);
                            DevLog.logInfo("0-push-message", "payload type is notification, try to show notification");
                            String notifyMsgId = pushMessage.msgId;
                            // A missing action or theme, or an empty title, gives -401 with no
                            // notification, but the event is still reported.
                            if (nestedStruct.action == null || TextUtils.isEmpty(nestedStruct.title) || nestedStruct.theme == null) {
                                errorInfo.errorCode = -401;
                                errorInfo.message = "action:" + nestedStruct.action + ",title:" + nestedStruct.title + ",theme:" + nestedStruct.theme;
                            } else {
                                //true表示 客户端设置是接收推送消息，如果被屏蔽了则不展示通知
                                if (!PlatformUtil.getPrefBoolean("pushon", true, false)) {
                                    errorInfo.errorCode = -413;
                                    errorInfo.message = "";
                                } else {
                                    // actionType "1" (activity class) and "2" (URL) both need
                                    // actionParam. "0" opens the app and needs nothing. Any other
                                    // value is rejected with -404 before a notification is built.
                                    if ("1".equals(nestedStruct.action.actionType)) {
                                        if (TextUtils.isEmpty(nestedStruct.action.actionParam)) {
                                            HalleyLog.debug("halley-cloud-MsgService", "Activity class name not set!");
                                            errorInfo.errorCode = -402;
                                            return START_NOT_STICKY;
                                        }
                                    } else if ("2".equals(nestedStruct.action.actionType)) {
                                        if (TextUtils.isEmpty(nestedStruct.action.actionParam)) {
                                            HalleyLog.debug("halley-cloud-MsgService", "URL not set!");
                                            errorInfo.errorCode = -403;
                                            return START_NOT_STICKY;
                                        }
                                    } else if (!"0".equals(nestedStruct.action.actionType)) {
                                        HalleyLog.error("halley-cloud-MsgService", "error action type:" + nestedStruct.action.actionType);
                                        errorInfo.errorCode = -404;
                                        errorInfo.message = "actionType:" + nestedStruct.action.actionType;
                                        return START_NOT_STICKY;
                                    }
                                    // The click intent keeps this package, uses the
                                    // NotificationClick action and copies every original extra.
                                    // handleClickIntent can then decode the same "message" bytes
                                    // and src_bundle/src_appid.
                                    Intent intent1 = new Intent("com.tencent.halley.Action.NotificationClick");
                                    intent1.setPackage(HalleyContext.getPackageName());
                                    intent1.putExtras(intent.getExtras());
                                    int id = nestedStruct.theme.id;
                                    // theme.id is the request code. With FLAG_UPDATE_CURRENT, a
                                    // later message with the same theme id replaces the extras of
                                    // the earlier pending intent. FLAG_IMMUTABLE stops the
                                    // receiver of the click from changing them.
                                    PendingIntent pendingIntent = PendingIntent.getService(getApplicationContext(),
                                            id, intent1, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
                                    HalleyLog.debug("halley-cloud-MsgService", "showNotification action.data：" + nestedStruct.action.data);
                                    if (nestedStruct.action.data != null && nestedStruct.action.data.size() > 0) {
                                        HalleyLog.debug("halley-cloud-MsgService", "keyset:" + nestedStruct.action.data.keySet());
                                    }

                                    // The ticker falls back to the content when the ticker is
                                    // empty.
                                    String tickerText = TextUtils.isEmpty(nestedStruct.ticker) ? nestedStruct.content : nestedStruct.ticker;
                                    String smallIcon = nestedStruct.theme.smallIcon;
                                    String largeIcon = nestedStruct.theme.largeIcon;
                                    String title = nestedStruct.title;
                                    String body = nestedStruct.content;
                                    boolean sound = nestedStruct.theme.vibrate;
                                    String soundUri = nestedStruct.theme.sound;
                                    boolean lights = nestedStruct.theme.lights;
                                    boolean autoCancel = nestedStruct.theme.autoCancel;

                                    // Icon names are looked up as drawable resources. An
                                    // unresolved small icon (id <= 0) falls back to the
                                    // application icon, and an unresolved large icon reuses the
                                    // small one. For example, an empty smallIcon and an unknown
                                    // largeIcon both end up as the app icon.
                                    int mSmallIcon = 0;
                                    int mLargeIcon = 0;
                                    if (!TextUtils.isEmpty(smallIcon)) {
                                        mSmallIcon = HalleyUtils.getResourceId(this, smallIcon, "drawable");
                                    }
                                    if (!TextUtils.isEmpty(largeIcon)) {
                                        mLargeIcon = HalleyUtils.getResourceId(this, largeIcon, "drawable");
                                    }
                                    if (mSmallIcon <= 0) {
                                        mSmallIcon = this.getApplicationInfo().icon;
                                    }
                                    if (mLargeIcon <= 0) {
                                        mLargeIcon = mSmallIcon;
                                    }
                                    Notification notification = HalleyUtils.buildNotification(this, mSmallIcon, mLargeIcon, title, body, tickerText, sound, soundUri, lights, autoCancel,
                                            System.currentTimeMillis(), pendingIntent, null, true, false);
                                    NotificationManager nm = (NotificationManager) getApplicationContext().getSystemService(NOTIFICATION_SERVICE);
                                    HalleyLog.info("halley-cloud-MsgService", "do send notification... id:" + id + "actionType:" + nestedStruct.action.actionType + ",action:" + nestedStruct.action.actionParam + ",title:" + nestedStruct.title + ",body:" + nestedStruct.content + ",tickerText:" + nestedStruct.ticker);
                                    // The notification id is also theme.id, so a newer message
                                    // with the same theme id replaces the visible notification.
                                    nm.notify(id, notification);
                                    DevLog.logInfo("0-push-message", "finish showing notification, callback to user, msgId:"
                                            + notifyMsgId + ",actionType:" + nestedStruct.action.actionType
                                            + ",actionParam:" + nestedStruct.action.actionParam + ",title:" + nestedStruct.title
                                            + ",body:" + nestedStruct.content);
                                    DevLog.logEnd("0-push-message", "OnPush");
                                    // The listener runs after the notification is posted. If it
                                    // throws, the catch below reports -412 even though the
                                    // notification is already shown.
                                    onNotificationShow(this, notifyMsgId, nestedStruct.action.actionType,
                                            nestedStruct.action.actionParam, nestedStruct.title,
                                            nestedStruct.content, nestedStruct.action.data);
                                    HalleyLog.info("halley-cloud-MsgService", "PushListener onNotificationShow...msgId:" + notifyMsgId + ",actionType:" + nestedStruct.action.actionType + ",actionParam:" + nestedStruct.action.actionParam + ",title:" + nestedStruct.title + ",body:" + nestedStruct.content);
                                }
                            }
                        } else if (pushMessage.payloadType == 1) {
                            //receive push data payload
                            ByteMapStruct byteMapStruct = new ByteMapStruct();
                            // Data payloads skip the "pushon" check and reach the listener
                            // whatever the push switch says.
                            byteMapStruct.readFrom(reader);
                            DevLog.logInfo("0-push-message", "payload type is data, callback to user");
                            DevLog.logEnd("0-push-message", "OnPush");
                            dispatchReceivedData(this, pushMessage.msgId, byteMapStruct, errorInfo);
                        }
                    } catch (Throwable th) {
                        // Any Throwable during decoding or handling becomes -412, with the full
                        // stack trace as the message.
                        errorInfo.errorCode = -412;
                        errorInfo.message = PlatformUtil.stackTraceToString(th);
                    } finally {
                        if (errorInfo.errorCode != 0) {
                            DevLog.logError("0-push-message", "receiver analyse message failed, code:" + errorInfo.errorCode + ", info:" + errorInfo.message);
                        }
                        Map<String, String > extMap = new HashMap<>();
                        extMap.put("B24", ""+pushMessage.msgId);//msg_id
                        extMap.put("B25", ""+pushMessage.payloadType);//payloadType
                        if(!TextUtils.isEmpty(sourceBundle)){
                            extMap.put("B101", "1");//别的APP跳过来的
                            extMap.put("B102", sourceBundle);//source_bundle值
                            extMap.put("B103", ""+srcAppId);//src_appid值
                        }
                        // The event is sent on every path past the duplicate check, success
                        // included.
                        StatEvents.reportEvent("HLMsgProcessEvent", HalleyContext.getAppId(), errorInfo.errorCode, errorInfo.message, extMap, null, false);
                    }
                }
            } else if ("com.tencent.halley.Action.NotificationClick".equals(action)) {
                DevLog.logStart("0-push-message-click", "Click Notification");
                DevLog.logInfo("0-push-message-click", "answer the click broadcast and try to analyse its intent in data");
                // A click does not consult or update the handled-id list, so each click is acted
                // on.
                handleClickIntent(this, intent);
            }
        } catch (Throwable th) {
            HalleyLog.debugError("halley-cloud-MsgService", "MsgService onReceive err", th);
        }
        return START_NOT_STICKY;
    }

    /**
     * A null intent does nothing. A decode failure returns before the finally block, so it sends
     * no HLMsgClickEvent. A null action inside a decoded payload fails in the try below and is
     * reported as -412.
     */
    private void handleClickIntent(Context context, Intent src) {
        if (src != null) {
            byte[] message = src.getByteArrayExtra("message");
            String sourceBundle = src.getStringExtra("src_bundle");
            int srcAppId = src.getIntExtra("src_appid", 0);

            PushMessage pushMessage = new PushMessage();
            NestedStruct nestedStruct = new NestedStruct();
            try {
                pushMessage.readFrom(new JceReader(message));
                nestedStruct.readFrom(new JceReader(pushMessage.payload));
            } catch (Throwable th) {
                th.printStackTrace();
                return;
            }
            int errorCode = 0;
            String errorInfo = "";
            try {
                Intent intent = null;
                if ("0".equals(nestedStruct.action.actionType)) {
                    HalleyLog.debug("halley-cloud-MsgService", "onNotificationClick...do open app.");
                    DevLog.logInfo("0-push-message-click", "onNotificationClick...do open app.");
                    // getLaunchIntentForPackage can return null when the app has no launcher
                    // entry. In that case nothing starts, no callback runs and the click is
                    // reported with code 0.
                    intent = context.getApplicationContext().getPackageManager()
                            .getLaunchIntentForPackage(context.getApplicationContext().getPackageName());
                } else if ("1".equals(nestedStruct.action.actionType)) {
                    HalleyLog.debug("halley-cloud-MsgService", "onNotificationClick...do open activity:"
                            + nestedStruct.action.actionParam);
                    DevLog.logInfo("0-push-message-click", "onNotificationClick...do open activity:"
                            + nestedStruct.action.actionParam);
                    intent = new Intent();
                    // actionParam is taken as an activity class name inside this app's own
                    // package.
                    ComponentName cn =
                            new ComponentName(context.getApplicationContext().getPackageName(), nestedStruct.action.actionParam);
                    intent.setComponent(cn);
                } else if ("2".equals(nestedStruct.action.actionType)) {
                    HalleyLog.debug("halley-cloud-MsgService", "onNotificationClick...do open url:"
                            + nestedStruct.action.actionParam);
                    DevLog.logInfo("0-push-message-click", "onNotificationClick...do open url:"
                            + nestedStruct.action.actionParam);
                    intent = new Intent(Intent.ACTION_VIEW);
                    // The URL goes to whatever activity resolves ACTION_VIEW for it.
                    intent.setData(Uri.parse(nestedStruct.action.actionParam));
                }
                // An unknown actionType also leaves intent null, so no activity starts, no
                // callback runs and code 0 is reported.
                if (intent != null) {
                    // FLAG_ACTIVITY_NEW_TASK is needed because the activity is started from a
                    // Service context, not from an Activity.
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    if (nestedStruct.action.data != null && nestedStruct.action.data.size() > 0) {
                        // Each action.data entry becomes an extra under its own key, so the opened
                        // activity can read it.
                        for (String key : nestedStruct.action.data.keySet()) {
                            intent.putExtra(key, nestedStruct.action.data.get(key));
                            HalleyLog.debug("halley-cloud-MsgService", "onNotificationClick putExtra:" + key);
                        }
                    }
                    context.startActivity(intent);

                    // Listener failures are swallowed here so they are not reported as -412 after
                    // the activity has already started.
                    try {
                        DevLog.logInfo("0-push-message-click", "finish doing the operation, try to call back to user");
                        DevLog.logEnd("0-push-message-click", "Click Notification");
                        onNotificationClick(context, pushMessage.msgId, nestedStruct.action.actionType,
                                nestedStruct.action.actionParam,
                                nestedStruct.title, nestedStruct.content,
                                nestedStruct.action.data);
                    } catch (Throwable th) {
                    }
                    HalleyLog.info("halley-cloud-MsgService", "onNotificationClick...msgId:" + pushMessage.msgId);
                }
            } catch (Throwable th) {
                errorCode = -412;
                errorInfo = PlatformUtil.stackTraceToString(th);
            } finally {
                if (errorCode != 0) {
                    DevLog.logError("0-push-message-click", "failed, code:" + errorCode + ", info:" + errorInfo);
                }
                Map<String, String > extMap = new HashMap<>();
                extMap.put("B24", ""+pushMessage.msgId);//msg_id
                if(!TextUtils.isEmpty(sourceBundle)){
                    extMap.put("B101", "1");//别的APP跳过来的
                    extMap.put("B102", sourceBundle);//source_bundle值
                    extMap.put("B103", ""+srcAppId);//src_appid值
                }
                StatEvents.reportEvent("HLMsgClickEvent", HalleyContext.getAppId(), errorCode, errorInfo, extMap, null, false);
            }
        }
    }

    private void dispatchReceivedData(Context context, String msgId, ByteMapStruct byteMapStruct, ErrorInfo errorInfo) {
        // A null or empty map sets -401 and returns without calling onReceiveData. The caller's
        // finally then reports that code.
        if (byteMapStruct.values == null || byteMapStruct.values.size() <= 0) {
            errorInfo.errorCode = -401;
            errorInfo.message = "data:" + byteMapStruct.values;
            HalleyLog.warn("halley-cloud-MsgService", "MsgService:data missed,id:" + msgId);
            return;
        }
        HalleyLog.info("halley-cloud-MsgService", "MsgService: onReceiveData,msgid:" + msgId + ",size:" + byteMapStruct.values.size());
        // This loop only logs each key with its byte length, or "empty". The whole map, empty
        // values included, is then passed to onReceiveData unchanged.
        for (String key : byteMapStruct.values.keySet()) {
            byte[] value = byteMapStruct.values.get(key);
            if (ProcessUtil.isEmpty(value)) {
                HalleyLog.debug("halley-cloud-MsgService", key + "|empty");
            } else {
                HalleyLog.debug("halley-cloud-MsgService", key + "|" + value.length);
            }
        }
        onReceiveData(context, msgId, byteMapStruct.values);
    }
}
