/*
 * A process-wide singleton fetches settings through CoreRouter's "Net" domain. When a reply
 * succeeds, it decodes each type-100 entry into key-value pairs and writes the non-empty values to
 * CommonStorage. Failures are ignored.
 */
package com.tencent.litchi.common;

import android.text.TextUtils;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceStruct;
import com.tencent.litchi.common.jce.CommonCfg;
import com.tencent.nuclearcore.common.utils.CommonStorage;
import com.tencent.nuclearcore.corerouter.CoreRouter;
import com.tencent.nuclearcore.corerouter.aidl.params.CContext;
import com.tencent.nuclearcore.halleyservice.JceResponseListener;
import com.tencent.litchi.common.jce.GetSettingRequest;
import com.tencent.litchi.common.jce.GetSettingResponse;
import com.tencent.litchi.common.jce.SettingCfg;

import java.nio.ByteBuffer;

public class SettingManager {
    /**
     * Created eagerly when the class loads, so getInstance returns the same object on every call.
     */
    private static SettingManager instance = new SettingManager();
    /**
     * One listener serves every request. The request id that requestSettings returns is not
     * checked against replies.
     */
    protected SettingCallback callback = new SettingCallback();

    public static SettingManager getInstance() {
        return instance;
    }

    public int requestSettings() {
        GetSettingRequest request = new GetSettingRequest();
        CContext context = new CContext();
        context.domain = "Net";
        context.method = "sendRequest";
        context.injectorClass = "com.tencent.nuclearcore.halleyservice.HalleyServiceInterceptor";
        context.extras.putSerializable("request", request);
        Object response = CoreRouter.getInstance().invokeWithTarget(this.callback, null, null, context);
        // -1 means the router gave back no CContext. A CContext without a "req" entry yields 0,
        // since Bundle.getInt defaults to 0.
        if (response == null || !(response instanceof CContext)) {
            return -1;
        }
        return ((CContext) response).extras.getInt("req");
    }

    private class SettingCallback implements JceResponseListener {
        @Override
        public void onJceFailure(int reqId, int errorCode, JceStruct req, JceStruct rsp) {
        }

        // stores every non-empty entry of the type 100 settings in common storage
        @Override
        public void onJceSuccess(int reqId, JceStruct req, JceStruct rsp) {
            if (rsp != null) {
                GetSettingResponse response = (GetSettingResponse) rsp;
                if (response.settingCfg != null) {
                    for (SettingCfg cfg : response.settingCfg) {
                        // Entries of any other type are skipped without being decoded.
                        if (cfg.type == 100) {
                            CommonCfg conf = new CommonCfg();
                            // The raw cfg bytes are read as a JCE-encoded CommonCfg, with strings
                            // decoded as UTF-8.
                            JceInputStream is = new JceInputStream(ByteBuffer.wrap(cfg.cfg));
                            is.setServerEncoding("utf-8");
                            conf.readFrom(is);
                            StringBuilder sb = new StringBuilder();
                            if (conf.mpCfg != null) {
                                for (String key : conf.mpCfg.keySet()) {
                                    sb.append(key).append(":").append(conf.mpCfg.get(key)).append(",");
                                    if (!TextUtils.isEmpty(conf.mpCfg.get(key))) {
                                        // Empty or null values are not written, so storage keeps
                                        // whatever it held for that key.
                                        CommonStorage.put("", key, conf.mpCfg.get(key));
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
    }
}
