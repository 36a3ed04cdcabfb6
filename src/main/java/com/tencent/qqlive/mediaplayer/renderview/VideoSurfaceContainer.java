/*
 * Holds three stacked video surfaces, two SurfaceRenderViews and one GLVideoView, and shows one at
 * a time, selected by displayView values 1, 2 and 3. Each surface's SurfaceHolder callback keeps
 * its ready flag, and the size queries, setFixedSize and getRenderObject act only on the selected
 * surface once it is ready. Surface change and destroy events reach the registered
 * IVideoViewCallBacks only for the selected surface. Until chooseDisplayView is first called, the
 * create event instead fires once both plain surfaces exist, and the GL surface hides itself.
 * resetView switches the selection, YUV frames are drawn only through the GL view, and subtitle
 * text goes to a runnable posted to a handler.
 */
package com.tencent.qqlive.mediaplayer.renderview;

import android.content.Context;
import android.graphics.PixelFormat;
import android.os.Handler;
import android.view.Gravity;
import android.view.SurfaceHolder;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.tencent.qqlive.mediaplayer.logic.DecoderConfig;
import com.tencent.qqlive.mediaplayer.opengl.GLVideoView;
import com.tencent.qqlive.mediaplayer.util.Logger;
import com.tencent.qqlive.mediaplayer.view.IVideoViewBase;

import java.nio.ByteBuffer;
import java.util.List;
import java.util.Random;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.regex.Pattern;

public class VideoSurfaceContainer extends FrameLayout implements IVideoViewBase {
    /**
     * Random number returned by getSeriableNO and printed in the surface logs to tell instances
     * apart; nothing checks it for uniqueness.
     */
    private int viewNo = 0;

    private TextView subtitleView = null;

    /**
     * Created on the first addViewCallBack, so it stays null until then and every dispatch checks
     * for null. Copy-on-write iteration lets a listener add or remove callbacks during a dispatch
     * without a ConcurrentModificationException.
     */
    private List<IVideoViewCallBack> callbacks;

    /**
     * The no-argument Handler binds to the Looper of the thread that constructs this view, so
     * subtitleUpdater runs on that thread.
     */
    private Handler handler = new Handler();
    private String subtitleText = "";
    /**
     * Splits subtitleText into rows and strips style tags. For example, {\i1}Hi\Nthere yields Hi,
     * a newline, then there.
     */
    private Runnable subtitleUpdater = new Runnable() {
        @Override
        public void run() {
            // Locks the runnable itself, the same monitor that setSubtitleString holds, so the
            // read here cannot interleave with a write.
            synchronized (this) {
                // splits the subtitle into rows and drops the {\...} style tags
                String result = "";
                // The row separator is a backslash followed by one character of the class [N|n].
                String[] rows = Pattern.compile("\\\\[N|n]").split(subtitleText);
                for (int i = 0; i < rows.length; i++) {
                    String dialog_ = "";
                    String[] dialogs = Pattern.compile("\\{\\\\[^\\}]+\\}").split(rows[i]);
                    for (int j = 0; j < dialogs.length; j++) {
                        dialog_ += dialogs[j];
                    }
                    result += dialog_;
                    // A newline goes between rows but not after the last one.
                    if (i < rows.length - 1)
                        result += '\n';
                }
            }
        }
    };


    /**
     * Both the frame and its child views are built on the application context, not the context
     * passed in. This form passes false for both mode flags.
     */
    public VideoSurfaceContainer(Context context) {
        super(context.getApplicationContext());
        viewNo = new Random().nextInt();
        initViews(context.getApplicationContext(), false, false);
    }

    /**
     * hardWareMode and isInPlaybackProcess go unchanged to all three child views.
     */
    public VideoSurfaceContainer(Context context, boolean hardWareMode, boolean isInPlaybackProcess) {
        super(context.getApplicationContext());
        viewNo = new Random().nextInt();
        initViews(context.getApplicationContext(), hardWareMode, isInPlaybackProcess);
    }

    /**
     * Shown when displayView is 1.
     */
    private SurfaceRenderView primarySurfaceView;
    /**
     * Shown when displayView is 2.
     */
    private SurfaceRenderView hwSurfaceView;
    /**
     * Shown when displayView is 3; it is the only child that drawFrame renders to.
     */
    private GLVideoView glView;


