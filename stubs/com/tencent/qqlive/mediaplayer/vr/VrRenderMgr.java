package com.tencent.qqlive.mediaplayer.vr;

import android.content.Context;

import com.tencent.qqlive.mediaplayer.renderview.SurfaceRenderMgr;

/**
 * Stand-in for the 360-degree VR renderer (a GL sphere projection that is not in this app): it
 * draws each frame flat, as SurfaceRenderMgr does, and keeps the VR settings (view pattern,
 * sensor, anti-distortion, eye control) without using them.
 */
public class VrRenderMgr extends SurfaceRenderMgr {

	private int viewPattern = 0;
	private boolean sensorEnabled = false;
	private boolean antiDistortion = false;
	private boolean eyeControl = false;

	public VrRenderMgr(Context context, Object surfaceOrHolder, int width, int height) {
		super(surfaceOrHolder, width, height);
	}

	@Override
	public void setAngle(int angle) {
		viewPattern = angle;
	}

	@Override
	public void setMirror(boolean mirror) {
		sensorEnabled = mirror;
	}

	@Override
	public void setVisible(boolean visible) {
		antiDistortion = visible;
	}

	@Override
	public void setEnabled(boolean visible) {
		eyeControl = visible;
	}
}
