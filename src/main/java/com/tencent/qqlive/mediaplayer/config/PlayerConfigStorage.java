/*
 * Static wrappers that read and write player and ad configuration strings through the DiskCache
 * instance obtained from the given context, plus a player-choice lookup in a per-package
 * SharedPreferences file. Getters and setters use the same fixed keys, so a value stored by
 * setPlayerConfig or setAdConfig is read back only by the matching getter.
 */
package com.tencent.qqlive.mediaplayer.config;

import android.content.Context;
import android.os.Build;
import android.util.Log;

import com.tencent.qqlive.mediaplayer.util.DiskCache;

public class PlayerConfigStorage
{
  /**
   * Mode passed to getSharedPreferences: 0 on SDK 10 and below, with flag value 4 added when
   * SDK_INT is greater than 10.
   */
  private static final int SHARED_PREFS_MODE = 0 | (Build.VERSION.SDK_INT > 10 ? 4 : 0);
  
  public static String getAdConfig(Context context)
  {
    return DiskCache.getInstance(context).get("AD_CONFIG");
  }
  
  public static String getConfigValue(Context context, String key)
  {
    return DiskCache.getInstance(context).get(key);
  }
  
  public static String getPlayerChoice(Context context, String key)
  {
    // Without a context there is no preferences file to open, so the default "auto" is returned,
    // the same value given when the key is absent.
    if (context == null) {
      return "auto";
    }
    String prefsName = context.getPackageName() + "_PlayerChoice";
    Log.i("config_ConfigStorage", "getSharedPreferences, name = " + prefsName);
    return context.getSharedPreferences(prefsName, SHARED_PREFS_MODE).getString(key, "auto");
  }
  
  public static String getPlayerConfig(Context context)
  {
    // The key is a concatenation of constants and must stay identical to the one in
    // setPlayerConfig, or stored config will not be found.
    return DiskCache.getInstance(context).get("PLAYER_CONFIG" + "V5." + "4.000" + "." + "12043");
  }
  
  public static void putConfigValue(Context context, String key, String value)
  {
    DiskCache.getInstance(context).put(key, value);
  }
  
  public static void setAdConfig(Context context, String config)
  {
    DiskCache.getInstance(context).put("AD_CONFIG", config);
  }
  
  public static void setPlayerConfig(Context context, String config)
  {
    DiskCache.getInstance(context).put("PLAYER_CONFIG" + "V5." + "4.000" + "." + "12043", config);
  }
}
