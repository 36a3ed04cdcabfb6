/*
 * Drives a JceDataPresenter for a list. Each method first writes the matching state into the
 * presenter, so that load, reload or loadCached can tell which kind of fetch is wanted. It then
 * records the loading flag and mirrors the state locally. Every method does nothing while
 * dataPresenter is null.
 */
package com.tencent.litchi.common.presenter;

import com.tencent.litchi.common.callback.CommonManagerCallback;

import java.util.ArrayList;

public class ListController<T> extends CallbackPresenter<CommonManagerCallback> {
    public JceDataPresenter dataPresenter;
    public final byte STATE_INIT = (byte) 0;
    public final byte STATE_RELOADING = (byte) 3;
    public final byte STATE_LOADING_NEXT = (byte) 1;
    public final byte STATE_LOADING_CACHED = (byte) 4;
    public ArrayList<T> items = new ArrayList();
    /**
     * Starts as STATE_LOADING_NEXT (1), not STATE_INIT, until a method is called.
     */
    public byte state = (byte) 1;

    /**
     * Only loadNext sets loading to true; reset, reload and loadCached clear it.
     */
    public void reset() {
        if (this.dataPresenter != null) {
            this.dataPresenter.state = STATE_INIT;
            this.dataPresenter.load();
            this.dataPresenter.loading = false;
            this.state = STATE_INIT;
        }
    }

    public void loadNext() {
        if (this.dataPresenter != null) {
            this.dataPresenter.state = STATE_LOADING_NEXT;
            // The loading flag is set after load() returns, so load itself still sees the previous
            // value.
            this.dataPresenter.load();
            this.dataPresenter.loading = true;
            this.state = STATE_LOADING_NEXT;
        }
    }

    public void reload() {
        if (this.dataPresenter != null) {
            this.dataPresenter.state = STATE_RELOADING;
            this.dataPresenter.reload();
            this.dataPresenter.loading = false;
            this.state = STATE_RELOADING;
        }
    }

    public void loadCached() {
        if (this.dataPresenter != null) {
            this.dataPresenter.state = STATE_LOADING_CACHED;
            this.dataPresenter.loadCached();
            this.dataPresenter.loading = false;
            this.state = STATE_LOADING_CACHED;
        }
    }
}
