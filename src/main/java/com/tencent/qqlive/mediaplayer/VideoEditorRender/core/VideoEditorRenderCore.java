/*
 * Drives GL drawing of video frames through a primary VideoLayerRender, with a FilterRenderer and
 * a StandardRenderer kept in step beside it. A GL surface owner calls onLayerCreated to build the
 * pipelines, onLayerChanged to record and forward the viewport size, and drawFrame for each frame.
 * Frames either arrive through the feed methods, which pass data on only in mode 0, or are
 * announced by startRendering, which acts only in mode 1. Until onLayerCreated has run,
 * primaryPipeline is null, so feeds, surface textures, filter changes and draws are ignored
 * without error.
 */
package com.tencent.qqlive.mediaplayer.VideoEditorRender.core;

import android.graphics.SurfaceTexture;
import android.opengl.GLES20;

import com.tencent.qqlive.mediaplayer.VideoEditorRender.core.pipeline.BaseRenderer;
import com.tencent.qqlive.mediaplayer.VideoEditorRender.core.pipeline.FilterRenderer;
import com.tencent.qqlive.mediaplayer.VideoEditorRender.core.pipeline.StandardRenderer;
import com.tencent.qqlive.mediaplayer.VideoEditorRender.core.pipeline.VideoLayerRender;
import com.tencent.qqlive.mediaplayer.VideoEditorRender.filters.BaseFilter;
import com.tencent.qqlive.mediaplayer.VideoEditorRender.filters.FilterStrategy;
import com.tencent.qqlive.mediaplayer.VideoEditorRender.filters.SubtitleOverlayFilter;
import com.tencent.qqlive.mediaplayer.VideoEditorRender.settings.ConfigProvider;
import com.tencent.qqlive.mediaplayer.VideoEditorRender.thirdparty.VideoFrame;
import com.tencent.qqlive.mediaplayer.util.Logger;

import java.nio.ByteBuffer;
import java.util.List;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

public class VideoEditorRenderCore {
    /**
     * Starts at -1, meaning no mode has been chosen yet. In that state drawFrame only clears, and
     * onLayerCreated leaves the new pipeline's mode alone.
     */
    private int renderMode = -1;     // 0 = frames fed as buffers, 1 = frames signalled by startRendering
    private VideoLayerRender primaryPipeline;
    private BaseRenderer effectPipeline;
    private StandardRenderer standardPipeline;
    private FilterRenderer yuvPipeline;

    private ConfigProvider config = null;
    private int viewWidth;
    private int viewHeight;
    private VideoLayerRender.TextureListener listener;
    private VideoFrame textureHelper = null;
    private FilterStrategy filterStrategy = null;
    private SubtitleOverlayFilter primaryFilter;

    /**
     * reset runs while every pipeline field is still null, so here it only logs. The listener and
     * ConfigProvider are kept for onLayerCreated, which builds the pipelines from them.
     */
    public VideoEditorRenderCore(VideoLayerRender.TextureListener listener,
                                 ConfigProvider config) {
        Logger.log("VideoEditorRenderCore.java", 0, 40, "MediaPlayerMgr", "VideoEditorRenderCore construct, listener " + listener);
        reset();
        this.listener = listener;
        this.config = config;
    }

    /**
     * Tells the primary pipeline a new frame is ready, but only in mode 1. In mode 0, in mode -1
     * or before onLayerCreated, the call is dropped.
     */
    public void startRendering() {
        if ( primaryPipeline == null) {
            return;
        }
        if (renderMode == 1) {
            primaryPipeline.onFrameAvailable();
        }
    }

    /**
     * The core keeps its own copy because drawFrame and the feed methods check it. The value
     * reaches the primary pipeline now if that pipeline already exists, or when onLayerCreated
     * builds it.
     */
    public void setRenderMode(int mode) {
        Logger.log("VideoEditorRenderCore.java", 0, 40, "MediaPlayerMgr", "setRenderMode, " + mode);
        renderMode = mode;
        if (primaryPipeline != null) {
            primaryPipeline.setRenderMode(mode);
        }
    }

    /**
     * The texture is not kept here, so a call made before onLayerCreated has no effect and must be
     * repeated once the layer exists.
     */
    public void setSurfaceTexture(SurfaceTexture surfaceTexture) {
        Logger.log("VideoEditorRenderCore.java", 0, 40, "MediaPlayerMgr", "setSurfaceTexture, " + surfaceTexture);
        if (primaryPipeline != null) {
            Logger.log("VideoEditorRenderCore.java", 0, 40, "MediaPlayerMgr", "setSurfaceTexture, set it");
            primaryPipeline.setSurfaceTexture(surfaceTexture);
        }
    }

    /**
     * Forwards a buffer frame only once the primary pipeline exists and the mode is 0; otherwise
     * the frame is discarded without notice.
     */
    public void feedBuffer(ByteBuffer data, int length, int width, int height,
                           int rowStride, int type) {
        if (primaryPipeline != null) {
            if (renderMode == 0) {
                primaryPipeline.feedFrameData(data, length, width, height, rowStride, type);
            }
        }
    }

    /**
     * Same gating as feedBuffer, for Y, U and V planes given as byte arrays.
     */
    public void feedByteArrays(byte[] y, byte[] u, byte[] v, int yStride, int uvStride,
                               int width, int height) {
        if (primaryPipeline != null) {
            if (renderMode == 0) {
                primaryPipeline.feedYuvBytes(y, u, v, yStride, uvStride, width, height);
            }
        }
    }

