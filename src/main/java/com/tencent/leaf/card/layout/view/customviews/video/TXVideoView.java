/*
 * Plays a video through MediaPlayer inside a FrameLayout, rendering onto a TextureView on API 14
 * and up or a SurfaceView below that. The player is opened only once both a URI and a drawing
 * surface exist, so setDataSource and the surface-ready callbacks each try, and whichever runs
 * last succeeds. Two integer fields track progress: currentState holds what the player has
 * reached, and targetState holds what the caller asked for. Prepare and surface-size callbacks use
 * them to decide when deferred starts and seeks may run. Start, pause, seek and mute are posted to
 * the shared video handler, so they take effect after the call returns, and surface teardown
 * releases the player the same way.
 */
package com.tencent.leaf.card.layout.view.customviews.video;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.graphics.SurfaceTexture;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Build;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.Surface;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.TextureView;
import android.view.accessibility.AccessibilityEvent;
import android.widget.FrameLayout;

import com.tencent.nuclearcore.common.HandlerUtils;
import com.tencent.nuclearcore.common.utils.Logger;

import java.io.File;
import java.io.FileOutputStream;
import java.util.HashMap;
import java.util.Map;

@SuppressWarnings("deprecation")
public class TXVideoView extends FrameLayout implements VideoController {
    /**
     * Chooses the scaling rule in AspectTextureView.onMeasure. 1 keeps the default measured size,
     * 2 grows one side so the video covers the view, 3 only grows height, 4 only grows width, and
     * any other value shrinks one side so the whole video fits.
     */
    private int aspectMode = 0;
    private AspectSurfaceView surfaceView;
    private TextureView textureView;
    private Map<String, String> headers;
    private int videoHeight;
    private int videoWidth;
    private FileOutputStream fileStream = null;
    private boolean muted;
    private Context context;
    private MediaPlayer.OnCompletionListener completionListener;
    private int bufferPercentage;
    /**
     * Player phase as this class sets it: -1 after an error, 0 with no player, 1 while preparing,
     * 2 prepared, 3 after a start ran, 4 after a pause ran, 5 at completion. Both handler
     * runnables and player callbacks write it.
     */
    public int currentState = 0;
    private MediaPlayer.OnErrorListener errorListener;
    private MediaPlayer.OnInfoListener infoListener;
    private String logTag = "VideoView";
    /**
     * Refreshes the cached video size when the stream reports one, ignoring reports with a zero
     * side. It then relayouts so onMeasure can apply the new aspect.
     */
    MediaPlayer.OnVideoSizeChangedListener videoSizeListener = new MediaPlayer.OnVideoSizeChangedListener() {
        @Override
        public void onVideoSizeChanged(MediaPlayer mp, int width, int height) {
            videoWidth = mp.getVideoWidth();
            videoHeight = mp.getVideoHeight();
            if ((videoWidth != 0) && (videoHeight != 0)) {
                adjustSurfaceSize(videoWidth, videoHeight);
                requestLayout();
            }
        }
    };
    private MediaPlayer.OnPreparedListener preparedListener;
    /**
     * One-shot start offset from setPreparedSeek; setDataSource moves it into seekWhenPrepared and
     * resets it to 0.
     */
    private int presetSeek;
    private MediaPlayer mediaPlayer = null;
    private File videoFile = null;
    private ReleaseListener releaseListener;
    /**
     * Runs when prepareAsync finishes: marks state 2, tells the client, caches the video size,
     * applies any pending seek and starts playback if a start was already requested.
     */
    MediaPlayer.OnPreparedListener internalPreparedListener = new MediaPlayer.OnPreparedListener() {
        @Override
        public void onPrepared(MediaPlayer mp) {
            currentState = 2;
            if (preparedListener != null) {
                preparedListener.onPrepared(mediaPlayer);
            }

            videoWidth = mp.getVideoWidth();
            videoHeight = mp.getVideoHeight();

            VideoViewFactory.reportResult(1, 1, 0, 0);

            // A pending seek is applied here. When playback is wanted, seekTo posts a
            // pause/seek/start on the handler and clears the value there. Otherwise the player
            // seeks directly, stays unstarted, and the value is cleared now.
            int stupSeek = seekWhenPrepared;
            if (stupSeek != 0) {
                if (targetState == 3) {
                    seekTo(stupSeek);
                } else {
                    mp.seekTo(stupSeek);
                    seekWhenPrepared = 0;
                }
            }


            // Start fires here only if the surface already has exactly the video's size; on a
            // mismatch the surface size callbacks start it later. A stream that reports no video
            // size starts as soon as start was requested.
            if ((videoWidth != 0) && (videoHeight != 0)) {
                adjustSurfaceSize(videoWidth, videoHeight);
                if ((surfaceWidth == videoWidth) && (surfaceHeight == videoHeight)) {
                    if (targetState == 3) {
                        init();
                    } else {
                        if (!isPlaying()) {
                            if ((stupSeek == 0) && (getCurrentPosition() > 0)) {
                            }
                        }
                    }

                }
            } else if (targetState == 3) {
                init();
            }
        }
    };
    /**
     * Both states become 5; since isInPlaybackState still holds for 5, a later start() plays the
     * same player again.
     */
    private MediaPlayer.OnCompletionListener internalCompletionListener = new MediaPlayer.OnCompletionListener() {
        @Override
        public void onCompletion(MediaPlayer mp) {
            currentState = 5;
            targetState = 5;

            if (completionListener != null) {
                completionListener.onCompletion(mediaPlayer);
            }
        }
    };
    /**
     * Passes info events on and always reports them handled, whatever the client listener returns.
     */
    private MediaPlayer.OnInfoListener internalInfoListener = new MediaPlayer.OnInfoListener() {
        @Override
        public boolean onInfo(MediaPlayer mediaPlayerOfStandby, int what, int extra) {
            if (infoListener != null) {
                infoListener.onInfo(mediaPlayerOfStandby, what, extra);
            }
            boolean handled = true;
            return handled;
        }
    };
    /**
     * Sets both states to -1, so playback calls are ignored until openVideo builds a new player.
     * Returning true marks the error handled, so MediaPlayer does not go on to call the completion
     * listener.
     */
    private MediaPlayer.OnErrorListener internalErrorListener = new MediaPlayer.OnErrorListener() {
        @Override
        public boolean onError(MediaPlayer mp, int what, int extra) {
            currentState = -1;
            targetState = -1;

            VideoViewFactory.reportResult(1, 2, what, extra);

            if ((errorListener != null) && (errorListener.onError(mediaPlayer, what, extra))) {

            }

            return true;
        }
    };
    private MediaPlayer.OnBufferingUpdateListener internalBufferingListener = new MediaPlayer.OnBufferingUpdateListener() {
        @Override
        public void onBufferingUpdate(MediaPlayer mp, int percent) {
            bufferPercentage = percent;
        }
    };
    private Uri videoUri;
    /**
     * Surface callbacks, registered only below API 14.
     */
    SurfaceHolder.Callback surfaceCallback = new SurfaceHolder.Callback() {
        @Override
        public void surfaceChanged(SurfaceHolder holder, int format, int w, int h) {
            // Starting waits for three conditions: a player exists, targetState is 3, and the
            // surface reports exactly the video's pixel size. On this path adjustSurfaceSize
            // arranges that size through setFixedSize.
            surfaceWidth = w;
            surfaceHeight = h;

            boolean isValidState = targetState == 3;
            boolean hasValidSize = (videoWidth == w) && (videoHeight == h);
            if ((mediaPlayer != null) && (isValidState) && (hasValidSize)) {
                if (seekWhenPrepared != 0) {
                    seekTo(seekWhenPrepared);
                }
                init();
            }
        }

        @Override
        public void surfaceCreated(SurfaceHolder holder) {
            // openVideo needs this holder; a URI that was set before the surface existed is opened
            // now.
            surfaceHolder = holder;

            openVideo();
        }

        @Override
        public void surfaceDestroyed(SurfaceHolder holder) {
            // The release is posted, so it runs after commands already queued. Passing true clears
            // targetState, so a player opened on a later surface will not start on its own.
            surfaceHolder = null;

            HandlerUtils.getHandler(HandlerUtils.HandlerId.VideoHandler).post(new Runnable() {
                @Override
                public void run() {
                    release(true);
                }
            });
        }
    };
    private int surfaceHeight;
    private SurfaceHolder surfaceHolder = null;
    private SurfaceTexture surfaceTexture;
    private Surface videoSurface;
    private int surfaceWidth;
    /**
     * State requested by callers: 3 from init(), 4 from pause, and 5 or -1 at completion or error.
     * onPrepared and the size callbacks start playback only when it is 3.
     */
    public int targetState = 0;
    /**
     * Seek offset in milliseconds, held until the player can seek; 0 means no pending seek.
     */
    private int seekWhenPrepared;


