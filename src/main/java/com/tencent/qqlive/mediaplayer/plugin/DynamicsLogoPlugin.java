/*
 * Shows a timed logo overlay over the player. onEvent turns player event codes into messages, and
 * one HandlerThread runs them in order. A download message parses a JSON config into a
 * DynamicsLogo of timed scenes and starts each scene's image download. An add message stores the
 * video and container sizes, creates a SurfaceView overlay when the display view is a SurfaceView,
 * starts a 500 ms poll timer and schedules a show. A show either draws the scenes active at the
 * current position onto that surface or hands off to LogoShowTask to place ImageViews, with
 * computeLayout scaling each scene's box into the container. Clear removes views and resets the
 * fields; uninit also quits the thread.
 */
package com.tencent.qqlive.mediaplayer.plugin;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.os.Build;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.view.SurfaceView;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.tencent.qqlive.mediaplayer.api.TVK_IMediaPlayer;
import com.tencent.qqlive.mediaplayer.config.ConfigFetcher;
import com.tencent.qqlive.mediaplayer.config.MediaPlayerConfig;
import com.tencent.qqlive.mediaplayer.util.AsyncExecutor;
import com.tencent.qqlive.mediaplayer.util.DiskCache;
import com.tencent.qqlive.mediaplayer.util.Logger;
import com.tencent.qqlive.mediaplayer.util.LogoDownloadTask;
import com.tencent.qqlive.mediaplayer.util.MessageSender;
import com.tencent.qqlive.mediaplayer.view.IVideoViewBase;
import com.tencent.qqlive.mediaplayer.vodcgi.VideoInfo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONArray;
import org.json.JSONObject;

public class DynamicsLogoPlugin implements PlayerEventListener {
    /**
     * Tag and file name passed to every Logger.log call here and in the helper classes of this
     * package.
     */
    static String logTag = "Mediaplayermgr";
    static String logFileName = "DynamicsLogoMgr.java";
    Context context;

    ViewGroup container;

    /**
     * Container size recorded by both show paths after each show.
     */
    int lastWidth, lastHeight;
    TVK_IMediaPlayer player;
    /**
     * Source video size stored by addLogo and read by computeLayout.
     */
    private int videoWidth;
    private int videoHeight;
    /**
     * Current logo, set by downloadLogo from the cache or a fresh parse. The handler thread, the
     * poll timer and LogoShowTask all read it.
     */
    DynamicsLogo logo;
    /**
     * True after a show and false after clearLogo. Together with the recorded sizes it lets
     * addLogo return early.
     */
    boolean logoReady = false;
    /**
     * Holds one of the STATE_* values. addLogo proceeds only when it is STATE_UNINIT or
     * STATE_SHOW.
     */
    int state = STATE_UNINIT;

    /**
     * Overlay created by LogoViewInitializer. LogoSurfaceCallback switches surfaceReady on when
     * the surface is created and off when it is destroyed.
     */
    SurfaceView surfaceView = null;
    boolean surfaceReady = false;

    /**
     * Set through LOGO_SET_LAYOUTMODE and reset to 0 by clearLogo. computeLayout treats 6 and 2
     * specially.
     */
    private int layoutMode;

    /**
     * Makes the overlay creation and poll start in addLogo happen once, until the async part of
     * clearLogo resets it.
     */
    private boolean logoAdded = false;
    /**
     * clearLogo removes the overlay view only while this is false. Each successful surface draw
     * sets it to false.
     */
    private boolean surfaceAttached = false;
    /**
     * Parsed logos keyed by vid plus the hash of the config URL. This class only adds entries and
     * never removes them.
     */
    private HashMap<String, DynamicsLogo> logoCache = new HashMap<String, DynamicsLogo>();
    /**
     * Set by event 107 with switchDefn "true". The next 2001 event is then swallowed, and the flag
     * is cleared.
     */
    private boolean switchingDefinition = false;
    /**
     * Created and cancelled only inside the synchronized startPolling and stopPolling.
     */
    private Timer pollTimer = null;
    /**
     * Set when a show arrives before the surface or the logo is ready, so that a later bitmap
     * download can retry it.
     */
    boolean pendingDraw = false;

