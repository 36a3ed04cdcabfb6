package com.tencent.qqlive.mediaplayer.player;

import android.content.Context;
import android.graphics.SurfaceTexture;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Handler;
import android.view.Surface;
import android.view.SurfaceHolder;

import com.tencent.qqlive.mediaplayer.util.MessageSender;
import com.tencent.qqlive.mediaplayer.view.IVideoViewBase;

import java.util.Map;

/**
 * Stand-in for the native player core (libPlayerCore and its software/MediaCodec decoders, which
 * are not in this app): a player core that plays through android.media.MediaPlayer and reports
 * with the same handler messages as the native core (see IPlayerBase): 2 prepared, 3 size,
 * 0 completed, 1 seek completed, 21/22/23 buffering and rendering, 1000-series errors of the
 * system player.
 */
public class SystemPlayerCore implements IPlayerBase {

	private final Context context;
	private Handler callbackHandler;
	private IVideoViewBase videoView;
	private MediaPlayer mediaPlayer;
	private PlayerState playerState = PlayerState.IDLE;
	private Map<String, String> headers;
	private long startPosition;
	private boolean muted = false;
	private boolean loopback = false;
	private int bufferPercent = 0;

	/**
	 * The picture follows the view's surface: attached when it comes, detached when it goes.
	 */
	private final IVideoViewBase.IVideoViewCallBack viewCallBack = new IVideoViewBase.IVideoViewCallBack() {
		@Override
		public void onSurfaceCreated(Object surface) {
			attachDisplay();
		}

		@Override
		public void onSurfaceChanged(Object surface) {
		}

		@Override
		public void onSurfaceDestory(Object surface) {
			if (mediaPlayer != null) {
				mediaPlayer.setDisplay(null);
			}
		}

		@Override
		public void onVideoViewSize(int width, int height, int visibleWidth, int visibleHeight) {
		}
	};

	public SystemPlayerCore(Context context, Handler callbackHandler, IVideoViewBase videoView) {
		this.context = context;
		this.callbackHandler = callbackHandler;
		setVideoView(videoView);
	}

