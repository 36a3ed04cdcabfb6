package com.tencent.qqlive.mediaplayer.renderview;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.SurfaceTexture;
import android.view.Surface;
import android.view.SurfaceHolder;

import java.nio.ByteBuffer;

/**
 * Draws decoded YUV 4:2:0 (I420) frames into a surface (a Surface, SurfaceHolder or
 * SurfaceTexture) on the CPU: converts to RGB and draws the picture fitted into the surface
 * (display mode 0 keeps the aspect, any other fills), moved by the viewport offset and scaled.
 */
public class SurfaceRenderMgr implements IRenderMgr {

	private final Object target;
	private Surface surface;
	private int width;
	private int height;
	private int displayMode = 0;
	private int offsetX = 0;
	private int offsetY = 0;
	private float viewScale = 1f;
	private boolean mirror = false;
	private boolean visible = true;
	private int[] argb = new int[0];
	private Bitmap bitmap;

	public SurfaceRenderMgr(Object surfaceOrHolder, int width, int height) {
		this.target = surfaceOrHolder;
		this.width = width;
		this.height = height;
		if (surfaceOrHolder instanceof SurfaceTexture) {
			surface = new Surface((SurfaceTexture) surfaceOrHolder);
		} else if (surfaceOrHolder instanceof Surface) {
			surface = (Surface) surfaceOrHolder;
		}
	}

	@Override
	public void clear() {
		Canvas canvas = lock();
		if (canvas != null) {
			canvas.drawColor(0xff000000);
			unlock(canvas);
		}
	}

	@Override
	public void setRotation(float x, float y, float z) {
	}

	@Override
	public void setDisplayMode(int displayMode) {
		this.displayMode = displayMode;
	}

	@Override
	public void setSize(int width, int height) {
		this.width = width;
		this.height = height;
	}

	@Override
	public void setViewport(int x, int y, float ratio) {
		offsetX = x;
		offsetY = y;
		viewScale = ratio > 0 ? ratio : 1f;
	}

	@Override
	public void renderYuvBuffers(ByteBuffer y, ByteBuffer u, ByteBuffer v, int w, int h, int yStride, int uStride, int vStride,
			float ratio, boolean crop, int rotation, int mirror) {
		byte[] yb = toArray(y);
		byte[] ub = toArray(u);
		byte[] vb = toArray(v);
		draw(yb, ub, vb, w, h, yStride, uStride, vStride);
	}

	@Override
	public void renderYuvArrays(byte[] y, byte[] u, byte[] v, int w, int h, int yStride, int uStride, float ratio,
			boolean crop, int rotation, int mirror) {
		draw(y, u, v, w, h, yStride, uStride, uStride);
	}

	private static byte[] toArray(ByteBuffer buffer) {
		ByteBuffer b = buffer.duplicate();
		b.rewind();
		byte[] out = new byte[b.remaining()];
		b.get(out);
		return out;
	}

	private void draw(byte[] y, byte[] u, byte[] v, int w, int h, int yStride, int uStride, int vStride) {
		if (!visible || w <= 0 || h <= 0) {
			return;
		}
		if (argb.length != w * h || bitmap.getWidth() != w || bitmap.getHeight() != h) {
			argb = new int[w * h];
			bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
		}
		for (int row = 0; row < h; row++) {
			for (int col = 0; col < w; col++) {
				int yy = (y[row * yStride + col] & 0xff) - 16;
				int uu = (u[(row / 2) * uStride + col / 2] & 0xff) - 128;
				int vv = (v[(row / 2) * vStride + col / 2] & 0xff) - 128;
				int c = 1192 * Math.max(yy, 0);
				int r = clamp((c + 1634 * vv) >> 10);
				int g = clamp((c - 833 * vv - 400 * uu) >> 10);
				int b = clamp((c + 2066 * uu) >> 10);
				int x = mirror ? w - 1 - col : col;
				argb[row * w + x] = 0xff000000 | (r << 16) | (g << 8) | b;
			}
		}
		bitmap.setPixels(argb, 0, w, 0, 0, w, h);
		Canvas canvas = lock();
		if (canvas == null) {
			return;
		}
		int cw = width > 0 ? width : canvas.getWidth();
		int ch = height > 0 ? height : canvas.getHeight();
		int dw = cw;
		int dh = ch;
		if (displayMode == 0) {
			if ((long) w * ch > (long) h * cw) {
				dh = h * cw / w;
			} else {
				dw = w * ch / h;
			}
		}
		dw = (int) (dw * viewScale);
		dh = (int) (dh * viewScale);
		int left = (cw - dw) / 2 + offsetX;
		int top = (ch - dh) / 2 + offsetY;
		canvas.drawColor(0xff000000);
		canvas.drawBitmap(bitmap, null, new Rect(left, top, left + dw, top + dh), null);
		unlock(canvas);
	}

	private static int clamp(int value) {
		return value < 0 ? 0 : (value > 255 ? 255 : value);
	}

	private Canvas lock() {
		try {
			if (target instanceof SurfaceHolder) {
				return ((SurfaceHolder) target).lockCanvas();
			}
			if (surface != null && surface.isValid()) {
				return surface.lockCanvas(null);
			}
		} catch (Exception e) {
		}
		return null;
	}

	private void unlock(Canvas canvas) {
		if (target instanceof SurfaceHolder) {
			((SurfaceHolder) target).unlockCanvasAndPost(canvas);
		} else if (surface != null) {
			surface.unlockCanvasAndPost(canvas);
		}
	}

	@Override
	public void setMirror(boolean mirror) {
		this.mirror = mirror;
	}

	@Override
	public void requestRender() {
	}

	@Override
	public void setVisible(boolean visible) {
		this.visible = visible;
	}

	@Override
	public void onSurfaceDestroyed() {
		if (target instanceof SurfaceTexture && surface != null) {
			surface.release();
			surface = null;
		}
	}

	@Override
	public void setAngle(int angle) {
	}

	@Override
	public void setEnabled(boolean enabled) {
	}

	@Override
	public Object getRenderView() {
		return target;
	}
}
