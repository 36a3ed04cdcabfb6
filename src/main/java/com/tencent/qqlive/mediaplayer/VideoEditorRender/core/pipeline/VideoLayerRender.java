/*
 * Turns decoded video into on-screen frames by running one of two OpenGL ES 2.0 filter chains. In
 * mode 1, a SurfaceTexture filled by the decoder is latched, and the primary chain starts from an
 * OesTextureFilter. In mode 0, YUV data pushed through the feed methods reaches a YuvAdapterFilter
 * at the head of the secondary chain. setFilters appends the same extra filters to both chains,
 * onSurfaceChanged resizes them, and drawFrame renders the active chain, handing each filter's
 * output to the next through an offscreen framebuffer. Both chains share one set of framebuffers
 * and rebuild flags, and after release no chain is rendered.
 */
package com.tencent.qqlive.mediaplayer.VideoEditorRender.core.pipeline;

import android.graphics.SurfaceTexture;
import android.opengl.GLES20;

import com.tencent.qqlive.mediaplayer.VideoEditorRender.filters.BaseFilter;
import com.tencent.qqlive.mediaplayer.VideoEditorRender.filters.Image3x3TextureSamplingFilter;
import com.tencent.qqlive.mediaplayer.VideoEditorRender.filters.OesTextureFilter;
import com.tencent.qqlive.mediaplayer.VideoEditorRender.filters.PassThroughFilter;
import com.tencent.qqlive.mediaplayer.VideoEditorRender.filters.ThreeInputFilter;
import com.tencent.qqlive.mediaplayer.VideoEditorRender.filters.YuvAdapterFilter;
import com.tencent.qqlive.mediaplayer.VideoEditorRender.settings.ConfigProvider;
import com.tencent.qqlive.mediaplayer.VideoEditorRender.thirdparty.VideoFrame;
import com.tencent.qqlive.mediaplayer.VideoEditorRender.tools.GlGeometry;
import com.tencent.qqlive.mediaplayer.util.Logger;

import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;
import java.util.ArrayList;
import java.util.List;

import javax.microedition.khronos.opengles.GL10;

public class VideoLayerRender {
    // Vertex coordinates.
    static final float VERTICES[] = {-1.0f, -1.0f, 1.0f, -1.0f, -1.0f, 1.0f, 1.0f, 1.0f};

    /**
     * Callback handed to the OesTextureFilter at construction; this class never calls it itself.
     */
    public interface TextureListener {
        void onTextureReady(int texture);
    }

    //视频渲染类型(输入协议)
    private int renderMode = 1;

    /**
     * Output size for the framebuffers and every filter; it stays 0 until onSurfaceChanged
     * supplies a size.
     */
    private int viewWidth;
    private int viewHeight;

    /**
     * Set by onFrameAvailable and cleared after a successful updateTexImage or by resetFrameFlag,
     * always under this object's monitor.
     */
    private boolean frameAvailable = false;
    private float[] transformMatrix = new float[16];

    private SurfaceTexture surfaceTexture;
    private TextureListener listener;

    // 主滤镜链
    private BaseFilter primaryFilter = null;    //将oes 纹理转化成rgba
    /**
     * Fixed head of the primary chain; setFilters copies it into primaryRenderList before
     * appending extra filters.
     */
    private List<BaseFilter> primaryFilters = null; //注意只能添加oes滤镜
    /**
     * The list renderChain walks; it is also the lock that keeps setFilters, onSurfaceChanged and
     * release from changing it mid-render.
     */
    private final List<BaseFilter> primaryRenderList = new ArrayList<BaseFilter>();

    // 二级滤镜链
    private BaseFilter yuvFilter = null; //接收外部yuv数据, 转成纹理
    /**
     * Fixed head of the secondary chain, copied into secondaryRenderList by setFilters.
     */
    private List<BaseFilter> secondaryFilters = null; //注意只能添加yuv滤镜
    private final List<BaseFilter> secondaryRenderList = new ArrayList<BaseFilter>();

    /**
     * Full-screen quad from VERTICES, two floats per vertex in triangle-strip order (-1,-1),
     * (1,-1), (-1,1), (1,1). The buffers are direct and native-order because
     * GLES20.glVertexAttribPointer reads client-side arrays only from direct buffers.
     */
    private final FloatBuffer vertexBuffer;
    private final FloatBuffer texCoordBuffer;
    /**
     * Used for the last filter's texture coordinates when the chain holds an even number of
     * filters.
     */
    private final FloatBuffer flippedTexCoordBuffer;

