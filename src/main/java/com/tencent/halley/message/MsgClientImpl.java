/*
 * Process-wide singleton that forwards the push switch and tag changes to PlatformManager.
 * openPush also stores the switch under the "pushon" preference, and MsgReceiver reads that
 * preference before it shows a notification.
 */
package com.tencent.halley.message;

import com.tencent.halley.common.logging.HalleyLog;
import com.tencent.halley.common.platform.PlatformManager;
import com.tencent.halley.common.platform.PlatformUtil;

public final class MsgClientImpl implements IMsgClient {

    private static MsgClientImpl instance;

    static {
        instance = new MsgClientImpl();
    }

    private MsgClientImpl() {
    }

    public static MsgClientImpl getInstance() {
        return instance;
    }

    @Override
    public final void openPush(boolean open) {
        HalleyLog.info("halley-cloud-MsgClientImpl", "openPush:" + open);
        // The flag is saved before the platform call, so it is already stored if that call throws.
        PlatformUtil.savePrefBoolean("pushon", open, false);
        PlatformManager.getInstance().openPush(open);
    }

    @Override
    public final void addTag(String tag) {
        PlatformManager.getInstance().addTag(tag);
    }

    @Override
    public final void removeTag(String tag) {
        PlatformManager.getInstance().removeTag(tag);
    }
}
