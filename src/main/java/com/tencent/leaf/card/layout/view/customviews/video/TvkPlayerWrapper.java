/*
 * Wraps the TVK SDK player behind android.media.MediaPlayer listener types. init() checks that the
 * SDK is installed, takes its proxy factory, creates a scrolling video view and a player bound to
 * it, then registers SDK callbacks that forward to the stored MediaPlayer listeners with null as
 * the player argument. The listener setters only store references that the callbacks read when
 * they fire, so they can be called before or after init(). Each open method passes startPosition
 * as the start offset and needs the player from init(); playback starts by itself once the SDK
 * reports prepared.
 */
package com.tencent.leaf.card.layout.view.customviews.video;

import android.annotation.SuppressLint;
import android.content.Context;
import android.media.MediaPlayer;
import android.os.Build;
import android.os.Handler;
import android.view.View;

import com.tencent.qqlive.mediaplayer.api.TVK_IMediaPlayer;
import com.tencent.qqlive.mediaplayer.api.TVK_IProxyFactory;
import com.tencent.qqlive.mediaplayer.api.TVK_NetVideoInfo;
import com.tencent.qqlive.mediaplayer.api.TVK_PlayerVideoInfo;
import com.tencent.qqlive.mediaplayer.api.TVK_SDKMgr;
import com.tencent.qqlive.mediaplayer.api.TVK_UserInfo;
import com.tencent.qqlive.mediaplayer.view.IVideoViewBase;

import java.util.HashMap;

public class TvkPlayerWrapper {
	private IVideoViewBase videoView = null;
	private Context context;
	private TVK_IMediaPlayer player = null;
	private TVK_IProxyFactory proxyFactory = null;
	/**
	 * Shared by openByVid and openByPid; openUrl builds its own.
	 */
	private TVK_UserInfo userInfo = new TVK_UserInfo("", "");
	private MediaPlayer.OnCompletionListener completionListener;
	private MediaPlayer.OnErrorListener errorListener;
	private MediaPlayer.OnInfoListener infoListener;
	private MediaPlayer.OnPreparedListener preparedListener;
	private boolean prepared = false;
	private boolean sdkInstalled = false;
	/**
	 * Start offset passed to every open call; it stays 0 unless setStartPosition is called first.
	 */
	private long startPosition = 0;
	private Handler handler = null;
	private String packageName = "com.tencent.video";
	/**
	 * When empty, openUrl sends the video URL itself as the Referer.
	 */
	private String referer = "";

	public TvkPlayerWrapper(Context context) {
		super();
		this.context = context;
	}

	/**
	 * Called only from init(), after player is created; the controller click callbacks are all
	 * empty, so those SDK clicks are ignored.
	 */
	private void initListeners() {
		player.setOnControllerClickListener(new TVK_IMediaPlayer.OnControllerClickListener() {

			@Override
			public void onScreenShotClick(TVK_PlayerVideoInfo videoInfo) {
			}
			
			@Override
			public void onReopenClick(TVK_NetVideoInfo.RecommadInfo arg0) {
			}
			
			@Override
			public void onFullScreenClick(TVK_PlayerVideoInfo videoInfo) {
			}
			
			@Override
			public void onFeedbackClick(TVK_PlayerVideoInfo videoInfo) {
			}
			
			@Override
			public void onCacheClick(TVK_PlayerVideoInfo videoInfo) {
			}
			
			@Override
			public void onBackOnFullScreenClick(TVK_PlayerVideoInfo videoInfo) {
			}
			
			@Override
			public void onBackClick(TVK_PlayerVideoInfo videoInfo) {
			}
			
			@Override
			public void onAttationClick(TVK_PlayerVideoInfo arg0) {
			}
		});

		player.setOnVideoPreparedListener(new TVK_IMediaPlayer.OnVideoPreparedListener() {

			@Override
			public void onVideoPrepared(TVK_IMediaPlayer player) {
				// Marks prepared and starts playback before notifying the listener, so the
				// listener sees a player that is already playing.
				prepared = true;
				TvkPlayerWrapper.this.player.start();
				if (null != preparedListener) {
					preparedListener.onPrepared(null);
				}
			}

		});

		player.setOnCompletionListener(new TVK_IMediaPlayer.OnCompletionListener() {

			@Override
			public void onCompletion(TVK_IMediaPlayer player) {
				if (null != completionListener) {
					completionListener.onCompletion(null);
				}
			}
		});

		player.setOnErrorListener(new TVK_IMediaPlayer.OnErrorListener() {

			@Override
			public boolean onError(TVK_IMediaPlayer player, int what, int extra, int infoType, String msg, Object object) {
				if (null != errorListener) {
					// Passes the SDK's extra as the listener's what and infoType as its extra; the
					// SDK's what, message and object are dropped. Returning false leaves the error
					// unhandled.
					errorListener.onError(null, extra, infoType);
				}
				return false;
			}
		});

		player.setOnInfoListener(new TVK_IMediaPlayer.OnInfoListener() {

			@SuppressLint("InlinedApi")
			@Override
			public boolean onInfo(TVK_IMediaPlayer player, int what, Object object) {
				// Only SDK info codes 21, 22 and 23 are forwarded, as buffering start, buffering
				// end and rendering start; other codes are dropped, and nothing is forwarded below
				// Gingerbread.
				if (null != infoListener && android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.GINGERBREAD) {
					switch (what) {
						case 22:
							infoListener.onInfo(null, MediaPlayer.MEDIA_INFO_BUFFERING_END, 0);
							break;
						case 21:
							infoListener.onInfo(null, MediaPlayer.MEDIA_INFO_BUFFERING_START, 0);
							break;
						case 23:
							infoListener.onInfo(null, MediaPlayer.MEDIA_INFO_VIDEO_RENDERING_START, 0);
							break;
						default:
							break;
					}
				}
				return false;
			}
		});
	}

