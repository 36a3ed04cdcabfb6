/*
 * Holds a public CallbackHelper of listeners. Broadcasts go to them either directly through
 * notifyCallback or deferred to the main-thread handler through postCallback.
 */
package com.tencent.litchi.common.presenter;

import com.tencent.litchi.common.callback.ActionCallback;
import com.tencent.litchi.common.callback.CallbackHelper;
import com.tencent.nuclearcore.common.HandlerUtils;

public abstract class CallbackPresenter<T extends ActionCallback> {
    public CallbackHelper<T> callbacks = new CallbackHelper();

    public void addCallback(T item) {
        this.callbacks.addCallback(item);
    }

    /**
     * The broadcast runs on the main thread after this method returns, not during the call.
     */
    protected void postCallback(final CallbackHelper.Broadcaster<T> broadcastItem) {
        HandlerUtils.getMainHandler().post(new Runnable() {
            @Override
            public void run() {
                CallbackPresenter.this.notifyCallback(broadcastItem);
            }
        });
    }

    protected void notifyCallback(CallbackHelper.Broadcaster<T> broadcastItem) {
        this.callbacks.broadcast(broadcastItem);
    }
}