    protected ConfigProvider config = null;

    /**
     * textures[i] is the color attachment of framebuffers[i] and holds filter i's output for
     * filter i+1. The same arrays serve both chains and are null before the first build or after a
     * release.
     */
    private int[] textures;
    private int[] framebuffers;
    /**
     * False means renderChain must recreate the framebuffers before drawing; setFilters and
     * releaseFramebuffers clear it.
     */
    private boolean needsRebuild = false;
    /**
     * Set by applyOutputSize so the next renderChain reallocates the framebuffers at the new view
     * size.
     */
    private boolean needsRebuildFramebuffers = false;
    /**
     * Once release sets it, renderChain returns immediately, so no GL work reaches destroyed
     * filters.
     */
    private boolean released = false;

    //滤镜渲染的起点, 定为使用OesTextureFilter
    public VideoLayerRender(TextureListener listener, ConfigProvider config) {
        // Each chain is seeded with its single base filter, and setFilters(null) then copies them
        // into the render lists, so a fresh renderer draws only the OES or YUV conversion step.
        this.config = config;
        this.listener = listener;

        // 默认添加一个oes滤镜
        primaryFilter = new OesTextureFilter(1.0f, this.listener, config);
        frameAvailable = false;
        if (primaryFilters == null) {
            primaryFilters = new ArrayList<BaseFilter>();
        }
        primaryFilters.add(primaryFilter);

        // 添加yuv滤镜
        yuvFilter = new YuvAdapterFilter(config);
        if (secondaryFilters == null) {
            secondaryFilters = new ArrayList<BaseFilter>();
        }
        secondaryFilters.add(yuvFilter);

        // 设置好滤镜
        setFilters((List) null);

        // 4 bytes per float; the position is rewound to 0 after filling so GL reads from the first
        // value.
        vertexBuffer = ByteBuffer.allocateDirect(VERTICES.length * 4)
                .order(ByteOrder.nativeOrder()).asFloatBuffer();
        ((Buffer) vertexBuffer.put(VERTICES)).position(0);

        texCoordBuffer = ByteBuffer.allocateDirect(GlGeometry.TEXTURE_COORDINATES.length * 4)
                .order(ByteOrder.nativeOrder()).asFloatBuffer();
        ((Buffer) texCoordBuffer.put(GlGeometry.TEXTURE_COORDINATES)).position(0);

        flippedTexCoordBuffer = ByteBuffer.allocateDirect(GlGeometry.FLIPPED_TEXTURE_COORDINATES.length * 4)
                .order(ByteOrder.nativeOrder()).asFloatBuffer();
        ((Buffer) flippedTexCoordBuffer.put(GlGeometry.FLIPPED_TEXTURE_COORDINATES)).position(0);
    }

    //创建fbo
    private void createFramebuffers(int numFilters, int width, int height) {

        // Create a framebuffer for every filter except the last one.
        framebuffers = new int[numFilters - 1];
        // Filters 0 to n-2 each get one framebuffer/texture pair of viewWidth x viewHeight RGBA
        // with linear filtering and edge clamping. For example, a 3-filter chain gets 2 pairs and
        // a 1-filter chain gets empty arrays. The GL context must be current on the calling
        // thread.
        textures = new int[numFilters - 1];

        for (int i = 0; i < numFilters - 1; i++) {
            // generate one framebuffer to be rendered - FrameBufferObject
            GLES20.glGenFramebuffers(1, framebuffers, i);
            // generate one texture
            GLES20.glGenTextures(1, textures, i);
            // bind it as a GL_TEXTURE_2D texture
            GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, textures[i]);
            // Allocate RGBA storage for the texture.
            GLES20.glTexImage2D(GLES20.GL_TEXTURE_2D,
                    0,
                    GLES20.GL_RGBA,
                    width,
                    height,
                    0,
                    GLES20.GL_RGBA,
                    GLES20.GL_UNSIGNED_BYTE,
                    null);
            // 设置纹理参数, 线性采样, 缩放
            GLES20.glTexParameterf(GLES20.GL_TEXTURE_2D,
                    GLES20.GL_TEXTURE_MAG_FILTER,
                    GLES20.GL_LINEAR);
            // 设置纹理参数, 线性采样, 缩小
            GLES20.glTexParameterf(GLES20.GL_TEXTURE_2D,
                    GLES20.GL_TEXTURE_MIN_FILTER,
                    GLES20.GL_LINEAR);
            // 纹理边缘, 钳制到边缘
            GLES20.glTexParameterf(GLES20.GL_TEXTURE_2D,
                    GLES20.GL_TEXTURE_WRAP_S,
                    GLES20.GL_CLAMP_TO_EDGE);
            // 纹理边缘, 钳制到边缘
            GLES20.glTexParameterf(GLES20.GL_TEXTURE_2D,
                    GLES20.GL_TEXTURE_WRAP_T,
                    GLES20.GL_CLAMP_TO_EDGE);
            // 绑定帧缓冲
            GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER,
                    framebuffers[i]);
            // Associate the created texture with the framebuffer
            GLES20.glFramebufferTexture2D(GLES20.GL_FRAMEBUFFER,
                    GLES20.GL_COLOR_ATTACHMENT0,
                    GLES20.GL_TEXTURE_2D,
                    textures[i],
                    0);

