/*
 * Sends stat report items to the server through CoreRouter and reports each outcome to one
 * LogCallback. Each send builds a StatReportRequest inside a CContext routed to the network
 * interceptor, with this engine's ResponseListener as target, and records the returned request id
 * in pendingSeqs. ResponseListener only acts on ids still in that set and turns the response into
 * 0 for success or -1 otherwise. dispatchCallback then removes the id and posts the callback to
 * the main thread.
 */
package com.tencent.nuclearcore.log.engine;

import com.qq.taf.jce.JceStruct;
import com.tencent.nuclearcore.common.Global;
import com.tencent.nuclearcore.common.HandlerUtils;
import com.tencent.nuclearcore.common.utils.Logger;
import com.tencent.nuclearcore.corerouter.CoreRouter;
import com.tencent.nuclearcore.corerouter.aidl.params.CContext;
import com.tencent.nuclearcore.halleyservice.JceResponseListener;
import com.tencent.nuclearcore.log.callback.LogCallback;
import com.tencent.litchi.common.jce.StatReportItem;
import com.tencent.litchi.common.jce.StatReportRequest;
import com.tencent.litchi.common.jce.StatReportResponse;

import java.util.ArrayList;
import java.util.LinkedHashSet;

public class LogEngine {

    public LinkedHashSet<Integer> pendingSeqs = new LinkedHashSet();
    private ResponseListener responseListener = new ResponseListener();
    private LogCallback callback = null;

    public LogEngine() {
    }

    private void dispatchCallback(final int seq, final int errorCode, final JceStruct request) {
        // The id is removed before the task is posted, so a second response for the same id finds
        // nothing pending and is ignored.
        this.pendingSeqs.remove(seq);
        HandlerUtils.getMainHandler().post(new Runnable() {
            @Override
            public void run() {
                // The callback field is read when the task runs on the main thread, so whichever
                // callback is set at that moment receives the result. With none set, the outcome
                // is dropped.
                if (LogEngine.this.callback != null) {
                    if (Global.debug) {
                        Logger.debug("LogEngine", "handleRequestCallback -> seq : " + seq + ", errorCode : " + errorCode);
                    }

                    LogEngine.this.callback.onLog(seq, errorCode, request);
                }

            }
        });
    }

    public int sendReport(byte logLevel, StatReportItem statReportItem) {
        int reqId = -1;
        if (statReportItem != null) {
            CContext context = new CContext();
            context.domain = "Net";
            context.method = "sendRequest";
            context.injectorClass = "com.tencent.nuclearcore.halleyservice.HalleyServiceInterceptor";
            StatReportRequest request = new StatReportRequest();
            request.statReport = new ArrayList();
            request.statReport.add(statReportItem);
            request.logLevel = logLevel;
            context.extras.putSerializable("request", request);
            // The router's return value carries the request id under "req". Anything other than a
            // CContext leaves reqId at -1, and that -1 is still added to pendingSeqs.
            Object obj = CoreRouter.getInstance().invokeWithTarget(this.responseListener, null, null, context);
            if (obj != null && obj instanceof CContext) {
                reqId = ((CContext) obj).extras.getInt("req");
            }

            this.pendingSeqs.add(reqId);
        }

        return reqId;
    }

    public int sendReports(byte logLevel, ArrayList<StatReportItem> statReportItems) {
        int reqId = -1;
        // A null or empty list sends nothing, records nothing and returns -1.
        if (statReportItems != null && statReportItems.size() != 0) {
            CContext context = new CContext();
            context.domain = "Net";
            context.method = "sendRequest";
            context.injectorClass = "com.tencent.nuclearcore.halleyservice.HalleyServiceInterceptor";
            StatReportRequest request = new StatReportRequest();
            request.statReport = new ArrayList();
            request.statReport.addAll(statReportItems);
            request.logLevel = logLevel;
            context.extras.putSerializable("request", request);
            Object obj = CoreRouter.getInstance().invokeWithTarget(this.responseListener, null, null, context);
            if (obj != null && obj instanceof CContext) {
                reqId = ((CContext) obj).extras.getInt("req");
            }

            this.pendingSeqs.add(reqId);
        }

        return reqId;
    }

    public void setCallback(LogCallback callback) {
        this.callback = callback;
    }

    class ResponseListener implements JceResponseListener {

        ResponseListener() {
        }

        @Override
        public void onJceFailure(int seq, int errorCode, JceStruct request, JceStruct response) {
            if (Global.debug) {
                Logger.debug("LogEngine", "onRequestSuccessed -> seq : " + seq + ", errorCode : " + errorCode);
            }

            if (LogEngine.this.pendingSeqs.contains(seq)) {
                // The errorCode received here is not passed on; every failure reaches the callback
                // as -1.
                LogEngine.this.dispatchCallback(seq, -1, request);
            }

        }

        @Override
        public void onJceSuccess(int seq, JceStruct req, JceStruct rsp) {
            if (Global.debug) {
                Logger.debug("LogEngine", "onRequestSuccessed -> seq : " + seq + ", response : " + rsp);
            }

            if (LogEngine.this.pendingSeqs.contains(seq)) {
                if (rsp == null) {
                    LogEngine.this.dispatchCallback(seq, -1, req);
                } else if (((StatReportResponse) rsp).ret == 0) {
                    LogEngine.this.dispatchCallback(seq, 0, req);
                } else {
                    LogEngine.this.dispatchCallback(seq, -1, req);
                }
            }

        }
    }
}