    private void initViews(Context context, boolean hardWareMode, boolean isInPlaybackProcess) {
        // frameLayout sizes this container; matchParent, centered, is shared by all three
        // children.
        LayoutParams frameLayout = new LayoutParams(
                LayoutParams.MATCH_PARENT,
                LayoutParams.MATCH_PARENT);

        LayoutParams matchParent = new LayoutParams(
                LayoutParams.MATCH_PARENT,
                LayoutParams.MATCH_PARENT);
        matchParent.gravity = Gravity.CENTER;


        // 放视频图像层的Surface
        primarySurfaceView = new SurfaceRenderView(context, hardWareMode, isInPlaybackProcess);
        hwSurfaceView = new SurfaceRenderView(context, hardWareMode, isInPlaybackProcess);
        glView = new GLVideoView(context, hardWareMode, isInPlaybackProcess);

        // Each holder gets its own callback, which keeps that surface's ready flag and passes its
        // events on to the listeners.
        primarySurfaceView.getHolder().addCallback(primarySurfaceCallback);
        hwSurfaceView.getHolder().addCallback(hwSurfaceCallback);
        glView.getHolder().addCallback(glSurfaceCallback);

        this.setLayoutParams(frameLayout);
        // Children are added in the order 1, 2, 3, so the GL view is the frame's last child.
        this.addView(primarySurfaceView, matchParent);
        this.addView(hwSurfaceView, matchParent);
        this.addView(glView, matchParent);
    }

    /**
     * Adding the same callback twice keeps a single entry.
     */
    @Override
    public void addViewCallBack(IVideoViewCallBack callBack) {
        if (callbacks == null) {
            callbacks = new CopyOnWriteArrayList<>();
        }
        if (!callbacks.contains(callBack)) {
            callbacks.add(callBack);
        }
    }

    /**
     * Turns auto-select off for good, since nothing sets viewAutoSelect back to true. displayView
     * is assigned before the id is checked, so an id other than 1, 2 or 3 throws but stays
     * selected, and the getters then report 0, null or not ready.
     */
    @Override
    public void chooseDisplayView(int dispView) throws Exception {
        viewAutoSelect = false;
        displayView = dispView;
        Logger.logToFileInLevel("TVK_PlayerVideoView_low.java", 0, 40, "MediaPlayerMgr",
                "chooseDisplayView, viewID: " + dispView);
        if (dispView == 1) {
            // The chosen surface's pixel format is set to TRANSPARENT unless
            // DecoderConfig.keepSurfaceFormat is set, and the other two views become GONE.
            if (primarySurfaceView.getHolder() != null && !DecoderConfig.keepSurfaceFormat)
                primarySurfaceView.getHolder().setFormat(PixelFormat.TRANSPARENT);
            primarySurfaceView.setVisibility(View.VISIBLE);
            hwSurfaceView.setVisibility(View.GONE);
            glView.setVisibility(View.GONE);
        } else if (dispView == 2) {
            if (hwSurfaceView.getHolder() != null && !DecoderConfig.keepSurfaceFormat)
                hwSurfaceView.getHolder().setFormat(PixelFormat.TRANSPARENT);
            hwSurfaceView.setVisibility(View.VISIBLE);
            primarySurfaceView.setVisibility(View.GONE);
            glView.setVisibility(View.GONE);

        } else if (dispView == 3) {
            if (glView.getHolder() != null && !DecoderConfig.keepSurfaceFormat)
                glView.getHolder().setFormat(PixelFormat.TRANSPARENT);
            glView.setVisibility(View.VISIBLE);
            hwSurfaceView.setVisibility(View.GONE);
            primarySurfaceView.setVisibility(View.GONE);
        } else {
            throw new Exception("chooseView failed, not contain this view");
        }
    }

    @Override
    public void doRotate(float x, float y, float z) {

    }

