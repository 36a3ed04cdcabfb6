package com.tencent.qqlive.mediaplayer.player;

import android.content.Context;
import android.os.Handler;

import com.tencent.qqlive.mediaplayer.util.Logger;
import com.tencent.qqlive.mediaplayer.view.IVideoViewBase;

/**
 * Makes the player core that plays one video and reports to callbackHandler: the self-developed
 * player over the native core, or, when that cannot start (no native player instance), the
 * system player core.
 */
public class PlayerCoreFactory {

	public static IPlayerBase createPlayer(Context context, Handler callbackHandler, IVideoViewBase videoView) {
		try {
			return new SelfMediaPlayerAdapter(context, callbackHandler, videoView);
		} catch (Exception e) {
			Logger.log("PlayerCoreFactory.java", 0, 20, "MediaPlayerMgr", "self player unavailable, using the system player: " + e.getMessage());
			return new SystemPlayerCore(context, callbackHandler, videoView);
		}
	}

	public static IPlayerBase createSoftPlayer(Context context, Handler callbackHandler, IVideoViewBase videoView) {
		IPlayerBase player = createPlayer(context, callbackHandler, videoView);
		player.setForceSoftware(true);
		return player;
	}
}
