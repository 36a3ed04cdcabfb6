/*
 * Builds a transparent full-size SurfaceView overlay that the plugin draws its logos onto and
 * registers LogoSurfaceCallback on it. It then swaps the overlay into the container in place of
 * any previous one, and the container decides whether it gets media-overlay Z order. addLogo runs
 * it on the AsyncExecutor.
 */
package com.tencent.qqlive.mediaplayer.plugin;

import android.graphics.PixelFormat;
import android.view.SurfaceView;
import android.widget.FrameLayout;

import com.tencent.qqlive.mediaplayer.util.Logger;
import com.tencent.qqlive.mediaplayer.view.IVideoViewBase;

class LogoViewInitializer implements Runnable
{
    final DynamicsLogoPlugin plugin;
    
    LogoViewInitializer( DynamicsLogoPlugin plugin )
    {
        this.plugin = plugin;
    }
    
    @Override
    public void run()
    {
        try
        {
            SurfaceView oldView = plugin.surfaceView;
            // plugin.surfaceView points at the new view before it is attached, so a failure below
            // leaves it set but not in the container.
            plugin.surfaceView = new SurfaceView(plugin.context);
            plugin.surfaceView.getHolder().setFormat(PixelFormat.TRANSPARENT);
            plugin.surfaceView.getHolder().addCallback(new LogoSurfaceCallback( this ));
            Logger.log(DynamicsLogoPlugin.logFileName, 0, 40, DynamicsLogoPlugin.logTag, "initview ");
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
                    FrameLayout.LayoutParams.MATCH_PARENT);
            if (plugin.container != null) {
                // The previous overlay is removed first, so repeated adds keep only one overlay in
                // the container.
                plugin.container.removeView(oldView);
            }
            plugin.container.addView(plugin.surfaceView, params);
            if (((IVideoViewBase) plugin.container).resetForLogo()) {
                // Media-overlay order puts this surface above the video's SurfaceView but below
                // the window.
                plugin.surfaceView.setZOrderMediaOverlay(true);
            }
        }
        catch (Exception e)
        {
        }
    }
}
