/*
 * Playback contract that VideoItemView casts its inner video view to, forwarding looping, mute,
 * seek, URL and listener calls through it. Events use MediaPlayer listener types so different
 * players report them in one shape.
 */
package com.tencent.leaf.card.layout.view.customviews.video;

import android.media.MediaPlayer;

public interface VideoController {

	public int getCurrentPosition();

	public void setOnCompletionListener(MediaPlayer.OnCompletionListener listener);

	public void pause();

	public void start();

	public void setLoopBack(boolean loopBack);

	public void setVideoUrl(String url);

	public void seekTo(int mesc);

	public void setMute(boolean isMute);

	public void init();

	public void stop();

	public boolean isPlaying();

	public void setOnErrorListener(MediaPlayer.OnErrorListener listener);

	public void setOnInfoListener(MediaPlayer.OnInfoListener listener);

	public void setOnPreparedListener(MediaPlayer.OnPreparedListener listener);

	public int getDuration();

	public int getVideoWidth();

	public int getVideoHeight();

	public boolean isMute();

	public int getBufferPercentage();
	
	public void setOnStateChangeListener(TXVideoView.PauseCallback listener);

}
