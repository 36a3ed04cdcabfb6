/*
 * Process-wide static holder of player SDK identity and reporting settings, such as application
 * context, package name, QQ number, login tokens, statistics GUID, port and timeout, and builder
 * of the query URLs used to fetch player and format configuration. init must run first with a
 * non-null context, because getStaGuid and both URL builders pass the stored application context
 * to NetworkUtils. init also schedules an asynchronous GUID fetch on AsyncExecutor. The statistics
 * GUID is filled lazily, from that fetch or from an MD5 of device id and MAC. Once set, it is
 * replaced only by setStaGuid with force true. Only init is synchronized.
 */
package com.tencent.qqlive.mediaplayer.config;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;

import com.tencent.httpproxy.apiinner.FactoryManager;
import com.tencent.qqlive.mediaplayer.logic.DecoderConfig;
import com.tencent.qqlive.mediaplayer.util.AsyncExecutor;
import com.tencent.qqlive.mediaplayer.util.Logger;
import com.tencent.qqlive.mediaplayer.util.NetworkUtils;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.security.MessageDigest;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

public class TencentVideo
{
  private static final int DEFAULT_REPORT_TIMEOUT = 3000;
  private static final short DEFAULT_STATISTIC_PORT = 1863;
  private static final String FILE_NAME = "SdkConfigHelper.java";
  private static final String TAG = "MediaPlayerMgr";
  private static String extraInfo = "";
  private static String kpAccessToken = "";
  private static String kpOpenID = "";
  private static Context mApplicationContext = null;
  private static String mCommonCgiParams;
  /**
   * Configuration ids are stored and returned as given; nothing in this class interprets them.
   */
  private static int mConfId = 0;
  public static Map<String, String> mFreeNetFlowRequestMap;
  private static int mMainLoginType = 0;
  public static String mOriginalUpc;
  private static String mPackageName = "";
  private static int mPlayerConfId = 0;
  private static String mQQ = "";
  /**
   * Cached statistics GUID, empty until setStaGuid or the first getStaGuid call fills it.
   */
  private static String mStaGuid = "";
  /**
   * Default port 1863 and timeout 3000 apply until setStaPort or setStaTimeout is called.
   */
  private static short mStaPort = DEFAULT_STATISTIC_PORT;
  private static int mStaTimeout = DEFAULT_REPORT_TIMEOUT;
  private static int ottFlag = 0;
  private static Map<String, String> reportInfoMap;
  private static String subModel = "";
  private static String vuserId = "";
  private static String wxOpenID = "";
  
  public static Context getApplicationContext()
  {
    return mApplicationContext;
  }
  
  public static String getCommonCgiParams(int platform)
  {
    // The common part is built once, lazily. If building fails, an empty result is rebuilt on the
    // next call, but a partial one is kept. The platform is appended on every call, e.g. platform
    // 2 gives "...&lang=en&platform=2".
    if (TextUtils.isEmpty(mCommonCgiParams)) {
      initCommonCgiParams();
    }
    return mCommonCgiParams + "&platform=" + platform;
  }
  
  public static int getConfid()
  {
    return mConfId;
  }
  
  public static String getExtraInfo() {
    return extraInfo;
  }
  
  public static String getKpAccessToken() {
    return kpAccessToken;
  }
  
  public static String getKpOpenID() {
    return kpOpenID;
  }
  
  public static int getMainLoginType() {
    return mMainLoginType;
  }
  
  public static int getOttFlag() {
    return ottFlag;
  }
  
  public static String getPackageName()
  {
    return mPackageName;
  }
  
  public static int getPlayerConfId()
  {
    return mPlayerConfId;
  }
  
  public static String getQQ()
  {
    return mQQ;
  }
  
  public static Map<String, String> getReportInfoMap()
  {
    return reportInfoMap;
  }
  
