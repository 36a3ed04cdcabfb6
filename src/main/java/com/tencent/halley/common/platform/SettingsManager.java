package com.tencent.halley.common.platform;

import java.util.ArrayList;
import java.util.List;

/**
 * Tells its listeners when new halley settings arrived from the platform.
 */
public final class SettingsManager {
    public interface UpdateListener {
        void onSettingsUpdated();
    }

    private final List<UpdateListener> listeners = new ArrayList<>();

    public void addUpdateListener(UpdateListener listener) {
        synchronized (this.listeners) {
            this.listeners.add(listener);
        }
        listener.onSettingsUpdated();
    }

    public void notifyUpdated() {
        List<UpdateListener> copy;
        synchronized (this.listeners) {
            copy = new ArrayList<>(this.listeners);
        }
        for (UpdateListener l : copy) {
            try {
                l.onSettingsUpdated();
            } catch (Throwable t) {
                t.printStackTrace();
            }
        }
    }
}
