package com.tencent.qqlive.mediaplayer.player;

import android.content.Context;

import com.tencent.qqlive.mediaplayer.view.IVideoViewBase;

/**
 * Stand-in for the native core's MediaCodec decoder player (fed by libPlayerCore's demuxer, which
 * is not in this app): the decoder player base as it is; glRender tells whether frames go
 * through GL rendering.
 */
public class MediaCodecDWDecMediaPlayer extends SelfMediaPlayerBase {

	private final boolean glRender;

	public MediaCodecDWDecMediaPlayer(Context context, int playerId, IVideoViewBase videoView, MediaPlayerInterface.DecoderCallback callback,
			int videoWidth, int videoHeight, boolean glRender, long position) {
		super(context, playerId, callback, videoWidth, videoHeight, position);
		this.glRender = glRender;
		setVideoView(videoView);
	}
}
