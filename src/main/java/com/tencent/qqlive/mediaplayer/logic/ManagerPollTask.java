/*
 * Timer task that, while its running flag is set, calls a MediaPlayerManager on each tick to
 * update the play position, then the buffer duration, then the near-end check.
 */
package com.tencent.qqlive.mediaplayer.logic;

import java.lang.ref.WeakReference;
import java.util.TimerTask;

/**
 * 周期任务
 */
public class ManagerPollTask extends TimerTask {
    /**
     * Weak, so a scheduled task does not keep the manager alive; once it is collected, ticks do
     * nothing.
     */
    private WeakReference<MediaPlayerManager> managerRef;
    private boolean running;

    public ManagerPollTask(MediaPlayerManager manager) {
        managerRef = new WeakReference<MediaPlayerManager>(manager);
    }

    public void setRunning(boolean running) {
        this.running = running;
    }

    public boolean isRunning() {
        return this.running;
    }

    @Override
    public void run() {
        // An exception escaping run would end the java.util.Timer thread and cancel every later
        // tick, so it is swallowed here.
        try {
            if (isRunning()) {
                MediaPlayerManager manager = managerRef.get();
                if (manager != null) {
                    manager.updatePlayPosition();
                    manager.updateBufferDuration();
                    manager.checkNearEnd();
                }
            }
        } catch (Exception e) {

        }
    }
}