  public static String getStaGuid()
  {
    // Once a non-empty GUID is cached it is returned here, so the hashing below does not run
    // again.
    if (!TextUtils.isEmpty(mStaGuid)) {
      return mStaGuid;
    }
    // derive the guid from the upper-case MD5 hex of device id and MAC address
    String source = NetworkUtils.getDeviceId(getApplicationContext()) + NetworkUtils.getMacAddress(getApplicationContext());
    // Only a non-empty source is hashed. Any failure in encoding or digesting is logged and leaves
    // mStaGuid unchanged.
    if (!TextUtils.isEmpty(source)) {
      try
      {
        byte[] bytes = source.getBytes("UTF-8");
        byte[] digest = MessageDigest.getInstance("MD5").digest(bytes);
        StringBuffer buffer = new StringBuffer();
        for (int i = 0; i < digest.length; i++)
        {
          // Masking with 0xFF turns the signed byte into 0..255, and a single digit is
          // left-padded, e.g. byte 0x0A gives "a", then "0a", then "0A". Each of the 16 digest
          // bytes yields two characters, giving a 32-character GUID.
          String hex = Integer.toHexString(digest[i] & 0xFF);
          if (hex.length() == 1) {
            hex = "0" + hex;
          }
          buffer.append(hex.toUpperCase());
        }
        mStaGuid = buffer.toString();
      }
      catch (Throwable e)
      {
        Logger.log(null, 119, 30, "MediaPlayerMgr", "init:" + e.toString());
      }
    }
    // Fallback so callers never get an empty GUID. Because it is non-empty, a later setStaGuid
    // without force will not replace it.
    if (TextUtils.isEmpty(mStaGuid)) {
      mStaGuid = "wtfguidisemptyhehehe";
    }
    return mStaGuid;
  }
  
  public static short getStaPort() {
    return mStaPort;
  }
  
  public static int getStaTimeout() {
    return mStaTimeout;
  }
  
  public static String getSubModel() {
    return subModel;
  }
  
  public static String getVuserId() {
    return vuserId;
  }
  
  public static String getWxOpenID() {
    // A null or empty id is returned as "", so callers never receive null.
    if (TextUtils.isEmpty(wxOpenID)) {
      return "";
    }
    return wxOpenID;
  }
  
  public static synchronized void init(Context context, String qq)
  {
    // A null context leaves all previously stored state untouched.
    if (context == null) {
      Logger.log("SdkConfigHelper.java", 0, 20, "MediaPlayerMgr", "context is null");
      return;
    }
    // The application context is kept rather than the passed one, since it outlives the caller.
    mApplicationContext = context.getApplicationContext();
    mPackageName = context.getPackageName();
    // ottFlag is reset to 0 on every init, so setOttFlag has to be called after init to take
    // effect.
    ottFlag = 0;
    if (TextUtils.isEmpty(qq)) {
      mQQ = "";
    } else {
      mQQ = qq;
    }
    try
    {
      // The GUID lookup runs off the calling thread. setStaGuid without force keeps any GUID
      // already present when it finishes and ignores an empty result.
      AsyncExecutor.executor.execute(new Runnable()
      {
        @Override
        public void run()
        {
          TencentVideo.setStaGuid(NetworkUtils.getGuid(TencentVideo.getApplicationContext()), false);
        }
      });
    }
    catch (Exception e)
    {
      Logger.logException("MediaPlayerMgr", e);
    }
  }
  
  private static void initCommonCgiParams()
  {
    // Reset before building, so a failure leaves only the parameters appended so far. Each value
    // is URL-encoded, e.g. a space in the model name becomes "+".
    mCommonCgiParams = "";
    try
    {
      String value = Build.VERSION.RELEASE;
      value = URLEncoder.encode(value, "UTF-8");
      mCommonCgiParams += "&sysver=" + value;
      value = Build.MODEL;
      value = URLEncoder.encode(value, "UTF-8");
      mCommonCgiParams += "&device=" + value;
      value = Locale.getDefault().getLanguage();
      value = URLEncoder.encode(value, "UTF-8");
      mCommonCgiParams += "&lang=" + value;
      return;
    }
    catch (UnsupportedEncodingException e)
    {
      Logger.log("SdkConfigHelper.java", 0, 20, "MediaPlayerMgr", " [initCommonCgiParams] throw exception " + e.toString());
    }
  }
  
  public static void setConfid(int confId)
  {
    mConfId = confId;
  }
  
