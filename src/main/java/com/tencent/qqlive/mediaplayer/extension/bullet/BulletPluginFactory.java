/*
 * Creates the bullet plugin as a PlayerEventListener only when UIconfig.bulletEnabled is true,
 * loading the class by name and calling its Context constructor. Any failure in loading or
 * construction is logged and yields null, as does a disabled flag, so callers must handle a null
 * listener.
 */
package com.tencent.qqlive.mediaplayer.extension.bullet;

import android.content.Context;

import com.tencent.qqlive.mediaplayer.config.UIconfig;
import com.tencent.qqlive.mediaplayer.plugin.PlayerEventListener;
import com.tencent.qqlive.mediaplayer.util.Logger;

public class BulletPluginFactory
{
  public static PlayerEventListener createBulletPlugin(Context context)
  {
    // When bullets are disabled, reflection is skipped entirely.
    if (!UIconfig.bulletEnabled) {
      return null;
    }
    try
    {
      // the bullet plugin is optional and only loaded by reflection when present
      return (PlayerEventListener)Class.forName("com.tencent.qqlive.mediaplayer.bullet.BulletPlugin").getConstructor(new Class[] { Class.forName("android.content.Context") }).newInstance(new Object[] { context });
    }
    catch (Throwable e)
    {
      Logger.log("", 0, 10, "MediaPlayerMgr", "createBulletManager failed, " + e.toString());
    }
    return null;
  }
}