    /**
     * Returns the holder of surface 1 or 2 when that surface is selected and ready, and null in
     * every other case.
     */
    @Override
    public Object getRenderObject() {
        SurfaceHolder renderObject = null;
        if (displayView == 1 && surfaceReady) {
            renderObject = primarySurfaceView.getHolder();
        }
        if (displayView == 2 && hwSurfaceReady) {
            renderObject = hwSurfaceView.getHolder();
        } else if (displayView == 3 && glSurfaceReady) {
        }
        return renderObject;
    }

    /**
     * Returns 0 when the selected surface is not ready, including during its surfaceDestroyed;
     * getViewHeight follows the same rule.
     */
    @Override
    public int getViewWidth() {
        int width = 0;
        if (displayView == 1 && surfaceReady) {
            width = primarySurfaceView.getWidth();
        } else if (displayView == 2 && hwSurfaceReady) {
            width = hwSurfaceView.getWidth();
        } else if (displayView == 3 && glSurfaceReady) {
            width = glView.getWidth();
        }
        return width;
    }

    @Override
    public int getViewHeight() {
        int height = 0;
        if (displayView == 1 && surfaceReady) {
            height = primarySurfaceView.getHeight();
        } else if (displayView == 2 && hwSurfaceReady) {
            height = hwSurfaceView.getHeight();
        } else if (displayView == 3 && glSurfaceReady) {
            height = glView.getHeight();
        }
        return height;
    }

    /**
     * True only when the selected surface has been created and not yet destroyed.
     */
    @Override
    public boolean isSurfaceReady() {
        return displayView == 1 && surfaceReady || displayView == 2 && hwSurfaceReady
                || displayView == 3 && glSurfaceReady;
    }

    @Override
    public boolean isVrEnable() {
        return false;
    }

    /**
     * Does nothing before any callback has been added.
     */
    @Override
    public void removeViewCallBack(IVideoViewCallBack callBack) {
        if (callbacks != null) {
            if (callbacks.contains(callBack)) {
                callbacks.remove(callBack);
            }
        }
    }

    @Override
    public boolean resetForLogo() {
        return true;
    }

    /**
     * Swaps 1 and 2, and moves 3 to 1 after stopping the GL render. While auto-select is still on,
     * that is before chooseDisplayView, it changes nothing.
     */
    @Override
    public void resetView() {
        if (displayView == 1 && !viewAutoSelect) {
            displayView = 2;
            if (hwSurfaceView.getHolder() != null && !DecoderConfig.keepSurfaceFormat)
                hwSurfaceView.getHolder().setFormat(PixelFormat.TRANSPARENT);
            hwSurfaceView.setVisibility(View.VISIBLE);
            primarySurfaceView.setVisibility(View.GONE);
            glView.setVisibility(View.GONE);


        } else if (displayView == 2 && !viewAutoSelect) {
            displayView = 1;
            if (primarySurfaceView.getHolder() != null && !DecoderConfig.keepSurfaceFormat)
                primarySurfaceView.getHolder().setFormat(PixelFormat.TRANSPARENT);
            primarySurfaceView.setVisibility(View.VISIBLE);
            hwSurfaceView.setVisibility(View.GONE);
            glView.setVisibility(View.GONE);

        } else if (displayView == 3 && !viewAutoSelect) {
            displayView = 1;
            glView.stopRender();
            if (primarySurfaceView.getHolder() != null && !DecoderConfig.keepSurfaceFormat)
                primarySurfaceView.getHolder().setFormat(PixelFormat.TRANSPARENT);
            primarySurfaceView.setVisibility(View.VISIBLE);
            glView.setVisibility(View.GONE);
            hwSurfaceView.setVisibility(View.GONE);
        }

    }

    @Override
    public void setDegree(int degree) {

    }

    @Override
    public void setEnableAntDis(boolean enable) {

    }

    @Override
    public void setEnableVREyeControl(boolean eableEyeControl) {

    }

    @Override
    public void setExtRender(int renderMode) {

    }

