package com.tencent.qqlive.mediaplayer.logic;

import com.tencent.httpproxy.apiinner.PlayListener;
import com.tencent.qqlive.mediaplayer.vodcgi.VideoInfo;

/**
 * Turns a play manager's listener calls into a PlayerCallback's: video info data goes to
 * onVideoInfo, other data to onPlayData, events to onPlayEvent.
 */
public class VideoInfoWrapper implements PlayListener {

	private final PlayerCallback callback;

	public VideoInfoWrapper(PlayerCallback callback) {
		this.callback = callback;
	}

	@Override
	public void onPlayEvent(int playType, int event, String msg) {
		callback.onPlayEvent(playType, event, msg);
	}

	@Override
	public void onPlayData(int playType, Object data) {
		if (data instanceof VideoInfo) {
			callback.onVideoInfo(playType, (VideoInfo) data);
		} else {
			callback.onPlayData(playType, data);
		}
	}
}
