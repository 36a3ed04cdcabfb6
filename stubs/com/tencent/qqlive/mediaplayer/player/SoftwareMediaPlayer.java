package com.tencent.qqlive.mediaplayer.player;

import android.content.Context;

import com.tencent.qqlive.mediaplayer.view.IVideoViewBase;

/**
 * Stand-in for the native core's software decoder player (decoding happens in libPlayerCore,
 * which is not in this app): the decoder player base as it is, driving the native core through
 * PlayerNativeWrapper and drawing into the view it is given.
 */
public class SoftwareMediaPlayer extends SelfMediaPlayerBase {

	public SoftwareMediaPlayer(Context context, int playerId, IVideoViewBase videoView, MediaPlayerInterface.DecoderCallback callback,
			int videoWidth, int videoHeight, long position) {
		super(context, playerId, callback, videoWidth, videoHeight, position);
		setVideoView(videoView);
	}
}
