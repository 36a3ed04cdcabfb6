/*
 * Requests settings from the server through the core router and applies the reply. requestSettings
 * sends a GetSettingRequest that carries the context blob saved from the previous successful
 * reply, and passes this object as the target, so the result arrives in onJceSuccess or
 * onJceFailure. On success with ret 0, the new context is stored first. Each settingCfg entry is
 * then decoded by its type: common configs are written key by key through
 * SettingsManager.putValue, and log configs are re-encoded and saved as the static or dynamic log
 * blob according to their super type. Failures are only logged, so stored settings stay as they
 * were.
 */
package com.nortevik.nuclearcore;

import com.qq.taf.jce.JceStruct;
import com.tencent.nuclearcore.common.Global;
import com.tencent.nuclearcore.common.JceCodec;
import com.tencent.nuclearcore.common.utils.Logger;
import com.tencent.nuclearcore.corerouter.CoreRouter;
import com.tencent.nuclearcore.corerouter.aidl.params.CContext;
import com.tencent.nuclearcore.halleyservice.JceResponseListener;
import com.tencent.litchi.common.jce.CommonCfg;
import com.tencent.litchi.common.jce.GetSettingRequest;
import com.tencent.litchi.common.jce.GetSettingResponse;
import com.tencent.litchi.common.jce.LogCfg;
import com.tencent.litchi.common.jce.SettingCfg;

import java.util.Iterator;
import java.util.Map;
import java.util.Set;

/**
 * 配置服务中的网络请求类
 */
public class SettingsFetcher implements JceResponseListener {
    private static final String TAG = SettingsFetcher.class.getSimpleName();

    private static SettingsFetcher instance = null;

    private SettingsFetcher() {}

    /**
     * Lazily creates the single instance; the second null check inside the lock stops a thread
     * that waited on the lock from building another one.
     */
    public static SettingsFetcher getInstance() {
        if (instance == null) {
            synchronized (SettingsFetcher.class) {
                if (instance == null) {
                    instance = new SettingsFetcher();
                }
            }
        }
        return instance;
    }

    @Override
    public void onJceFailure(int seq, int ret, JceStruct jceReq, final JceStruct jceRsp) {
        if (Global.debug) {
            Logger.debug(TAG, "onRequestFailed -> seq : " + seq + ", errorCode : " + ret);
        }
    }

    @Override
    public void onJceSuccess(int seq, JceStruct jceReq, JceStruct jceRsp) {
        if (Global.debug) {
            Logger.debug(TAG, "onRequestSuccessed -> seq : " + seq + ", response : " + jceRsp);
        }

        if (jceRsp instanceof GetSettingResponse) {
            GetSettingResponse rsp = (GetSettingResponse)jceRsp;
            // Any nonzero ret skips the whole reply, including the context, so the next request
            // resends the old context.
            if (rsp.ret == 0) {
                // 把返回的context保存到数据库
                SettingsManager.getInstance().putBytes("", "key_settings_context", rsp.context);

                // 获取配置信息
                if (rsp.settingCfg != null) {
                    // Entries are applied in list order, so a key repeated in a later common
                    // config overwrites the earlier value; null entries and types other than 0 and
                    // 1 are skipped.
                    for (SettingCfg cfg : rsp.settingCfg) {
                        if (cfg != null) {
                            if (0 == cfg.type) {
                                // 通用配置，逐个键值保存
                                CommonCfg commonCfg = (CommonCfg)JceCodec.decodeStruct(cfg.cfg, CommonCfg.class);
                                // A null decode result skips this entry without touching any
                                // stored setting.
                                if (commonCfg != null) {
                                    if (commonCfg.mpCfg != null) {
                                        Set<Map.Entry<String, String>> set = commonCfg.mpCfg.entrySet();
                                        if (set != null) {
                                            Map.Entry<String, String> entry;
                                            Iterator<Map.Entry<String, String>> iter = set.iterator();
                                            while (iter.hasNext()) {
                                                entry = iter.next();
                                                String key = entry.getKey();
                                                String value = entry.getValue();

                                                if (Global.debug) {
                                                    Logger.debug(TAG, "key : " + key + ", value : " + value);
                                                }

                                                // Each pair is cached, broadcast as an update event
                                                // and written to the database under a blank uin, one
                                                // round trip per key.
                                                SettingsManager.getInstance().putValue("", key, value);
                                            }
                                        }
                                    }
                                }
                            } else if (1 == cfg.type) {
                                // log配置
                                LogCfg logCfg = (LogCfg)JceCodec.decodeStruct(cfg.cfg, LogCfg.class);

                                if (Global.debug && logCfg != null) {
                                    Logger.debug(TAG, "logConfig-----type : " + cfg.type + ", superType : " + logCfg.logSuperType + logCfg.toString());
                                }

                                // 保存到配置中
                                if (logCfg != null && logCfg.logSuperType == 4) {
                                    // Super type 4 is saved as the static log config and 7 as the
                                    // dynamic one, and any other super type is dropped; the
                                    // decoded struct is encoded again, and nothing is saved when
                                    // encoding returns null.
                                    byte[] bytes = JceCodec.encodeStruct(logCfg);

                                    if (bytes != null) {
                                        LogConfigStore.getInstance().setStLogConfig(bytes);
                                    }
                                } else if (logCfg != null && logCfg.logSuperType == 7) {
                                    byte[] bytes = JceCodec.encodeStruct(logCfg);

                                    if (bytes != null) {
                                        LogConfigStore.getInstance().setDyLogConfig(bytes);
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * 请求Jce数据
     */
    public void requestSettings() {
        GetSettingRequest request = new GetSettingRequest();
        // Before any reply has been saved, no row matches, so queryBytes returns null and the
        // request goes out with a null context.
        request.context = SettingsManager.getInstance().getBlob("", "key_settings_context");

        CContext context = new CContext();
        // The router picks its handler from domain and method; injectorClass names the interceptor
        // class given for this call, and the request itself travels in extras under "request".
        context.domain = "Net";
        context.method = "sendRequest";
        context.injectorClass = "com.tencent.nuclearcore.halleyservice.HalleyServiceInterceptor";
        context.extras.putSerializable("request", request);

        // The returned object is only checked for null for logging; the method returns nothing
        // either way, and results are delivered through the listener callbacks.
        Object result = CoreRouter.getInstance().invokeWithTarget(this, null, null, context);

        if (result != null) {
            if (Global.debug) {
                Logger.debug(TAG, "[jsmith] result not null !");
            }
        } else {
            if (Global.debug) {
                Logger.debug(TAG, "[jsmith] result is null !");
            }
        }
    }
}
