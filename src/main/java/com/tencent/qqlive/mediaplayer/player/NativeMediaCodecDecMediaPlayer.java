/*
 * A media player that renders decoded video from a native decoder onto a Surface taken from a
 * video view, all through nativeWrapper calls keyed by playerId. checkAudioDecoderSupport turns
 * the view's render object into a Surface and passes it to the native layer with SDK level, codec
 * support and buffer hints. It then sizes the view, calls the superclass version, sets codecReady
 * and starts playback if a start was pending. setVideoView swaps the view while playing by
 * pausing, passing the new Surface and resuming. onEvent updates the inherited playerState,
 * videoWidth and videoHeight from native events and forwards each event to the callback.
 */
package com.tencent.qqlive.mediaplayer.player;

import android.content.Context;
import android.graphics.SurfaceTexture;
import android.os.Build;
import android.text.TextUtils;
import android.view.Surface;
import android.view.SurfaceHolder;

import com.tencent.qqlive.mediaplayer.config.MediaPlayerConfig;
import com.tencent.qqlive.mediaplayer.util.Logger;
import com.tencent.qqlive.mediaplayer.util.NetworkUtils;
import com.tencent.qqlive.mediaplayer.view.IVideoViewBase;

public class NativeMediaCodecDecMediaPlayer extends SelfMediaPlayerBase
{
  private int successResult;

  public NativeMediaCodecDecMediaPlayer(Context context, int playerId, IVideoViewBase videoView, MediaPlayerInterface.DecoderCallback callback, int videoWidth, int videoHeight, int decoderType, long position)
  {
    // decoderType is kept apart and becomes the return value of a successful
    // checkAudioDecoderSupport.
    super(context, playerId, callback, videoWidth, videoHeight, position);
    // The view is not passed to the superclass constructor, so it is stored here and read later by
    // checkAudioDecoderSupport.
    this.videoView = videoView;
    this.successResult = decoderType;
  }

