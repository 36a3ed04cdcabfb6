package com.tencent.halley.common.util;

import com.tencent.halley.common.logging.HalleyLog;
import com.tencent.halley.common.platform.PlatformManager;

/**
 * Reacts to new scheduling results and network switches: the stored addresses are re-read on
 * the next connect (AccessStrategy), and the config listeners are told so the connections pick up
 * changed settings.
 */
public final class CloudTasks {
    public static final String tag = "halley-cloud-CloudTasks";

    private CloudTasks() {
    }

    public static void refreshSchedule() {
        AccessUtil.refresh();
    }

    public static void restartCloudTasks() {
        PlatformManager.getInstance().getConfigCenter().notifyChanged();
    }

    public static void reportCloudTasks() {
        HalleyLog.debug(tag, "network:" + AccessUtil.getCurrentApn());
    }

    public static void onScheduleUpdated() {
        HalleyLog.debug(tag, "schedule updated");
    }

    public static void onAccessUpdated() {
        PlatformManager.getInstance().getConfigCenter().notifyChanged();
    }

    public static void onDirectAccessUpdated() {
        HalleyLog.debug(tag, "direct access updated");
    }
}
