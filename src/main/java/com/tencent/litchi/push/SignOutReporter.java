/*
 * A singleton presenter builds a sign-out request for the push UUID read from PluginUtil, adds the
 * stored login type and user id from CommonStorage, and sends it through the inherited
 * sendRequest. Responses are not handled.
 */
package com.tencent.litchi.push;

import android.text.TextUtils;

import com.qq.taf.jce.JceStruct;
import com.tencent.litchi.common.jce.SignOutRequest;
import com.tencent.litchi.common.jce.UUIDInfo;
import com.tencent.litchi.common.presenter.JceDataPresenter;
import com.tencent.nuclearcore.common.utils.CommonStorage;
import com.tencent.nuclearcore.multipush.utils.PluginUtil;

/**
 * Calling load sends the sign-out request for the stored UUID.
 */
public class SignOutReporter extends JceDataPresenter {

    private static SignOutReporter sInstance = new SignOutReporter();

    private SignOutReporter() {
    }

    public static final SignOutReporter getInstance() {
        return sInstance;
    }

    @Override
    public int load() {
        // With no stored UUID it returns -1 and sends nothing. Otherwise the return value is
        // whatever sendRequest gives.
        if (TextUtils.isEmpty(PluginUtil.getUuid())) {
            return -1;
        }
        SignOutRequest req = new SignOutRequest();
        UUIDInfo uuidInfo = new UUIDInfo();
        uuidInfo.UUID = PluginUtil.getUuid();
        // Type 1 is the same value UuidReporter uses when reporting the UUID.
        uuidInfo.type = 1;
        uuidInfo.timestamp = System.currentTimeMillis();
        req.info = uuidInfo;
        // These fall back to 0 and an empty string when no login was stored, and the request is
        // still sent with those values.
        req.userType = CommonStorage.getInt("", "login_type", 0);
        req.userID = CommonStorage.getString("", "login_ticket_open_id", "");
        return sendRequest(req);
    }

    /**
     * Both response callbacks are empty, so success and error codes are dropped.
     */
    @Override
    public void onResponse(int requestId, JceStruct req, JceStruct rsp) {

    }

    @Override
    public void onResponse(int requestId, int errorCode, JceStruct req, JceStruct rsp) {

    }
}