  @Override
  public int checkAudioDecoderSupport()
  {
    int result;
    if (this.videoView == null)
    {
      Logger.log("NativeMediaCodecDecMediaPlayer.java", 0, 40, "MediaPlayerMgr", "initDecoder view is null ");
      result = -7;
    }
    else
    {
      int viewWidth;
      int viewHeight;
      Surface surface;
      try
      {
        // Display mode 2 is chosen before sizes and the render object are read. setVideoView picks
        // the same mode.
        this.videoView.chooseDisplayView(2);
        viewWidth = this.videoView.getViewWidth();
        viewHeight = this.videoView.getViewHeight();
        Object renderObject = this.videoView.getRenderObject();
        // A SurfaceTexture is wrapped only from API 14. Below that the surface stays null and the
        // method returns -7.
        if ((renderObject != null) && ((renderObject instanceof SurfaceHolder)))
          surface = ((SurfaceHolder)renderObject).getSurface();
        else if ((renderObject != null) && ((renderObject instanceof SurfaceTexture)) && (Build.VERSION.SDK_INT >= 14))
          surface = new Surface((SurfaceTexture)renderObject);
        else if ((renderObject != null) && ((renderObject instanceof Surface)))
          surface = (Surface)renderObject;
        else
          surface = null;
      }
      catch (Exception localException)
      {
        Logger.logException("MediaPlayerMgr", localException);
        // Returning here leaves every native parameter unset, because the surface and codec setup
        // below are never reached.
        return -3;
      }
      // The log shows both the decoded video size and the on-screen view size, which can differ.
      Logger.log("NativeMediaCodecDecMediaPlayer.java", 0, 40, "MediaPlayerMgr", "initDecoder width: " + this.videoWidth + ", height: " + this.videoHeight + ", viewWidth: " + viewWidth + ", viewHeight: " + viewHeight);
      if ((surface != null) && (surface.isValid()))
      {
        // All native setup below runs only for a non-null, valid Surface. Otherwise the method
        // falls through to -7 without touching the native layer.
        this.nativeWrapper.setVideoSurface(this.playerId, surface);
        this.nativeWrapper.setExtraParameters(this.playerId, 54, 2, 0L, 0L);
        // The configuration flag chooses between the two values sent for parameter 55: 11 when the
        // flag is set, 7 when it is not.
        if (MediaPlayerConfig.PlayerConfig.is_use_soft_decode_mode_old)
          this.nativeWrapper.setExtraParameters(this.playerId, 55, 11, 0L, 0L);
        else
          this.nativeWrapper.setExtraParameters(this.playerId, 55, 7, 0L, 0L);
        // These start at 0 so that, if the try block throws, whatever was assigned before the
        // throw is still sent below. codecLevelFlag is forced to 0 in that case.
        int sdkInt = 0;
        int codecSupported = 0;
        int codecLevelFlag;
        try
        {
          sdkInt = Build.VERSION.SDK_INT;
          // MediaCodec support is reported as 0 below API 16 and for small frames. For example,
          // 640x360 gives 230400, which passes the size check, while 320x200 gives 64000, which
          // does not.
          if (Build.VERSION.SDK_INT < 16)
          {
            codecSupported = 0;
          }
          // 76800 = 320x240
          else if (this.videoWidth * this.videoHeight < 76800)
          {
            codecSupported = 0;
          }
          else
          {
            String mime;
            // Native parameter 9 is mapped to a MIME type: 1 becomes AVC and 3 becomes HEVC.
            switch (this.nativeWrapper.getIntParam(this.playerId, 9))
            {
            case 1:
              mime = "video/avc";
              break;
            case 3:
              mime = "video/hevc";
              break;
            default:
              mime = null;
              break;
            }
            // An unknown codec id leaves mime null, which skips the capability query, so
            // codecSupported becomes 1.
            if ((!TextUtils.isEmpty(mime)) && (!DecoderCapability.isMediaCodecSupported(mime, true, this.videoWidth, this.videoHeight)))
            {
              Logger.log("NativeMediaCodecDecMediaPlayer.java", 0, 20, "MediaPlayerMgr", "This device is not support " + mime + " " + this.videoWidth + "x" + this.videoHeight + " !");
              codecSupported = 0;
            }
            else
            {
              codecSupported = 1;
            }
          }
          // Parameter 9 is read again. For HEVC only, if the device's HEVC capability is below the
          // requirement for this resolution, the level flag is 0. Every other codec gets 2.
          if ((this.nativeWrapper.getIntParam(this.playerId, 9) == 3) && (NetworkUtils.getHevcCapability() < NetworkUtils.getHevcRequirement(this.videoWidth, this.videoHeight)))
            codecLevelFlag = 0;
          else
            codecLevelFlag = 2;
        }
        catch (Exception localException)
        {
          Logger.log("NativeMediaCodecDecMediaPlayer.java", 0, 10, "MediaPlayerMgr", "get API_level failed !!" + localException.toString());
          codecLevelFlag = 0;
        }
        // These three parameters are sent whether or not the try block threw: the SDK level as key
        // 58, the level flag as key 61 and codec support as key 60.
        this.nativeWrapper.setExtraParameters(this.playerId, 58, sdkInt, 0L, 0L);
        this.nativeWrapper.setExtraParameters(this.playerId, 61, codecLevelFlag, 0L, 0L);
        this.nativeWrapper.setExtraParameters(this.playerId, 60, codecSupported, 0L, 0L);
        // When the config flag is set, or on one specific device model, key 59 gets the frame area
        // as an input buffer size. For example, 1280x720 sends 921600.
        if ((MediaPlayerConfig.PlayerConfig.mediacodec_set_input_buffer_size) || ((!TextUtils.isEmpty(Build.MODEL)) && (Build.MODEL.equals("vivo X5L"))))
          this.nativeWrapper.setExtraParameters(this.playerId, 59, this.videoWidth * this.videoHeight, 0L, 0L);
        if (this.videoView != null)
        {
          // The aspect ratio from native parameters 48 and 49 is applied only when both are
          // non-zero, so a missing value leaves the view's ratio alone.
          int ratioWidth = getNativeIntParam(48);
          int ratioHeight = getNativeIntParam(49);
          if ((ratioWidth != 0) && (ratioHeight != 0))
            this.videoView.setRadio(ratioWidth, ratioHeight);
        }
        if (this.videoView != null)
        {
          // From API 23 the view is not given the rotation. Instead its size is swapped for 90 or
          // 270 degrees, so 1920x1080 at 90 becomes setFixedSize(1080, 1920). Below API 23 the
          // degree goes to setDegree and the size stays unswapped.
          if (Build.VERSION.SDK_INT >= 23)
          {
            int degree = getNativeIntParam(39);
            if ((degree != 90) && (degree != 270))
              this.videoView.setFixedSize(this.videoWidth, this.videoHeight);
            else
              this.videoView.setFixedSize(this.videoHeight, this.videoWidth);
          }
          else
          {
            int degree = getNativeIntParam(39);
            if (degree > 0)
              this.videoView.setDegree(degree);
            this.videoView.setFixedSize(this.videoWidth, this.videoHeight);
          }
        }
        // Below API 23, when both values are non-zero, this call comes last and sets the size as
        // width by height.
        if ((this.videoWidth != 0) && (this.videoHeight != 0) && (Build.VERSION.SDK_INT < 23))
          this.videoView.setFixedSize(this.videoWidth, this.videoHeight);
        // The superclass call runs only after the surface and all native parameters are set, and
        // its return value is ignored.
        super.checkAudioDecoderSupport();
        // codecReady is set before the pending start is issued. A failing start is only logged and
        // does not change the returned result.
        this.codecReady = true;
        try
        {
          if (this.startPending)
            start();
        }
        catch (Exception localException)
        {
          Logger.logException("MediaPlayerMgr", localException);
        }
        result = this.successResult;
      }
      else
      {
        Logger.log("NativeMediaCodecDecMediaPlayer.java", 0, 10, "MediaPlayerMgr", "surface is invalid");
        result = -7;
      }
    }
    return result;
  }

