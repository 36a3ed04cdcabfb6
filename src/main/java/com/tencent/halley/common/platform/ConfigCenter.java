package com.tencent.halley.common.platform;

import java.util.ArrayList;
import java.util.List;

/**
 * Tells its listeners when the cloud configuration changed. A listener added after the first
 * change is called once at once, so it always starts from the current values.
 */
public final class ConfigCenter {
    public interface Listener {
        void onConfigChanged();
    }

    private final List<Listener> listeners = new ArrayList<>();

    public void addListener(Listener listener) {
        synchronized (this.listeners) {
            this.listeners.add(listener);
        }
        listener.onConfigChanged();
    }

    public void notifyChanged() {
        List<Listener> copy;
        synchronized (this.listeners) {
            copy = new ArrayList<>(this.listeners);
        }
        for (Listener l : copy) {
            try {
                l.onConfigChanged();
            } catch (Throwable t) {
                t.printStackTrace();
            }
        }
    }
}
