/*
 * Keeps push registration state (token, uid, app id, platform, error code, server time offset) as
 * key/value settings through PluginUtil, and forwards a resolved uid to listeners. Every read and
 * write goes through the private getInt, getString, getLong and setSettings helpers, so all keys
 * live in one PluginUtil store. getUid never returns the stored empty value as is: it falls back
 * to PluginUtil.getUuid(), and putUid relies on that fallback when given an empty uid.
 */
package com.tencent.nuclearcore.multipush.cache;

import android.text.TextUtils;

import com.tencent.nuclearcore.common.AppContext;
import com.tencent.nuclearcore.multipush.core.MultiPushConstant;
import com.tencent.nuclearcore.multipush.core.PushRepeater;
import com.tencent.nuclearcore.multipush.utils.Flow;
import com.tencent.nuclearcore.multipush.utils.PluginUtil;
import com.tencent.nuclearcore.common.utils.TaskExecutor;

public class MultiPushCache {

    public static final String TAG = MultiPushCache.class.getSimpleName();
    /**
     * 注册小米、华为推送成功后的tokenKey
     */
    public static final String KEY_TOKEN = "multi_push_token";
    /**
     * 注册小米、华为推送成功后的RegId
     */
    public static final String MULTI_PUSH_UID = "multi_push_uid";

    /**
     * 注册小米、华为推送成功后的appid
     */
    private static final String KEY_APPID = "multi_push_appid";

    /**
     * 注册小米、华为推送成功后的推送平台（厂商）
     */
    private static final String KEY_PLATFORM = "multi_register_platform";

    /**
     * 注册小米、华为推送成功后的错误码
     */
    private static final String KEY_ERROR_CODE = "multi_push_error_code";

    /**
     * 与服务器时间的偏差
     */
    private static final String KEY_OFFSET_SERVER_TIME = "multi_push_offset_server_time";


    /**
     * Deleting writes an empty string rather than removing the key, and getToken treats that the
     * same as never set.
     */
    public static void putToken(String token) {
        setSettings(KEY_TOKEN, token);
    }

    /**
     * 获取Token
     * @return
     */
    public static String getToken() {
        return getString(KEY_TOKEN, "");
    }

    public static void delToken() {
        setSettings(KEY_TOKEN, "");
    }

    /**
     * 保存uid，为空时使用缓存中的uid
     *
     * @param uid
     */
    public static void putUid(final String uid) {
        // A non-empty uid is stored and forwarded; an empty or null uid stores nothing and
        // forwards the cached uid, for example putUid("") with "abc" stored forwards "abc".
        if (MultiPushConstant.DEBUG) Flow.warning(TAG,"Uid: " + uid);
        //缓存中的uid
        final String cacheUid = getUid();
        String uidFinal;
        if (!TextUtils.isEmpty(uid)) {
            setSettings(MULTI_PUSH_UID, uid);
            uidFinal = uid;
        } else {
            uidFinal = cacheUid;
        }
        // Forwarding runs on the TaskExecutor, so the PushRepeater callback and the uuid update
        // happen after putUid returns, not on the caller's thread.
        TaskExecutor.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                //转发uid的回调
                PushRepeater.transmitUid(AppContext.getContext(), uidFinal);
                PluginUtil.updateHalleyUuid(uidFinal);
            }
        });
    }

    /**
     * An empty stored uid, including one cleared by delUid, is replaced by PluginUtil.getUuid(),
     * so the result reflects the fallback rather than the stored empty string.
     */
    public static String getUid() {
        String uid = getString(MULTI_PUSH_UID, "");
        if (TextUtils.isEmpty(uid)) {
            //uid为空时用PluginUtil.getUuid()兜底
           uid = PluginUtil.getUuid();
        }
        return uid;
    }

    public static void delUid() {
        setSettings(MULTI_PUSH_UID, "");
    }

    public static void putRegisterAppId(String appId) {
        setSettings(KEY_APPID, appId);
    }

    public static String getRegisterAppId() {
        return getString(KEY_APPID, "");
    }

    /**
     * 保存注册小米、华为推送厂商
     * @param platform
     */
    public static void putRegisterPlatform(String platform) {
        setSettings(KEY_PLATFORM, platform);
    }

    public static void delPlatform() {
        setSettings(KEY_PLATFORM, 0);
    }

    public static int getRegisterPlatform() {
        return getInt(KEY_PLATFORM, 0);
    }
    /**
     * 保存注册厂商推送失败的errorCode
     */
    public static void setErrorCode(String errorCode) {
        setSettings(KEY_ERROR_CODE, errorCode);
    }

    public static int getErrorCode() {
        return getInt(KEY_ERROR_CODE, 0);
    }
    
    
    /**
     * Private helpers that all pass the same first argument to PluginUtil, so all keys in this
     * class share one settings scope.
     */
    private static int getInt(String key, int defaultValue) {
        return PluginUtil.getInt("", key, defaultValue);
    }

    private static String getString(String key, String defaultValue) {
        return PluginUtil.getString("", key, defaultValue);
    }

    private static void setSettings(String key, Object value) {
        PluginUtil.setSettings("", key, value);
    }

    /**
     * 与服务器的时间偏差值
     */
    public static void setOffsetServerTime(String time) {
        setSettings(KEY_OFFSET_SERVER_TIME, time);
    }

    public static long getOffsetServerTime() {
        return getLong(KEY_OFFSET_SERVER_TIME, 0);
    }

    private static long getLong(String key, long defaultValue) {
        return PluginUtil.getLong("", key, defaultValue);
    }
}
