package com.tencent.qqlive.mediaplayer.renderview;

/**
 * The view a TVK_PlayerVideoView shows video in (a SurfaceView or a TextureView): it reports its
 * surface to a RenderCallback and lays the picture out by video size, scale mode, aspect ratio
 * and rotation.
 */
public interface DisplayView {

	interface RenderCallback {
		void onSurfaceCreated(Object surface, int width, int height);

		void onSurfaceChanged(Object surface, int width, int height);

		void onSurfaceDestroyed(Object surface);
	}

	void setRenderCallback(RenderCallback callback);

	void setVisibleState(boolean isVisual);

	void setVideoSize(int width, int height);

	void setScaleMode(int mode);

	void setScale(int x, int y, float scale);

	void setScaleToFit(boolean scaleToFit);

	void setAspectRatio(int width, int height);

	void setRotationMode(int mode);

	boolean applyRotation(int degrees);

	void setZOrderOnTop(boolean onTop);
}