            // Unbind the texture and the framebuffer.
            GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, 0);
            // Leaves the default framebuffer bound, so later drawing goes to the screen unless a
            // framebuffer is bound again.
            GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, 0);
        }
    }

    /**
     * Runs under the list's lock. Framebuffers are reallocated first when the size changed or the
     * chain was reset, then each filter is drawn with the previous filter's texture as input. The
     * first filter receives texture 0; YuvAdapterFilter ignores that argument and draws its own
     * buffered frame.
     */
    private void renderChain(List<BaseFilter> renderList ) {
        synchronized (renderList) {
            if (released == true) return;

            // A size change forces reallocation even when framebuffers exist; the old ones are
            // freed first only if they were built, which needsRebuild true marks.
            if (needsRebuildFramebuffers) {
                if (needsRebuild) {
                    releaseFramebuffers();
                }
                createFramebuffers(renderList.size(), viewWidth, viewHeight);
                needsRebuild = true;
                needsRebuildFramebuffers = false;
            }
            // After setFilters or releaseFramebuffers, the arrays may not match the chain length,
            // so they are rebuilt to renderList.size() - 1 entries.
            if (!needsRebuild) {
                releaseFramebuffers();
                createFramebuffers(renderList.size(), viewWidth, viewHeight);
                needsRebuild = true;
            }
            int previousTexture = 0;

            //绘制滤镜链
            int filterSize = renderList.size();
            boolean texture1used = false;
            boolean offscreen;
            for (int i = 0; i < filterSize; i++) {
                BaseFilter filter = renderList.get(i);
                // Every filter except the last renders into a framebuffer.
                offscreen = i < filterSize - 1;
                // Intermediate filters draw into their own framebuffer, and the clear color is set
                // to transparent black for that target.
                if (offscreen) {
                    GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, framebuffers[i]);
                    GLES20.glClearColor(0, 0, 0, 0);
                }

                // 仅最后一个滤镜输出到屏幕
                if (i == filterSize - 1) {
                    // Only the last filter draws to the default framebuffer. An
                    // Image3x3TextureSamplingFilter there also gets filter 0's output. The
                    // coordinates flip when the chain length is even: 2 or 6 filters use
                    // flippedTexCoordBuffer, 1 or 3 use texCoordBuffer.
                    if (filter instanceof Image3x3TextureSamplingFilter) {
                        ((Image3x3TextureSamplingFilter) filter).setTextureId(textures[0]);
                    }
                    filter.renderFrame(previousTexture, viewWidth, viewHeight,
                            vertexBuffer, (filterSize % 2 == 0) ? flippedTexCoordBuffer : texCoordBuffer);
                }
                else if (filter instanceof ThreeInputFilter) {
                    // A ThreeInputFilter before the end also receives the outputs of filters 0 and
                    // 2, so the chain must hold at least four filters for textures[2] to exist.
                    ThreeInputFilter threeInputFilter = (ThreeInputFilter) filter;
                    threeInputFilter.setTextureIds(textures[0], textures[2]);
                    filter.renderFrame(previousTexture, viewWidth, viewHeight,
                            vertexBuffer, (filterSize % 2 == 0) ? flippedTexCoordBuffer : texCoordBuffer);
                }
                else if (filter instanceof PassThroughFilter) {
                    // The first PassThroughFilter reads filter 0's output instead of the previous
                    // result, and later ones read the previous output. In the chain Oes,
                    // Grayscale, Edge, PassThrough, PassThrough, SkinSmooth, the first
                    // pass-through copies textures[0] into textures[3], and the second copies
                    // textures[3] into textures[4].
                    if (!texture1used) {
                        filter.renderFrame(textures[0], viewWidth, viewHeight,
                                vertexBuffer, texCoordBuffer);
                        texture1used = true;
                    }
                    else {
                        filter.renderFrame(previousTexture, viewWidth, viewHeight,
                                vertexBuffer, texCoordBuffer);
                    }
                }
                else {
                    filter.renderFrame(previousTexture, viewWidth, viewHeight,
                            vertexBuffer, texCoordBuffer);
                }

                // Rebinding the default framebuffer ends the offscreen pass, and this filter's
                // texture becomes the next filter's input.
                if (offscreen) {
                    GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, 0);
                    previousTexture = textures[i];
                }
            }
        }
    }

    /**
     * Frees the shared framebuffers, then destroys each filter's GL program; a null list frees
     * nothing.
     */
    private void releaseFilters(List<BaseFilter> renderList) {

        if (null != renderList) {
            releaseFramebuffers();

            for (int i = 0; i < renderList.size(); i++) {
                BaseFilter filter = renderList.get(i);
                filter.destroy();
            }
        }
    }

    /**
     * Arrays that are already null are skipped. Clearing needsRebuild makes the next renderChain
     * allocate afresh.
     */
    private void releaseFramebuffers() {

        // Delete framebuffer if it has been allocated
        if (textures != null) {
            GLES20.glDeleteTextures(textures.length, textures, 0);
            textures = null;
        }
        if (framebuffers != null) {
            GLES20.glDeleteFramebuffers(framebuffers.length, framebuffers, 0);
            framebuffers = null;
        }
        needsRebuild = false;
    }

    /**
     * Sends the new view size to every filter and flags the framebuffers for reallocation at that
     * size on the next renderChain; a null list changes nothing.
     */
    private void applyOutputSize(List<BaseFilter> list)
    {
        if (null != list) {
            for (BaseFilter filter : list) {
                filter.onOutputSizeChanged(viewWidth, viewHeight);
            }
            needsRebuildFramebuffers = true;
        }
    }

    //接收解码回调
    public void onFrameAvailable() {
        // The flag is set and cleared under the same monitor drawFrame holds around
        // updateTexImage, so a signal cannot land between the latch and the clear.
        synchronized (this) {
            Logger.log("VideoLayerRender.java", 0, 50, "MediaPlayerMgr",
                    "drawFrame, updateSurface true");

            frameAvailable = true;
        }
    }

    //设置显示类型
    public void setRenderMode(int mode)
    {
        Logger.log("VideoLayerRender.java", 0, 40, "MediaPlayerMgr",
                "setRenderMode, " + mode);

        // 0 selects the YUV chain and lets the feed methods forward data, and 1, the default,
        // selects the SurfaceTexture chain. drawFrame renders nothing for any other value.
        renderMode = mode;
    }

    //设置纹理
    public void setSurfaceTexture(SurfaceTexture surface)
    {
        Logger.log("VideoLayerRender.java", 0, 50, "MediaPlayerMgr",
                "setSurfaceTexture, " + surface);

        // Only stored here; drawFrame latches it in mode 1 once onFrameAvailable has flagged a
        // frame.
        surfaceTexture = surface;
    }

    //绘制视频列表
    public void drawFrame(VideoFrame videoFrame, int rotationMode, int width, int height) {

        // Renders one frame of the chain selected by renderMode, on the thread that owns the GL
        // context.
        if (primaryRenderList == null && secondaryRenderList == null) {
            return;
        }
        switch (renderMode) {
        case 0:
            if (secondaryRenderList != null) {
                renderChain(secondaryRenderList);
            }
            break;
        case 1:
            if (primaryRenderList != null) {
                synchronized (this) {
                    // updateTexImage latches the newest decoder image into the OES texture, which
                    // needs the GL context current. The flag clears only on success, so a failure
                    // retries on the next draw, and the chain still renders the image latched
                    // before.
                    if (frameAvailable && surfaceTexture != null) {
                        try {
                            Logger.log("VideoLayerRender.java", 0, 50, "MediaPlayerMgr", "really draw it");
                            surfaceTexture.updateTexImage();
                            frameAvailable = false;
                        }
                        catch (IllegalStateException e)
                        {
                            Logger.log("VideoLayerRender.java", 0, 10, "MediaPlayerMgr", "onDrawFrame, IllegalStateException in updateTextureImage");
                        }
                    }
                }

                //绘制纹理链
                renderChain(primaryRenderList);
            }
            break;
        default:
            break;
        }
    }

    public void feedFrameData(ByteBuffer inByteBuffer, int frameFormat, int frameWidth, int frameHeight, int stride, int sliceHeight)
    {
        // Data is forwarded to the YUV filter only in mode 0; in mode 1 it is dropped.
        if (yuvFilter != null && renderMode == 0) {
            ((YuvAdapterFilter)(yuvFilter)).feedFrameData(inByteBuffer, frameFormat, frameWidth, frameHeight, stride, sliceHeight);
        }
    }

    public void feedYuvPlanes(ByteBuffer yByteBuffer, ByteBuffer uByteBuffer, ByteBuffer vByteBuffer, int frameFormat, int frameWidth, int frameHeight, int stride, int sliceHeight)
    {
        if (yuvFilter != null && renderMode == 0) {
            ((YuvAdapterFilter)(yuvFilter)).feedYuvPlanes(yByteBuffer, uByteBuffer, vByteBuffer, frameFormat, frameWidth, frameHeight, stride, sliceHeight);
        }
    }

    //重置滤镜链, 并追加外部传入的滤镜
    public void setFilters(List<BaseFilter> filters) {

        // Rebuilds each render list as its base filter followed by the given filters, so the same
        // filter objects sit in both chains and receive onOutputSizeChanged twice. A null argument
        // leaves only the base filters. Clearing needsRebuild makes the next renderChain size the
        // framebuffers to the new length.
        synchronized (primaryRenderList) {
            // 主滤镜链重置
            primaryRenderList.clear();
            for (int i = 0; i < primaryFilters.size(); i++) {
                primaryRenderList.add(primaryFilters.get(i));
            }

            if (filters != null) {
                for (int i = 0; i < filters.size(); i++) {
                    BaseFilter filter = filters.get(i);
                    filter.onOutputSizeChanged(viewWidth, viewHeight);
                    primaryRenderList.add(filter);
                }
            }

            needsRebuild = false;
        }

        synchronized (secondaryRenderList) {
            // yuv滤镜链重置
            secondaryRenderList.clear();
            for (int i = 0; i < secondaryFilters.size(); i++) {
                secondaryRenderList.add(secondaryFilters.get(i));
            }

            if (filters != null) {
                for (int i = 0; i < filters.size(); i++) {
                    BaseFilter filter = filters.get(i);
                    filter.onOutputSizeChanged(viewWidth, viewHeight);
                    secondaryRenderList.add(filter);
                }
            }

            needsRebuild = false;
        }
    }

    // Surface大小变化时更新滤镜输出尺寸
    public void onSurfaceChanged(GL10 gl, int width, int height)
    {
        // Only a real size change resets the filters, so repeated callbacks with the same size
        // keep the existing framebuffers.
        if (viewWidth != width || viewHeight != height)
        {
            viewWidth = width;
            viewHeight = height;

            // 滤镜链重置
            synchronized (primaryRenderList)
            {
                applyOutputSize(primaryRenderList);
            }
            synchronized (secondaryRenderList)
            {
                applyOutputSize(secondaryRenderList);
            }
        }
    }

    public void feedYuvBytes(byte[] yData, byte[] uData, byte[] vData, int frameFormat, int frameWidth, int frameHeight, int frameRotation)
    {
        if (yuvFilter != null && renderMode == 0)
        {
            ((YuvAdapterFilter)(yuvFilter)).feedYuvBytes(yData, uData, vData, frameFormat, frameWidth, frameHeight, frameRotation);
        }
    }

    public void resetFrameFlag()
    {
        synchronized (this) {
            // Discards a pending frame signal, so no updateTexImage happens until onFrameAvailable
            // runs again.
            frameAvailable = false;
        }
    }

    //销毁所有的视频列表
    public void release()
    {
        // Setting the flag before taking the locks makes any renderChain that acquires a list lock
        // afterwards return at once. Each list stays locked while its filters and the framebuffers
        // are freed.
        released = true;

        synchronized (primaryRenderList)
        {
            releaseFilters(primaryRenderList);
        }

        synchronized (secondaryRenderList)
        {
            releaseFilters(secondaryRenderList);
        }
    }
}