    /**
     * Zero or negative sizes are ignored. Only surface 1 also fixes its holder's buffer size.
     * Surface 2 only records the video size and requests a layout, and the GL view gets the size
     * without a layout request.
     */
    @Override
    public void setFixedSize(int width, int height) {
        if (width > 0 && height > 0) {
            if (displayView == 1 && surfaceReady) {
                primarySurfaceView.setVideoSize(width, height);
                primarySurfaceView.getHolder().setFixedSize(width, height);
                primarySurfaceView.requestLayout();
            } else if (displayView == 2 && hwSurfaceReady) {
                hwSurfaceView.setVideoSize(width, height);
                hwSurfaceView.requestLayout();
            } else if (displayView == 3 && glSurfaceReady) {
                glView.setVideoSize(width, height);

            }
        }
    }

    @Override
    public void setGypSensor(boolean enableGypSensor) {

    }

    @Override
    public void setRadio(int width, int height) {

    }

    /**
     * The scale goes to all three views so that a later switch keeps it, but only the selected,
     * ready view is laid out again.
     */
    @Override
    public void setScaleParam(int offsetX, int offsetY, float scale) {
        primarySurfaceView.setScale(offsetX, offsetY, scale);
        hwSurfaceView.setScale(offsetX, offsetY, scale);
        glView.setScale(offsetX, offsetY, scale);

        if (displayView == 1 && surfaceReady) {
            primarySurfaceView.requestLayout();
        } else if (displayView == 2 && hwSurfaceReady) {
            hwSurfaceView.requestLayout();
        } else if (displayView == 3 && glSurfaceReady) {
            // A zero offset is replaced by the GL view's centre in integer halves, e.g. (960, 540)
            // for a 1920x1080 view.
            if (offsetX == 0 && offsetY == 0) {
                glView.setScale(glView.getWidth() / 2, glView.getHeight() / 2, scale);
            }
            glView.requestLayout();
        }
    }

    /**
     * If several posts happen before the runnable runs, each run reads the latest text.
     */
    @Override
    public void setSubtitleString(String text) {
        synchronized (subtitleUpdater) {
            subtitleText = text;
        }
        handler.post(subtitleUpdater);
    }

    @Override
    public void setVREnable(boolean enable) {

    }

    @Override
    public void setVrViewPattern(int ViewPattern) {

    }

    /**
     * Sets the scale mode on all three views, then requests a layout of the selected one without
     * checking that its surface is ready.
     */
    @Override
    public void setXYaxis(int type) {
        primarySurfaceView.setScaleMode(type);
        hwSurfaceView.setScaleMode(type);
        glView.setScaleMode(type);
        if (displayView == 1) {
            primarySurfaceView.requestLayout();
        } else if (displayView == 2) {
            hwSurfaceView.requestLayout();
        } else if (displayView == 3) {
            glView.requestLayout();
        }
    }

    /**
     * Returns null for any id other than 1, 2 or 3.
     */
    @Override
    public View getCurrentDisplayView() {
        if (displayView == 1) {
            return primarySurfaceView;
        } else if (displayView == 2) {
            return hwSurfaceView;
        } else if (displayView == 3) {
            return glView;
        }
        return null;
    }

    /**
     * Returns the same number on every call for this instance.
     */
    @Override
    public String getSeriableNO() {
        return String.valueOf(viewNo);
    }

    /**
     * Frames reach only the GL view, and only while it is selected; prepareRender runs before each
     * draw.
     */
    @Override
    public void drawFrame(ByteBuffer y, ByteBuffer cb, ByteBuffer cr, int width, int height, int ystride, int cbstride,
                          int crstride, float videoScale, boolean mirror, int rotation, int degree) {
        if (displayView == 1) {
        } else if (displayView == 2) {
        } else if (displayView == 3) {
            glView.prepareRender();
            glView.drawFrame(y, cb, cr, width, height, ystride, cbstride, crstride, videoScale, mirror,
                    rotation, degree);
        }
    }

    /**
     * Byte-array form of the same routing, with no separate crstride argument.
     */
    @Override
    public void drawFrame(byte[] y, byte[] cb, byte[] cr, int width, int height, int ystride, int cbstride,
                          float videoScale, boolean mirror, int rotation, int degree) {
        if (displayView == 1) {
        } else if (displayView == 2) {
        } else if (displayView == 3) {
            glView.prepareRender();
            glView.drawFrame(y, cb, cr, width, height, ystride, cbstride, videoScale, mirror, rotation, degree);
        }
    }