    /**
     * Passed to every LogoDownloadTask that downloadLogo starts. Status reports are ignored.
     */
    private LogoLoader.LogoCallback logoCallback = new LogoLoader.LogoCallback() {
        @Override
        public void onStatus(int status) {
        }

        @Override
        public void onBitmapReady(Bitmap result) {
            // Retries a draw that was deferred, but only in surface mode and only once the surface
            // exists. The show runs 300 ms later and the state goes back to STATE_ADDED.
            if (container != null && ((IVideoViewBase) container).getCurrentDisplayView() instanceof SurfaceView) {
                if (pendingDraw && surfaceReady) {
                    pendingDraw = false;
                    if (handler != null) {
                        handler.sendEmptyMessageDelayed(LOGO_SHOW_VIEW, 300);
                        state = STATE_ADDED;
                    }
                }
            }
        }
    };

    public DynamicsLogoPlugin(Context context, TVK_IMediaPlayer player) {
        // Only stores its arguments. The handler thread is started lazily by the first event 0
        // whose VideoInfo carries logos.
        this.context = context;
        this.player = player;
    }

    /**
     * Both are created together in onEvent. LOGO_UNINIT nulls handlerThread so that the next event
     * 0 builds a new thread and handler.
     */
    private LogoHandler handler;
    private HandlerThread handlerThread = null;

