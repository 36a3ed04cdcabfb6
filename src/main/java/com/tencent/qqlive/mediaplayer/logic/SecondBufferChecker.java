/*
 * Detects playback stalls by polling a listener's position on a timer, and reports stalls and
 * recoveries back to it. Player events drive its life cycle: 5 starts the timer, 104 and 105 pause
 * and resume checking, 107, 108 and 113 tear it down. Events 109 and 110 mark the start and end of
 * a window that labels a stall as seek-related. All state is shared between onEvent callers and
 * the timer task and is guarded by lock.
 */
package com.tencent.qqlive.mediaplayer.logic;

import com.tencent.qqlive.mediaplayer.config.MediaPlayerConfig;
import com.tencent.qqlive.mediaplayer.plugin.PlayerEventListener;

public class SecondBufferChecker implements PlayerEventListener {
    /**
     * getPosition is polled on each tick; onStalled receives the time of the last position change
     * and the position, and onResumedAfterSeek only follows a seek stall report.
     */
    interface PositionListener {
        long getPosition();

        void onStalled(long millis, long position);

        void onSeekStalled(long position);

        void onResumed(long position);

        void onResumedAfterSeek(long position);
    }

    private EventTimer bufferChecker;
    PositionListener callback;

    private final String name = "SecondBufferCheck";
    final Object lock = new Object();

    private int checkTaskId = 0;

    long lastPosition = 0;
    boolean stalled = false;
    int equalCount = 0;
    boolean reported = false;
    boolean stopped = false;
    /**
     * Seek window: a stall counts as seek-related when lastChangeMillis lies within [startMillis,
     * expiryMillis].
     */
    long startMillis;
    long expiryMillis;
    long lastChangeMillis = 0;
    int stallMode = 0; // 0:not in seek, 1:in seek

    @Override
    public void onEvent(int event, int data1, int data2, String desc, Object ext) {
        switch (event) {
            case 5: {
                synchronized (lock) {
                    // Repeated 5 events are ignored while a checker exists; a failed start leaves
                    // none, so a later 5 can try again.
                    if (bufferChecker != null) return;

                    bufferChecker = new EventTimer();
                    if (bufferChecker.start("TVK_" + name) < 0) {
                        bufferChecker = null;
                        return;
                    }

                    checkTaskId = bufferChecker.addTimer(0, MediaPlayerConfig.PlayerConfig.check_buffing_time, new Runnable() {
                        @Override
                        public void run() {
                            synchronized (lock) {
                                if (callback == null) return;
                                if (stopped) return;
                                long curPosition = callback.getPosition();
                                long prevPosition = lastPosition;
                                boolean shouldStall = stalled;
                                // Detection arms only after a move away from a non-zero previous
                                // position. Example with equal_max_times 3: polls reading 1000,
                                // 2000, 2000, 2000, 2000 arm on the second, count 1, 2, 3 on the
                                // next three, and report on the last.
                                if ((curPosition != prevPosition) && (prevPosition > 0) && !shouldStall) {
                                    // the position has moved once; from now on watch for stalls
                                    shouldStall = true;
                                }
                                stalled = shouldStall;
                                if (!shouldStall) {
                                    lastPosition = curPosition;
                                    return;
                                }
                                if (curPosition == prevPosition) {
                                    equalCount++;
                                    // reported makes each stall fire only once until the position
                                    // moves again.
                                    if ((equalCount >= MediaPlayerConfig.PlayerConfig.equal_max_times) && !reported) {
                                        reported = true;
                                        if (startMillis <= lastChangeMillis && lastChangeMillis <= expiryMillis) {
                                            // stalled while seeking
                                            callback.onSeekStalled(curPosition);
                                            stallMode = 1;
                                        } else {
                                            // ordinary stall
                                            callback.onStalled(lastChangeMillis, curPosition);
                                            stallMode = 0;
                                        }
                                    }
                                } else {
                                    // A move after a report resumes with the callback that matches
                                    // the stall kind, then the counters restart.
                                    lastChangeMillis = System.currentTimeMillis();
                                    if (reported) {
                                        if (stallMode == 1) {
                                            callback.onResumedAfterSeek(curPosition);
                                        } else {
                                            callback.onResumed(curPosition);
                                        }
                                    }
                                    reported = false;
                                    equalCount = 0;
                                }
                                lastPosition = curPosition;
                            }
                        }
                    });
                }
                break;
            }
            case 104: {
                synchronized (lock) {
                    // Nothing to pause until the timer task has been added.
                    if (bufferChecker == null || checkTaskId == 0) break;
                    // The pause is handed to the timer instead of being applied here; if a stall
                    // had been reported, it is closed with onResumed even when it was a seek
                    // stall.
                    bufferChecker.addEvent(0, new Runnable() {
                        @Override
                        public void run() {
                            synchronized (lock) {
                                stopped = true;
                                if (reported) {
                                    reported = false;
                                    if (callback != null)
                                        callback.onResumed(callback.getPosition());
                                }
                            }
                        }
                    });
                }
                break;
            }
            // Clears only the pause flag; the counters and lastPosition keep their values.
            case 105: {
                synchronized (lock) {
                    stopped = false;
                }
                break;
            }
            // Teardown drops the callback, so a checker started again by event 5 polls nothing
            // until setCallback is called.
            case 108:
            case 107:
            case 113:
                synchronized (lock) {
                    stopped = true;
                    callback = null;
                    if (bufferChecker != null) {
                        bufferChecker.stop();
                        bufferChecker = null;
                    }
                }
                break;
            case 109:
                synchronized (lock) {
                    startMillis = System.currentTimeMillis();
                    // The expiry lies ten days ahead (864,000,000 ms, within int range), which
                    // keeps the window open until event 110 closes it at the current time.
                    expiryMillis = startMillis + 10 * 24 * 3600 * 1000;
                }
                break;
            case 110:
                synchronized (lock) {
                    expiryMillis = System.currentTimeMillis();
                }
        }
    }

    /**
     * May be called before or after event 5; each tick reads callback under lock.
     */
    public void setCallback(PositionListener cb) {
        synchronized (lock) {
            callback = cb;
        }
    }
}