    /**
     * 1, 2 or 3 selects the primary, hardware or GL child; starts at 1.
     */
    private int displayView = 1;
    /**
     * Ready flags, each set by its surface's surfaceCreated and cleared by its surfaceDestroyed.
     */
    private boolean surfaceReady = false;
    private boolean hwSurfaceReady = false;
    private boolean glSurfaceReady = false;
    /**
     * True until chooseDisplayView is first called. While true, the surface-created announcement
     * waits for both plain surfaces.
     */
    private boolean viewAutoSelect = true;

    private SurfaceHolder.Callback primarySurfaceCallback = new SurfaceHolder.Callback() {
        @Override
        public void surfaceCreated(SurfaceHolder holder) {
            surfaceReady = true;
            Logger.logToFileInLevel("TVK_PlayerVideoView_low.java", 0, 40, "MediaPlayerMgr",
                    "surfaceView onsurfaceCreated, dispView: " + displayView + ", NO: " + viewNo);

            // In auto-select the announcement fires from whichever of surfaces 1 and 2 is created
            // second and carries that surface's holder. If the hardware surface already exists,
            // this call announces with the primary holder.
            if (viewAutoSelect) {
                if (hwSurfaceReady && surfaceReady) {
                    if (callbacks != null) {
                        for (IVideoViewCallBack callback : callbacks) {
                            if (callback != null) {
                                callback.onSurfaceCreated(holder);
                            }
                        }
                    }
                }
            } else {
                if (displayView == 1) {
                    if (callbacks != null) {
                        for (IVideoViewCallBack callback : callbacks) {
                            if (callback != null) {
                                callback.onSurfaceCreated(holder);
                            }
                        }
                    }
                }
            }
        }

        @Override
        public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
            // Changes are passed on for surface 1 only while it is selected, whether or not
            // auto-select is on.
            if (displayView == 1) {
                if (callbacks != null) {
                    for (IVideoViewCallBack callback : callbacks) {
                        if (callback != null) {
                            callback.onSurfaceChanged(holder);
                        }
                    }
                }
            }

        }