  @Override
  public void setVideoView(IVideoViewBase paramIVideoViewBase)
  {
    Logger.log("NativeMediaCodecDecMediaPlayer.java", 0, 40, "MediaPlayerMgr", "updateVideoView, dispView is null: " + (paramIVideoViewBase == null));
    // The new view is stored first, so it stays in place even when a later step returns early.
    this.videoView = paramIVideoViewBase;
    boolean resumeAfterSwap;
    if (this.videoView != null)
    {
      try
      {
        if (super.isPlaying())
        {
          super.pause();
          resumeAfterSwap = true;
        }
        else
        {
          resumeAfterSwap = false;
        }
      }
      catch (Exception localException)
      {
        Logger.logException("MediaPlayerMgr", localException);
        // If querying or pausing throws, the method returns before any surface change.
        return;
      }
    }
    else
    {
      resumeAfterSwap = false;
    }
    Surface surface;
    try
    {
      if (this.videoView != null)
      {
        this.videoView.chooseDisplayView(2);
        Object renderObject = this.videoView.getRenderObject();
        // The render object is resolved the same way as in checkAudioDecoderSupport:
        // SurfaceHolder, then SurfaceTexture, then Surface, else null.
        if ((renderObject != null) && ((renderObject instanceof SurfaceHolder)))
          surface = ((SurfaceHolder)renderObject).getSurface();
        else if ((renderObject != null) && ((renderObject instanceof SurfaceTexture)))
          surface = new Surface((SurfaceTexture)renderObject);
        else if ((renderObject != null) && ((renderObject instanceof Surface)))
          surface = (Surface)renderObject;
        else
          surface = null;
        Logger.log("NativeMediaCodecDecMediaPlayer.java", 0, 40, "MediaPlayerMgr", "About to change display view!! surface is null:" + (surface == null));
        // The view is sized only when both decoded dimensions are known (non-zero).
        if ((this.videoWidth != 0) && (this.videoHeight != 0))
          this.videoView.setFixedSize(this.videoWidth, this.videoHeight);
        // An invalid but non-null surface is only logged and is still passed to the native layer
        // below.
        if ((surface != null) && (!surface.isValid()))
          Logger.log("NativeMediaCodecDecMediaPlayer.java", 0, 10, "MediaPlayerMgr", "mVideoSurface is invalid");
      }
      else
      {
        surface = null;
      }
      // With no view or no usable Surface, the native surface is left unchanged.
      if (surface == null)
        return;
    }
    catch (Exception localException)
    {
      Logger.logException("MediaPlayerMgr", localException);
      return;
    }
    this.nativeWrapper.setVideoSurface(this.playerId, surface);
    // Playback is resumed only when it was running before the swap, so a paused player stays
    // paused.
    if ((this.videoView != null) && (resumeAfterSwap))
    {
      try
      {
        super.start();
      }
      catch (Exception localException)
      {
        Logger.logException("MediaPlayerMgr", localException);
      }
    }
  }

