/*
 * Registers the device's push channel (platform, app id, token) with the server and records the
 * outcome in MultiPushCache. sendRequest assembles a MultiPushAccountRequest with the cached uuid,
 * channel details, a platform-dependent secret from manifest metadata and terminal identifiers,
 * sends it through CoreRouter and stores it in requestMap under the returned id.
 * MultiPushAccountCallback removes that entry when a response arrives: on success it caches the
 * registered channel plus the server's uuid and clock offset, and on failure it resets the cached
 * channel to platform 0 with the Halley app id.
 */
package com.tencent.nuclearcore.multipush.plugin;

import android.os.Build;

import com.tencent.nuclearcore.common.AppContext;
import com.tencent.nuclearcore.common.DeviceInfo;
import com.tencent.nuclearcore.common.JceCodec;
import com.tencent.nuclearcore.corerouter.CoreRouter;
import com.tencent.nuclearcore.corerouter.aidl.params.CContext;
import com.tencent.nuclearcore.halleyservice.HttpChunkListener;
import com.tencent.nuclearcore.multipush.cache.MultiPushCache;
import com.tencent.nuclearcore.multipush.core.MultiPushConstant;
import com.tencent.nuclearcore.multipush.jce.ChannelInfo;
import com.tencent.nuclearcore.multipush.jce.MultiPushAccountRequest;
import com.tencent.nuclearcore.multipush.jce.MultiPushAccountResponse;
import com.tencent.litchi.common.jce.Terminal;
import com.tencent.nuclearcore.multipush.utils.Flow;
import com.tencent.nuclearcore.multipush.utils.PluginUtil;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class MultiPushAccountEngine {
    public static final String MULTI_PUSH_ACCOUNT_URL = "http://push.example/accountregister";
    public static final String TAG = MultiPushAccountEngine.class.getSimpleName();
    private static MultiPushAccountEngine mInstance = new MultiPushAccountEngine();
    /**
     * One listener serves all requests; requestMap links each callback to the request that
     * produced it.
     */
    private HttpChunkListener callback = new MultiPushAccountCallback();
    /**
     * Entries are added only when sendRequest obtains a request id, so a request that got -1 is
     * never tracked.
     */
    private Map<Integer, MultiPushAccountRequest> requestMap = new ConcurrentHashMap(2);

    class MultiPushAccountCallback implements HttpChunkListener {
        MultiPushAccountCallback() {
        }

        @Override
        public void onHttpChunked(int requestId, int errorCode, boolean isFinal, byte[] data) {
            if (MultiPushConstant.DEBUG) {
                Flow.end(MultiPushAccountEngine.TAG, "requestId: " + requestId + ", errCode: " + errorCode + ", response.size:  " + (data == null ? 0 : data.length));
            }
            MultiPushAccountRequest accountRequest = null;
            if (requestId != -1) {
                // Removed whether the call succeeded or failed, so each id is consumed once and a
                // repeated callback finds nothing.
                accountRequest = MultiPushAccountEngine.this.requestMap.remove(Integer.valueOf(requestId));
            }
            if (errorCode == 0 && data != null && data.length != 0) {
                // Channel values are cached only when the matching request was found; a success
                // for an untracked id still updates uuid and time offset but not the token.
                if (!(accountRequest == null || accountRequest.channelInfo == null)) {
                    MultiPushCache.putToken(accountRequest.channelInfo.pushToken);
                    MultiPushCache.putRegisterPlatform("" + accountRequest.channelInfo.platform);
                    MultiPushCache.putRegisterAppId(accountRequest.channelInfo.appid);
                    if (MultiPushConstant.DEBUG) {
                        Flow.warning(MultiPushAccountEngine.TAG, "[registerPlatform] --end-- token: " + accountRequest.channelInfo.pushToken + ", platform: " + accountRequest.channelInfo.platform + ", appid: " + accountRequest.channelInfo.appid);
                    }
                }
                MultiPushAccountResponse response = (MultiPushAccountResponse) JceCodec.decodeStruct(data, MultiPushAccountResponse.class);
                if (response != null) {
                    String uuid = response.uuid;
                    MultiPushCache.putUid(uuid);
                    PluginUtil.setUuid(uuid);
                    // Offset is server time minus local time, stored as text: server 1000500 with
                    // local 1000000 gives "500".
                    MultiPushCache.setOffsetServerTime("" + (response.serverTime - System.currentTimeMillis()));
                    if (MultiPushConstant.DEBUG) {
                        Flow.next(MultiPushAccountEngine.TAG, "uuid: " + uuid);
                    }
                }
                // Success returns here even when decoding produced null, so the failure reset
                // below never runs after errorCode 0 with data.
                return;
            }
            if (MultiPushConstant.DEBUG) {
                Flow.err(MultiPushAccountEngine.TAG, "requestId: " + requestId + ", errCode: " + errorCode);
            }
            // On failure the cached registration falls back to platform "0", an empty token and
            // the Halley app id from metadata, e.g. metadata 123 gives "123".
            MultiPushCache.putToken("");
            MultiPushCache.putRegisterPlatform("0");
            int appid = PluginUtil.getIntValueFromMetaData(AppContext.getContext(), PluginManager.HALLEY_PUSH_APP_ID);
            MultiPushCache.putRegisterAppId("" + appid);
            if (MultiPushConstant.DEBUG) {
                Flow.warning(MultiPushAccountEngine.TAG, "[resetPlatform] to halley, token: , platform: 0, appid: " + appid);
            }
        }
    }

    private MultiPushAccountEngine() {
    }

    public static MultiPushAccountEngine getInstance() {
        return mInstance;
    }

    /**
     * Platforms 1 and 2 read their own string secret metadata; any other platform uses the Halley
     * integer secret turned into text. Returns the router's request id, or -1 when the invoke
     * result is not a CContext.
     */
    public synchronized int sendRequest(int platform, String appid, String pushToken) {
        int requestId;
        if (MultiPushConstant.DEBUG) {
            Flow.next(TAG);
        }
        MultiPushAccountRequest request = new MultiPushAccountRequest();
        request.uuid = MultiPushCache.getUid();
        request.channelInfo = new ChannelInfo();
        request.channelInfo.platform = platform;
        request.channelInfo.appid = appid;
        request.channelInfo.pushToken = pushToken;
        switch (platform) {
            case 1:
                request.channelInfo.appSecret = PluginUtil.getStringValueFromMetaData(AppContext.getContext(), PluginManager.MI_PUSH_APP_SECRET);
                break;
            case 2:
                request.channelInfo.appSecret = PluginUtil.getStringValueFromMetaData(AppContext.getContext(), PluginManager.HW_PUSH_APP_SECRET);
                break;
            default:
                request.channelInfo.appSecret = "" + PluginUtil.getIntValueFromMetaData(AppContext.getContext(), PluginManager.HALLEY_PUSH_APP_SECRET);
                break;
        }
        request.channelInfo.packageName = AppContext.getContext().getPackageName();
        request.channelInfo.haleyAppid = "" + PluginUtil.getIntValueFromMetaData(AppContext.getContext(), PluginManager.HALLEY_PUSH_APP_ID);
        request.channelInfo.sdkVersion = MultiPushConstant.SDK_VERSION;
        request.channelInfo.deviceInfo = Build.MODEL + "_" + Build.VERSION.RELEASE;
        request.channelInfo.romInfo = PluginUtil.getRomInfo();
        if (MultiPushConstant.DEBUG) {
            Flow.next(TAG, "PushAccount, uuid: " + request.uuid + ", platform: " + request.channelInfo.platform + ", appid: " + request.channelInfo.appid + ", token: " + request.channelInfo.pushToken + ", appSecret: ***" + ", packageName: " + request.channelInfo.packageName + ", sdkVersion:" + request.channelInfo.sdkVersion + ", deviceInfo: " + request.channelInfo.deviceInfo + ", romInfo: " + request.channelInfo.romInfo);
        }
        Terminal terminal = new Terminal();
        terminal.androidId = DeviceInfo.getAndroidId();
        terminal.androidIdSdCard = DeviceInfo.getAidFromFile();
        terminal.imei = DeviceInfo.getDeviceId();
        terminal.imsi = DeviceInfo.getSubscriberId();
        terminal.macAdress = DeviceInfo.getMacAddress();
        request.terminal = terminal;
        if (MultiPushConstant.DEBUG) {
            Flow.next(TAG, "[pushdev] mTerminal, imei:" + terminal.imei + ", imsi:" + terminal.imsi + ", macAddress:" + terminal.macAdress + ", androidId:" + terminal.androidId + ", androidIdSdCard:" + terminal.androidIdSdCard);
        }
        byte[] param = JceCodec.encodeStruct(request);
        if (!(request == null || request.channelInfo == null || !MultiPushConstant.DEBUG)) {
            Flow.warning(TAG, "[registerPlatform] --start-- token: " + request.channelInfo.pushToken + ", platform: " + request.channelInfo.platform + ", appid: " + request.channelInfo.appid);
        }
        CContext context = new CContext();
        context.domain = "Net";
        context.method = "sendHttpChunked";
        context.injectorClass = "com.tencent.nuclearcore.halleyservice.HalleyServiceInterceptor";
        context.extras.putByteArray("request", param);
        context.extras.putString("url", PluginUtil.getServerUrl(MULTI_PUSH_ACCOUNT_URL));
        Object result = CoreRouter.getInstance().invokeWithTarget(this.callback, null, null, context);
        if (result == null || !(result instanceof CContext)) {
            requestId = -1;
        } else {
            requestId = ((CContext) result).extras.getInt("req");
            // Stored under the id so the callback can recover which channel was registered.
            this.requestMap.put(Integer.valueOf(requestId), request);
        }
        return requestId;
    }
}
