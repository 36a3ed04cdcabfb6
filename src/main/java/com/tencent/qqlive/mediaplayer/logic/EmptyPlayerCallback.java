/*
 * A do-nothing PlayerCallback that receives playback events and video info and silently ignores
 * both.
 */
package com.tencent.qqlive.mediaplayer.logic;

import com.tencent.qqlive.mediaplayer.vodcgi.VideoInfo;

public class EmptyPlayerCallback extends PlayerCallback
{

	@Override
	public void onPlayEvent(int modeFlag, int eventId, String msg)
	{

	}
	
	@Override
    public void onVideoInfo(int modelFlag, VideoInfo info) 
    {
	    
    }
}
