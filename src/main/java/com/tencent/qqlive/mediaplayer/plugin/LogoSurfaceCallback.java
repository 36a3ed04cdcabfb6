/*
 * Tracks the overlay surface's lifetime for the plugin. Creation sets surfaceReady and drops a
 * pending draw flag, destruction clears surfaceReady, and size changes are ignored.
 */
package com.tencent.qqlive.mediaplayer.plugin;

import android.view.SurfaceHolder;

class LogoSurfaceCallback implements SurfaceHolder.Callback
{
    final LogoViewInitializer initializer;
    
    LogoSurfaceCallback( LogoViewInitializer initializer )
    {
        this.initializer = initializer;
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width,
            int height)
    {

        
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder)
    {
        initializer.plugin.surfaceReady = true;
        if (initializer.plugin.pendingDraw) {
            // The deferred draw is discarded, not replayed; the next poll tick or add posts a new
            // show.
            initializer.plugin.pendingDraw = false;
        }
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder)
    {
        initializer.plugin.surfaceReady = false;
    }
}
