/*
 * Wraps a TextureView as a DisplayView video surface. Each SurfaceTexture lifecycle event from the
 * platform is passed on to one RenderCallback, and onMeasure sizes the view from the video size
 * and the settings that the setters record. The setters only store state (video size, aspect
 * ratio, scale, scale mode, rotation) and never request a layout, so the caller must trigger one
 * before a change shows. In onMeasure, keepAspect is checked first, then scaleToFit, then the
 * scaleMode rules. The view starts transparent and non-opaque until setVisibleState(true).
 */
package com.tencent.qqlive.mediaplayer.renderview;

import android.content.Context;
import android.graphics.SurfaceTexture;
import android.view.TextureView;
import android.widget.FrameLayout;

import com.tencent.qqlive.mediaplayer.config.MediaPlayerConfig;

public class TextureRenderView extends TextureView implements DisplayView {
    private final String tag = "MediaPlayerMgr";
    private final String sourceFileName = "QQLiveTextureView_N.java"; // 源代码文件名

    private RenderCallback callback;

    /**
     * Passes each texture event to callback when one is set; events that arrive before
     * setRenderCallback are dropped, not queued.
     */
    private SurfaceTextureListener surfaceListener = new SurfaceTextureListener() {
        @Override
        public void onSurfaceTextureAvailable(SurfaceTexture surface, int width, int height) {
            if (callback != null) {
                callback.onSurfaceCreated(surface, width, height);
            }
        }

        @Override
        public boolean onSurfaceTextureDestroyed(SurfaceTexture surface) {
            if (callback != null) {
                callback.onSurfaceDestroyed(surface);
            }

            // Returning false tells TextureView not to release the SurfaceTexture itself after
            // this call.
            return false;
        }

        @Override
        public void onSurfaceTextureSizeChanged(SurfaceTexture surface, int width, int height) {
            if (callback != null) {
                callback.onSurfaceChanged(surface, width, height);
            }
        }

        @Override
        public void onSurfaceTextureUpdated(SurfaceTexture surface) {
            if (callback != null) {
                // Fires for each new frame and is reported as a size change carrying the view's
                // current width and height, so the callback gets one onSurfaceChanged per frame.
                callback.onSurfaceChanged(surface, getWidth(), getHeight());
            }
        }
    };

    /**
     * The onTop argument is stored as keepAspect, which selects the first branch of onMeasure.
     */
    public TextureRenderView(Context context, boolean onTop) {
        super(context);
        this.keepAspect = onTop;

        // The view stays fully transparent and non-opaque until setVisibleState(true) shows it.
        setOpaque(false);
        setAlpha(0);
        setScaleX(1.0001f);
        setScaleY(1.0001f);

        setSurfaceTextureListener(surfaceListener);
    }

    /**
     * Choosing a mode drops any zoom set by setScale back to 1.
     */
    @Override
    public void setScaleMode(int mode) {
        this.scaleMode = mode;
        scale = 1f;
    }

    @Override
    public void setVideoSize(int width, int height) {
        videoWidth = width;
        videoHeight = height;
    }

    /**
     * Only scale is used; x and y are not read. A positive scale also forces scaleMode to 0, while
     * a zero or negative scale leaves both fields unchanged.
     */
    @Override
    public void setScale(int x, int y, float scale) {
        if (scale > 0) {
            this.scaleMode = 0;
            this.scale = scale;
        }
    }

    /**
     * 0 is the default. onMeasure gives 1, 2, 3, 4 and 6 their own rules, and every other value
     * takes the default fit path.
     */
    private int scaleMode = 0;

    /**
     * Multiplier applied to every measured size; 1 means no zoom.
     */
    private float scale = 1;

    private int videoWidth;
    private int videoHeight;
    /**
     * Width-to-height override, used only when both parts are non-zero and
     * MediaPlayerConfig.PlayerConfig.use_ratio is set.
     */
    private int aspectNumerator = 0;
    private int aspectDenominator;

    private boolean keepAspect = false;
    private boolean scaleToFit = false;

