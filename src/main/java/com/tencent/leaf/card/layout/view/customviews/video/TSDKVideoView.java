/*
 * Wraps a TvkPlayerWrapper in a RelativeLayout so it can be driven through the VideoController
 * interface. The constructor initialises the player; when init returns 0 and the player supplies a
 * view, that view fills the layout, otherwise a gray centred TextView shows a failure message.
 * Callers then register listeners and a URL, and setVideoUrl opens by id for "vid" and "live"
 * schemes or as a plain URL with divAction as referer. Prepared and error callbacks pass through
 * internal listeners that forward to the caller's listener and report to VideoViewFactory.
 */
package com.tencent.leaf.card.layout.view.customviews.video;

import android.content.Context;
import android.graphics.Color;
import android.media.MediaPlayer;
import android.net.Uri;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tencent.nuclearcore.common.HandlerUtils;

public class TSDKVideoView extends RelativeLayout implements VideoController {

  private Context context;

  private MediaPlayer.OnErrorListener errorListener;

  private TvkPlayerWrapper player;

  private MediaPlayer.OnPreparedListener preparedListener;

  private TextView messageView;

  private String sourceId;

  private String sourceType;

  private String token;

  private String extra;

  private View videoView;

  private String videoId;

  private String videoUrl;

  private boolean muted = false;

  private int lastPosition = 0;

  private int retryCount = 0;

  private String divAction = "";

  /**
   * Registered with the player in place of the caller's listener so every prepare is also reported
   * and re-laid out; preparedListener is read at callback time, so replacing it needs no
   * re-registration.
   */
  private MediaPlayer.OnPreparedListener internalPreparedListener = new MediaPlayer.OnPreparedListener()
  {
    @Override
    public void onPrepared(MediaPlayer player)
    {
      if (TSDKVideoView.this.preparedListener != null) {
        TSDKVideoView.this.preparedListener.onPrepared(player);
      }
      VideoViewFactory.reportResult(2, 1, 0, 0);
      // Posting to the main handler keeps requestLayout and invalidate on the UI thread whatever
      // thread delivers the prepare callback.
      HandlerUtils.getMainHandler().post(new Runnable()
      {
        @Override
        public void run()
        {
          TSDKVideoView.this.requestLayout();
          TSDKVideoView.this.invalidate();
        }
      });
    }
  };

  private MediaPlayer.OnErrorListener internalErrorListener = new MediaPlayer.OnErrorListener()
  {
    @Override
    public boolean onError(MediaPlayer player, int what, int extra)
    {
      if (TSDKVideoView.this.errorListener != null) {
        TSDKVideoView.this.errorListener.onError(player, what, extra);
      }
      VideoViewFactory.reportResult(2, 2, what, extra);
      // The caller's return value is discarded; this wrapper always answers false.
      return false;
    }
  };

  public TSDKVideoView(Context context)
  {
    super(context);
    init(context);
  }

  private void init(Context context)
  {
    this.context = context;
    player = new TvkPlayerWrapper(context);

    int retCode = player.init();

    // A nonzero code leaves videoView null, which selects the message fallback below and turns
    // setVideoUrl into a store-only call.
    if (retCode == 0) {
      videoView = getVideoView();
    }

    LayoutParams params = new LayoutParams
        (LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);

    if (videoView != null) {
      // Clearing first ensures the player view is the layout's only child.
      removeAllViews();
      addView(videoView, params);
    } else {
      messageView = new TextView(context);
      messageView.setTextSize(14.0F);
      messageView.setTextColor(Color.GRAY);
      messageView.setGravity(Gravity.CENTER);
      setBackgroundColor(Color.BLACK);
      addView(messageView, params);
      showMessage("视频组件初始化失败....");
    }

    // Placeholder answering false until setOnErrorListener replaces it; it only reaches the player
    // through internalErrorListener once setOnErrorListener has been called.
    errorListener = new MediaPlayer.OnErrorListener()
    {
      @Override
      public boolean onError(MediaPlayer mediaPlayer, int what, int extra)
      {
        return false;
      }
    };
    setBackgroundColor(Color.BLACK);
  }