    /**
     * Only attribute-set constructors exist; both build the render child at once through
     * init(Context).
     */
    public TXVideoView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TXVideoView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    /**
     * On API 14 and up a relayout lets onMeasure pick up the new video size. Below that, the
     * holder's buffer is fixed to the video size, so surfaceChanged reports exactly the size it
     * compares against.
     */
    private void adjustSurfaceSize(int width, int height) {
        if (Build.VERSION.SDK_INT >= 14) {
            textureView.requestLayout();
        } else {
            surfaceView.getHolder().setFixedSize(width, height);
        }
    }

    /**
     * Replaces any children with one match-parent render view, and resets the cached video size
     * and both states to 0. On API 14 and up the Context must be an Activity, because it is cast
     * to reach the window.
     */
    private void init(Context context) {
        this.context = context;
        videoWidth = 0;
        videoHeight = 0;
        removeAllViews();
        FrameLayout.LayoutParams param = new FrameLayout.LayoutParams(-1, -1);

        if (Build.VERSION.SDK_INT >= 14) {
            // TextureView needs a hardware-accelerated window
            ((Activity) this.context).getWindow().addFlags(16777216);

            TextureView.SurfaceTextureListener textureListener = new TextureView.SurfaceTextureListener() {
                @Override

                public void onSurfaceTextureAvailable(SurfaceTexture surface, int width, int height) {
                    surfaceTexture = surface;
                    // A release listener that returns true for step 0 stops the player from
                    // opening on this texture.
                    if ((releaseListener == null) || (!releaseListener.onRelease(0))) {
                        openVideo();
                    }
                }

                @Override

                public boolean onSurfaceTextureDestroyed(SurfaceTexture surface) {
                    surfaceTexture = null;
                    // The current player is captured, so the posted task releases only that
                    // player. If openVideo has made a new one by then, the new one is left alone.
                    final MediaPlayer player = mediaPlayer;

                    HandlerUtils.getHandler(HandlerUtils.HandlerId.VideoHandler).post(new Runnable() {
                        @Override
                        public void run() {
                            if (mediaPlayer == player) {
                                release(true);
                            }
                            surface.release();
                        }
                    });
                    // Returning false stops the view from releasing the SurfaceTexture itself; the
                    // posted task releases it after the player has let go.
                    return false;
                }

                @Override

                public void onSurfaceTextureSizeChanged(SurfaceTexture surface, int width, int height) {
                    // Same start rule as surfaceChanged: a player, targetState 3 and a view size
                    // equal to the video size.
                    surfaceWidth = width;
                    surfaceHeight = height;
                    boolean validState = targetState == 3;
                    boolean hasValidSize = (videoWidth == width) && (videoHeight == height);
                    if ((mediaPlayer != null) && (validState) && (hasValidSize)) {
                        if (seekWhenPrepared != 0) {
                            seekTo(seekWhenPrepared);
                        }
                        init();
                    }
                }

                @Override

                public void onSurfaceTextureUpdated(SurfaceTexture surface) {
                }
            };
            textureView = new AspectTextureView(this.context);
            textureView.setSurfaceTextureListener(textureListener);
            addView(textureView, param);
        } else {
            surfaceView = new AspectSurfaceView(this.context);
            surfaceView.getHolder().addCallback(surfaceCallback);
            surfaceView.getHolder().setType(3);
            addView(surfaceView, param);
        }

        // Focus is taken so that onKeyDown receives media keys.
        setFocusable(true);
        setFocusableInTouchMode(true);
        requestFocus();
        requestLayout();
        currentState = 0;
        targetState = 0;
    }

