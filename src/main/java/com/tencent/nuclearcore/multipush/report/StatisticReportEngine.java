/*
 * Builds and sends one statistics record for a push message event, then logs the server's reply.
 * sendRequest fills a MultiPushStInfo from the app package, the cached push identity and platform,
 * the SDK version, the device model and the ROM info. It maps the action string to a receive
 * status and message type, JCE-encodes the request and hands it to CoreRouter's Net domain as a
 * chunked HTTP call. The reply arrives asynchronously in StatisticsReportCallback, which decodes
 * it only for debug logging. sendRequest is synchronized on the singleton, so records are built
 * one at a time.
 */
package com.tencent.nuclearcore.multipush.report;

import android.os.Build;
import android.text.TextUtils;

import com.tencent.nuclearcore.common.AppContext;
import com.tencent.nuclearcore.common.JceCodec;
import com.tencent.nuclearcore.corerouter.CoreRouter;
import com.tencent.nuclearcore.corerouter.aidl.params.CContext;
import com.tencent.nuclearcore.halleyservice.HttpChunkListener;
import com.tencent.nuclearcore.multipush.cache.MultiPushCache;
import com.tencent.nuclearcore.multipush.core.MultiPushConstant;
import com.tencent.nuclearcore.multipush.jce.MultiPushReportRequest;
import com.tencent.nuclearcore.multipush.jce.MultiPushReportResponse;
import com.tencent.nuclearcore.multipush.jce.MultiPushStInfo;
import com.tencent.nuclearcore.multipush.utils.Flow;
import com.tencent.nuclearcore.multipush.utils.PluginUtil;

public class StatisticReportEngine
{
  public static final String STATISTICS_REPORT_URL = "http://stats.example/reportPushResult";
  public static final String TAG = StatisticReportEngine.class.getSimpleName();
  private static StatisticReportEngine mInstance = new StatisticReportEngine();
  /**
   * A single listener instance receives the replies for every request sent by this engine.
   */
  private HttpChunkListener callback = new StatisticsReportCallback();
  
  private StatisticReportEngine() {}
  
  public static StatisticReportEngine getInstance()
  {
    return mInstance;
  }
  
  public synchronized int sendRequest(String msgId, String action)
  {
    int code = 0;
    if (MultiPushConstant.DEBUG) {
      Flow.next(TAG);
    }
    // Empty input returns 0 and sends nothing.
    if ((TextUtils.isEmpty(msgId)) || (TextUtils.isEmpty(action)))
    {
      if (MultiPushConstant.DEBUG) {
        Flow.next(TAG, "msgId or action is empty!");
      }
      return code;
    }
    MultiPushReportRequest request = new MultiPushReportRequest();
    MultiPushStInfo info = new MultiPushStInfo();
    request.info = info;
    info.msgId = msgId;
    info.pkgName = AppContext.getContext().getPackageName();
    info.uuid = MultiPushCache.getUid();
    info.platform = MultiPushCache.getRegisterPlatform();
    info.sdkVersion = MultiPushConstant.SDK_VERSION;
    info.sendStatus = 0;
    // The arrival time is the local clock corrected by the cached server offset; for example, a
    // local 1,700,000 ms with an offset of -2,000 gives 1,698,000.
    info.msgArriveTime = (System.currentTimeMillis() + MultiPushCache.getOffsetServerTime());
    info.msgSendTime = 0L;
    info.deviceInfo = (Build.MODEL + "_" + Build.VERSION.RELEASE);
    info.romInfo = PluginUtil.getRomInfo();
    // 0: notification arrived, 1: notification clicked, 2: message arrived
    switch (action)
    {
    case "com.tencent.nuclearcore.multipush.ACTION_RECEIVE_NOTIFICATION_CLICK": 
      code = 1;
      break;
    case "com.tencent.nuclearcore.multipush.ACTION_RECEIVE_NOTIFICATION": 
      break;
    case "com.tencent.nuclearcore.multipush.ACTION_RECEIVE_MESSAGE": 
      code = 2;
      break;
    // Unknown actions get -1, which matches no case below, so receiveStatus and msgType keep the
    // values a new MultiPushStInfo starts with, and the record is still sent.
    default: 
      code = -1;
      break;
    }
    switch (code)
    {
    case 0: 
      info.receiveStatus = 1;
      info.msgType = 0;
      break;
    case 1: 
      info.receiveStatus = 2;
      info.msgType = 0;
      break;
    case 2: 
      info.receiveStatus = 1;
      info.msgType = 1;
      break;
    default: 
      break;
    }
    if (MultiPushConstant.DEBUG) {
      Flow.next(TAG, "MultiPushStInfo msgId: " + info.msgId + ", pkgName: " + info.pkgName + ", uuid: " + info.uuid + ", platform: " + info.platform + ", sdkVersion: " + info.sdkVersion + ", receiveStatus: " + info.receiveStatus + ", msgArriveTime: " + info.msgArriveTime + ", msgType: " + info.msgType + ", deviceInfo: " + info.deviceInfo + ", romInfo: " + info.romInfo);
    }
    byte[] requestBytes = JceCodec.encodeStruct(request);
    CContext routerContext = new CContext();
    routerContext.domain = "Net";
    routerContext.method = "sendHttpChunked";
    routerContext.injectorClass = "com.tencent.nuclearcore.halleyservice.HalleyServiceInterceptor";
    routerContext.extras.putByteArray("request", requestBytes);
    // The constant is passed through PluginUtil.getServerUrl before use as the request URL.
    routerContext.extras.putString("url", com.tencent.nuclearcore.multipush.utils.PluginUtil.getServerUrl(STATISTICS_REPORT_URL));
    // The router call takes this.callback as its target, so the HTTP reply is delivered to
    // onHttpChunked rather than returned here.
    Object result = CoreRouter.getInstance().invokeWithTarget(this.callback, null, null, routerContext);
    // The return value no longer reflects the action mapping: it is the router's req extra when a
    // CContext comes back, and -1 otherwise.
    if ((result != null) && ((result instanceof CContext))) {
      code = ((CContext)result).extras.getInt("req");
    } else {
      code = -1;
    }
    return code;
  }
  
  class StatisticsReportCallback
    implements HttpChunkListener
  {
    StatisticsReportCallback() {}
    
    @Override
    public void onHttpChunked(int requestId, int errCode, boolean completed, byte[] data)
    {
      if (MultiPushConstant.DEBUG) {
        Flow.end(StatisticReportEngine.TAG, "requestId: " + requestId + ", errCode: " + errCode + ", response.size:  " + (data == null ? 0 : data.length));
      }
      // A non-empty body is decoded and the method returns; ret is only logged, so a failure
      // reported by the server has no effect beyond debug output.
      if ((data != null) && (data.length != 0))
      {
        MultiPushReportResponse response = (MultiPushReportResponse)JceCodec.decodeStruct(data, MultiPushReportResponse.class);
        if ((response != null) && (MultiPushConstant.DEBUG)) {
          Flow.next(StatisticReportEngine.TAG, "ret: " + response.ret);
        }
        return;
      }
      if (MultiPushConstant.DEBUG) {
        Flow.end(StatisticReportEngine.TAG, "response is null");
      }
    }
  }
}