        @Override
        public void surfaceDestroyed(SurfaceHolder holder) {
            // The flag is cleared before the size log, so getViewWidth and getViewHeight there
            // report 0 for the selected surface 1.
            surfaceReady = false;
            Logger.logToFileInLevel("TVK_PlayerVideoView_low.java", 0, 40, "MediaPlayerMgr",
                    "surfaceView surfaceDestroyed, dispView: " + displayView + ", NO: " + viewNo);
            if (displayView == 1) {

                Logger.logToFileInLevel("TVK_PlayerVideoView_low.java", 0, 40, "MediaPlayerMgr",
                        "callOnSurfaceChanged ::w＝" + getViewWidth() + "::h=" + getViewHeight());
                if (callbacks != null) {
                    for (IVideoViewCallBack callback : callbacks) {
                        if (callback != null) {
                            // Listeners hear of the destroy only while surface 1 is selected.
                            callback.onSurfaceDestory(holder);
                        }
                    }
                }
            }
        }
    };

    /**
     * Same steps as the primary callback, for surface 2 and hwSurfaceReady.
     */
    private SurfaceHolder.Callback hwSurfaceCallback = new SurfaceHolder.Callback() {
        @Override
        public void surfaceCreated(SurfaceHolder holder) {
            hwSurfaceReady = true;
            Logger.logToFileInLevel("TVK_PlayerVideoView_low.java", 0, 40, "MediaPlayerMgr",
                    "surfaceView_HW onsurfaceCreated, dispView: " + displayView + ", NO: " + viewNo);

            // Same pairing rule: if the primary surface is already ready, this call announces with
            // the hardware holder.
            if (viewAutoSelect) {
                if (hwSurfaceReady && surfaceReady) {
                    if (callbacks != null) {
                        for (IVideoViewCallBack callback : callbacks) {
                            if (callback != null) {
                                callback.onSurfaceCreated(holder);
                            }
                        }
                    }
                }
            } else {
                if (displayView == 2) {
                    if (callbacks != null) {
                        for (IVideoViewCallBack callback : callbacks) {
                            if (callback != null) {
                                callback.onSurfaceCreated(holder);
                            }
                        }
                    }
                }
            }

        }

        @Override
        public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
            // Changes are passed on for surface 2 only while it is selected.
            if (displayView == 2) {
                if (callbacks != null) {
                    for (IVideoViewCallBack callback : callbacks) {
                        if (callback != null) {
                            callback.onSurfaceChanged(holder);
                        }
                    }
                }
            }
        }

        @Override
        public void surfaceDestroyed(SurfaceHolder holder) {
            hwSurfaceReady = false;
            Logger.logToFileInLevel("TVK_PlayerVideoView_low.java", 0, 40, "MediaPlayerMgr",
                    "surfaceView_HW surfaceDestroyed, dispView: " + displayView + ", NO: " + viewNo);
            if (displayView == 2) {

                Logger.logToFileInLevel("TVK_PlayerVideoView_low.java", 0, 40, "MediaPlayerMgr",
                        "callOnSurfaceChanged ::w＝" + getViewWidth() + "::h=" + getViewHeight());
                if (callbacks != null) {
                    for (IVideoViewCallBack callback : callbacks) {
                        if (callback != null) {
                            callback.onSurfaceDestory(holder);
                        }
                    }
                }
            }
        }
    };

    private SurfaceHolder.Callback glSurfaceCallback = new SurfaceHolder.Callback() {
        @Override
        public void surfaceCreated(SurfaceHolder holder) {
            glSurfaceReady = true;
            Logger.logToFileInLevel("TVK_PlayerVideoView_low.java", 0, 40, "MediaPlayerMgr",
                    "GLSurfaceView surfaceCreated, dispView: " + displayView + ", NO: " + viewNo);
            if (viewAutoSelect) {
                // In auto-select the GL surface is hidden as soon as it exists, and no listener
                // hears of it.
                glView.setVisibility(View.GONE);
            } else {
                if (displayView == 3) {
                    if (callbacks != null) {
                        for (IVideoViewCallBack callback : callbacks) {
                            if (callback != null) {
                                callback.onSurfaceCreated(holder);
                            }
                        }
                    }
                }
            }

        }

        @Override
        public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
            // GL surface changes reach listeners only while view 3 is selected.
            if (displayView == 3) {
                if (callbacks != null) {
                    for (IVideoViewCallBack callback : callbacks) {
                        if (callback != null) {
                            callback.onSurfaceChanged(holder);
                        }
                    }
                }
            }
        }

        @Override
        public void surfaceDestroyed(SurfaceHolder holder) {
            // Cleared first, so the size log reads 0, as in the other two callbacks.
            glSurfaceReady = false;
            Logger.logToFileInLevel("TVK_PlayerVideoView_low.java", 0, 40, "MediaPlayerMgr",
                    "GLSurfaceView surfaceDestroyed, dispView: " + displayView + ", NO: " + viewNo);
            if (displayView == 3) {

                Logger.logToFileInLevel("TVK_PlayerVideoView_low.java", 0, 40, "MediaPlayerMgr",
                        "callOnSurfaceChanged ::w＝" + getViewWidth() + "::h=" + getViewHeight());
                if (callbacks != null) {
                    for (IVideoViewCallBack callback : callbacks) {
                        if (callback != null) {
                            callback.onSurfaceDestory(holder);
                        }
                    }
                }
                // After the listeners, the holder is passed to the GL view's own surfaceDestroyed,
                // only when GL is selected.
                if (glView != null) {
                    glView.surfaceDestroyed(holder);
                }
            }
        }
    };

    /**
     * Reports the container's own new and old size to every listener, whichever surface is
     * selected.
     */
    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        if (callbacks != null) {
            for (IVideoViewCallBack callback : callbacks) {
                if (callback != null) {
                    callback.onVideoViewSize(w, h, oldw, oldh);
                }
            }
        }

        Logger.logToFileInLevel("TVK_PlayerVideoView_low.java", 0, 40, "MediaPlayerMgr",
                "onSizeChanged, w:" + w + ", h:" + h + ", oldw:" + oldw + ", oldh:" + oldh);
    }
}
