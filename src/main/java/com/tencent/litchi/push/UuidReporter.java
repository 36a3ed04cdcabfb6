/*
 * A singleton presenter reports a push UUID to the server in a request stamped with type 1 and the
 * current time. LitchiPushReceiver.onUid calls reportUuid on a worker thread. load does nothing
 * and returns 0, and responses are ignored.
 */
package com.tencent.litchi.push;

import android.text.TextUtils;

import com.qq.taf.jce.JceStruct;
import com.tencent.litchi.common.jce.ReportUUIDRequest;
import com.tencent.litchi.common.jce.UUIDInfo;
import com.tencent.litchi.common.presenter.JceDataPresenter;

public class UuidReporter extends JceDataPresenter {

    public static UuidReporter sInstance = new UuidReporter();

    private UuidReporter() {
    }

    public static final UuidReporter getInstance() {
        return sInstance;
    }

    @Override
    public int load() {
        return 0;
    }

    public int reportUuid(String uuid) {
        // A null or empty uuid returns -1 without building a request. Otherwise the result of
        // sendRequest is returned.
        if (TextUtils.isEmpty(uuid)) {
            return -1;
        }
        ReportUUIDRequest req = new ReportUUIDRequest();
        UUIDInfo uuidInfo = new UUIDInfo();
        uuidInfo.UUID = uuid;
        uuidInfo.type = 1;
        uuidInfo.timestamp = System.currentTimeMillis();
        req.info = uuidInfo;
        return sendRequest(req);
    }

    @Override
    public void onResponse(int requestId, JceStruct req, JceStruct rsp) {

    }

    @Override
    public void onResponse(int requestId, int errorCode, JceStruct req, JceStruct rsp) {

    }

}