	/**
	 * Returns 1 only when the SDK is installed but gives no proxy factory. A return of 0 therefore
	 * does not mean a player exists: with the SDK absent, player stays null, the null-guarded
	 * getters return 0 or false, and the guarded controls do nothing.
	 */
	public int init() {
		if (TVK_SDKMgr.isInstalled(context)) {
			sdkInstalled = true;
			proxyFactory = TVK_SDKMgr.getProxyFactory();
			if (null == proxyFactory) {
				return 1;
			}
			videoView =proxyFactory.createVideoView_Scroll(context);
			player = proxyFactory.createMediaPlayer(context, videoView);
			// No-op download callback.
			TVK_IMediaPlayer.OnDownloadCallbackListener onDownloadCallbackListener= new TVK_IMediaPlayer.OnDownloadCallbackListener() {
				@Override
				public void OnDownloadCallback(String path){
				}
			};
			player.setOnDownloadCallback(onDownloadCallbackListener);
			initListeners();
		}
		return 0;
	}

	public void setOnCompletionListener(MediaPlayer.OnCompletionListener listener) {
		this.completionListener = listener;
	}

	public void setOnErrorListener(MediaPlayer.OnErrorListener listener) {
		this.errorListener = listener;
	}

	public void setOnInfoListener(MediaPlayer.OnInfoListener listener) {
		this.infoListener = listener;
	}

	public void setOnPreparedListener(MediaPlayer.OnPreparedListener listener) {
		this.preparedListener = listener;
	}

	/**
	 * Not null-guarded, so init() must have created the player.
	 */
	public void setLoopBack(Boolean looping) {
		this.player.setLoopback(looping);
	}

	public void seekTo(Integer msec) {
		if (null != player) {
			player.seekTo(msec);
		}
	}

	public void setStartPosition(Long position) {
		this.startPosition = position;
	}

	public void setReferer(String referer) {
		this.referer = referer;
	}

	public int getVideoWidth() {
		if (null != player) {
			return player.getVideoWidth();
		}
		return 0;
	}

	/**
	 * Headers go straight to openMediaPlayerByUrl. For example, with referer empty, Referer
	 * becomes videoUrl; a fixed desktop browser User-Agent is always added.
	 */
	public void openUrl(String videoUrl) {
		TVK_PlayerVideoInfo videoInfo = new TVK_PlayerVideoInfo();
		TVK_UserInfo userInfo = new TVK_UserInfo();
		HashMap<String, String> httpHeader = new HashMap<String, String>();
		if (!referer.isEmpty()) {
			httpHeader.put("Referer", referer);
		} else {
			httpHeader.put("Referer", videoUrl);
		}
		httpHeader.put("User-Agent",
						"Mozilla/5.0 (Macintosh; Intel Mac OS X 10_12_4) AppleWebKit/537.36 (KHTML, like Gecko) Chrome/57"
										+ ".0.2987.133 Safari/537.36");
		userInfo.setCdnHttpHeader(httpHeader);
		player.openMediaPlayerByUrl(context, videoUrl, startPosition, 0L, httpHeader, null, null);
	}

	public boolean setOutputMute(Boolean arg0) {
		if (null != player) {
			return player.setOutputMute(arg0);
		}
		return false;
	}

	public int getVideoHeight() {
		if (null != player) {
			return player.getVideoHeight();
		}
		return 0;
	}

	public void openByVid(String vid) {
		// Type 2 marks a vid here; openByPid uses type 1 for a pid. Both use the shared userInfo
		// and startPosition.
		TVK_PlayerVideoInfo videoInfo = new TVK_PlayerVideoInfo(2, vid, "");
		player.openMediaPlayer(context, userInfo, videoInfo, "", startPosition, 0L);
	}
	
	public void start() {
		if (null != player) {
			player.start();
		}
	}
	
	public void openByPid(String pid) {
		TVK_PlayerVideoInfo videoInfo = new TVK_PlayerVideoInfo(1, pid, "");
		player.openMediaPlayer(context, userInfo, videoInfo, "", startPosition, 0L);
	}

	public void pause() {
		if (null != player) {
			player.pause();
		}
	}

	public int getDuration() {
		if (null != player) {
			// Narrowed from long to int, so a duration above Integer.MAX_VALUE would wrap.
			return (int) player.getDuration();
		}
		return 0;
	}

	public void stop() {
		if (null != player) {
			player.stop();
		}
	}

	public int getCurrentPosition() {
		if (null != player) {
			return (int) player.getCurrentPostion();
		}
		return 0;
	}

	/**
	 * Unlike the getters above, this and getBufferPercentage need a player created by init().
	 */
	public boolean isPlaying() {
		return player.isPlaying();
	}

	public int getBufferPercentage() {
		return player.getBufferPercent();
	}

	/**
	 * Null before init() or when the SDK is not installed.
	 */
	public View getView() {
		return (View) videoView;
	}

}