  private void showMessage(String msg)
  {
    messageView.setText(msg);
  }

  private View getVideoView()
  {
    return player == null ? null : player.getView();
  }

  @Override
  public void init()
  {
    player.start();
  }

  @Override
  public void seekTo(int seekTo)
  {
    if (player != null) {
      player.seekTo(Integer.valueOf(seekTo));
    }
  }

  @Override
  public void setOnStateChangeListener(TXVideoView.PauseCallback pauseCallback)
  {
    // Pauses at once and invokes the callback synchronously; the callback is not kept for later
    // state changes.
    pause();

    if (pauseCallback != null) {
      pauseCallback.onPaused();
    }
  }

  public void setSourceInfo(String sourceId, String sourceType, String token, String extra)
  {
    this.sourceId = sourceId;
    this.sourceType = sourceType;
    this.token = token;
    this.extra = extra;
  }

  @Override
  public void pause()
  {
    player.pause();
  }

  @Override
  public void stop()
  {
    player.stop();
  }

  @Override
  public boolean isPlaying()
  {
    return player == null ? false : player.isPlaying();
  }

  @Override
  public void start()
  {
    player.start();
  }

  @Override
  public boolean isMute()
  {
    return muted;
  }

  @Override
  public int getBufferPercentage()
  {
    return player == null ? 0 : player.getBufferPercentage();
  }

  @Override
  public int getCurrentPosition()
  {
    return player == null ? 0 : player.getCurrentPosition();
  }

  public String getDivAction()
  {
    return divAction;
  }

  @Override
  public int getDuration()
  {
    return player == null ? 0 : player.getDuration();
  }

  @Override
  public int getVideoHeight()
  {
    return player.getVideoHeight();
  }

  @Override
  public int getVideoWidth()
  {
    return player.getVideoWidth();
  }

  public void setDivAction(String divAction)
  {
    this.divAction = divAction;
  }

  @Override
  public void setLoopBack(boolean looping)
  {
    if (player != null) {
      player.setLoopBack(Boolean.valueOf(looping));
    }
  }

  @Override
  public void setMute(boolean mute)
  {
    // The flag is recorded even without a player, so isMute reports the requested state.
    muted = mute;
    if (player != null) {
      player.setOutputMute(Boolean.valueOf(mute));
    }
  }

  @Override
  public void setOnCompletionListener(MediaPlayer.OnCompletionListener listener)
  {
    if (player != null) {
      player.setOnCompletionListener(listener);
    }
  }

  @Override
  public void setOnErrorListener(MediaPlayer.OnErrorListener listener)
  {
    this.errorListener = listener;
    if (player != null) {
      // The internal wrapper is registered rather than the given listener so errors are also
      // reported; passing null only clears the forwarded target.
      player.setOnErrorListener(internalErrorListener);
    }
  }

  @Override
  public void setOnInfoListener(MediaPlayer.OnInfoListener listener)
  {
    if (player != null) {
      player.setOnInfoListener(listener);
    }
  }

  @Override
  public void setOnPreparedListener(MediaPlayer.OnPreparedListener listener)
  {
    this.preparedListener = listener;
    if (player != null) {
      // Same pattern as errors: the caller's listener is stored and the internal one is what the
      // player calls.
      player.setOnPreparedListener(internalPreparedListener);
    }
  }

  public void setSeekPosition(long msec)
  {
   player.setStartPosition(Long.valueOf(msec));
  }

  @Override
  public void setVideoUrl(String videoUrl)
  {
    this.videoUrl = videoUrl;
    // Without a player view the URL is only stored and nothing is opened.
    if ((videoView != null) && (player != null)) {
      Uri uri = Uri.parse(videoUrl);
      String scheme = uri.getScheme();
      if (!TextUtils.isEmpty(scheme)) {
        videoId = uri.getQueryParameter("id");
        if (scheme.equals("vid")) {
          player.openByVid(videoId);
          return;
        }
        if (scheme.equals("live")) {
          player.openByPid(videoId);
          return;
        }
      }
      // The referer is set only on the plain-URL path; the vid and live branches return before it.
      player.setReferer(divAction);
      player.openUrl(videoUrl);
    }
  }
}