    /**
     * Runs all logo work for one video in order on handlerThread. Each message code calls one
     * method or one inline block.
     */
    private class LogoHandler extends Handler {
        public LogoHandler(Looper looper) {
            super(looper);
        }

        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case LOGO_CLEAR:
                    clearLogo();
                    break;
                case LOGO_DOWNLOAD:
                    // The payload is the LogoRequest built for event 0.
                    downloadLogo(((LogoRequest) msg.obj).logoUrl, ((LogoRequest) msg.obj).vid);
                    break;
                case LOGO_ADD:
                    addLogo(msg.arg1, msg.arg2, (ViewGroup) msg.obj);
                    break;
                case LOGO_SET_LAYOUTMODE:
                    setLayoutMode(msg.arg1);
                    break;
                // Resets the same fields as the async part of clearLogo, but removes no views. The
                // thread then ends; the next video's logo list starts a new one.
                case LOGO_UNINIT:
                    container = null;
                    surfaceView = null;
                    state = STATE_IDLE;
                    switchingDefinition = false;
                    stopPolling();
                    handlerThread.quit();
                    handlerThread = null;
                    break;
                case LOGO_SHOW_VIEW:
                    // A SurfaceView display view gets the drawing path below; any other display
                    // view goes to LogoShowTask.
                    if (container != null && ((IVideoViewBase) container).getCurrentDisplayView() instanceof SurfaceView) {
                        // Local copy so that the scene list and the reference size both come from
                        // one object even if downloadLogo replaces logo meanwhile.
                        DynamicsLogo tempLogo = logo;
                        // Defers instead of drawing. pendingDraw is then picked up by
                        // onBitmapReady; a poll tick or a later add posts a new show.
                        if (!surfaceReady || state == STATE_CLEAR || state == STATE_IDLE
                                || surfaceView == null || tempLogo == null) {
                            pendingDraw = true;
                        } else {
                            ArrayList<DynamicsLogo.Scenes> scenesList = tempLogo.getScenes();
                            if (scenesList != null && scenesList.size() > 0) {
                                try {
                                    // Position inside the logo cycle, taken modulo the width value
                                    // parsed from "duration". Example: width 10000 and position
                                    // 23500 give 3500. A width of 0 throws; the error is caught
                                    // and logged below.
                                    long curPos = player != null ? (player.getCurrentPostion() % logo.getWidth()) : 0;
                                    // lockCanvas can return null when the surface is not
                                    // available, and then nothing is drawn.
                                    Canvas canvas = surfaceView.getHolder().lockCanvas();
                                    if (canvas != null) {
                                        try {
                                        Paint p = new Paint();
                                        // CLEAR wipes the last frame to full transparency, so
                                        // scenes that have ended disappear before the active ones
                                        // are drawn.
                                        p.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
                                        canvas.drawPaint(p);

                                        // Clear and start to draw and
                                        // generate the transparent view.
                                        p.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC));
                                        // Will hold the smallest time left among the active
                                        // scenes. Example: at 3500, scenes ending at 5000 and 4000
                                        // leave 500.
                                        int remainDuration = 0;
                                        for (int i = 0; i < scenesList.size(); i++) {
                                            // A scene shows only strictly between its start
                                            // ("in") and end ("out") times. At 3500,
                                            // a scene with in 3000 and out 5000 is drawn.
                                            if (scenesList.get(i).getStartTime() < curPos
                                                    && scenesList.get(i).getEndTime() > curPos) {
                                                int sceneRemain = scenesList.get(i).getEndTime() - (int) curPos;
                                                if (sceneRemain > 0 && (sceneRemain < remainDuration
                                                        || remainDuration == 0)) {
                                                    remainDuration = sceneRemain;
                                                }
                                                // The scene's box scaled into the container, using
                                                // the "rw" reference size stored as the logo's
                                                // duration.
                                                LogoLayout scaledLayout = computeLayout(
                                                        scenesList.get(i).getLogo(), tempLogo.getDuration());

                                                Bitmap bitmap = scenesList.get(i).getLogoView().getBitmap();
                                                if (bitmap != null) {
                                                    Rect src = new Rect(0, 0, bitmap.getWidth(), bitmap.getHeight());
                                                    // layout.x is a margin from the right edge. Example:
                                                    // container width 1920, x 40, width 200, y 30 and
                                                    // height 80 give the rectangle 1680,30 to 1880,110.
                                                    Rect dest = new Rect(
                                                            (int) (container.getWidth() - scaledLayout.x
                                                                    - scaledLayout.width),
                                                            (int) scaledLayout.y,
                                                            (int) (container.getWidth() - scaledLayout.x),
                                                            (int) (scaledLayout.y + scaledLayout.height));
                                                    Logger.log(logFileName, 0, 40, logTag, "logoW=" + (int) (container.getWidth() - scaledLayout.x - scaledLayout.width) +"::logoH" + (int) (scaledLayout.y) + "HH=" + (int) (container.getWidth() - scaledLayout.x) + "ww=" + (int) (scaledLayout.y + scaledLayout.height));
                                                    Paint paint = new Paint();
                                                    // Alpha is a percentage mapped to 0-255; for
                                                    // example, 60 gives 153.
                                                    paint.setAlpha(scaledLayout.alpha * 255 / 100);
                                                    paint.setFilterBitmap(true);
                                                    canvas.drawBitmap(scenesList.get(i).getLogoView().getBitmap(), src,
                                                            dest, paint);
                                                }
                                            }
                                        }

                                        } finally {
                                            // Runs in finally so that the canvas is posted even if
                                            // a draw call throws, which keeps the surface from
                                            // staying locked.
                                            surfaceView.getHolder().unlockCanvasAndPost(canvas);
                                        }
                                        surfaceAttached = false;
                                    }

                                } catch (Throwable e) {
                                    // Any failure here, including a zero width, is only logged,
                                    // and the state is still set to shown below.
                                    Logger.log(logFileName, 0, 40, logTag, e.toString());
                                }
                            }
                        }
                        // With the container size recorded, addLogo can skip a repeated call with
                        // unchanged sizes.
                        state = STATE_SHOW;
                        // Set even when the draw was deferred above, so logoReady can be true with
                        // nothing drawn.
                        logoReady = true;
                        Logger.log(logFileName, 0, 40, logTag, "logoShowSurface, done ");
                        if (container != null) {
                            lastWidth = container.getWidth();
                            lastHeight = container.getHeight();
                        }
                    } else {
                        // Image-view mode places its views on the AsyncExecutor, outside this
                        // thread.
                        AsyncExecutor.execute(new LogoShowTask(DynamicsLogoPlugin.this));
                    }
                    break;
                default:
            }
        }
    }

    /**
     * Carries the vid and config URL from event 0 to the LOGO_DOWNLOAD handling.
     */
    private class LogoRequest {
        private String vid;
        private String logoUrl;
    }

    @Override
    public void onEvent(int what, int arg1, int arg2, String extInfo, Object obj) {
        // A fresh message has what 0, which handleMessage ignores. Events that set no code still
        // post it when a handler exists.
        Message msg = new Message();
        switch (what) {

            case 0:
                if (obj != null && obj instanceof VideoInfo) {
                    if (((VideoInfo) obj).getLogoList() != null
                            && ((VideoInfo) obj).getLogoList().size() > 0) {
                        try {
                            // If creating the thread fails with OutOfMemoryError, handler keeps
                            // its old value, and when there is none the request is dropped at the
                            // end.
                            if (handlerThread == null) {
                                handlerThread = new HandlerThread("TVK_Dynamics_logo");
                                handlerThread.start();
                                handler = new LogoHandler(handlerThread.getLooper());
                            }
                        } catch (OutOfMemoryError e) {
                        }
                        msg.what = LOGO_DOWNLOAD;
                        LogoRequest req = new LogoRequest();
                        req.vid = ((VideoInfo) obj).getVid();
                        req.logoUrl = ((VideoInfo) obj).getDynamicsLogoUrl();
                        msg.obj = req;
                    }
                }
                break;

            case 3001:
                // Any layout mode is stored; the next computeLayout uses it.
                msg.what = LOGO_SET_LAYOUTMODE;
                msg.arg1 = arg1;
                break;

            case 3000:
                // Video width, video height and container are packed into the message in the order
                // that addLogo takes them.
                msg.what = LOGO_ADD;
                msg.arg1 = arg1;
                msg.arg2 = arg2;
                msg.obj = obj;

                break;
            case 110:
                msg.what = LOGO_SHOW_VIEW;
                break;
            case 510:
                msg.what = LOGO_CLEAR;
                break;
            case 107:
                // Only applies when the reset_del_view config is off. It returns without posting,
                // so the definition switch itself clears nothing.
                if (obj != null && !MediaPlayerConfig.PlayerConfig.reset_del_view) {
                    String switchDefn = (String) ((HashMap<?, ?>) obj).get("switchDefn");
                    if (!TextUtils.isEmpty(switchDefn) && switchDefn.equals("true")) {
                        switchingDefinition = true;
                        return;
                    }
                }
                break;
            case 1000:
                msg.what = LOGO_UNINIT;
                break;
            case 2001:
                msg.what = LOGO_CLEAR;
                // Swallows exactly one clear after a definition switch and resets the flag.
                if (switchingDefinition && !MediaPlayerConfig.PlayerConfig.reset_del_view) {
                    switchingDefinition = false;
                    return;
                }
                // clearLogo ignores the object attached here.
                msg.obj = obj;
                break;
            case 2002:
                msg.what = LOGO_CLEAR;
                msg.obj = obj;
                break;
            case 901:
                // Polling starts only when a logo was added or shown, i.e. the state is
                // STATE_ADDED or STATE_SHOW.
                if (state != STATE_IDLE && state != STATE_CLEAR && state != STATE_UNINIT) {
                    startPolling();
                }
                break;
            case 900:
                stopPolling();
                break;
            default:
                ;
        }
        // Until the first event 0 with logos there is no handler, so only events 107, 901 and 900
        // have any effect.
        if (handler != null) {
            handler.sendMessage(msg);
        }
    }

    /**
     * Message codes and state codes are separate number spaces; LOGO_UNINIT and STATE_IDLE both
     * equal 5.
     */
    private final static int LOGO_CLEAR = 3;
    private final static int LOGO_ADD = 2;
    private final static int STATE_UNINIT = 1;
    private final static int STATE_ADDED = 2;
    final static int STATE_SHOW = 3;
    private final static int STATE_CLEAR = 4;
    private final static int STATE_IDLE = 5;
    private final static int LOGO_DOWNLOAD = 1;

    private final static int LOGO_SHOW_VIEW = 6;
    private final static int LOGO_UNINIT = 5;
    private final static int LOGO_SET_LAYOUTMODE = 4;

    /**
     * Starts one timer that fires now and every 500 ms. Each tick posts a show when the cycle
     * position has just crossed a scene's start or end.
     */
    private synchronized void startPolling() {
        try {
            if (pollTimer == null) {
                pollTimer = new Timer();
                pollTimer.schedule(new TimerTask() {
                    @Override
                    public void run() {
                        // Skips ticks until a player and a logo exist.
                        if (player == null || logoCache == null || logoCache.size() < 0 || logo == null) {
                            return;
                        }
                        // With a repeat count n, ticks stop triggering 500 ms after n cycles.
                        // Example: width 10000 and repeat 2 go quiet after position 20500.
                        if (logo.getRepeatCount() != 0
                                && (player.getCurrentPostion() - logo.getRepeatCount() * logo.getWidth()) > 500) {
                            return;
                        }
                        for (int i = 0; i < logo.getScenes().size(); i++) {
                            // Matches cycle positions in the half-open windows [start, start+500)
                            // and [end, end+500). With ticks 500 ms apart, each boundary triggers
                            // about once per cycle. Example: a start of 3000 matches 3000 to 3499.
                            if ((player.getCurrentPostion() % logo.getWidth() >= logo.getScenes().get(i)
                                    .getStartTime()
                                    && (player.getCurrentPostion() % logo.getWidth()
                                            - logo.getScenes().get(i).getStartTime()) < 500)
                                    || ((player.getCurrentPostion() % logo.getWidth()
                                            - logo.getScenes().get(i).getEndTime()) >= 0
                                            && (player.getCurrentPostion() % logo.getWidth()
                                                    - logo.getScenes().get(i).getEndTime()) < 500)) {
                                handler.sendEmptyMessage(LOGO_SHOW_VIEW);
                                return;
                            }
                        }
                    }
                }, 0, 500);
            }
        } catch (OutOfMemoryError e) {
        }
    }

    /**
     * A cancelled java.util.Timer cannot be scheduled again, so the field is nulled and
     * startPolling builds a new one.
     */
    private synchronized void stopPolling() {
        if (pollTimer != null) {
            pollTimer.cancel();
            pollTimer = null;
        }
    }

    /**
     * This logo will clear all the android views belonged to this splayer.
     */
    public void clearLogo() {
        // These resets happen at once on the calling thread, so addLogo rejects the next call with
        // STATE_CLEAR until the async part sets STATE_IDLE.
        logoReady = false;
        state = STATE_CLEAR;
        pendingDraw = false;
        layoutMode = 0;

        stopPolling();

        // View removal and the nulling of container run later on the AsyncExecutor, so container
        // is still set right after clearLogo returns.
        AsyncExecutor.execute(new Runnable() {
            @Override
            public void run() {

                try {
                    if (container != null) {
                        if (((IVideoViewBase) container).getCurrentDisplayView() instanceof SurfaceView) {
                            if (!surfaceAttached) {
                                container.removeView(surfaceView);
                            }
                        } else {
                            // Image-view mode removes each scene's ImageView that LogoShowTask
                            // added.
                            if (logo != null && logo.getScenes() != null) {
                                for (int i = 0; i < logo.getScenes().size(); i++) {
                                    if (container != null) {
                                        container.removeView(logo.getScenes().get(i).getLogoView());
                                    }
                                }
                            }
                        }
                    }
                    container = null;
                    surfaceView = null;

                    state = STATE_IDLE;
                    switchingDefinition = false;
                    stopPolling();
                } catch (Exception e) {
                }
                // Reset even when an exception was caught, so the next addLogo creates the overlay
                // and starts polling again.
                logoAdded = false;
            }
        });

    }


    public void setLayoutMode(int layoutMode) {
        // Only stored; it takes effect at the next computeLayout, that is, the next show.
        this.layoutMode = layoutMode;
    }

    /**
     * Compute the config of the logo, input the source logo config and output
     * the target logo config, which is related with the source logo and source
     * video size.
     */
    LogoLayout computeLayout(Logo logo, int duration) {
        // Returns null for a null logo and all zeros when the video size is unknown. duration is
        // the "rw" reference size, and cmpO is the shorter video side divided by rw.
        LogoLayout layout = new LogoLayout();
        if (logo == null) {
            return null;
        }

        float logoHeight = 0;
        float logoWidth = 0;
        float logoMrgHorizontal = 0;
        float logoMrgVertical = 0;
        int alpha = 0;

        if (videoHeight > 0 && videoWidth > 0 && logo != null) {
            // screen width compared to source video width
            float cmpW = (float) container.getWidth() / videoWidth;
            // screen height compared to source video height
            float cmpH = (float) container.getHeight() / videoHeight;
            // shorter source video side compared to the logo's reference size
            float cmpO = 1;
            // Example: a 1280x720 video with an rw of 720 gives cmpO 1, so logo units equal source
            // pixels.
            if (videoHeight > videoWidth) {
                cmpO = (float) videoWidth / duration;
            } else {
                cmpO = (float) videoHeight / duration;
            }

            // The container is relatively wider than the video. Example: container 2400x1080 and
            // video 1280x720 give cmpW 1.875 and cmpH 1.5. An equal ratio, such as 1920x1080,
            // falls to the else branch.
            if (cmpW - cmpH > 0.001)
            {
                alpha = logo.getAlpha();
                // extRatio reduces to videoHeight/videoWidth, and the added horizontal offset
                // reduces to (containerWidth - containerHeight)/2. Example: a 2400x1080 container
                // gives an offset of 660.
                if (layoutMode == 6) {
                    float ratio = (float) videoWidth / videoHeight;
                    float temp = ratio * container.getHeight();
                    float extRatio = (float) container.getHeight() / temp;

                    logoWidth = extRatio * cmpH * cmpO * logo.getWidth();
                    logoHeight = extRatio * cmpH * cmpO * logo.getHeight();
                    logoMrgHorizontal = extRatio * cmpH * cmpO * logo.getX()
                            + (float) (container.getWidth() - extRatio * cmpH * videoWidth) / 2;
                    logoMrgVertical = cmpO * cmpH * logo.getY() * extRatio;
                }else if (layoutMode == 2) {
                    logoWidth = cmpW * cmpO * logo.getWidth();
                    logoHeight = cmpW * cmpO * logo.getHeight();
                    logoMrgHorizontal = cmpW * cmpO * logo.getX();
                    logoMrgVertical = cmpW * cmpO * logo.getY();
                } else {
                    // Scales by height and adds the pillarbox width (containerWidth -
                    // cmpH*videoWidth)/2. Example: 2400x1080 over 1280x720 gives 240, so a logo x
                    // of 20 becomes 240+30=270.
                    logoWidth = cmpH * cmpO * logo.getWidth();
                    logoHeight = cmpH * cmpO * logo.getHeight();
                    logoMrgHorizontal = (float) (container.getWidth() - cmpH * videoWidth) / 2
                            + cmpH * cmpO * logo.getX();
                    logoMrgVertical = cmpH * cmpO * logo.getY();
                }
            } else {
                // The container is as wide or taller, so the logo scales by width and y gains the
                // letterbox height. Example: 1920x1200 over 1280x720 gives (1200-1080)/2=60.
                logoWidth = cmpW * cmpO * logo.getWidth();
                logoHeight = cmpW * cmpO * logo.getHeight();
                alpha = logo.getAlpha();
                logoMrgHorizontal = cmpW * cmpO * logo.getX();
                logoMrgVertical = (float) (container.getHeight() - cmpW * videoHeight) / 2
                        + (float) cmpW * cmpO * logo.getY();
            }
        }
        // Alpha is copied unscaled as a percentage; the callers convert it.
        layout.alpha = alpha;
        layout.height = logoHeight;
        layout.width = logoWidth;
        layout.x = logoMrgHorizontal;
        layout.y = logoMrgVertical;

        return layout;
    }



    /**
     * The entry of the logo init operation.
     */
    public void addLogo(int videoWidth, int videoHeight, ViewGroup container) {
        // Rejects a 0x0 container, as well as any null or nonpositive input, without changing any
        // state.
        if (container == null || videoWidth <= 0 || videoHeight <= 0 || container.getHeight() <= 0
                || container.getWidth() <= 0) {
            Logger.log(logFileName, 0, 10, logTag, "addLogo, size invalid");
            return;
        }

        // Skips only when a logo is already shown and all five inputs match what was last used.
        if (logoReady && container.getWidth() == lastWidth && container.getHeight() == lastHeight
                && videoWidth == this.videoWidth && videoHeight == this.videoHeight && this.container == container) {
            Logger.log(logFileName, 0, 10, logTag, "addLogo, size invalid, not equal");
            return;
        }

        // Blocks a second add while one is pending, and any add between a clear and a later show.
        if (state == STATE_ADDED || state == STATE_IDLE || state == STATE_CLEAR) {
            Logger.log(logFileName, 0, 10, logTag, "addLogo, state error: " + state);
            return;
        }

        // Stored before the overlay is created so that LogoViewInitializer and computeLayout see
        // the new container and sizes.
        this.videoWidth = videoWidth;
        this.videoHeight = videoHeight;
        this.container = container;

        if (!logoAdded) {

            // Image-view mode needs no overlay; LogoShowTask adds its views at show time.
            if (((IVideoViewBase) container).getCurrentDisplayView() instanceof SurfaceView) {
                AsyncExecutor.execute(new LogoViewInitializer(this));
            }
            logoAdded = true;
            startPolling();
        }
        state = STATE_ADDED;
        // The show runs after 300 ms. If the surface is not ready by then, it defers through
        // pendingDraw.
        handler.sendEmptyMessageDelayed(LOGO_SHOW_VIEW, 300);

    }

    /**
     * The key is vid plus the hash of configUrl. A key already in logoCache makes the cached logo
     * current and returns early; otherwise only a successful parse sets logo. The JSON text is cached on disk
     * and fetched only when missing there; with no DiskCache nothing loads.
     */
    public void downloadLogo(String configUrl, String vid) {
        if (TextUtils.isEmpty(configUrl)) {
            return;
        }
        if (logoCache != null && logoCache.containsKey(vid + MessageSender.hash(configUrl))) {
            logo = logoCache.get(vid + MessageSender.hash(configUrl));
            return;
        }
        String cmd = null;
        try {
            DiskCache dc = DiskCache.getInstance(context);
            if (dc != null) {
                cmd = dc.get(vid + MessageSender.hash(configUrl));
                if (TextUtils.isEmpty(cmd)) {
                    // Only a missing or empty disk entry triggers a network fetch, whose text is
                    // written back under the same key.
                    cmd = ConfigFetcher.fetch(configUrl);
                    dc.put(vid + MessageSender.hash(configUrl), cmd);
                }
            }
            if (cmd == null) {
                return;
            }
            // Invalid JSON throws, the error is logged by the catch below, and logo keeps its
            // previous value.
            JSONObject jsonObj = new JSONObject(cmd);
            if (jsonObj == null) {
                return;
            }
            DynamicsLogo ndlogo = new DynamicsLogo();
            if (jsonObj.has("duration")) {
                // Keys map as stored: "duration" to width, which is the cycle length used as
                // modulus; "start" to height; "rw" to duration, which is the reference size; and
                // "repeat" to repeat count. Absent keys leave the DynamicsLogo defaults.
                ndlogo.setWidth(jsonObj.optInt("duration", 0));
            }
            if (jsonObj.has("start")) {
                ndlogo.setHeight(jsonObj.optInt("start", 0));
            }
            if (jsonObj.has("rw")) {
                ndlogo.setDuration(jsonObj.optInt("rw", 0));
            }
            if (jsonObj.has("repeat")) {
                ndlogo.setRepeatCount(jsonObj.optInt("repeat", 0));
            }
            // getJSONArray throws when "scenes" is missing, so such a config sets no logo.
            JSONArray sceneObj = jsonObj.getJSONArray("scenes");
            if (sceneObj == null) {
                return;
            }
            for (int i = 0; i < sceneObj.length(); i++) {
                DynamicsLogo.Scenes scenes = new DynamicsLogo.Scenes();
                if (sceneObj.getJSONObject(i).has("in")) {
                    scenes.setStartTime(sceneObj.getJSONObject(i).optInt("in", 0));
                }
                if (sceneObj.getJSONObject(i).has("out")) {
                    scenes.setEndTime(sceneObj.getJSONObject(i).optInt("out", 0));
                }
                if (sceneObj.getJSONObject(i).has("wi")) {
                    JSONArray logoObj = sceneObj.getJSONObject(i).getJSONArray("wi");
                    Logo sLogo = new Logo();
                    // All "wi" entries write into one Logo, so a later entry overwrites whichever
                    // fields it contains.
                    for (int j = 0; j < logoObj.length(); j++) {
                        if (logoObj.getJSONObject(j).has("id")) {
                            sLogo.setId(logoObj.getJSONObject(j).optInt("id", 0));
                        }
                        if (logoObj.getJSONObject(j).has("x")) {
                            sLogo.setX(logoObj.getJSONObject(j).optInt("x", 0));
                        }
                        if (logoObj.getJSONObject(j).has("y")) {
                            sLogo.setY(logoObj.getJSONObject(j).optInt("y", 0));
                        }
                        if (logoObj.getJSONObject(j).has("w")) {
                            sLogo.setWidth(logoObj.getJSONObject(j).optInt("w", 0));
                        }
                        if (logoObj.getJSONObject(j).has("h")) {
                            sLogo.setHeight(logoObj.getJSONObject(j).optInt("h", 0));
                        }
                        if (logoObj.getJSONObject(j).has("a")) {
                            sLogo.setAlpha(logoObj.getJSONObject(j).optInt("a", 0));
                        }
                        if (logoObj.getJSONObject(j).has("md5")) {
                            sLogo.setImagePath((logoObj.getJSONObject(j).getString("md5")));
                        }
                        if (logoObj.getJSONObject(j).has("url")) {
                            sLogo.setImageUrl((logoObj.getJSONObject(j).getString("url")));
                        }
                    }
                    scenes.setLogo(sLogo);
                    // Start to download the logo
                    LogoStorage storage = new LogoStorage(context);
                    scenes.setLogoView(storage);
                    LogoDownloadTask task = new LogoDownloadTask(context, logoCallback, storage);
                    task.execute(sLogo.getImageUrl(), sLogo.getMd5(), sLogo.getImagePath(), String.valueOf(sLogo.getId()));
                }
                ndlogo.addScene(scenes);
            }
            // The logo is cached and made current only if the key is still absent.
            if (logoCache != null && !logoCache.containsKey(vid + MessageSender.hash(configUrl))) {
                logoCache.put(vid + MessageSender.hash(configUrl), ndlogo);
                logo = ndlogo;
            }
        } catch (Exception e) {
            Logger.log(logFileName, 0, 40, logTag, "download logo ex:" + e.toString());
        }

    }

    /**
     * Box in container pixels: x is a margin from the right edge, y from the top, and alpha is a
     * percentage.
     */
    static class LogoLayout {
        float x = 0;
        float y = 0;
        float width = 0;
        float height = 0;
        int alpha = 0;
    }

    /**
     * Fades an ImageView in over two ticks of its own timer and then cancels that timer.
     */
    class LogoFadeTask extends TimerTask {
        private ImageView image;
        private int maxAlpha;
        private int fadeStep = 1;
        private Timer timer = null;

        public LogoFadeTask(ImageView image, int maxAlpha, Timer timer) {
            this.image = image;
            // Scales the percentage to a 250 maximum; for example, 80 gives 200, and the two steps
            // then set 100 and 200.
            this.maxAlpha = maxAlpha * 250 / 100;
            this.timer = timer;
        }

        @Override
        public void run() {
            AsyncExecutor.execute(new Runnable() {
                @Override
                public void run() {
                    // On the third tick the fade is complete and the timer is cancelled.
                    if (fadeStep > 2 && timer != null) {
                        timer.cancel();

                        Logger.log(logFileName, 0, 40, logTag, "logo timer canceld");
                        return;
                    }

                    // setAlpha is used below API 16; from JELLY_BEAN on, setImageAlpha takes its
                    // place.
                    if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN) {
                        // A max of 0 leaves the image alpha unchanged.
                        if (maxAlpha > 0) {
                            image.setAlpha(maxAlpha * fadeStep / 2);
                        }

                    } else {
                        if (maxAlpha > 0) {
                            image.setImageAlpha(maxAlpha * fadeStep / 2);
                        }
                    }
                    fadeStep++;
                }
            });
        }

    }
}
