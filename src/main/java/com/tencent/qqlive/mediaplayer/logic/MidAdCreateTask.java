/*
 * Builds a mid-roll ad controller for a MediaPlayerManager and starts loading it with the current
 * mid ad's info, the player video info and the definition. It writes the controller, the user info
 * and the mid ad state back into the manager. A missing view or a null result from the factory
 * sets the state to AD_STATE_NONE.
 */
package com.tencent.qqlive.mediaplayer.logic;

import com.tencent.qqlive.mediaplayer.util.Logger;
import com.tencent.qqlive.mediaplayer.videoad.AdControllerFactory;

class MidAdCreateTask implements Runnable {

    final MediaPlayerManager mediaPlayerManager;

    MidAdCreateTask(MediaPlayerManager mediaPlayerManager) {
        this.mediaPlayerManager = mediaPlayerManager;
    }

    @Override
    public void run() {
        try {
            if (null == mediaPlayerManager.videoView) {
                Logger.log("MediaPlayerManager.java", 0, 10, mediaPlayerManager.logTag, "mid ad, view is null:");
                mediaPlayerManager.midAdState = MediaPlayerManager.VideoAdState.AD_STATE_NONE;
            } else {
                Logger.log("MediaPlayerManager.java", 0, 40, mediaPlayerManager.logTag,
                        "start create mid ad");

                mediaPlayerManager.midAdBase = AdControllerFactory.createMidAd(mediaPlayerManager.context, mediaPlayerManager.videoView, mediaPlayerManager.adParam);

                if (null != mediaPlayerManager.midAdBase) {

                    if (mediaPlayerManager.userInfoListener != null) {
                        mediaPlayerManager.userInfo = mediaPlayerManager.userInfoListener.onGetUserInfo(mediaPlayerManager);
                    }
                    // Uses adViewConfig and the manager's auto-play flag, where the loop ad task
                    // uses adSurfaceConfig.
                    mediaPlayerManager.midAdBase.setConfig(mediaPlayerManager.adViewConfig);
                    mediaPlayerManager.midAdState = MediaPlayerManager.VideoAdState.AD_STATE_CGIING;
                    mediaPlayerManager.midAdBase.setAutoPlay(mediaPlayerManager.isAdAutoPlay);
                    // currentMidAd must be set before this task runs. Any throw here is only
                    // logged and does not reset midAdState, so the state stays at AD_STATE_CGIING.
                    mediaPlayerManager.midAdBase.loadAd(mediaPlayerManager.currentMidAd.adInfo, mediaPlayerManager.playerVideoInfo, mediaPlayerManager.definition, mediaPlayerManager.userInfo);
                } else {
                    mediaPlayerManager.midAdState = MediaPlayerManager.VideoAdState.AD_STATE_NONE;
                }
            }
        } catch (Throwable th) {
            Logger.logException(mediaPlayerManager.logTag, th);
        }
    }
}
