package com.tencent.litchi.common.presenter;

import com.tencent.litchi.common.callback.CommonManagerCallback;

import java.util.ArrayList;

/**
 * Mirrors each state change into dataPresenter. Every transition does nothing when dataPresenter
 * is null, and state then keeps its last value, which starts at 1.
 */
public class ListController<T> extends CallbackPresenter<CommonManagerCallback> {
    public JceDataPresenter dataPresenter;
    public final byte STATE_INIT = (byte) 0;
    public final byte STATE_PAUSED = (byte) 3;
    public final byte STATE_PLAYING = (byte) 1;
    public final byte STATE_STOPPED = (byte) 4;
    public ArrayList<T> items = new ArrayList();
    public byte state = (byte) 1;

    /**
     * Only play sets loading to true; reset, pause and stop clear it.
     */
    public void reset() {
        if (this.dataPresenter != null) {
            this.dataPresenter.state = (byte) 0;
            this.dataPresenter.load();
            this.dataPresenter.loading = false;
            this.state = (byte) 0;
        }
    }

    public void play() {
        if (this.dataPresenter != null) {
            this.dataPresenter.state = (byte) 1;
            this.dataPresenter.load();
            this.dataPresenter.loading = true;
            this.state = (byte) 1;
        }
    }

    public void pause() {
        if (this.dataPresenter != null) {
            this.dataPresenter.state = (byte) 3;
            this.dataPresenter.reload();
            this.dataPresenter.loading = false;
            this.state = (byte) 3;
        }
    }

    public void stop() {
        if (this.dataPresenter != null) {
            this.dataPresenter.state = (byte) 4;
            this.dataPresenter.loadCached();
            this.dataPresenter.loading = false;
            this.state = (byte) 4;
        }
    }
}