    /**
     * SurfaceView that sizes itself to keep the video's aspect ratio within the measure specs.
     */
    private class AspectSurfaceView extends SurfaceView {


        public AspectSurfaceView(Context context) {
            super(context);
        }

        @Override
        public void onInitializeAccessibilityEvent(AccessibilityEvent event) {
            super.onInitializeAccessibilityEvent(event);
            event.setClassName(TXVideoView.class.getName());
        }

        @Override
        protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
            // With no known video size, getDefaultSize gives the spec size for EXACTLY or AT_MOST
            // and the 0 video size for UNSPECIFIED.
            int width = getDefaultSize(videoWidth, widthMeasureSpec);
            int height = getDefaultSize(videoHeight, heightMeasureSpec);
            if ((videoWidth > 0) && (videoHeight > 0)) {
                int specWidth = MeasureSpec.getMode(widthMeasureSpec);
                int specWidthSize = MeasureSpec.getSize(widthMeasureSpec);
                int specHeight = MeasureSpec.getMode(heightMeasureSpec);
                int specHeightSize = MeasureSpec.getSize(heightMeasureSpec);
                // Both sides exact: the longer relative side shrinks. For example, a 1080x1080
                // spec with 1920x1080 video gives 1920*1080 > 1080*1080, so height =
                // 1080*1080/1920 = 607.
                if ((specWidth == MeasureSpec.EXACTLY) && (specHeight == MeasureSpec.EXACTLY)) {
                    width = specWidthSize;
                    height = specHeightSize;
                    if (videoWidth * height < width * videoHeight) {
                        width = height * videoWidth / videoHeight;
                    } else if (videoWidth * height > videoHeight * width) {
                        height = width * videoHeight / videoWidth;
                    }
                } else if (specWidth == MeasureSpec.EXACTLY) {
                    width = specWidthSize;
                    height = width * videoHeight / videoWidth;
                    if ((specHeight == MeasureSpec.AT_MOST) && (height > specHeightSize)) {
                        height = specHeightSize;
                    }
                } else if (specHeight == MeasureSpec.EXACTLY) {
                    height = specHeightSize;
                    width = height * videoWidth / videoHeight;
                    if ((specWidth == MeasureSpec.AT_MOST) && (width > specWidthSize)) {
                        width = specWidthSize;
                    }
                } else {
                    // Neither side is exact: start from the video size and scale down to each
                    // AT_MOST limit, first height and then width, keeping the aspect.
                    width = videoWidth;
                    height = videoHeight;
                    if ((specHeight == MeasureSpec.AT_MOST) && (height > specHeightSize)) {
                        height = specHeightSize;
                        width = height * videoWidth / videoHeight;
                    }
                    if ((specWidth == MeasureSpec.AT_MOST) && (width > specWidthSize)) {
                        width = specWidthSize;
                        height = width * videoHeight / videoWidth;
                    }
                }
            }
            setMeasuredDimension(width, height);
        }
    }

    /**
     * TextureView that scales its default size by aspectMode, using the same cross-multiplied
     * ratio tests as the surface variant.
     */
    @TargetApi(14)
    private class AspectTextureView extends TextureView {


        public AspectTextureView(Context context) {
            super(context);
        }

        @Override
        public void onInitializeAccessibilityEvent(AccessibilityEvent event) {
            super.onInitializeAccessibilityEvent(event);
            event.setClassName(TXVideoView.class.getName());
        }

        @Override
        protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
            int width = getDefaultSize(videoWidth, widthMeasureSpec);
            int height = getDefaultSize(videoHeight, heightMeasureSpec);
            if ((videoWidth > 0) && (videoHeight > 0)) {
                // Mode 2 covers the view. With a 1080x1080 view and 1920x1080 video, width becomes
                // 1080*1920/1080 = 1920, so the sides overflow.
                if (aspectMode == 2) {
                    if (videoWidth * height > width * videoHeight) {
                        width = height * videoWidth / videoHeight;
                    } else if (videoWidth * height < videoHeight * width) {
                        height = width * videoHeight / videoWidth;
                    }
                } else if (aspectMode == 1) {
                } else if (aspectMode == 4) {
                    if (videoWidth * height > width * videoHeight) {
                        width = height * videoWidth / videoHeight;
                    }
                } else if (aspectMode == 3) {
                    if (videoWidth * height < width * videoHeight) {
                        height = width * videoHeight / videoWidth;
                    }
                } else if (videoWidth * height > width * videoHeight) {
                    height = width * videoHeight / videoWidth;
                } else if (videoWidth * height < videoHeight * width) {
                    width = height * videoWidth / videoHeight;
                }
            }
            setMeasuredDimension(width, height);
        }
    }

    /**
     * Returns early unless the URI and the surface for this API level are both present. Any old
     * player is released with false, which keeps targetState, so a start requested earlier still
     * fires in onPrepared.
     */
    private void openVideo() {
        if ((videoUri == null) || ((Build.VERSION.SDK_INT < 14) && (surfaceHolder == null)) || ((Build.VERSION.SDK_INT >= 14) && (surfaceTexture == null))) {
            return;
        }

        release(false);
        try {
            mediaPlayer = new MediaPlayer();
            // All callbacks are attached before setDataSource and prepareAsync, so none of their
            // events can be missed.
            mediaPlayer.setOnPreparedListener(internalPreparedListener);
            mediaPlayer.setOnVideoSizeChangedListener(videoSizeListener);
            mediaPlayer.setOnCompletionListener(internalCompletionListener);
            mediaPlayer.setOnErrorListener(internalErrorListener);
            mediaPlayer.setOnInfoListener(internalInfoListener);
            mediaPlayer.setOnBufferingUpdateListener(internalBufferingListener);
            bufferPercentage = 0;


            mediaPlayer.setDataSource(context, videoUri, headers);


            if (Build.VERSION.SDK_INT >= 14) {
                // This Surface wraps the texture; release() frees it together with the player.
                videoSurface = new Surface(surfaceTexture);
                mediaPlayer.setSurface(videoSurface);
            } else {
                mediaPlayer.setDisplay(surfaceHolder);
            }
            // Stream type 3 is AudioManager.STREAM_MUSIC.
            mediaPlayer.setAudioStreamType(3);
            mediaPlayer.setScreenOnWhilePlaying(true);
            // Mute is reapplied to each new player, so a mute set before opening holds.
            if (muted) {
                mediaPlayer.setVolume(0f, 0f);
            }
            // prepareAsync returns at once; the state stays 1 until onPrepared sets 2.
            mediaPlayer.prepareAsync();

            currentState = 1;
        } catch (Exception e) {
            currentState = -1;
            targetState = -1;

            // A failure at any step goes through the same path as a player error, so the client's
            // error listener hears of it. The player passed may be only half set up.
            internalErrorListener.onError(mediaPlayer, 1, 0);
        }
    }

    /**
     * True for states 2 to 5 with a live player, that is, once preparation has finished and before
     * an error or release.
     */
    private boolean isInPlaybackState() {
        return (mediaPlayer != null) && (currentState != -1) && (currentState != 0) && (currentState != 1);
    }

    @Override
    public void init() {
        HandlerUtils.getHandler(HandlerUtils.HandlerId.VideoHandler).post(new Runnable() {
            @Override
            public void run() {
                try {
                    if (isInPlaybackState()) {
                        mediaPlayer.start();

                        currentState = 3;
                    }
                    targetState = 3;
                } catch (Exception e) {

                }
            }
        });
    }

    @Override
    public void seekTo(int paramInt) {
        try {
            if (isInPlaybackState()) {
                int position = paramInt;
                HandlerUtils.getHandler(HandlerUtils.HandlerId.VideoHandler).post(new Runnable() {
                    @Override
                    public void run() {
                        if (mediaPlayer != null) {
                            mediaPlayer.pause();
                            Logger.error("lenzli", "seek to with out caller:" + position);
                            mediaPlayer.seekTo(position);
                            mediaPlayer.start();
                            seekWhenPrepared = 0;
                        }

                    }
                });
            } else {
                seekWhenPrepared = paramInt;
            }
        } catch (Exception e) {

        }
    }

    /**
     * Stores the source and opens at once if a surface exists. Example: setPreparedSeek(5000)
     * followed by this call gives seekWhenPrepared 5000 and presetSeek 0, and without a preset any
     * old pending seek is cleared.
     */
    public void setDataSource(Uri uri, Map<String, String> headers2) {
        videoUri = uri;
        headers = headers2;

        if (presetSeek > 0) {
            seekWhenPrepared = presetSeek;
            presetSeek = 0;
        } else {
            seekWhenPrepared = 0;
        }
        try {
            openVideo();
        } catch (Exception e) {

        }
        requestLayout();
        invalidate();
    }

    @Override
    public void setOnStateChangeListener(final PauseCallback callback) {
        HandlerUtils.getHandler(HandlerUtils.HandlerId.VideoHandler).post(new Runnable() {
            @Override
            public void run() {
                try {
                    if ((isInPlaybackState()) && (mediaPlayer.isPlaying())) {
                        mediaPlayer.pause();
                        currentState = 4;
                    }
                    targetState = 4;
                } catch (Exception e) {
                }

                if (callback != null) {
                    callback.onPaused();
                }
            }
        });
    }

    /**
     * Calls the release listener with step 1 on every call, even with no player. Stops and frees
     * the player and its Surface, then resets currentState to 0. targetState is cleared only when
     * asked: openVideo passes false, surface teardown passes true.
     */
    public void release(boolean clearTargetState) {
        try {
            if (releaseListener != null) {
                releaseListener.onRelease(1);
            }
            if (mediaPlayer != null) {
                try {
                    mediaPlayer.stop();
                    mediaPlayer.release();
                } catch (Exception localException) {
                }
                if (videoSurface != null) {
                    videoSurface.release();
                    videoSurface = null;
                }

                mediaPlayer = null;
                currentState = 0;
                if (clearTargetState) {
                    targetState = 0;
                }

            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void pause() {
        HandlerUtils.getHandler(HandlerUtils.HandlerId.VideoHandler).post(new Runnable() {
            @Override
            public void run() {
                try {
                    if ((isInPlaybackState()) && (mediaPlayer.isPlaying())) {
                        mediaPlayer.pause();
                        currentState = 4;
                    }
                    targetState = 4;
                } catch (Exception e) {

                }
            }
        });
    }

    @Override
    public void stop() {
        try {
            if (mediaPlayer != null) {
                mediaPlayer.stop();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public boolean isPlaying() {
        try {
            if ((isInPlaybackState()) && (currentState == 3)) {
                return true;
            }
        } catch (Exception e) {
        }

        return false;
    }

    @Override
    public void start() {
        if (mediaPlayer != null) {
            init();
        }
    }

    @Override
    public boolean isMute() {
        return muted;
    }

    @Override
    public int getBufferPercentage() {
        return mediaPlayer != null ? bufferPercentage : 0;
    }

    @Override
    public int getCurrentPosition() {
        try {
            if ((isInPlaybackState())) {
                return mediaPlayer.getCurrentPosition();
            }
        } catch (Exception e) {
        }

        return 0;
    }

    @Override
    public int getDuration() {
        try {
            if ((isInPlaybackState())) {
                return mediaPlayer.getDuration();
            }
        } catch (Exception e) {
        }

        return -1;
    }

    @Override
    public int getVideoHeight() {
        return mediaPlayer != null ? mediaPlayer.getVideoHeight() : -1;
    }

    @Override
    public int getVideoWidth() {
        return mediaPlayer != null ? mediaPlayer.getVideoWidth() : -1;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean isKeyCodeSupported;
        try {
            isKeyCodeSupported = keyCode != 4 &&
                    keyCode != 24 &&
                    keyCode != 25 &&
                    keyCode != 164 &&
                    keyCode != 82 &&
                    keyCode != 5 &&

                    keyCode != 6;

            if (isInPlaybackState() && isKeyCodeSupported) {

                if (keyCode == 79 || keyCode == 85) {

                    if (mediaPlayer.isPlaying()) {
                        pause();
                    } else {
                        init();
                    }
                    return true;
                } else if (keyCode == 126) {
                    if (!mediaPlayer.isPlaying()) {
                        init();
                    }
                    return true;
                } else if (keyCode == 86 || keyCode == 127) {
                    if (mediaPlayer.isPlaying()) {
                        pause();
                    }
                    return true;
                }
            }
        } catch (Exception e) {
        }


        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void setLoopBack(boolean isLoopBack) {

    }

    @Override
    public void setMute(final boolean isMute) {
        this.muted = isMute;
        HandlerUtils.getHandler(HandlerUtils.HandlerId.VideoHandler).post(new Runnable() {
            @Override
            public void run() {
                if (mediaPlayer != null) {
                    if (isMute) {
                        mediaPlayer.setVolume(0f, 0f);
                    } else {
                        mediaPlayer.setVolume(1f, 1f);
                    }
                    Logger.error("lenzli", "setMute ---> isMute :" + isMute);
                }
            }
        });
    }


    @Override
    public void setOnCompletionListener(MediaPlayer.OnCompletionListener listener) {
        this.completionListener = listener;
    }

    @Override
    public void setOnErrorListener(MediaPlayer.OnErrorListener errorListener) {
        this.errorListener = errorListener;
    }

    @Override
    public void setOnInfoListener(MediaPlayer.OnInfoListener listener) {
        this.infoListener = listener;
    }

    @Override
    public void setOnPreparedListener(MediaPlayer.OnPreparedListener preparedListener) {
        this.preparedListener = preparedListener;
    }

    /**
     * The listener gets step 0 when a texture becomes available, and returning true blocks
     * opening. It gets step 1 at the start of every release.
     */
    public void setOnRelaseListener(ReleaseListener listener) {
        releaseListener = listener;
    }

    /**
     * Takes effect only if called before setDataSource, which consumes it and keeps it only when
     * above 0.
     */
    public void setPreparedSeek(int pos) {
        presetSeek = pos;
    }

    /**
     * Always sends fixed User-Agent and Referer request headers with the URI.
     */
    public void setVideoURI(Uri paramUri) {
        Map<String, String> map = new HashMap<String, String>();
        map.put("User-Agent", "Mozilla/5.0 (Macintosh; Intel Mac OS X 10_12_4) AppleWebKit/537.36 (KHTML, like Gecko) Chrome/57.0.2987.133 Safari/537.36");
        map.put("Referer", "http://www.bilibili.com/video/av12956493/");
        setDataSource(paramUri, map);
    }

    @Override
    public void setVideoUrl(String url) {
        setVideoURI(Uri.parse(url));
    }

    public static abstract interface ReleaseListener {
        public abstract boolean onRelease(int step);
    }

    public static abstract interface PauseCallback {
        public abstract void onPaused();
    }
}
