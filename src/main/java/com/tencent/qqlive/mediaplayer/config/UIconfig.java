/*
 * Static UI switches for the player: global booleans, a style scheme, and a ControlFlags set of
 * per-control toggles that loadFlags fills from a Properties object. The flags instance is created
 * during class initialisation, after bulletEnabled is set to false, so its danmu defaults are
 * computed from false and later changes to bulletEnabled do not affect it. loadFlags then
 * overwrites most toggles from the properties. The two enums list style schemes and click states.
 */
package com.tencent.qqlive.mediaplayer.config;

import java.util.Properties;

public class UIconfig
{
  public static boolean bulletEnabled = false;
  public static boolean defaultEnabled = true;
  public static ControlFlags flags = new ControlFlags();
  public static boolean logEnabled = false;
  public static boolean playerAutoEnabled = true;
  public static boolean sdkDebugEnabled = false;
  public static UIconfig.SCHEME style = UIconfig.SCHEME.RECOMMAND_STYLE;
  
  public static void loadFlags(Properties properties)
  {
    // Each key falls back to its own default, which can differ from the field initialiser, e.g.
    // espiEnabled starts true but becomes false when mHaveEspi is absent. commonEnabled and the
    // reserved fields are never read from the properties.
    flags.espiEnabled = readBooleanProperty("mHaveEspi", properties, "false");
    flags.defnEnabled = readBooleanProperty("mHaveDefn", properties, "true");
    flags.danmuEnabled = readBooleanProperty("mHaveDanmu", properties, "false");
    flags.showMoreEnabled = readBooleanProperty("mHaveShowMore", properties, "true");
    flags.backBtnEnabled = readBooleanProperty("mHaveBackBtn", properties, "true");
    flags.backLiteBtnEnabled = readBooleanProperty("mHaveBackLiteBtn", properties, "true");
    flags.doubleTapScaleEnabled = readBooleanProperty("mHaveDoubleTapScale", properties, "true");
    flags.multiTouchScaleEnabled = readBooleanProperty("mHaveMultiTouchScale", properties, "true");
    flags.watchlistEnabled = readBooleanProperty("mHaveWatchlist", properties, "false");
    flags.cacheDownloadEnabled = readBooleanProperty("mHaveCacheDownload", properties, "false");
    flags.screenShotEnabled = readBooleanProperty("mHaveScreenShot", properties, "false");
    flags.danmuSendEnabled = readBooleanProperty("mHaveDanmuSend", properties, "false");
    flags.playErrorEnabled = readBooleanProperty("mHavePlayError", properties, "true");
    flags.loadingEnabled = readBooleanProperty("mHaveLoading", properties, "true");
    flags.dlnaEnabled = readBooleanProperty("mHaveDlna", properties, "false");
    flags.shotLiteEnabled = readBooleanProperty("mHaveShotLite", properties, "false");
  }
  
  public static boolean isStyleEnabled()
  {
    // Any scheme other than NONE_STYLE counts as enabled, including the default RECOMMAND_STYLE.
    return style != UIconfig.SCHEME.NONE_STYLE;
  }
  
  private static boolean readBooleanProperty(String key, Properties properties, String defaultValue)
  {
    // Only the exact lowercase string "true" gives true; "TRUE" or " true" give false.
    return properties.getProperty(key, defaultValue).equals("true");
  }
  
  public static class ControlFlags
  {
    public boolean backBtnEnabled = true;
    public boolean backLiteBtnEnabled = true;
    public boolean cacheDownloadEnabled = false;
    public boolean commonEnabled = true;
    public boolean danmuEnabled = true;
    public boolean danmuSendEnabled = false;
    public boolean defnEnabled = true;
    public boolean dlnaEnabled = false;
    public boolean doubleTapScaleEnabled = false;
    public boolean espiEnabled = true;
    public boolean loadingEnabled = true;
    public boolean multiTouchScaleEnabled = false;
    public boolean playErrorEnabled = true;
    public boolean reservedR = false;
    public boolean reservedS = false;
    public boolean reservedT = false;
    public boolean reservedU = false;
    public boolean reservedV = false;
    public boolean reservedW = false;
    public boolean reservedX = false;
    public boolean screenShotEnabled = false;
    public boolean shotLiteEnabled = false;
    public boolean showMoreEnabled = true;
    public boolean watchlistEnabled = false;
    
    public ControlFlags()
    {
      // Overrides the danmu field initialisers, so both danmu flags follow bulletEnabled as it is
      // when the object is constructed.
      if (UIconfig.bulletEnabled)
      {
        this.danmuEnabled = true;
        this.danmuSendEnabled = true;
        return;
      }
      this.danmuEnabled = false;
      this.danmuSendEnabled = false;
    }
  }
  
  public static enum RESPANSESTATE
  {
    BACK_CLICK,  BACK_CLICK_ON_FULLSCREEN,  CACHE_CLICK,  ATTATION_CLICK,  ITEM_CLICK,  REOPEN_CLICK,  FEEDBACK_CLICK,  SCREENSHOT_CLICK;
  }
  
  public static enum SCHEME
  {
    NONE_STYLE,  COMMON_STYLE,  LIMIT_STYPE,  RECOMMAND_STYLE;
  }
}
