/*
 * Runs on the background thread that SdkManagerWrapper.initSdk starts. It reads the stored player
 * config through the application context. Only when that string is non-empty does it pass the same
 * string to the library updater, then to the proxy config singleton's module setter and its
 * general setter.
 */
package com.tencent.qqlive.mediaplayer.wrapper;

import android.content.Context;
import android.text.TextUtils;

import com.tencent.httpproxy.apiinner.ProxyConfig;
import com.tencent.moduleupdate.UpdateLibHelper;
import com.tencent.qqlive.mediaplayer.config.PlayerConfigStorage;

class ConfigFetchTask implements Runnable {
    ConfigFetchTask(SdkManagerWrapper outter, Context usedContext) {
        this.outter = outter;
        context = usedContext;
    }

    final SdkManagerWrapper outter;
    final Context context;

    public void run() {
        // for update SDK
        String config = PlayerConfigStorage.getPlayerConfig(context.getApplicationContext());
        if (!TextUtils.isEmpty(config)) {
            UpdateLibHelper.setUpdateLibConfig(config, context.getApplicationContext());
            ProxyConfig.getInstance().setModuleConfig(config);
            ProxyConfig.getInstance().setConfig(config);
        }
    }

}
