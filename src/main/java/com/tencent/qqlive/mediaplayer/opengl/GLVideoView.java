package com.tencent.qqlive.mediaplayer.opengl;

import android.content.Context;
import android.view.SurfaceHolder;

import com.tencent.qqlive.mediaplayer.renderview.SurfaceRenderMgr;
import com.tencent.qqlive.mediaplayer.renderview.SurfaceRenderView;

import java.nio.ByteBuffer;

/**
 * The render view of VideoSurfaceContainer that draws decoded frames itself: frames go to a
 * SurfaceRenderMgr on its holder, made on the first frame after the surface is ready and dropped
 * when render stops or the surface goes.
 */
public class GLVideoView extends SurfaceRenderView {

	private SurfaceRenderMgr renderMgr = null;
	private int scaleMode = 0;
	private int offsetX = 0;
	private int offsetY = 0;
	private float scale = 1f;

	public GLVideoView(Context context, boolean hardWareMode, boolean isInPlaybackProcess) {
		super(context, hardWareMode, isInPlaybackProcess);
	}

	public synchronized void prepareRender() {
		if (renderMgr == null && getHolder().getSurface() != null && getHolder().getSurface().isValid()) {
			renderMgr = new SurfaceRenderMgr(getHolder(), getWidth(), getHeight());
			renderMgr.setDisplayMode(scaleMode);
			renderMgr.setViewport(offsetX, offsetY, scale);
		}
	}

	public synchronized void drawFrame(ByteBuffer y, ByteBuffer u, ByteBuffer v, int width, int height, int yStride, int uStride,
			int vStride, float videoScale, boolean mirror, int rotation, int degree) {
		if (renderMgr != null) {
			renderMgr.setMirror(mirror);
			renderMgr.renderYuvBuffers(y, u, v, width, height, yStride, uStride, vStride, videoScale, false, rotation, 0);
		}
	}

	public synchronized void drawFrame(byte[] y, byte[] u, byte[] v, int width, int height, int yStride, int uStride,
			float videoScale, boolean mirror, int rotation, int degree) {
		if (renderMgr != null) {
			renderMgr.setMirror(mirror);
			renderMgr.renderYuvArrays(y, u, v, width, height, yStride, uStride, videoScale, false, rotation, 0);
		}
	}

	@Override
	public synchronized void setScaleMode(int mode) {
		super.setScaleMode(mode);
		scaleMode = mode;
		if (renderMgr != null) {
			renderMgr.setDisplayMode(mode);
		}
	}

	@Override
	public synchronized void setScale(int x, int y, float scale) {
		super.setScale(x, y, scale);
		offsetX = x;
		offsetY = y;
		this.scale = scale;
		if (renderMgr != null) {
			renderMgr.setViewport(x, y, scale);
		}
	}

	public synchronized void stopRender() {
		renderMgr = null;
	}

	public synchronized void surfaceDestroyed(SurfaceHolder holder) {
		renderMgr = null;
	}
}