  public static void setExtraInfo(String info) {
    if (!TextUtils.isEmpty(info)) {
      // Info longer than 1024 characters is cut to its first 1024. Null or empty info is ignored
      // and the previous value stays.
      if (info.length() > 1024) {
        try
        {
          info = info.substring(0, 1024);
        }
        catch (Exception e)
        {
          Logger.logException("MediaPlayerMgr", e);
        }
      }
      extraInfo = info;
    }
  }
  
  public static void setKpAccessToken(String accessToken) {
    kpAccessToken = accessToken;
  }
  
  public static void setKpOpenID(String openId) {
    kpOpenID = openId;
  }
  
  public static void setMainLoginType(int loginType) {
    mMainLoginType = loginType;
  }
  
  public static void setOttFlag(int flag) {
    ottFlag = flag;
  }
  
  public static void setPlayerConfId(int playerConfId)
  {
    mPlayerConfId = playerConfId;
  }
  
  public static void setQQ(String qq)
  {
    mQQ = qq;
  }
  
  public static void setReportInfoMap(Map<String, String> infoMap)
  {
    reportInfoMap = infoMap;
  }
  
  public static void setStaGuid(String guid, boolean force)
  {
    // An empty incoming guid is never stored. Otherwise it replaces the current value only when
    // force is set or nothing is stored yet.
    if (((force) || (mStaGuid == null) || (TextUtils.isEmpty(mStaGuid))) && (!TextUtils.isEmpty(guid))) {
      mStaGuid = guid;
    }
  }
  
  public static void setStaPort(short port) {
    mStaPort = port;
  }
  
  public static void setStaTimeout(int timeout) {
    mStaTimeout = timeout;
  }
  
  public static void setSubModel(String model) {
    subModel = model;
  }
  
  public static void setVuserId(String userId) {
    // Null and empty ids are normalised to "", so getVuserId never returns null.
    if (!TextUtils.isEmpty(userId)) {
      vuserId = userId;
    } else {
      vuserId = "";
    }
  }
  
  public static void setWxOpenID(String openId) {
    wxOpenID = openId;
  }
  
  /**
   * Both builders gather parameters into a HashMap, then join them as key=value pairs separated by
   * '&', URL-encoding both sides. HashMap iteration order means parameter order in the URL is not
   * fixed. Both read the context stored by init.
   */
  public static class ConfigUrlBuilder
  {
    public static String buildPlayerConfigUrl()
    {
      HashMap params = new HashMap();
      params.put("cmd", "50");
      params.put("playerver", DecoderConfig.getPlayerVersion());
      params.put("player_channel_id", DecoderConfig.getPlayerChannelId());
      params.put("os", "2");
      params.put("os_version", "" + Build.VERSION.SDK_INT);
      params.put("device_id", NetworkUtils.getImei(TencentVideo.getApplicationContext()));
      params.put("device_type", Build.MODEL);
      params.put("qqlog", TencentVideo.getQQ());
      params.put("appver", NetworkUtils.getAppVersionName(TencentVideo.getApplicationContext()));
      params.put("market_id", "" + NetworkUtils.getMarketId(TencentVideo.getApplicationContext()));
      params.put("install_time", "" + NetworkUtils.getInstallTime(TencentVideo.getApplicationContext()));
      params.put("guid", NetworkUtils.getDeviceId(TencentVideo.getApplicationContext()));
      params.put("selfguid", TencentVideo.getStaGuid());
      params.put("sysver", Build.VERSION.RELEASE);
      params.put("device", Build.MODEL);
      params.put("lang", Locale.getDefault().getLanguage());
      params.put("platform", "2");
      // randnum is a new random double on each call, so the query differs from call to call.
      params.put("randnum", String.valueOf(Math.random()));
      // The base URL comes from ExtraConfigApplier, and the encoded query follows the '?'.
      String url = ExtraConfigApplier.playerConfigUrl + "?";
      StringBuilder query = new StringBuilder();
      for (Object key : params.keySet())
      {
        if (query.length() != 0) {
          query.append('&');
        }
        Object value = params.get(key);
        // A null value, e.g. a QQ cleared with setQQ(null), is sent as an empty string instead of
        // "null".
        if (value == null) {
          value = "";
        }
        try
        {
          query.append(URLEncoder.encode(key.toString(), "UTF-8")).append('=').append(URLEncoder.encode(value.toString(), "UTF-8"));
        }
        catch (UnsupportedEncodingException e)
        {
          Logger.log("SdkConfigHelper.java", 0, 40, "MediaPlayerMgr", "[makeGetPlayerConfigUrl] " + e.toString());
        }
      }
      return url + query.toString();
    }
    