    /**
     * Same gating as feedBuffer, for planes given as separate ByteBuffers with a total frame size.
     */
    public void feedPlanarBuffers(ByteBuffer y, ByteBuffer u, ByteBuffer v, int yStride, int uvStride,
                                  int width, int height, int frameSize) {
        if (primaryPipeline != null) {
            if (renderMode == 0) {
                primaryPipeline.feedYuvPlanes(y, u, v, yStride, uvStride, width, height, frameSize);
            }
        }
    }

    /**
     * Uses the size last stored by onLayerChanged; before that call the size is 0x0, so the
     * viewport covers nothing. Modes 0 and 1 draw the primary pipeline the same way over the whole
     * view.
     */
    public void drawFrame(GL10 gl) {
        int width = viewWidth;
        int height = viewHeight;

        // Clearing comes before the mode check, so with mode -1 or no pipeline the surface still
        // shows the transparent clear colour set in onLayerCreated.
        GLES20.glClear(GLES20.GL_COLOR_BUFFER_BIT | GLES20.GL_DEPTH_BUFFER_BIT);

        switch (renderMode) {
            case 0 :
                if (primaryPipeline != null) {
                    GLES20.glViewport(0,0,width,height);
                    primaryPipeline.drawFrame(textureHelper, width, height,0);
                }
                break;
            case 1 :
                if (primaryPipeline != null) {
                    GLES20.glViewport(0,0,width,height);
                    primaryPipeline.drawFrame(textureHelper, width, height,0);
                }
                break;
            default :
                break;
        }

    }

    /**
     * Resets per-frame state without freeing GL objects, skipping each pipeline not yet built; the
     * constructor calls it before any pipeline exists.
     */
    public void reset() {
        Logger.log("VideoEditorRenderCore.java", 0, 40, "MediaPlayerMgr", "reset");
        if (primaryPipeline != null) {
            primaryPipeline.resetFrameFlag();
        }
        if (primaryPipeline != null) {
            primaryPipeline.resetFrameFlag();
        }
        if (yuvPipeline != null) {
            yuvPipeline.onInit();
        }
        if (effectPipeline != null) {
            effectPipeline.onDestroy();
        }
    }

    /**
     * Stores the size before forwarding it, so the next drawFrame uses it. The renderers shown
     * here ignore a size equal to the one they already hold.
     */
    public void onLayerChanged(GL10 gl, int width, int height) {
        Logger.log("VideoEditorRenderCore.java", 0, 40, "MediaPlayerMgr", "onLayerChanged, size " + width + "x" + height);
        viewWidth = width;
        viewHeight = height;

        if (primaryPipeline != null) {
            primaryPipeline.onSurfaceChanged(gl, width, height);
        }
        if (yuvPipeline != null) {
            yuvPipeline.onSizeChanged(gl, width, height);
        }
        if (effectPipeline != null) {
            effectPipeline.onSizeChanged(gl, width, height);
        }
        if (standardPipeline != null) {
            standardPipeline.onSizeChanged(gl, width, height);
        }
    }

    /**
     * Builds new pipelines on each call. The parameter named config is the EGLConfig, so
     * this.config is needed to reach the ConfigProvider. Only standardPipeline is told about
     * surface creation, and that makes it build its filters.
     */
    public void onLayerCreated(GL10 gl, EGLConfig config) {
        Logger.log("VideoEditorRenderCore.java", 0, 40, "MediaPlayerMgr", "onLayerCreated");
        primaryPipeline = new VideoLayerRender(listener, this.config);
        // Carries over a mode set before the layer existed.
        if (renderMode != -1) {
            primaryPipeline.setRenderMode(renderMode);
        }
        yuvPipeline = new FilterRenderer(-1, this.config);
        standardPipeline = new StandardRenderer(-1, this.config, null);
        standardPipeline.onSurfaceCreated(gl, config);
        // Transparent black is the colour drawFrame clears to; back faces are culled from here on.
        GLES20.glClearColor(0f, 0f, 0f, 0f);
        GLES20.glEnable(GLES20.GL_CULL_FACE);
    }

    /**
     * Does nothing before onLayerCreated. The FilterStrategy is created on first use and then
     * reused. The first SubtitleOverlayFilter in the new list is kept in primaryFilter; when the
     * list has none, the earlier value stays. The full list goes to the primary pipeline either
     * way.
     */
    public void applyFilterType(int effectIndex) {
        if (primaryPipeline != null) {
            if (this.filterStrategy == null) {
                this.filterStrategy = new FilterStrategy();
            }
            List<BaseFilter> newFilters = filterStrategy.createFilters(effectIndex, config);
            for (BaseFilter filter : newFilters) {
                if (filter instanceof SubtitleOverlayFilter) {
                    primaryFilter = (SubtitleOverlayFilter) filter;
                    break;
                }
            }
            primaryPipeline.renderChain(newFilters);
        }
    }

    /**
     * Passes release to each pipeline built so far; the fields keep their references afterwards.
     */
    public void release() {
        if (primaryPipeline != null) {
            primaryPipeline.release();
        }
        if (yuvPipeline != null) {
            yuvPipeline.release();
        }
        if (effectPipeline != null) {
            effectPipeline.release();
        }
        if (standardPipeline != null) {
            standardPipeline.release();
        }
    }
}