    /**
     * Only the value 2 is tested; it turns on the quarter-turn enlargement in onMeasure.
     */
    private int rotationMode = 0;

    @Override
    public void setRenderCallback(RenderCallback callback) {
        this.callback = callback;
    }

    @Override
    public void setScaleToFit(boolean scaleToFit) {
        this.scaleToFit = scaleToFit;
    }

    @Override
    public void setRotationMode(int mode) {
        rotationMode = mode;
    }

    @Override
    public void setAspectRatio(int width, int height) {
        aspectDenominator = height;
        aspectNumerator = width;
    }

    @Override
    public void setVisibleState(boolean isVisual) {
        if (isVisual) {
            setOpaque(true);
            setAlpha(1);
        } else {
            setOpaque(false);
            setAlpha(0);
        }
    }

    /**
     * A TextureView is drawn in view order; it has no window z-order to change.
     */
    @Override
    public void setZOrderOnTop(boolean onTop) {
    }

    private int rotation = 0;

    /**
     * Rotates the view and records the angle for onMeasure. No layout is requested here, so the
     * size correction waits for the next measure pass. Always returns true.
     */
    @Override
    public boolean applyRotation(int degrees) {
        setRotation(degrees);
        rotation = degrees;
        return true;
    }

    /**
     * Setting a measured size other than the parent's spec is how the video box is letterboxed,
     * cropped or zoomed. The margin writes cast the layout params, so the parent must supply
     * FrameLayout.LayoutParams.
     */
    @SuppressWarnings("SuspiciousNameCombination")
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // keepAspect letterboxes the video inside the space the parent offers. Example: a
        // 1920x1080 video in 1080x1080 gives 1920*1080 > 1080*1080, so height = 1080*1080/1920 =
        // 607 and the result is 1080x607 before scale.
        if (keepAspect) {
            if (videoWidth > 0 && videoHeight > 0) {
                // With an UNSPECIFIED spec, getDefaultSize falls back to the video size itself.
                int width = getDefaultSize(videoWidth, widthMeasureSpec);
                int height = getDefaultSize(videoHeight, heightMeasureSpec);
                ((FrameLayout.LayoutParams) getLayoutParams()).topMargin = 0;
                ((FrameLayout.LayoutParams) getLayoutParams()).bottomMargin = 0;

                if (videoWidth * height > videoHeight * width) {
                    height = videoHeight * width / videoWidth;
                } else if (videoWidth * height < videoHeight * width) {
                    width = videoWidth * height / videoHeight;
                }

                setMeasuredDimension((int) (width * scale), (int) (height * scale));
            } else {
                super.onMeasure(widthMeasureSpec, heightMeasureSpec);
            }
        } else if (scaleToFit) {
            // Same letterbox as keepAspect, but only for scaleMode 0. When the aspect ratios match
            // exactly, the width is cut by one pixel: a 1280x720 video in 1920x1080 gives
            // 1919x1080.
            if (videoWidth > 0 && videoHeight > 0) {
                if (scaleMode != 0) {
                    super.onMeasure(widthMeasureSpec, heightMeasureSpec);
                } else {
                    int width = getDefaultSize(videoWidth, widthMeasureSpec);
                    int height = getDefaultSize(videoHeight, heightMeasureSpec);
                    ((FrameLayout.LayoutParams) getLayoutParams()).topMargin = 0;
                    ((FrameLayout.LayoutParams) getLayoutParams()).bottomMargin = 0;

                    if (videoWidth * height > videoHeight * width) {
                        height = videoHeight * width / videoWidth;
                    } else if (videoWidth * height < videoHeight * width) {
                        width = videoWidth * height / videoHeight;
                    } else {
                        width -= 1;
                    }

                    setMeasuredDimension((int) (width * scale), (int) (height * scale));
                }
            } else {
                super.onMeasure(widthMeasureSpec, heightMeasureSpec);
            }
        } else if (videoWidth > 0 && videoHeight > 0) {
            // Here the current view size, not the video size, is the fallback for an UNSPECIFIED
            // spec, and scaleMode decides how the video box is derived from it.
            int viewWidth = getDefaultSize(getWidth(), widthMeasureSpec);
            int viewHeight = getDefaultSize(getHeight(), heightMeasureSpec);
            ((FrameLayout.LayoutParams) getLayoutParams()).topMargin = 0;
            ((FrameLayout.LayoutParams) getLayoutParams()).bottomMargin = 0;
            float fitScale = 1;

            // Mode 2 enlarges one side so the video covers the view: a 1920x1080 video in
            // 1080x1080 gives width 1920*1080/1080 = 1920 and height 1080.
            if (scaleMode == 2) {
                if (videoWidth * viewHeight > videoHeight * viewWidth) {
                    viewWidth = videoWidth * viewHeight / videoHeight;
                } else if (videoWidth * viewHeight < videoHeight * viewWidth) {
                    viewHeight = videoHeight * viewWidth / videoWidth;
                }

            } else if (scaleMode == 1) {

            } else if (scaleMode == 4) {
                // Mode 4 narrows only the width, and only when the video is narrower than the
                // view. Mode 1 above keeps the view size unchanged.
                if (videoWidth * viewHeight < videoHeight * viewWidth) {
                    viewWidth = videoWidth * viewHeight / videoHeight;
                }

            } else if (scaleMode == 3) {
                // Mode 3 shortens only the height, and only when the video is wider than the view.
                if (videoWidth * viewHeight > videoHeight * viewWidth) {
                    viewHeight = videoHeight * viewWidth / videoWidth;
                }

            } else if (scaleMode == 6) {
                // Mode 6 fits the video. When the video is narrower than the view, fitScale =
                // videoHeight/videoWidth then enlarges the box. Example: a 1080x1920 video in
                // 1920x1080 gives width 607, fitScale 1.78, and a final size of about 1079x1920.
                if (videoWidth * viewHeight > videoHeight * viewWidth) {
                    viewHeight = videoHeight * viewWidth / videoWidth;
                } else if (videoWidth * viewHeight < videoHeight * viewWidth) {
                    viewWidth = videoWidth * viewHeight / videoHeight;
                    fitScale = viewHeight / (((float) videoWidth / videoHeight) * viewHeight);

                }
            } else {
                // Default fit. With an aspect override the video width is rescaled first, so a
                // 720x576 video at 16:9 becomes 720*16/9 = 1280 wide before the letterbox.
                int _videoWidth = videoWidth;
                if (aspectNumerator != 0 && aspectDenominator != 0 && MediaPlayerConfig.PlayerConfig.use_ratio) {
                    _videoWidth = (int) (((float) (videoWidth) * aspectNumerator) / aspectDenominator);
                }

                int fitWidth = viewWidth;
                int fitHeight = viewHeight;
                if (_videoWidth * viewHeight > videoHeight * viewWidth) {
                    fitHeight = videoHeight * viewWidth / _videoWidth;
                } else if (_videoWidth * viewHeight < videoHeight * viewWidth) {
                    fitWidth = _videoWidth * viewHeight / videoHeight;
                }

                // a picture rotated by a quarter turn is enlarged against the original view size
                if (rotationMode == 2
                        && (rotation == 90 || rotation == 270) && fitHeight > 0 && fitWidth > 0) {
                    // Both quotients are float divisions. For a 1920x1080 view and fit,
                    // 1920/1080 = 1.78 is not less than 1080/1920 = 0.56, so fitScale = 1080/1920 =
                    // 0.5625.
                    if (((float) viewWidth / fitHeight) < ((float) viewHeight / fitWidth)) {
                        fitScale = (float) viewWidth / fitHeight;
                    } else {
                        fitScale = (float) viewHeight / fitWidth;
                    }
                }
                // The fitted box replaces the view size for the final measure.
                viewWidth = fitWidth;
                viewHeight = fitHeight;

            }
            // Each side's float product is truncated to an int.
            setMeasuredDimension((int) (viewWidth * scale * fitScale), (int) (viewHeight * scale * fitScale));

        } else {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        }

    }


}