    public static String buildAndroidFormatUrl()
    {
      // Puts the NetworkUtils GUID in place before guid is read below, without overriding a GUID
      // already set.
      TencentVideo.setStaGuid(NetworkUtils.getGuid(TencentVideo.getApplicationContext()), false);
      HashMap params = new HashMap();
      params.put("appver", DecoderConfig.getPlayerVersion());
      params.put("platform", "aphone");
      params.put("cmd", "get_android_fomat");
      params.put("uin", TencentVideo.getQQ());
      params.put("submodel", TencentVideo.getSubModel());
      params.put("model", Build.MODEL);
      params.put("sysver", Build.VERSION.RELEASE);
      params.put("osver", Build.VERSION.RELEASE);
      params.put("otype", "json");
      params.put("width", Integer.toString(NetworkUtils.getScreenWidth(TencentVideo.getApplicationContext())));
      params.put("height", Integer.toString(NetworkUtils.getScreenHeight(TencentVideo.getApplicationContext())));
      params.put("guid", TencentVideo.getStaGuid());
      params.put("qqlog", TencentVideo.getQQ());
      params.put("install_time", "" + NetworkUtils.getInstallTime(TencentVideo.getApplicationContext()));
      params.put("market_id", String.valueOf(NetworkUtils.getMarketId(TencentVideo.getApplicationContext())));
      params.put("network_type", Integer.toString(NetworkUtils.getNetworkType(TencentVideo.getApplicationContext())));
      params.put("device_id", NetworkUtils.getDeviceId(TencentVideo.getApplicationContext()));
      params.put("imei", NetworkUtils.getImei(TencentVideo.getApplicationContext()));
      params.put("imsi", NetworkUtils.getImsi(TencentVideo.getApplicationContext()));
      params.put("mac", NetworkUtils.getMacAddress(TencentVideo.getApplicationContext()));
      params.put("numofcpucore", String.valueOf(NetworkUtils.getCpuCoreCount()));
      // The frequency is divided by 1000 with integer division, e.g. 1800000 becomes 1800.
      params.put("cpufreq", String.valueOf(NetworkUtils.getMaxCpuFreq() / 1000L));
      params.put("cpuarch", String.valueOf(NetworkUtils.getCpuArch()));
      params.put("player_channel_id", DecoderConfig.getPlayerChannelId());
      params.put("cpuname", NetworkUtils.getCpuName());
      params.put("randnum", String.valueOf(Math.random()));
      // native_version is added only when use_proxy is on and a play manager reporting P2P exists.
      // An error while reading the version is logged, and the URL is built without it.
      if ((MediaPlayerConfig.PlayerConfig.use_proxy) && (FactoryManager.getPlayManager() != null) && (FactoryManager.getPlayManager().isExistP2P())) {
        try
        {
          params.put("native_version", FactoryManager.getPlayManager().getCurrentVersion());
        }
        catch (Throwable e)
        {
          Logger.log("SdkConfigHelper.java", 0, 10, "MediaPlayerMgr", e.toString());
        }
      }
      String url = ExtraConfigApplier.formatConfigUrl + "?";
      StringBuilder query = new StringBuilder();
      for (Object key : params.keySet())
      {
        if (query.length() != 0) {
          query.append('&');
        }
        Object value = params.get(key);
        if (value == null) {
          value = "";
        }
        try
        {
          query.append(URLEncoder.encode(key.toString(), "UTF-8")).append('=').append(URLEncoder.encode(value.toString(), "UTF-8"));
        }
        catch (UnsupportedEncodingException e)
        {
          Logger.log("SdkConfigHelper.java", 0, 40, "MediaPlayerMgr", "[makeGetPlayerConfigUrl] " + e.toString());
        }
      }
      return url + query.toString();
    }
  }
}
