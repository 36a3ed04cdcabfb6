/*
 * Hands a static callback listener to a_2.a() to start a daily-active-user report and turns the
 * outcome into "ir_dau" events for BossEventReporter. The listener logs every callback. A failure,
 * whether signalled through reportFail or thrown while starting, is reported with error code
 * -20001 and a description; a success is reported with code 0.
 */
package com.tencent.qqlive.mediaplayer.dau;

import android.content.Context;

import cn.com.iresearch.dau.a_2;
import cn.com.iresearch.dau.b_2;

import com.tencent.qqlive.mediaplayer.report.BossEventReporter;
import com.tencent.qqlive.mediaplayer.util.Logger;

public class IResearchDauReporter
{
  private static b_2 dauListener = new b_2()
  {
    @Override
    public void preReport()
    {
      Logger.log("IRuiDauReport.java", 0, 40, "MediaPlayerMgr", "IRDau prereport");
    }

    @Override
    public void reportFail(String errorDesc)
    {
      Logger.log("IRuiDauReport.java", 0, 20, "MediaPlayerMgr", "IRDau report fail");
      BossEventReporter.reportEvent("ir_dau", "err_code", String.valueOf(-20001), "err_desc", errorDesc);
    }

    @Override
    public void reportSuccess()
    {
      Logger.log("IRuiDauReport.java", 0, 40, "MediaPlayerMgr", "IRDau report success");
      BossEventReporter.reportEvent("ir_dau", "err_code", String.valueOf(0));
    }
  };
  
  public static void startDauReport(Context context)
  {
    try
    {
      a_2.a().a(context, dauListener);
    }
    catch (Throwable e)
    {
      Logger.log("IRuiDauReport.java", 0, 20, "MediaPlayerMgr", "IRDau report throw exception!" + e.toString());
      BossEventReporter.reportEvent("ir_dau", "err_code", String.valueOf(-20001), "err_desc", e.toString());
    }
  }
}
