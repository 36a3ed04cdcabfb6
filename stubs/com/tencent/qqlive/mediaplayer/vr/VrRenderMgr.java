package com.tencent.qqlive.mediaplayer.vr;

import android.content.Context;

import com.tencent.qqlive.mediaplayer.renderview.SurfaceRenderMgr;

/**
 * Stand-in for the 360-degree VR renderer (a GL sphere projection that is not in this app): it
 * draws each frame flat, as SurfaceRenderMgr does, and takes the VR settings (view pattern,
 * sensor, anti-distortion, eye control, passed through the angle/mirror/visible/enabled calls)
 * without using them, as there is no projection to apply them to.
 */
public class VrRenderMgr extends SurfaceRenderMgr {

	public VrRenderMgr(Context context, Object surfaceOrHolder, int width, int height) {
		super(surfaceOrHolder, width, height);
	}

	@Override
	public void setAngle(int angle) {
	}

	@Override
	public void setMirror(boolean mirror) {
	}

	@Override
	public void setVisible(boolean visible) {
	}

	@Override
	public void setEnabled(boolean enabled) {
	}
}
