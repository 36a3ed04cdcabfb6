/*
 * Filter stage with a fixed built-in chain, a SubtitleOverlayFilter followed by a SharpnessFilter,
 * to which setFilters can append extra filters. The running list lives in activeFilters, which is
 * final and is locked for every rebuild, resize and release. onSizeChanged passes a new output
 * size to each filter and sets dirty. release deletes the textures and framebuffers and destroys
 * every filter in the list, built-ins included.
 */
package com.tencent.qqlive.mediaplayer.VideoEditorRender.core.pipeline;

import android.opengl.GLES20;

import com.tencent.qqlive.mediaplayer.VideoEditorRender.filters.BaseFilter;
import com.tencent.qqlive.mediaplayer.VideoEditorRender.filters.SharpnessFilter;
import com.tencent.qqlive.mediaplayer.VideoEditorRender.filters.SubtitleOverlayFilter;
import com.tencent.qqlive.mediaplayer.VideoEditorRender.settings.ConfigProvider;
import com.tencent.qqlive.mediaplayer.VideoEditorRender.tools.GlGeometry;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;
import java.util.ArrayList;
import java.util.List;

import javax.microedition.khronos.opengles.GL10;

public class FilterRenderer {
    /**
     * The subtitle overlay, always first in the chain.
     */
    private BaseFilter firstFilter = null;
    /**
     * Built-in filters, filled once by the constructor and copied to the head of activeFilters on
     * every setFilters call.
     */
    private List<BaseFilter> filterChain = null;

    private final List<BaseFilter> activeFilters = new ArrayList<>();
    private int width;
    private int height;
    protected ConfigProvider config = null;
    private boolean initialized = false;
    private boolean dirty = false;
    private boolean released = false;
    private int[] framebufferIds;
    private int[] textureIds;

    private int renderType;

    // 标准顶点坐标（Clip Space [-1,1]）
    static final float VERTEX_COORDS[] = {
            -1.0F, -1.0F,  // 左下
            1.0F, -1.0F,  // 右下
            -1.0F,  1.0F,  // 左上
            1.0F,  1.0F   // 右上
    };

    private final FloatBuffer vertexBuffer;      // 顶点坐标
    private final FloatBuffer textureBuffer;     // 普通纹理坐标
    private final FloatBuffer texCoordBuffer;    // 翻转纹理坐标

    /**
     * setFilters(null) copies the built-ins into activeFilters while width and height are still 0.
     * The coordinate buffers are allocated afterwards, since setFilters does not use them.
     */
    public FilterRenderer(int renderType, ConfigProvider config) {
        this.config = config;
        this.renderType = renderType;

        this.firstFilter = new SubtitleOverlayFilter(config);
        // The field starts null, so the chain is always created here.
        if (this.filterChain == null) {
            this.filterChain = new ArrayList();
        }

        this.filterChain.add(this.firstFilter);
        this.filterChain.add(new SharpnessFilter(config));
        setFilters(null);

        // 初始化顶点坐标缓冲区
        this.vertexBuffer = ByteBuffer.allocateDirect(VERTEX_COORDS.length * 4).order(ByteOrder.nativeOrder()).asFloatBuffer();
        this.vertexBuffer.put(VERTEX_COORDS).position(0);
        // 初始化普通纹理坐标缓冲区
        this.textureBuffer = ByteBuffer.allocateDirect(GlGeometry.TEXTURE_COORDS.length * 4).order(ByteOrder.nativeOrder()).asFloatBuffer();
        this.textureBuffer.put(GlGeometry.TEXTURE_COORDS).position(0);
        // 初始化翻转纹理坐标缓冲区
        this.texCoordBuffer = ByteBuffer.allocateDirect(GlGeometry.TEXTURE_COORDS_FLIPPED.length * 4).order(ByteOrder.nativeOrder()).asFloatBuffer();
        this.texCoordBuffer.put(GlGeometry.TEXTURE_COORDS_FLIPPED).position(0);
    }

    /**
     * Empty; VideoEditorRenderCore.reset calls it.
     */
    public void onInit() {

    }

    // 重建滤镜列表：内置滤镜在前，额外滤镜在后
    public void setFilters(List<BaseFilter> extraFilters) {
        synchronized (this.activeFilters) {
            this.activeFilters.clear();
            for (int indexFilter = 0; indexFilter < filterChain.size(); indexFilter++) {
                this.activeFilters.add(filterChain.get(indexFilter));
            }
            if (extraFilters != null) {
                for (int indexFilter = 0; indexFilter < extraFilters.size(); indexFilter++) {
                    BaseFilter f = extraFilters.get(indexFilter);
                    // Only extras are given the current size here; built-ins keep the size from
                    // the last onSizeChanged.
                    f.onOutputSizeChanged(this.width, this.height);
                    this.activeFilters.add(f);
                }
            }
            // Cleared on each rebuild, as release also does.
            this.initialized = false;
        }
    }

    /**
     * Repeated sizes are ignored: 1080x1920 after 1080x1920 changes nothing. Any real change
     * resizes every active filter and sets dirty while holding the lock.
     */
    public void onSizeChanged(GL10 gl, int width, int height) {
        if (this.width != width || this.height != height) {
            this.width = width;
            this.height = height;
            List<BaseFilter> currentFilters = this.activeFilters;

            if (currentFilters != null) {
                synchronized (currentFilters) {
                    for (BaseFilter f : currentFilters) {
                        f.onOutputSizeChanged(this.width, this.height);
                    }
                    this.dirty = true;
                }
            }
        }
    }


    // 释放资源
    public void release() {
        this.released = true;
        List<BaseFilter> currentFilters = this.activeFilters;
        if (currentFilters != null) {
            synchronized (currentFilters) {
                // GL calls act on the context current on the calling thread, so these deletes need
                // release to run where the renderer's GL context is current.
                if (this.textureIds != null) {
                    GLES20.glDeleteTextures(this.textureIds.length, this.textureIds, 0);
                    this.textureIds = null;
                }
                if (this.framebufferIds != null) {
                    GLES20.glDeleteFramebuffers(this.framebufferIds.length, this.framebufferIds, 0);
                    this.framebufferIds = null;
                }
                this.initialized = false;
                // Each filter is destroyed but stays in activeFilters.
                if (currentFilters != null) {
                    int filterIndex = 0;
                    while (filterIndex < currentFilters.size()) {
                        currentFilters.get(filterIndex).destroy();
                        filterIndex++;
                    }
                }
            }
        }
    }
}
