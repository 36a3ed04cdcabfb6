/*
 * Base for renderer stages that run a list of filters over a full-screen quad. A subclass fills
 * filters in initialize, which runs once, on the first surface creation or the first size change.
 * setFilters then copies those filters into activeFilters and appends any extras. activeFilters is
 * final and serves as the lock for every change to the running list, and release deletes the GL
 * textures and framebuffers before destroying each active filter.
 */
package com.tencent.qqlive.mediaplayer.VideoEditorRender.core.pipeline;

import android.opengl.GLES20;

import com.tencent.qqlive.mediaplayer.VideoEditorRender.filters.BaseFilter;
import com.tencent.qqlive.mediaplayer.VideoEditorRender.settings.ConfigProvider;
import com.tencent.qqlive.mediaplayer.VideoEditorRender.tools.GlGeometry;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;
import java.util.ArrayList;
import java.util.List;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

public abstract class BaseRenderer {
    protected List<BaseFilter> filters = null;
    protected int scrollX;
    protected int scrollY;
    protected int width;
    protected int height;
    /**
     * Running list: the subclass filters first, then extras from setFilters. It is refilled in
     * place and never reassigned.
     */
    protected final List<BaseFilter> activeFilters = new ArrayList<>();
    protected int[] framebufferIds;
    protected int[] textureIds;
    protected RenderListener listener;
    protected ConfigProvider config = null;
    protected int renderType;
    protected int frameWidth;
    protected int frameHeight;
    protected boolean initialized = false;
    protected boolean dirty = false;
    protected boolean filtersApplied = false;
    protected boolean released = false;

    /**
     * Clip-space corners in bottom-left, bottom-right, top-left, top-right order, which as a
     * triangle strip covers the whole viewport.
     */
    static final float VERTEX_COORDS[] = {
            -1.0F, -1.0F,
            1.0F, -1.0F,
            -1.0F,  1.0F,
            1.0F,  1.0F,
    };
    protected FloatBuffer vertexBuffer;
    protected FloatBuffer textureBuffer;
    protected FloatBuffer texCoordBuffer;

    public BaseRenderer(int renderType, ConfigProvider config, RenderListener listener) {
        this.listener = listener;
        this.config = config;
        this.renderType = renderType;

        // Four bytes per float, so these 8 coordinates take 32 bytes. A direct buffer in native
        // order is what GL can read, and position(0) rewinds after put so reads start at the first
        // vertex.
        this.vertexBuffer = ByteBuffer.allocateDirect(VERTEX_COORDS.length * 4)
                .order(ByteOrder.nativeOrder()).asFloatBuffer();
        this.vertexBuffer.put(VERTEX_COORDS).position(0);
        this.textureBuffer = ByteBuffer.allocateDirect(GlGeometry.TEXTURE_COORDS.length * 4)
                .order(ByteOrder.nativeOrder()).asFloatBuffer();
        this.textureBuffer.put(GlGeometry.TEXTURE_COORDS).position(0);
        this.texCoordBuffer = ByteBuffer.allocateDirect(GlGeometry.TEXTURE_COORDS_FLIPPED.length * 4)
                .order(ByteOrder.nativeOrder()).asFloatBuffer();
        this.texCoordBuffer.put(GlGeometry.TEXTURE_COORDS_FLIPPED).position(0);
    }

    protected abstract void initialize();

    /**
     * GL objects are deleted before the filters are destroyed; a null list skips both steps.
     */
    protected void releaseFilters(List<BaseFilter> filters) {
        if ( filters != null) {
            deleteGlResources();
            for ( int i = 0; i< filters.size(); i++) {
                filters.get(i).destroy();
            }
        }
    }

    /**
     * Acts only when the size differs: a second 1280x720 call after 1280x720 does nothing. On a
     * change, the active filters get the new size under the lock, scroll resets to 0, the frame
     * size follows the view size and the listener is told. initialize runs last if initialized is
     * still false.
     */
    public void onSizeChanged (GL10 gl, int width, int height) {
        if (this.width != width || this.height != height) {
            this.width = width;
            this.height = height;
            synchronized (activeFilters) {
                initFilters(activeFilters);
            }
            this.scrollX = 0;
            this.scrollY = 0;
            this.frameWidth = width;
            this.frameHeight = height;
            if (this.listener != null) {
                this.listener.onSizeChanged(gl, width, height);
            }
            if (!this.initialized) {
                initialize();
            }
        }
    }

    /**
     * The listener is told first, then initialize runs unless a subclass has already marked the
     * renderer initialized.
     */
    public void onSurfaceCreated(GL10 gl, EGLConfig config) {
        if (this.listener != null) {
            this.listener.onSurfaceCreated(gl, config);
        }
        if (!this.initialized) {
            initialize();
        }

    }

    public void onDestroy() {

    }

    /**
     * Sets filtersApplied even for an empty list; a null list leaves it untouched.
     */
    protected void initFilters(List<BaseFilter> activeFilters) {
        if (activeFilters != null) {
            for (BaseFilter filter : activeFilters) {
                filter.onOutputSizeChanged(this.width, this.height);
            }
            filtersApplied = true;
        }
    }

    public void release() {
        this.released = true;
        synchronized (activeFilters) {
            releaseFilters(activeFilters);
        }
    }

    /**
     * Needs filters to be non-null, which the subclass constructor ensures. Only the extras are
     * given the current output size here; the subclass filters are resized by initFilters on the
     * next size change.
     */
    public void setFilters(List<BaseFilter> newFilters) {
        synchronized (activeFilters) {
            activeFilters.clear();
            for (int i = 0; i < filters.size(); i++) {
                activeFilters.add(filters.get(i));
            }
            if (newFilters != null) {
                for ( int indexFilter = 0; indexFilter < newFilters.size(); indexFilter++) {
                    BaseFilter filter = newFilters.get(indexFilter);
                    filter.onOutputSizeChanged(this.width, this.height);
                    this.activeFilters.add(filter);
                }
            }
            this.dirty = false;
        }
    }

    /**
     * Nulls each array after deleting it, so a second call skips the GL deletes.
     */
    protected void deleteGlResources() {
        if (this.textureIds != null) {
            GLES20.glDeleteTextures(this.textureIds.length, this.textureIds, 0);
            this.textureIds = null;
        }
        if (this.framebufferIds != null) {
            GLES20.glDeleteFramebuffers(this.framebufferIds.length, this.framebufferIds, 0);
            this.framebufferIds = null;
        }
        this.dirty = false;
    }
}