  @Override
  public void onEvent(int eventID, byte[] data, long param1, long param2)
  {
    // Native events are mirrored into playerState and then forwarded to the callback with the same
    // code. Byte payloads are passed on only for the codes that forward data.
    switch (eventID)
    {
    // The prepared event is accepted only while PREPARING. param1 and param2 carry the decoded
    // width and height, cast to int. In any other state the event is logged and not forwarded.
    case 0:
      Logger.log("NativeMediaCodecDecMediaPlayer.java", 0, 40, "MediaPlayerMgr", "handle EV_PLAYER_PREPARED");
      if (IPlayerBase.PlayerState.PREPARING != this.playerState)
      {
        Logger.log("NativeMediaCodecDecMediaPlayer.java", 0, 40, "MediaPlayerMgr", "handle EV_PLAYER_PREPARED state error : " + this.playerState);
        break;
      }
      this.playerState = IPlayerBase.PlayerState.PREPARED;
      this.videoWidth = (int)param1;
      this.videoHeight = (int)param2;
      if (this.callback != null)
        this.callback.onEvent(0, null, param1, param2);
      break;
    // Completion is ignored once STOPPED. This keeps resetState and the callback from running
    // again for a repeated completion.
    case 1:
      Logger.log("NativeMediaCodecDecMediaPlayer.java", 0, 40, "MediaPlayerMgr", "handle EV_PLAYER_COMPLETED");
      if (IPlayerBase.PlayerState.STOPPED != this.playerState)
      {
        this.playerState = IPlayerBase.PlayerState.STOPPED;
        resetState();
        if (this.callback != null)
          this.callback.onEvent(1, null, param1, param2);
      }
      break;
    // A seek completion returns the player to the state it seeked from: STARTED_SEEKING becomes
    // STARTED and PAUSED_SEEKING becomes PAUSED. Outside those states it is dropped without
    // forwarding.
    case 2:
      Logger.log("NativeMediaCodecDecMediaPlayer.java", 0, 40, "MediaPlayerMgr", "handle EV_PLAYER_SEEK_COMPLETED");
      if ((this.playerState != IPlayerBase.PlayerState.STARTED_SEEKING) && (this.playerState != IPlayerBase.PlayerState.PAUSED_SEEKING))
      {
        Logger.log("NativeMediaCodecDecMediaPlayer.java", 0, 40, "MediaPlayerMgr", "handle EV_PLAYER_SEEK_COMPLETED state error : " + this.playerState);
        break;
      }
      if (this.playerState == IPlayerBase.PlayerState.STARTED_SEEKING)
        this.playerState = IPlayerBase.PlayerState.STARTED;
      else if (this.playerState == IPlayerBase.PlayerState.PAUSED_SEEKING)
        this.playerState = IPlayerBase.PlayerState.PAUSED;
      if (this.callback != null)
        this.callback.onEvent(2, null, param1, param2);
      break;
    // A size change updates the stored dimensions in any state. For example, param1=1280 and
    // param2=720 set the size later used by setFixedSize in setVideoView.
    case 3:
      this.videoWidth = (int)param1;
      this.videoHeight = (int)param2;
      if (this.callback != null)
        this.callback.onEvent(3, null, param1, param2);
      break;
    // The buffering events 6, 7 and 8 only log and forward, with no state change.
    case 6:
      Logger.log("NativeMediaCodecDecMediaPlayer.java", 0, 40, "MediaPlayerMgr", "handle EV_PLAYER_START_BUFFERING ");
      if (this.callback != null)
        this.callback.onEvent(6, null, param1, param2);
      break;
    case 7:
      Logger.log("NativeMediaCodecDecMediaPlayer.java", 0, 40, "MediaPlayerMgr", "handle EV_PLAYER_ENDOF_BUFFERING ");
      if (this.callback != null)
        this.callback.onEvent(7, null, param1, param2);
      break;
    case 8:
      Logger.log("NativeMediaCodecDecMediaPlayer.java", 0, 40, "MediaPlayerMgr", "handle EV_PLAYER_NOMORE_DATA ");
      if (this.callback != null)
        this.callback.onEvent(8, null, param1, param2);
      break;
    // Codes 9, 11, 12, 13, 14, 18, 19 and any unlisted code pass the byte payload on. The others
    // send null.
    case 9:
      Logger.log("NativeMediaCodecDecMediaPlayer.java", 0, 10, "MediaPlayerMgr", "handle EV_PLAYER_REDIRECT_ADDR ");
      if (this.callback != null)
        this.callback.onEvent(9, data, param1, param2);
      break;
    // Same guard as completion: the first event stops and resets the player, and later ones are
    // dropped while STOPPED.
    case 10:
      Logger.log("NativeMediaCodecDecMediaPlayer.java", 0, 40, "MediaPlayerMgr", "handle EV_PLAYER_PERISSION_TIMEOUT");
      if (IPlayerBase.PlayerState.STOPPED != this.playerState)
      {
        this.playerState = IPlayerBase.PlayerState.STOPPED;
        resetState();
        if (this.callback != null)
          this.callback.onEvent(10, null, param1, param2);
      }
      break;
    case 11:
      Logger.log("NativeMediaCodecDecMediaPlayer.java", 0, 10, "MediaPlayerMgr", "handle EV_PLAYER_SWITCH_URL ");
      if (this.callback != null)
        this.callback.onEvent(11, data, param1, param2);
      break;
    case 12:
      if (this.callback != null)
        this.callback.onEvent(12, data, param1, param2);
      break;
    case 13:
      Logger.log("NativeMediaCodecDecMediaPlayer.java", 0, 40, "MediaPlayerMgr", "handle EV_PLAYER_SUB_FINISH ");
      if (this.callback != null)
        this.callback.onEvent(13, data, param1, param2);
      break;
    case 14:
      Logger.log("NativeMediaCodecDecMediaPlayer.java", 0, 10, "MediaPlayerMgr", "handle EV_PLAYER_SUB_ERROR ");
      if (this.callback != null)
        this.callback.onEvent(14, data, param1, param2);
      break;
    case 15:
      Logger.log("NativeMediaCodecDecMediaPlayer.java", 0, 40, "MediaPlayerMgr", "handle EV_PLAYER_SKIP_LOTS_OF_FRAMES ");
      if (this.callback != null)
        this.callback.onEvent(15, null, param1, param2);
      break;
    case 16:
      Logger.log("NativeMediaCodecDecMediaPlayer.java", 0, 40, "MediaPlayerMgr", "handle EV_PLAYER_READY_SWITCH_DEF ");
      if (this.callback != null)
        this.callback.onEvent(16, null, param1, param2);
      break;
    case 17:
      Logger.log("NativeMediaCodecDecMediaPlayer.java", 0, 40, "MediaPlayerMgr", "handle EV_PLAYER_CHANGED_SWITCH_DEF ");
      if (this.callback != null)
        this.callback.onEvent(17, null, param1, param2);
      break;
    case 18:
      if (this.callback != null)
        this.callback.onEvent(18, data, param1, param2);
      break;
    case 19:
      if (this.callback != null)
        this.callback.onEvent(19, data, param1, param2);
      break;
    // Unknown errors stop and reset the player in every state, unlike codes 51 and 53, which act
    // only while PREPARING.
    case 50:
      Logger.log("NativeMediaCodecDecMediaPlayer.java", 0, 10, "MediaPlayerMgr", "handle EV_PLAYER_ERR_UNKNOW ");
      this.playerState = IPlayerBase.PlayerState.STOPPED;
      resetState();
      if (this.callback != null)
        this.callback.onEvent(50, null, param1, param2);
      break;
    case 51:
      Logger.log("NativeMediaCodecDecMediaPlayer.java", 0, 10, "MediaPlayerMgr", "handle EV_PLAYER_URL_ERROR ");
      // A URL error outside PREPARING is logged and not forwarded.
      if (this.playerState != IPlayerBase.PlayerState.PREPARING)
      {
        Logger.log("NativeMediaCodecDecMediaPlayer.java", 0, 10, "MediaPlayerMgr", "handle EV_PLAYER_URL_ERROR state error : " + this.playerState);
        break;
      }
      this.playerState = IPlayerBase.PlayerState.STOPPED;
      resetState();
      if (this.callback != null)
        this.callback.onEvent(51, null, param1, param2);
      break;
    case 52:
      Logger.log("NativeMediaCodecDecMediaPlayer.java", 0, 10, "MediaPlayerMgr", "handle EV_PLAYER_NET_ERROR ");
      this.playerState = IPlayerBase.PlayerState.STOPPED;
      resetState();
      if (this.callback != null)
        this.callback.onEvent(52, null, param1, param2);
      break;
    case 53:
      Logger.log("NativeMediaCodecDecMediaPlayer.java", 0, 10, "MediaPlayerMgr", "handle EV_PLAYER_OPEN_FAILED ");
      // Like the URL error, an open failure is acted on only during PREPARING.
      if (this.playerState != IPlayerBase.PlayerState.PREPARING)
      {
        Logger.log("NativeMediaCodecDecMediaPlayer.java", 0, 10, "MediaPlayerMgr", "handle EV_PLAYER_OPEN_FAILED state error : " + this.playerState);
        break;
      }
      this.playerState = IPlayerBase.PlayerState.STOPPED;
      resetState();
      if (this.callback != null)
        this.callback.onEvent(53, null, param1, param2);
      break;
    case 54:
      Logger.log("NativeMediaCodecDecMediaPlayer.java", 0, 10, "MediaPlayerMgr", "handle EV_PLAYER_ERR_TIMEOUT ");
      this.playerState = IPlayerBase.PlayerState.STOPPED;
      resetState();
      if (this.callback != null)
        this.callback.onEvent(54, null, param1, param2);
      break;
    // A hardware decode failure resets the player but leaves playerState unchanged.
    case 55:
      Logger.log("NativeMediaCodecDecMediaPlayer.java", 0, 10, "MediaPlayerMgr", "handle EV_PLAYER_HW_DEC_FAIL ");
      resetState();
      if (this.callback != null)
        this.callback.onEvent(55, null, param1, param2);
      break;
    case 56:
      Logger.log("NativeMediaCodecDecMediaPlayer.java", 0, 10, "MediaPlayerMgr", "handle EV_PLAYER_STREAM_ERR ");
      this.playerState = IPlayerBase.PlayerState.STOPPED;
      resetState();
      if (this.callback != null)
        this.callback.onEvent(56, null, param1, param2);
      break;
    // A decoder-open failure is forwarded without a reset or a state change.
    case 60:
      Logger.log("NativeMediaCodecDecMediaPlayer.java", 0, 10, "MediaPlayerMgr", "handle EV_PLAYER_DECODER_FAIL_OPEN ");
      if (this.callback != null)
        this.callback.onEvent(60, null, param1, param2);
      break;
    // Unlisted event codes are forwarded unchanged, with their payload, and do not touch
    // playerState.
    default:
      if (this.callback != null)
        this.callback.onEvent(eventID, data, param1, param2);
      break;
    }
  }
}
