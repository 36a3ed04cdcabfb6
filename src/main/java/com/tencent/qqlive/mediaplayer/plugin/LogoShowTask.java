/*
 * Places each scene that is active at the current cycle position as an ImageView in the plugin's
 * container; this path is used when the display view is not a SurfaceView. Each view is anchored
 * top-right, so layout x becomes its right margin, and gets its own fade timer. A view that
 * already has a parent only receives new layout params. Afterwards the plugin is marked shown and
 * the container size is recorded, even if nothing was placed.
 */
package com.tencent.qqlive.mediaplayer.plugin;

import android.view.Gravity;
import android.widget.FrameLayout;

import com.tencent.qqlive.mediaplayer.util.Logger;

import java.util.ArrayList;
import java.util.Timer;

class LogoShowTask implements Runnable
{
    final DynamicsLogoPlugin plugin;
    
    LogoShowTask( DynamicsLogoPlugin plugin )
    {
        this.plugin = plugin;
    }
    
    @Override
    public void run()
    {
        DynamicsLogo tempLogo = plugin.logo;
        if (tempLogo != null) {
            ArrayList<DynamicsLogo.Scenes> scenesList = tempLogo.getScenes();
            if (scenesList != null && scenesList.size() > 0) {
                try {
                    // Same cycle position as the surface path: the position modulo the logo width.
                    long curPos = plugin.player != null ? (plugin.player.getCurrentPostion() % plugin.logo.getWidth()) : 0;
                    int remainDuration = 0;
                    for (int i = 0; i < scenesList.size(); i++) {
                        if (scenesList.get(i).getStartTime() < curPos
                                && scenesList.get(i).getEndTime() > curPos) {
                            int sceneRemain = scenesList.get(i).getEndTime()
                                    - (int) curPos;
                            if (sceneRemain > 0 && (sceneRemain < remainDuration
                                    || remainDuration == 0)) {
                                remainDuration = sceneRemain;
                            }
                            DynamicsLogoPlugin.LogoLayout scaledLayout = plugin.computeLayout(scenesList.get(i).getLogo(),
                                    tempLogo.getDuration());
                            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                                    (int) scaledLayout.width, (int) scaledLayout.height);
                            // Right and top margins, matching the right-edge convention of the
                            // surface draw.
                            params.setMargins(0, (int) scaledLayout.y, (int) scaledLayout.x, 0);
                            params.gravity = Gravity.RIGHT | Gravity.TOP;
                            // Every show starts a new Timer for each active scene; LogoFadeTask
                            // cancels it on its third tick.
                            Timer timer = new Timer();
                            timer.scheduleAtFixedRate(
                                    plugin.new LogoFadeTask(scenesList.get(i).getLogoView(), scaledLayout.alpha,
                                            timer), 0, 20);
                            Logger.log(DynamicsLogoPlugin.logFileName, 0, 40, DynamicsLogoPlugin.logTag,
                                    "logoW="+scaledLayout.width  +"::logoH" +scaledLayout.height + "x="+scaledLayout.x + "y="+scaledLayout.y);
                            // Re-laying out a view that is already attached avoids adding the same
                            // view twice.
                            if(scenesList.get(i).getLogoView().getParent() != null )
                                scenesList.get(i).getLogoView().setLayoutParams(params);
                            else
                                plugin.container.addView(scenesList.get(i).getLogoView(), params);
                        }
                    }
                } catch (Exception e) {
                } catch (OutOfMemoryError e) {
                }
            }
        }
        // Runs even when there is no logo, so logoReady can be true with nothing shown.
        plugin.state = DynamicsLogoPlugin.STATE_SHOW;
        plugin.logoReady = true;
        Logger.log(DynamicsLogoPlugin.logFileName, 0, 40, DynamicsLogoPlugin.logTag, "logoShowImageView, done ");

        if (plugin.container != null) {
            plugin.lastWidth = plugin.container.getWidth();
            plugin.lastHeight = plugin.container.getHeight();
        }
    }
}
