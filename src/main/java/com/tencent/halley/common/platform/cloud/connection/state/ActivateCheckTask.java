/*
 * For one package, checks whether it has a positive app id and an enabled, exported
 * ActivateService. If both hold, it asks the StateHandler behind the receiver for an immediate
 * sync.
 */
package com.tencent.halley.common.platform.cloud.connection.state;

import com.tencent.halley.common.HalleyContext;
import com.tencent.halley.common.platform.PlatformUtil;

final class ActivateCheckTask implements Runnable {
    private AccessReceiver receiver;
    private String packageName;

    ActivateCheckTask(AccessReceiver receiver, String packageName) {
        this.receiver = receiver;
        this.packageName = packageName;
    }

    // 检测应用是否需要同步state
    @Override
    public void run() {
        int appid = PlatformUtil.getAppid(HalleyContext.getContext(), packageName);
        if (appid > 0) {
            PlatformUtil.ActivateInfo info = PlatformUtil.getActivateServiceInfo(appid, HalleyContext.getContext(), packageName, "com.tencent.halley.common.platform.service.ActivateService");
            if (info != null && info.enabled && info.exported) {
                receiver.accessHandler.stateHandler.scheduleSync(true);
            }
        }
    }
}
