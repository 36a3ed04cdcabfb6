/*
 * Contract for a renderer that draws YUV frames from byte arrays or ByteBuffers with strides,
 * crop, rotation and mirror, and takes size, viewport, display mode, angle and visibility
 * settings.
 */
package com.tencent.qqlive.mediaplayer.renderview;

import java.nio.ByteBuffer;

public interface IRenderMgr {
    public static enum VRCONFIG {
        VRPATTERN, GYPSENSOR, ANTIDIS, EYECTRL
    }

    void clear();

    void setRotation(float x, float y, float z);

    void setDisplayMode(int displayMode);

    void setSize(int width, int height);

    void setViewport(int x, int y, float ratio);

    /**
     * Unlike renderYuvArrays, this variant takes an extra vStride argument.
     */
    void renderYuvBuffers(ByteBuffer y, ByteBuffer u, ByteBuffer v, int width, int height, int yStride, int uStride, int vStride, float ratio, boolean crop, int rotation, int mirror);

    void setMirror(boolean mirror);

    void renderYuvArrays(byte[] y, byte[] u, byte[] v, int width, int height, int yStride, int uStride, float ratio, boolean crop, int rotation, int mirror);

    void requestRender();

    void setVisible(boolean visible);

    void onSurfaceDestroyed();

    void setAngle(int angle);

    void setEnabled(boolean enabled);

    /**
     * Returned as Object, so callers cast it to the view type they need.
     */
    Object getRenderView();
}
