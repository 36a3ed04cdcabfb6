/*
 * Contract each platform push client must fulfil; MultiPushContext loads an implementation by
 * reflection, calls initContext once, and then forwards registration, tag, alias and lifecycle
 * calls to it.
 */
package com.tencent.nuclearcore.multipush.core;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

/**
 * desc: 多推送平台的Client顶层接口
 */
public interface IPushClient {

    /**
     * The interface's own fully qualified name, kept as a string for lookup by name.
     */
    String CLASS_NAME = "com.tencent.nuclearcore.multipush.core.IPushClient";

    void initContext(Context context);

    void register();

    void register(Activity activity);

    void unRegister();

    /**
     * @param tag 用于通知分类
     */
    void addTag(String tag);

    /**
     * @param tag 用于删除通知分类
     */
    void deleteTag(String tag);

    /**
     * @param alias 用于推送指定用户
     */
    void bindAlias(String alias);

    /**
     * @param alias 用于解绑推送指定用户
     */
    void unBindAlias(String alias);

    void onDestroy();

    void onActivityResult( int requestCode, int resultCode, Intent data );

    void setDebug( boolean isDebug );
}
