/*
 * Base PlayListener: subclasses must handle play events, while onVideoInfo and onPlayData default
 * to no-ops and overriding them is optional.
 */
package com.tencent.qqlive.mediaplayer.logic;

import com.tencent.httpproxy.apiinner.PlayListener;
import com.tencent.qqlive.mediaplayer.vodcgi.VideoInfo;

public abstract class PlayerCallback implements PlayListener
{

	@Override
	public abstract void onPlayEvent(int modeFlag, int eventId, String msg);
	
	public void onVideoInfo(int modelFlag, VideoInfo info)
	{

	}
	
	@Override
	public void onPlayData(int modeFlag, Object msg) 
	{
	}
}
