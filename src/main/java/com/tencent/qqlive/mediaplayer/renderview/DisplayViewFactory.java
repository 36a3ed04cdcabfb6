package com.tencent.qqlive.mediaplayer.renderview;

import android.content.Context;

/**
 * Picks the DisplayView: a TextureRenderView where texture views are wanted, else a
 * SurfaceRenderView placed on top of the window or as a media overlay as asked.
 */
public class DisplayViewFactory {

	public static DisplayView create(Context context, boolean supportTextureView, boolean zOrderOnTop, boolean zOrderMediaOverlay, boolean vrEnable) {
		if (supportTextureView) {
			return new TextureRenderView(context, false);
		}
		SurfaceRenderView view = new SurfaceRenderView(context);
		if (zOrderOnTop) {
			view.setZOrderOnTop(true);
		} else if (zOrderMediaOverlay) {
			view.setZOrderMediaOverlay(true);
		}
		return view;
	}
}
