/*
 * Holds one process-wide playback choice and checks it against the current network. It starts as
 * CLOSE, and resetSelection returns it there. isPlayAllowed allows MOBILE_WIFI on any connection
 * and ONLY_WIFI only on Wi-Fi; CLOSE and any other value deny playback.
 */
package com.tencent.leaf.card.layout.view.customviews.video.tagpage;

import com.tencent.nuclearcore.common.NetworkUtils;

public class MiniVideoSettings {
    /**
     * Shared by all callers; it starts as CLOSE.
     */
    public static MiniVideoSetDialog.ItemIndex selectedItem = MiniVideoSetDialog.ItemIndex.CLOSE;

    public static MiniVideoSetDialog.ItemIndex resetSelection() {
        selectedItem = MiniVideoSetDialog.ItemIndex.CLOSE;
        return selectedItem;
    }

    /**
     * Checks the network at call time, so the same choice can give different answers as
     * connectivity changes.
     */
    public static boolean isPlayAllowed() {
        switch (selectedItem) {
            case MOBILE_WIFI:
                if (NetworkUtils.isConnected()) {
                    return true;
                } else {
                    return false;
                }
            case ONLY_WIFI:
                if (NetworkUtils.isWifi()) {
                    return true;
                } else {
                    return false;
                }
            case CLOSE:
                return false;
            default:
                return false;
        }
    }
}
