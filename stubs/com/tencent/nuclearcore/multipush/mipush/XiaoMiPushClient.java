/*
 * Stand-in for the phone-maker (Mi) push plugin's client, which MultiPushContext loads by name from a
 * downloaded plugin (the vendor's push service can't be had). It keeps what it is told (context,
 * registration, tags, alias) and talks to no push service, so no token or message arrives from it.
 */
package com.tencent.nuclearcore.multipush.mipush;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.tencent.nuclearcore.multipush.core.IPushClient;

import java.util.LinkedHashSet;
import java.util.Set;

public class XiaoMiPushClient implements IPushClient {
    private Context context;
    private boolean registered;
    private boolean debug;
    private String alias;
    private final Set<String> tags = new LinkedHashSet<String>();

    @Override
    public void initContext(Context context) {
        this.context = context;
    }

    @Override
    public void register() {
        registered = context != null;
    }

    @Override
    public void register(Activity activity) {
        registered = activity != null || context != null;
    }

    @Override
    public void unRegister() {
        registered = false;
    }

    @Override
    public void addTag(String tag) {
        tags.add(tag);
    }

    @Override
    public void deleteTag(String tag) {
        tags.remove(tag);
    }

    @Override
    public void bindAlias(String alias) {
        this.alias = alias;
    }

    @Override
    public void unBindAlias(String alias) {
        if (alias != null && alias.equals(this.alias)) {
            this.alias = null;
        }
    }

    @Override
    public void onDestroy() {
        registered = false;
        context = null;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }

    @Override
    public void setDebug(boolean isDebug) {
        debug = isDebug;
    }
}
