/*
 * Records when each stage of push plugin setup first happens and reports those times, together
 * with device and network details and an error code, as one Beacon event. timePoint stores a
 * millisecond timestamp per stage in mTimePoints, keyed by the stage's enum ordinal. actionReport
 * later reads these on a background task, builds the parameter map through assemblyBeaconPara and
 * makeNote, sends it and then empties the map. Per-message statistics take a separate route,
 * through statisticReport to StatisticReportEngine.
 */
package com.tencent.nuclearcore.multipush.report;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;

import com.tencent.beacon.event.UserAction;
import com.tencent.nuclearcore.common.Global;
import com.tencent.nuclearcore.common.NetworkUtils;
import com.tencent.nuclearcore.log.STLogReporter;
import com.tencent.nuclearcore.log.model.STLogItem;
import com.tencent.nuclearcore.multipush.core.MultiPushConstant;
import com.tencent.nuclearcore.multipush.utils.Flow;
import com.tencent.nuclearcore.common.utils.TaskExecutor;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;

public class MultiPushReportManager
{
  public static final String TAG = MultiPushReportManager.class.getSimpleName();
  public static MultiPushReportManager mInstance = new MultiPushReportManager();
  /**
   * Maps a stage ordinal to epoch milliseconds, and holds only the first time per stage until
   * actionReport clears it.
   */
  public HashMap<Integer, Long> mTimePoints = new HashMap(50);
  
  private MultiPushReportManager() {}
  
  public static MultiPushReportManager getInstance()
  {
    return mInstance;
  }
  
  public void actionReport(final int errorCode)
  {
    TaskExecutor.getInstance().execute(new Runnable()
    {
      @Override
      public void run()
      {
        // Locks the same monitor as the synchronized timePoint, so a stage recorded concurrently
        // either goes into this report or is kept for the next one, rather than being wiped unseen
        // by the clear.
        synchronized (MultiPushReportManager.this)
        {
          Map map = MultiPushReportManager.this.assemblyBeaconPara(errorCode);
          MultiPushReportManager.this.onBeaconReport(MultiPushReportManager.TAG, true, 0L, 0L, map, true);
          // Clearing is required because timePoint ignores a stage that already has a time;
          // without it every later report would repeat the first run's timestamps.
          MultiPushReportManager.this.mTimePoints.clear();
        }
      }
    });
  }
  
  public Map<String, String> assemblyBeaconPara(int errorCode)
  {
    HashMap map = new HashMap(20);
    try
    {
      // The channel text is URL-encoded as UTF-8; if encoding throws, B1 is simply left out of the
      // map.
      map.put("B1", URLEncoder.encode(Global.getChannelInfo(), "UTF-8"));
    }
    catch (UnsupportedEncodingException e)
    {
      e.printStackTrace();
    }
    map.put("B2", Global.getImei());
    map.put("B3", NetworkUtils.getNetworkName());
    map.put("B4", "3");
    map.put("B5", "" + Global.getVersionCode());
    map.put("B5", "" + Build.VERSION.SDK_INT);
    map.put("B6", Build.MODEL + "_" + Build.VERSION.RELEASE);
    map.put("B7", "" + errorCode);
    // A stage key is added only when that stage was recorded, so a run that recorded only the
    // first two stages sends B8 and B9 but no B10 to B15.
    makeNote(map, "B8", TYPE_TIME_POINT_SEARCH.MultiPush_Init_Start);
    makeNote(map, "B9", TYPE_TIME_POINT_SEARCH.MultiPush_Download_Plugin_List_Start);
    makeNote(map, "B10", TYPE_TIME_POINT_SEARCH.MultiPush_Download_Plugin_List_End);
    makeNote(map, "B11", TYPE_TIME_POINT_SEARCH.MultiPush_Download_Plugin_Start);
    makeNote(map, "B12", TYPE_TIME_POINT_SEARCH.MultiPush_Download_Plugin_End);
    makeNote(map, "B13", TYPE_TIME_POINT_SEARCH.MultiPush_Init_Install_Plugin_Start);
    makeNote(map, "B14", TYPE_TIME_POINT_SEARCH.MultiPush_Init_Install_Plugin_End);
    makeNote(map, "B15", TYPE_TIME_POINT_SEARCH.MultiPush_Init_End);
    return map;
  }
  
