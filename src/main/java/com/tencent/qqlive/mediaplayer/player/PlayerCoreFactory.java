package com.tencent.qqlive.mediaplayer.player;

import android.content.Context;
import android.os.Handler;

import com.tencent.qqlive.mediaplayer.view.IVideoViewBase;

/**
 * Makes the player core that plays one video and reports to callbackHandler.
 */
public class PlayerCoreFactory {

	public static IPlayerBase createPlayer(Context context, Handler callbackHandler, IVideoViewBase videoView) {
		return new SystemPlayerCore(context, callbackHandler, videoView);
	}

	public static IPlayerBase createSoftPlayer(Context context, Handler callbackHandler, IVideoViewBase videoView) {
		return createPlayer(context, callbackHandler, videoView);
	}
}
