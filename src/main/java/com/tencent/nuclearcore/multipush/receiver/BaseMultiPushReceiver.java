/*
 * Receives the multipush broadcasts, drops any whose package-name extra is missing or differs from
 * this app's package, and routes each known action to the matching IPushReceiver callback. For
 * notification, notification-click and message actions it first reports the message id to
 * MultiPushReportManager, then calls the callback. Command results and UUID broadcasts are
 * delivered without a report. Subclasses supply the callbacks, while the filtering in onReceive
 * cannot be overridden.
 */
package com.tencent.nuclearcore.multipush.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.tencent.nuclearcore.common.AppContext;
import com.tencent.nuclearcore.multipush.core.IPushReceiver;
import com.tencent.nuclearcore.multipush.core.MultiPushCode;
import com.tencent.nuclearcore.multipush.core.MultiPushConstant;
import com.tencent.nuclearcore.multipush.entity.MultiPushCommand;
import com.tencent.nuclearcore.multipush.entity.MultiPushMsg;
import com.tencent.nuclearcore.multipush.report.MultiPushReportManager;
import com.tencent.nuclearcore.multipush.utils.Flow;

import java.util.Map;

import org.json.JSONObject;

/**
 * 接收推送的消息
 */

public abstract class BaseMultiPushReceiver extends BroadcastReceiver implements IPushReceiver, MultiPushCode {

    public static final String TAG = "multipush-" + BaseMultiPushReceiver.class.getSimpleName();

    public static final String MULTI_PUSH_UID = "multi_push_uid";

    /**
     * Final, so subclasses cannot skip the package-name check or the reporting.
     */
    @Override
    public final void onReceive(Context context, Intent intent) {

        if (MultiPushConstant.DEBUG) {
            Flow.next(TAG, "intent: " + intent.toString());
        }

        // Defaulting to "" makes a missing or unreadable extra fail the equals test below, so such
        // broadcasts are dropped.
        String intentPkgName = "";
        try {
            if (intent != null) {
                if (intent.getStringExtra(TransmitDataManager.INTENT_DATA_PKG_NAME) instanceof String) {
                    intentPkgName = intent.getStringExtra(TransmitDataManager.INTENT_DATA_PKG_NAME);
                }
            }
        } catch (Exception e) {}

        // Compared against the same AppContext package name that TransmitDataManager.sendPushData
        // writes into the extra.
        String pkgName = AppContext.getContext().getPackageName();
        if (!pkgName.equals(intentPkgName)) {
            if (MultiPushConstant.DEBUG) {
                Flow.next(TAG, "pkgName: " + pkgName + ", intentPkgName: " + intentPkgName + ", return!");
            }
            return;
        }

        // Actions not listed below fall through with no callback.
        String action = intent.getAction();
        if ("com.tencent.nuclearcore.multipush.ACTION_RECEIVE_COMMAND_RESULT".equals(action)) {
            MultiPushCommand commandResult = TransmitDataManager.parsePushData(intent);
            onCommandResult(context, commandResult);
        } else if ("com.tencent.nuclearcore.multipush.ACTION_RECEIVE_NOTIFICATION".equals(action)) {
            MultiPushMsg message = TransmitDataManager.parsePushData(intent);
            statisticReport(action, message);
            onReceiveNotification(context, message);
        } else if ("com.tencent.nuclearcore.multipush.ACTION_RECEIVE_NOTIFICATION_CLICK".equals(action)) {
            MultiPushMsg message = TransmitDataManager.parsePushData(intent);
            statisticReport(action, message);
            onReceiveNotificationClick(context, message);
        } else if ("com.tencent.nuclearcore.multipush.ACTION_RECEIVE_MESSAGE".equals(action)) {
            MultiPushMsg message = TransmitDataManager.parsePushData(intent);
            statisticReport(action, message);
            onReceiveMessage(context, message);
        } else if ("com.tencent.nuclearcore.multipush.ACTION_RECEIVE_UUID".equals(action)) {
            MultiPushMsg message = TransmitDataManager.parsePushData(intent);
            // A missing payload still reaches onUid, but with "".
            if (message == null) {
                onUid(context, "");
            } else {
                onUid(context, message.getContent());
            }
        }

    }

    /**
     * No-op default, so subclasses need not handle plain notifications.
     */
    @Override
    public void onReceiveNotification(Context context, MultiPushMsg message) {
    }

    /**
     * Reads the "platformInfo" JSON string from the message's key-value map and reports its
     * "msgId" with the action. It returns without reporting if the action is empty, the message is
     * null, the map is empty, or platformInfo is empty. If the JSON fails to parse or lacks msgId,
     * it still reports, with msgId "". Example: platformInfo {"msgId":"42"} reports ("42",
     * action).
     */
    private void statisticReport(String action, MultiPushMsg message) {
        if (TextUtils.isEmpty(action) || message == null) {
            return;
        }

        Map<String, String> keyValueMap = message.getKeyValue();
        if (keyValueMap == null || keyValueMap.size() == 0) {
            return;
        }

        String platformInfoStr = keyValueMap.get("platformInfo");

        if (MultiPushConstant.DEBUG) {
            Flow.next(TAG, "platformInfo: " + (platformInfoStr == null ? null : platformInfoStr.toString()));
        }

        if (TextUtils.isEmpty(platformInfoStr)) {
            return;
        }

        String msgId = "";
        try {
            JSONObject platformInfo = new JSONObject(platformInfoStr);
            if (platformInfo != null) {
                msgId = platformInfo.getString("msgId");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        MultiPushReportManager.getInstance().statisticReport(msgId, action);
    }
}
