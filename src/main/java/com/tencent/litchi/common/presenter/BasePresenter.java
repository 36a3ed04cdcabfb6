/*
 * Keeps a CallbackHelper of listeners for a presenter and broadcasts to them. notifyCallback
 * broadcasts at once on the calling thread. postCallback and runOnMain defer the work to the
 * main-thread handler.
 */
package com.tencent.litchi.common.presenter;

import com.tencent.litchi.common.callback.ActionCallback;
import com.tencent.litchi.common.callback.CallbackHelper;
import com.tencent.nuclearcore.common.HandlerUtils;

public class BasePresenter<T extends ActionCallback> {
    protected CallbackHelper<T> callback = new CallbackHelper();

    public void addCallback(T item) {
        this.callback.addCallback(item);
    }

    /**
     * Returns at once. The broadcast runs later on the main thread, after anything already queued
     * on that handler.
     */
    protected void postCallback(final CallbackHelper.Broadcaster<T> broadcastItem) {
        runOnMain(new Runnable() {
            @Override
            public void run() {
                BasePresenter.this.notifyCallback(broadcastItem);
            }
        });
    }

    protected void runOnMain(Runnable run) {
        HandlerUtils.getMainHandler().post(run);
    }

    protected void notifyCallback(CallbackHelper.Broadcaster<T> broadcastItem) {
        this.callback.broadcast(broadcastItem);
    }
}