  public void init(Context context)
  {
    if (MultiPushConstant.DEBUG) {
      Flow.next(TAG);
    }
    try
    {
      // Any exception from Beacon setup is swallowed and logged only in debug builds, so the
      // caller's startup goes on.
      UserAction.initUserAction(context);
    }
    catch (Exception e)
    {
      if (MultiPushConstant.DEBUG) {
        Flow.warning(TAG, "initBeacon has exception: " + e.getMessage());
      }
    }
  }
  
  public void makeNote(Map<String, String> map, String key, TYPE_TIME_POINT_SEARCH search)
  {
    Long time = this.mTimePoints.get(Integer.valueOf(search.ordinal()));
    if (time != null) {
      map.put(key, String.valueOf(time));
    }
  }
  
  public boolean onBeaconReport(String eventName, boolean isSucceed, long elapse, long size, Map<String, String> params, boolean isRealTime)
  {
    // Passes every argument straight to UserAction and returns its boolean, which actionReport
    // ignores.
    return UserAction.onUserAction(eventName, isSucceed, elapse, size, params, isRealTime);
  }
  
  public void report(STLogItem item)
  {
    if (MultiPushConstant.DEBUG) {
      Flow.next(TAG);
    }
    STLogReporter.dispatch(item);
  }
  
  public void statisticReport(final String msgId, final String action)
  {
    if ((TextUtils.isEmpty(msgId)) || (TextUtils.isEmpty(action)))
    {
      if (MultiPushConstant.DEBUG) {
        Flow.warning(TAG, "msgId or action is empty, return!");
      }
      return;
    }
    // Runs the request off the calling thread; the int code that sendRequest returns is discarded.
    TaskExecutor.getInstance().execute(new Runnable()
    {
      @Override
      public void run()
      {
        StatisticReportEngine.getInstance().sendRequest(msgId, action);
      }
    });
  }
  
  public synchronized void timePoint(TYPE_TIME_POINT_SEARCH search)
  {
    if (MultiPushConstant.DEBUG) {
      Flow.next(TAG, "tagTimePoint, event: " + search.name());
    }
    // Keeps only the first time per stage: a second call for the same stage leaves the stored
    // value unchanged and only logs in debug builds.
    if (this.mTimePoints.get(Integer.valueOf(search.ordinal())) == null)
    {
      this.mTimePoints.put(Integer.valueOf(search.ordinal()), Long.valueOf(System.currentTimeMillis()));
      return;
    }
    if (MultiPushConstant.DEBUG) {
      Flow.next(TAG, "tagTimePoint, duplicate event: " + search.name());
    }
  }
  
  /**
   * Outcome codes: zero for success, and a distinct negative value for the generic failure and for
   * each failing stage.
   */
  public static enum TYPE_ERROR_CODE
  {
    SUCCESS_OK(0),
    ERROR(-1),
    ERROR_DOWNLOAD_PLUGIN_LIST(-2),
    ERROR_DOWNLOAD_PLUGIN(-3),
    ERROR_INSTALL_PLUGIN(-4);
    
    private int errorCode;
    
    private TYPE_ERROR_CODE(int errorCode)
    {
      this.errorCode = errorCode;
    }
    
    public int getErrorCode()
    {
      return this.errorCode;
    }
  }
  
  /**
   * Constants are stored by ordinal() in mTimePoints, while assemblyBeaconPara binds the B8 to B15
   * keys to each constant by name rather than by position.
   */
  public static enum TYPE_TIME_POINT_SEARCH
  {
    MultiPush_Init_Start,
    MultiPush_Download_Plugin_List_Start,
    MultiPush_Download_Plugin_List_End,
    MultiPush_Download_Plugin_Start,
    MultiPush_Download_Plugin_End,
    MultiPush_Init_Install_Plugin_Start,
    MultiPush_Init_Install_Plugin_End,
    MultiPush_Init_End
  }
}
