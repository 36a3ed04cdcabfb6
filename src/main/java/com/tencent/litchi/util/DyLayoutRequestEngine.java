package com.tencent.litchi.util;

import android.text.TextUtils;

import com.qq.taf.jce.JceStruct;
import com.tencent.leaf.card.layout.model.BaseCardModel;
import com.tencent.leaf.jce.DyLayout;
import com.tencent.leaf.jce.GetDyLayoutRequest;
import com.tencent.leaf.jce.GetDyLayoutResponse;
import com.tencent.leaf.runtime.CardLoader;
import com.tencent.nuclearcore.common.AppContext;
import com.tencent.nuclearcore.common.cache.JceCache;
import com.tencent.nuclearcore.corerouter.CoreRouter;
import com.tencent.nuclearcore.corerouter.aidl.params.CContext;
import com.tencent.nuclearcore.halleyservice.JceResponseListener;

import java.util.HashMap;
import java.util.Map;

/**
 * Card layouts sent by the server (GetDyLayout), one JSON layout per div id. The last answer is
 * kept on disk; the first getLayout asks the server for newer versions of what is held. Also
 * sends any other request for callers that have no presenter of their own.
 */
public class DyLayoutRequestEngine implements JceResponseListener {
    private static final String CACHE_KEY = "DyLayoutRequestEngine_cache_path";
    private static DyLayoutRequestEngine instance;

    private GetDyLayoutResponse layouts;
    private final Map<Integer, BaseCardModel> models = new HashMap<>();
    private boolean requested;

    public static synchronized DyLayoutRequestEngine getInstance() {
        if (instance == null) {
            instance = new DyLayoutRequestEngine();
        }
        return instance;
    }

    /**
     * The parsed layout for divId, or null when none is held (yet). 0 only loads and refreshes.
     */
    public synchronized BaseCardModel getLayout(int divId) {
        if (layouts == null) {
            layouts = (GetDyLayoutResponse) JceCache.load(CACHE_KEY, GetDyLayoutResponse.class);
        }
        if (!requested) {
            requestLayouts();
        }
        BaseCardModel model = models.get(divId);
        if (model == null && layouts != null && layouts.mapLayouts != null) {
            DyLayout layout = layouts.mapLayouts.get(divId);
            if (layout != null && !TextUtils.isEmpty(layout.json_str)) {
                try {
                    model = CardLoader.getInstance().loadCardFromString(layout.json_str);
                } catch (RuntimeException e) {
                    model = null;
                }
                if (model != null) {
                    models.put(divId, model);
                }
            }
        }
        return model;
    }

    public synchronized int requestLayouts() {
        requested = true;
        Map<Integer, Integer> versions = new HashMap<>();
        int version = 0;
        if (layouts != null) {
            version = layouts.version;
            if (layouts.mapLayouts != null) {
                for (Map.Entry<Integer, DyLayout> entry : layouts.mapLayouts.entrySet()) {
                    versions.put(entry.getKey(), entry.getValue().version);
                }
            }
        }
        String resolution = "";
        if (AppContext.getContext() != null) {
            resolution = AppContext.getContext().getResources().getDisplayMetrics().widthPixels + "*"
                    + AppContext.getContext().getResources().getDisplayMetrics().heightPixels;
        }
        return sendRequest(new GetDyLayoutRequest(version, versions, 1, resolution), this);
    }

    /**
     * Sends request through the router's "Net" service; the answer reaches listener. Returns the
     * request id, or -1 when nothing was sent.
     */
    public int sendRequest(JceStruct request, JceResponseListener listener) {
        CContext context = new CContext();
        context.domain = "Net";
        context.method = "sendRequest";
        context.injectorClass = "com.tencent.nuclearcore.halleyservice.HalleyServiceInterceptor";
        context.extras.putSerializable("request", request);
        Object response = CoreRouter.getInstance().invokeWithTarget(listener, null, null, context);
        if (!(response instanceof CContext)) {
            return -1;
        }
        return ((CContext) response).extras.getInt("req");
    }

    /**
     * Failure path: the held layouts stay.
     */
    @Override
    public void onJceFailure(int requestId, int errorCode, JceStruct request, JceStruct response) {
    }

    /**
     * Success path: newer layouts replace the held ones and the merged set is saved.
     */
    @Override
    public void onJceSuccess(int command, JceStruct request, JceStruct response) {
        if (!(response instanceof GetDyLayoutResponse)) {
            return;
        }
        GetDyLayoutResponse answer = (GetDyLayoutResponse) response;
        if (answer.ret != 0 || answer.mapLayouts == null) {
            return;
        }
        synchronized (this) {
            if (layouts == null || layouts.mapLayouts == null) {
                layouts = answer;
            } else {
                layouts.mapLayouts.putAll(answer.mapLayouts);
                layouts.version = answer.version;
                layouts.screenResolution = answer.screenResolution;
            }
            for (Integer divId : answer.mapLayouts.keySet()) {
                models.remove(divId);
            }
            JceCache.save(CACHE_KEY, layouts);
        }
    }
}
