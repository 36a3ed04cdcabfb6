/*
 * Brings decoded YUV frames into the GL chain: the feed methods copy each frame into a
 * CircleBuffer, and renderFrame takes one buffered frame and draws it through a
 * Software420PRenderFilter. The textureId and buffers passed to renderFrame are ignored, so this
 * filter can head a chain. Nothing is drawn until the first frame has been fed, and onDestroyed
 * resets both that state and the renderer.
 */
package com.tencent.qqlive.mediaplayer.VideoEditorRender.filters;

import android.os.Build;

import com.tencent.qqlive.mediaplayer.VideoEditorRender.settings.ConfigProvider;
import com.tencent.qqlive.mediaplayer.VideoEditorRender.tools.CircleBuffer;
import com.tencent.qqlive.mediaplayer.util.Logger;

import java.nio.ByteBuffer;
import java.nio.FloatBuffer;

//二级滤镜只负责yuv格式转成rgba
public class YuvAdapterFilter extends BaseFilter {

    private Software420PRenderFilter yuvRenderFilter = null;
    /**
     * Holds frames between the feed calls and renderFrame; renderFrame draws nothing when acquire
     * returns null.
     */
    CircleBuffer circleBuffer = new CircleBuffer();
    /**
     * Becomes true on the first completed feed and stays true until onDestroyed.
     */
    private boolean hasFrame = false;

    public YuvAdapterFilter(ConfigProvider config){

        Logger.log("YUVAdatperFilter.java", 0, 50, "MediaPlayerMgr", "View type:" + config);
        this.viewType = config;
        yuvRenderFilter = new Software420PRenderFilter(viewType);  //处理yuv软编格式
    }

    @Override
    public void onOutputSizeChanged(int width, int height) {
        // The size is kept so a renderer recreated after onDestroyed can be sized in renderFrame.
        this.outputWidth = width;
        this.outputHeight = height;
        if (yuvRenderFilter!= null) {
            yuvRenderFilter.setSize(width, height);
        }
    }

    @Override
    public void renderFrame(int textureId, int width, int height, FloatBuffer vertexBuffer, FloatBuffer textureBuffer)
    {
         if (hasFrame)
        {
            // onDestroyed drops the renderer, so it is rebuilt here with the last stored output
            // size.
            if (yuvRenderFilter == null) {
                yuvRenderFilter = new Software420PRenderFilter(1.0f, viewType);
                yuvRenderFilter.setSize(outputWidth, outputHeight);
            }

            //从循环缓冲区取出一帧数据
            CircleBuffer.Frame frameData = circleBuffer.acquire();
            if (frameData != null)
            {
                // Draws the frame's planes at the frame's own size with the inverse of its
                // reported flip, then calls release once drawing is done.
                yuvRenderFilter.renderFrame(frameData.yData, frameData.uData, frameData.vData, frameData.width, frameData.height, !frameData.isFlipped());
                frameData.release();
            }
         }
    }

    //copy解码出的数据到渲染的存储
    public void feedFrameData(ByteBuffer frameData, int frameFormat, int frameWidth, int frameHeight, int stride, int sliceHeight) {

        String deviceManufacturer = Build.MANUFACTURER;
        String deviceModel = Build.MODEL;
        String hardwareModel = Build.HARDWARE;
        Logger.log("YUVAdatperFilter.java", 0, 40, "MediaPlayerMgr",
                "device info, manufacturer: " + deviceManufacturer +
                        ", model " + deviceModel + ", hardware: " + hardwareModel);

        // A non-positive stride or slice height ends the call with a RuntimeException before
        // anything is copied, and hasFrame keeps its previous value.
        if (stride <= 0 || sliceHeight <= 0) {
            Logger.log("YUVAdatperFilter.java", 0, 10, "MediaPlayerMgr",
                    deviceModel + " stride or slice height error, is " +
                            stride + "x" + sliceHeight);
            throw new RuntimeException("Cannot get stride and slice height");
        }

        long t0 = System.currentTimeMillis();
        circleBuffer.feedFrameData(frameData, frameFormat, frameWidth, frameHeight, stride, sliceHeight);

        hasFrame = true;

        long t1 = System.currentTimeMillis();
        Logger.log("YUVAdatperFilter.java", 0, 40, "MediaPlayerMgr",
                "copyData2Render from MediaCodec Decoder, size " +
                        frameWidth + "x" + frameHeight + ", stride " + stride + ", sliceHeight " +
                        sliceHeight + ", format " + frameFormat + ", takes " + (t1-t0) + " ms");
    }

    public void feedYuvPlanes(ByteBuffer yByteBuffer, ByteBuffer uByteBuffer, ByteBuffer vByteBuffer, int frameFormat, int frameWidth, int frameHeight, int stride, int sliceHeight)
    {
        long t0 = System.currentTimeMillis();
        circleBuffer.feedYuvPlanes(yByteBuffer, uByteBuffer, vByteBuffer, frameFormat, frameWidth, frameHeight, stride, sliceHeight);

        hasFrame = true;

        long t1 = System.currentTimeMillis();
        Logger.log("YUVAdatperFilter.java", 0, 40, "MediaPlayerMgr",
                "copyData2Render from MediaCodec Decoder, size " +
                        frameWidth + "x" + frameHeight + ", stride " + stride + ", sliceHeight " +
                        sliceHeight + ", format " + frameFormat + ", takes " + (t1-t0) + " ms");    }

    public void feedYuvBytes(byte[] yData, byte[] uData, byte[] vData, int frameFormat, int frameWidth, int frameHeight, int frameRotation)
    {
        long t0 = System.currentTimeMillis();
        // Unlike the other two feeds, this one takes a rotation instead of stride and slice
        // height, and logs nothing.
        circleBuffer.feedYuvBytes(yData, uData, vData, frameFormat, frameWidth, frameHeight, frameRotation);

        hasFrame = true;

        long elapsed = System.currentTimeMillis() - t0;
    }

    @Override
    protected void onDestroyed() {
        // Clearing hasFrame stops renderFrame from drawing until new data is fed.
        initialized = false;
        hasFrame = false;
        yuvRenderFilter = null;
    }
}
