package com.tencent.nuclearcore.multipush.core;

import android.content.Context;

import com.tencent.nuclearcore.multipush.entity.MultiPushCommand;
import com.tencent.nuclearcore.multipush.entity.MultiPushMsg;

/**
 * desc: 多推送平台回调接口
 */
public interface IPushReceiver {
    /**
     * 收到命令
     * @param context
     */
    void onCommandResult( Context context, MultiPushCommand commandResult);

    /**
     * 收到消息
     * @param context
     */
    void onReceiveMessage( Context context, MultiPushMsg message);

    /**
     * 收到通知
     * @param context
     */
    void onReceiveNotification( Context context, MultiPushMsg message);

    /**
     * 收到通知点击
     * @param context
     */
    void onReceiveNotificationClick( Context context, MultiPushMsg message);

    /**
     * 成功获取uid回调
     * @param uid
     */
    void onUid(Context context,String uid);
}
