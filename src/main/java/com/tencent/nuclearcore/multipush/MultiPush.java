/*
 * Static entry point for the push module: init prepares reporting and then the shared
 * MultiPushContext, and every other call forwards to that singleton unchanged. Call init before
 * the others, since registration, tags and aliases act only once the context has created a
 * platform push client.
 */
package com.tencent.nuclearcore.multipush;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.tencent.nuclearcore.multipush.core.MultiPushContext;
import com.tencent.nuclearcore.multipush.report.MultiPushReportManager;

/**
 * 多厂商推送
 */
public class MultiPush {
    /**
     * Reporting is initialised first so that the reports MultiPushContext.init sends during plugin
     * setup have a ready report manager.
     */
    public static void init(Context context) {
        //多厂商推送上报 初始化
        MultiPushReportManager.getInstance().init(context);
        //多厂商推送
        MultiPushContext.getInstance().init(context);
    }

    /**
     * 注册推送
     */
    public static void register() {
        MultiPushContext.getInstance().register();
    }

    /**
     * The activity is kept by the context and handed to the push client one second later on the
     * main thread.
     */
    public static void register(Activity activity) {
        MultiPushContext.getInstance().register( activity);
    }

    /**
     * 获取uid
     */
    public static String getUid() {
        return MultiPushContext.getInstance().getUid();
    }

    /**
     * 反注册推送
     */
    public static void unregister() {
        MultiPushContext.getInstance().unregister();
    }

    public static void onDestroy() {
        MultiPushContext.getInstance().onDestroy();
    }

    public void onActivityResult( int requestCode, int resultCode, Intent data) {
        MultiPushContext.getInstance().onActivityResult( requestCode, resultCode, data);
    }

    /**
     * @param tag 用于通知分类
     */
    public static void addTag(String tag){
        MultiPushContext.getInstance().addTag(tag);
    }

    /**
     * @param tag 用于删除通知分类
     */
    public static void deleteTag(String tag){
        MultiPushContext.getInstance().deleteTag(tag);
    }

    /**
     * @param alias 用于推送指定用户
     */
    public static void bindAlias(String alias){
        MultiPushContext.getInstance().bindAlias(alias);
    }

    /**
     * @param alias 用于解绑推送指定用户
     */
    public static void unBindAlias(String alias){
        MultiPushContext.getInstance().unBindAlias(alias);
    }

    /**
     * 开启和关闭调试模式
     */
    public static void setDebug(boolean isDebug){
        MultiPushContext.getInstance().setDebug(isDebug);
    }

}
