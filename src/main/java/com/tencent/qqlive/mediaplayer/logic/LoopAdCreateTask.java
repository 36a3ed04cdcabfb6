/*
 * Builds a loop ad controller for a MediaPlayerManager and starts loading it, reading the
 * manager's view, context, ad settings and pending video info. It writes the controller, the user
 * info and the loop ad state back into the manager's fields. A missing view, a null result from
 * the factory or any exception sets the state back to AD_STATE_NONE; otherwise the state is
 * AD_STATE_CGIING when loadAd is called.
 */
package com.tencent.qqlive.mediaplayer.logic;

import com.tencent.qqlive.mediaplayer.util.Logger;
import com.tencent.qqlive.mediaplayer.videoad.AdControllerFactory;

class LoopAdCreateTask implements Runnable {

    final MediaPlayerManager mediaPlayerManager;

    LoopAdCreateTask(MediaPlayerManager mediaPlayerManager) {
        this.mediaPlayerManager = mediaPlayerManager;
    }

    @Override
    public void run() {

        if (mediaPlayerManager.videoView == null) {
            mediaPlayerManager.loopAdState = MediaPlayerManager.VideoAdState.AD_STATE_NONE;
            Logger.log("MediaPlayerManager.java", 0, 10, mediaPlayerManager.logTag, "loop ad, view is null:");
        } else {
            try {
                Logger.log("MediaPlayerManager.java", 0, 40, mediaPlayerManager.logTag,
                        "start create loop ad");
                mediaPlayerManager.adExtra = AdControllerFactory.createLoopAd(mediaPlayerManager.context, mediaPlayerManager.videoView, mediaPlayerManager.adParam);
                if (null != mediaPlayerManager.adExtra) {
                    // User info is refreshed only when a listener is set; otherwise the manager's
                    // existing userInfo goes to loadAd.
                    if (mediaPlayerManager.userInfoListener != null)
                        mediaPlayerManager.userInfo = mediaPlayerManager.userInfoListener.onGetUserInfo(mediaPlayerManager);
                    // The state is set before setConfig and loadAd run, so if either throws, the
                    // catch resets it to AD_STATE_NONE.
                    mediaPlayerManager.loopAdState = MediaPlayerManager.VideoAdState.AD_STATE_CGIING;
                    mediaPlayerManager.adExtra.setConfig(mediaPlayerManager.adSurfaceConfig);
                    mediaPlayerManager.adExtra.loadAd(mediaPlayerManager.pendingVideoInfo, mediaPlayerManager.definition, mediaPlayerManager.userInfo);
                } else {
                    mediaPlayerManager.loopAdState = MediaPlayerManager.VideoAdState.AD_STATE_NONE;
                }
            } catch (Exception e) {
                mediaPlayerManager.loopAdState = MediaPlayerManager.VideoAdState.AD_STATE_NONE;
                Logger.log("MediaPlayerManager.java", 0, 10, mediaPlayerManager.logTag, "loop ad, e:" + e.toString());
            }
        }
    }
}
