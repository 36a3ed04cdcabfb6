/*
 * Sends a business report request with type 0 and busiId on each load. Both response handlers are
 * empty, so no listener is ever called, and the value returned by load is the only feedback.
 */
package com.tencent.litchi.commentdetail;

import com.qq.taf.jce.JceStruct;
import com.tencent.litchi.common.callback.CommonEngineCallback;
import com.tencent.litchi.common.jce.BusiReportRequest;
import com.tencent.litchi.common.jce.DyDivDataModelSection;
import com.tencent.litchi.common.presenter.JceDataPresenter;

public class ReportTask extends JceDataPresenter<DyDivDataModelSection, CommonEngineCallback> {
    private String busiId;

    @Override
    public int load() {

        BusiReportRequest busiRequest = new BusiReportRequest();
        busiRequest.type = 0;
        busiRequest.busiID = busiId;

        return sendRequest(busiRequest);
    }

    @Override
    public void onResponse(int type, int ret, JceStruct params, JceStruct rsp) {
    }

    @Override
    public void onResponse(int type, JceStruct params, JceStruct rsp) {
    }



}
