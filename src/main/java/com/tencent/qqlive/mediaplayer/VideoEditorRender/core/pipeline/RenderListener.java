/*
 * Callbacks that BaseRenderer makes when its surface is created and when its size actually
 * changes.
 */
package com.tencent.qqlive.mediaplayer.VideoEditorRender.core.pipeline;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

public interface RenderListener {
    void onSizeChanged(GL10 gl, int width, int height);
    void onSurfaceCreated(GL10 gl, EGLConfig eglConfig);
}
