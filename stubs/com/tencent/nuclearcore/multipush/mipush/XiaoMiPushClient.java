/*
 * Stand-in for the phone-maker (Mi) push plugin's client, which MultiPushContext loads by name from a
 * downloaded plugin (the vendor's push service can't be had). It takes what it is told
 * (context, registration, tags, alias) and talks to no push service, so no token or message
 * arrives from it. The other maker's client (hwpush.HwPushClient) is this same stand-in.
 */
package com.tencent.nuclearcore.multipush.mipush;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.tencent.nuclearcore.multipush.core.IPushClient;

public class XiaoMiPushClient implements IPushClient {

    @Override
    public void initContext(Context context) {
    }

    @Override
    public void register() {
    }

    @Override
    public void register(Activity activity) {
    }

    @Override
    public void unRegister() {
    }

    @Override
    public void addTag(String tag) {
    }

    @Override
    public void deleteTag(String tag) {
    }

    @Override
    public void bindAlias(String alias) {
    }

    @Override
    public void unBindAlias(String alias) {
    }

    @Override
    public void onDestroy() {
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }

    @Override
    public void setDebug(boolean isDebug) {
    }
}
