/*
 * Base for presenters that page through JCE data. sendRequest routes a request through
 * CoreRouter's "Net" domain and lets only one request be outstanding, using canRequest.
 * RequestCallback reopens that gate before forwarding the result to the matching onResponse
 * overload of the subclass. dataList, pagingContext, loading and state are held here for
 * subclasses and for ListController, which writes state before each load call.
 */
package com.tencent.litchi.common.presenter;

import com.qq.taf.jce.JceStruct;
import com.tencent.litchi.common.callback.ActionCallback;
import com.tencent.nuclearcore.corerouter.CoreRouter;
import com.tencent.nuclearcore.corerouter.aidl.params.CContext;
import com.tencent.nuclearcore.halleyservice.JceResponseListener;

import java.util.ArrayList;
import java.util.List;

public abstract class JceDataPresenter<M extends JceStruct, T extends ActionCallback> extends BasePresenter<T> {
    /**
     * Cleared when a request is sent and set again only by RequestCallback, on either success or
     * failure.
     */
    public boolean canRequest = true;
    public List<M> dataList = new ArrayList();
    public boolean loading;
    /**
     * One listener per presenter. Replies can be told apart only by their requestSeq.
     */
    private RequestCallback requestCallback = new RequestCallback();
    public byte[] pagingContext;
    public byte state;
    /**
     * These values match ListController's constants, which it copies into state before each load
     * call.
     */
    public final byte STATE_INIT = (byte) 0;
    public final byte STATE_RELOADING = (byte) 3;
    public final byte STATE_LOADING_NEXT = (byte) 1;
    public final byte STATE_LOADING_CACHED = (byte) 4;

    private class RequestCallback implements JceResponseListener {
        @Override
        public void onJceFailure(int requestSeq, int errorCode, JceStruct data, JceStruct responseObject) {
            JceDataPresenter.this.canRequest = true;
            JceDataPresenter.this.onResponse(requestSeq, errorCode, data, responseObject);
        }

        @Override
        public void onJceSuccess(int requestSeq, JceStruct data, JceStruct responseObject) {
            JceDataPresenter.this.canRequest = true;
            JceDataPresenter.this.onResponse(requestSeq, data, responseObject);
        }
    }

    public abstract int load();

    public abstract void onResponse(int requestSeq, int errorCode, JceStruct request, JceStruct response);

    public abstract void onResponse(int requestSeq, JceStruct request, JceStruct response);

    public int sendRequest(JceStruct request) {
        // While a reply is pending, further calls return -1 without sending anything.
        if (!this.canRequest) {
            return -1;
        }
        this.canRequest = false;
        CContext context = new CContext();
        context.domain = "Net";
        context.method = "sendRequest";
        context.injectorClass = "com.tencent.nuclearcore.halleyservice.HalleyServiceInterceptor";
        context.extras.putSerializable("request", request);
        Object response = CoreRouter.getInstance().invokeWithTarget(this.requestCallback, null, null, context);
        if (response == null || !(response instanceof CContext)) {
            return -1;
        }
        return ((CContext) response).extras.getInt("req");
    }

    /**
     * Defaults to a plain load. A subclass can tell a reload apart through state, which
     * ListController sets to STATE_RELOADING first.
     */
    public int reload() {
        return load();
    }

    /**
     * Does nothing and returns 0 unless a subclass overrides it.
     */
    public int loadCached() {
        return 0;
    }
}