	@Override
	public void openUrl(String sourceURL, String[] backupUrls, long startPosition, long endPosition) throws Exception {
		if (playerState != PlayerState.IDLE) {
			throw new IllegalStateException("openUrl in state " + playerState);
		}
		this.startPosition = startPosition;
		mediaPlayer = new MediaPlayer();
		mediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
			@Override
			public void onPrepared(MediaPlayer mp) {
				if (playerState != PlayerState.PREPARING) {
					return;
				}
				playerState = PlayerState.PREPARED;
				if (SystemPlayerCore.this.startPosition > 0) {
					mp.seekTo((int) SystemPlayerCore.this.startPosition);
				}
				MessageSender.sendMessage(callbackHandler, 3, mp.getVideoWidth(), mp.getVideoHeight(), null);
				MessageSender.sendMessage(callbackHandler, 2, 0, 0, null);
			}
		});
		mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
			@Override
			public void onCompletion(MediaPlayer mp) {
				if (playerState == PlayerState.STOPPED || playerState == PlayerState.IDLE) {
					return;
				}
				playerState = PlayerState.STOPPED;
				MessageSender.sendMessage(callbackHandler, 0, 0, 0, null);
			}
		});
		mediaPlayer.setOnSeekCompleteListener(new MediaPlayer.OnSeekCompleteListener() {
			@Override
			public void onSeekComplete(MediaPlayer mp) {
				if (playerState == PlayerState.STARTED_SEEKING) {
					playerState = PlayerState.STARTED;
				} else if (playerState == PlayerState.PAUSED_SEEKING) {
					playerState = PlayerState.PAUSED;
				}
				MessageSender.sendMessage(callbackHandler, 1, mp.getCurrentPosition(), 0, null);
			}
		});
		mediaPlayer.setOnErrorListener(new MediaPlayer.OnErrorListener() {
			@Override
			public boolean onError(MediaPlayer mp, int what, int extra) {
				int position = (int) getCurrentPosition();
				playerState = PlayerState.STOPPED;
				int code = what == MediaPlayer.MEDIA_ERROR_SERVER_DIED ? 1011 : 1000;
				MessageSender.sendMessage(callbackHandler, code, position, extra, null);
				return true;
			}
		});
		mediaPlayer.setOnInfoListener(new MediaPlayer.OnInfoListener() {
			@Override
			public boolean onInfo(MediaPlayer mp, int what, int extra) {
				if (what == MediaPlayer.MEDIA_INFO_BUFFERING_START) {
					MessageSender.sendMessage(callbackHandler, 21, 0, 0, null);
				} else if (what == MediaPlayer.MEDIA_INFO_BUFFERING_END) {
					MessageSender.sendMessage(callbackHandler, 22, 0, 0, null);
				} else if (what == MediaPlayer.MEDIA_INFO_VIDEO_RENDERING_START) {
					MessageSender.sendMessage(callbackHandler, 23, 0, 0, null);
				}
				return true;
			}
		});
		mediaPlayer.setOnVideoSizeChangedListener(new MediaPlayer.OnVideoSizeChangedListener() {
			@Override
			public void onVideoSizeChanged(MediaPlayer mp, int width, int height) {
				MessageSender.sendMessage(callbackHandler, 3, width, height, null);
			}
		});
		mediaPlayer.setOnBufferingUpdateListener(new MediaPlayer.OnBufferingUpdateListener() {
			@Override
			public void onBufferingUpdate(MediaPlayer mp, int percent) {
				bufferPercent = percent;
			}
		});
		try {
			mediaPlayer.setDataSource(context, Uri.parse(sourceURL), headers);
		} catch (SecurityException e) {
			release();
			MessageSender.sendMessage(callbackHandler, 1005, 0, 0, null);
			return;
		} catch (IllegalArgumentException e) {
			release();
			MessageSender.sendMessage(callbackHandler, 1004, 0, 0, null);
			return;
		} catch (java.io.IOException e) {
			release();
			MessageSender.sendMessage(callbackHandler, 1012, 0, 0, null);
			return;
		}
		attachDisplay();
		mediaPlayer.setLooping(loopback);
		if (muted) {
			mediaPlayer.setVolume(0f, 0f);
		}
		playerState = PlayerState.PREPARING;
		mediaPlayer.prepareAsync();
	}

	private void attachDisplay() {
		if (videoView == null || mediaPlayer == null) {
			return;
		}
		Object render = videoView.getRenderObject();
		if (render instanceof SurfaceHolder) {
			mediaPlayer.setDisplay((SurfaceHolder) render);
		} else if (render instanceof Surface) {
			mediaPlayer.setSurface((Surface) render);
		} else if (render instanceof SurfaceTexture) {
			mediaPlayer.setSurface(new Surface((SurfaceTexture) render));
		}
	}

	private void release() {
		if (mediaPlayer != null) {
			mediaPlayer.release();
			mediaPlayer = null;
		}
	}

	@Override
	public void setHeaders(Map<String, String> headers) {
		this.headers = headers;
	}

	@Override
	public void setVideoView(IVideoViewBase videoView) {
		if (this.videoView != null) {
			this.videoView.removeViewCallBack(viewCallBack);
		}
		this.videoView = videoView;
		if (videoView != null) {
			videoView.addViewCallBack(viewCallBack);
		}
		attachDisplay();
	}

	@Override
	public void setSurfaceHolder(Object surfaceHolder) {
		if (mediaPlayer != null && surfaceHolder instanceof SurfaceHolder) {
			mediaPlayer.setDisplay((SurfaceHolder) surfaceHolder);
		}
	}

	@Override
	public void setDataCallback(PlayerDataCallback dataCallback) {
	}

	/**
	 * The system player draws straight into the view and gives out no decoded frames.
	 */
	@Override
	public void setVideoFrameOut(boolean frameOut) {
	}

	@Override
	public void start() throws Exception {
		if (playerState != PlayerState.PREPARED && playerState != PlayerState.PAUSED && playerState != PlayerState.STARTED) {
			throw new IllegalStateException("start in state " + playerState);
		}
		mediaPlayer.start();
		playerState = PlayerState.STARTED;
	}

	@Override
	public void pause() {
		if (playerState == PlayerState.STARTED) {
			mediaPlayer.pause();
			playerState = PlayerState.PAUSED;
		}
	}

	@Override
	public void stop() {
		if (mediaPlayer != null) {
			try {
				mediaPlayer.stop();
			} catch (IllegalStateException e) {
				// not yet prepared: nothing to stop
			}
		}
		release();
		playerState = PlayerState.STOPPED;
		callbackHandler = null;
		if (videoView != null) {
			videoView.removeViewCallBack(viewCallBack);
		}
	}

	@Override
	public void stopAsync() {
		stop();
	}

	@Override
	public void seekTo(int lMsec, int flag) {
		if (playerState == PlayerState.STARTED || playerState == PlayerState.STARTED_SEEKING) {
			playerState = PlayerState.STARTED_SEEKING;
		} else if (playerState == PlayerState.PAUSED || playerState == PlayerState.PAUSED_SEEKING || playerState == PlayerState.PREPARED) {
			playerState = playerState == PlayerState.PREPARED ? PlayerState.PREPARED : PlayerState.PAUSED_SEEKING;
		} else {
			return;
		}
		mediaPlayer.seekTo(lMsec);
	}

	@Override
	public void seekToNextClip() {
	}

	@Override
	public void switchDefinition(String newSubUrl, String[] backupUrls) {
	}

	@Override
	public long getDuration() {
		if (mediaPlayer == null || playerState == PlayerState.IDLE || playerState == PlayerState.PREPARING || playerState == PlayerState.STOPPED) {
			return 0;
		}
		return mediaPlayer.getDuration();
	}

	@Override
	public long getCurrentPosition() {
		if (mediaPlayer == null || playerState == PlayerState.IDLE || playerState == PlayerState.PREPARING || playerState == PlayerState.STOPPED) {
			return 0;
		}
		return mediaPlayer.getCurrentPosition();
	}

	@Override
	public int getVideoWidth() {
		return mediaPlayer == null ? 0 : mediaPlayer.getVideoWidth();
	}

	@Override
	public int getVideoHeight() {
		return mediaPlayer == null ? 0 : mediaPlayer.getVideoHeight();
	}

	@Override
	public boolean setMute(boolean isMute) {
		muted = isMute;
		if (mediaPlayer != null) {
			mediaPlayer.setVolume(isMute ? 0f : 1f, isMute ? 0f : 1f);
		}
		return true;
	}

	@Override
	public boolean isMute() {
		return muted;
	}

	@Override
	public void setVolume(float volume) {
		if (mediaPlayer != null && !muted) {
			mediaPlayer.setVolume(volume, volume);
		}
	}

	@Override
	public void setLoopback(boolean flag, long loopStartPosition, long loopEndPosition) {
		loopback = flag;
		if (mediaPlayer != null) {
			mediaPlayer.setLooping(flag);
		}
	}

	/**
	 * Needs Android 6 (playback parameters); -1 before that or without a prepared player.
	 */
	@Override
	public int setPlaySpeedRatio(float speedRatio) {
		if (mediaPlayer == null || android.os.Build.VERSION.SDK_INT < 23 || playerState == PlayerState.IDLE || playerState == PlayerState.PREPARING) {
			return -1;
		}
		try {
			mediaPlayer.setPlaybackParams(mediaPlayer.getPlaybackParams().setSpeed(speedRatio));
			return 0;
		} catch (Exception e) {
			return -1;
		}
	}

	@Override
	public void setLowLatency(boolean isLowLatency) {
	}

	@Override
	public void setForceSoftware(boolean forceSoftware) {
	}

	@Override
	public void setBufferSize(long bufferTimeMs) {
	}

	@Override
	public void setExtraParam(int pid, String value) {
	}

	@Override
	public void setExtraParam(int pid, String value, String value2, String value3) {
	}

	@Override
	public String getHlsTagInfo(String tag) {
		return "";
	}

	@Override
	public String getStreamDumpInfo() {
		return "";
	}

	@Override
	public long getBufferDuration() {
		return getDuration() * bufferPercent / 100 - getCurrentPosition();
	}

	@Override
	public int getBufferedSize() {
		return 0;
	}

	@Override
	public int getBufferPercent() {
		return bufferPercent;
	}

	@Override
	public boolean isAudioReady() {
		return playerState != PlayerState.IDLE && playerState != PlayerState.PREPARING;
	}

	@Override
	public boolean isVideoReady() {
		return isAudioReady();
	}

	/**
	 * 1: the system player.
	 */
	@Override
	public int getPlayerType() {
		return 1;
	}

	@Override
	public int getFirstDecoderType() {
		return 0;
	}

	@Override
	public int getCurrentDecoderType() {
		return 0;
	}

	@Override
	public int getStrategyCode() {
		return 0;
	}

	@Override
	public int getLastErrorCode() {
		return 0;
	}

	@Override
	public long getLongParamValue() {
		return 0;
	}
}
