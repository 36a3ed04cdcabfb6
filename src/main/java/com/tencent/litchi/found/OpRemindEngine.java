/*
 * Singleton that sends a remind setting for one theme to the server; its response handlers do not
 * act on the reply, so callers only get what sendRequest returns.
 */
package com.tencent.litchi.found;

import com.qq.taf.jce.JceStruct;
import com.tencent.litchi.common.callback.CommonEngineCallback;
import com.tencent.litchi.common.presenter.JceDataPresenter;
import com.tencent.litchi.common.jce.OpRemindRequest;
import com.tencent.litchi.common.jce.OpRemindResponse;

import java.util.ArrayList;

/**
 * 向服务器发送“提醒”操作的引擎
 */

public class OpRemindEngine extends JceDataPresenter<OpRemindRequest, CommonEngineCallback> {
    private static OpRemindEngine INSTANCE = new OpRemindEngine();

    public static OpRemindEngine getInstance() {
        return INSTANCE;
    }

    private OpRemindEngine() {
    }


    @Override
    public int load() {
        // There is no list to page, so load sends nothing and returns 0.
        return 0;
    }

    public int sendRemindRequest(String themeID, byte type) {
        OpRemindRequest req = new OpRemindRequest();
        // The request takes a list, so the single theme goes in a one-item list; type is passed on
        // unchanged.
        ArrayList<String> arr = new ArrayList<>();
        arr.add(themeID);
        req.themeIdList = arr;
        req.type = type;
        return this.sendRequest(req);
    }

    @Override
    public void onResponse(int cmdId, int errorCode, JceStruct req, JceStruct resp) {

    }

    @Override
    public void onResponse(int cmdId, JceStruct req, JceStruct resp) {
        if (null != resp && resp instanceof OpRemindResponse) {
        }
    }
}
