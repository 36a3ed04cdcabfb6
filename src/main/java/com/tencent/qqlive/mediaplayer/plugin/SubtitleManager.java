/*
 * Draws subtitles over a player by driving a SubtitleEngine from player events. onEvent turns
 * event ids into messages for a HandlerThread that it creates on id 5200. That thread opens the
 * engine on resume, releases it and quits on pause, and passes container size changes to the
 * engine. While the engine is open, a separate read thread polls the player position, calling seek
 * on jumps and readSubText otherwise. Open, close, release and the error listener's delayed reopen
 * all run under lock, and releaseCount lets a reopen see that release ran in between.
 */
package com.tencent.qqlive.mediaplayer.plugin;

import android.content.Context;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.view.ViewGroup;
import android.widget.TextView;

import com.tencent.qqlive.mediaplayer.api.TVK_IMediaPlayer;
import com.tencent.qqlive.mediaplayer.tvsubtitle.engine.SubtitleEngine;
import com.tencent.qqlive.mediaplayer.tvsubtitle.engine.TVSubtitleFactory;
import com.tencent.qqlive.mediaplayer.util.AsyncExecutor;
import com.tencent.qqlive.mediaplayer.util.Logger;

public class SubtitleManager implements PlayerEventListener {
    /**
     * Message codes for the handler; onEvent sends nothing while what stays 0, so none of these
     * may be 0.
     */
    private static final int PLAYER_RESUME = 1001;
    private static final int PLAYER_PAUSE = 1002;
    private static final int PLAYER_SIZE_CHANGED = 1004;

    /**
     * Created by onEvent on id 5200 when null, then quit and nulled by the pause message, so each
     * resume after a pause gets a new thread and handler.
     */
    private HandlerThread subtitleThread;
    private MessageHandler subtitleHandler;
    private Context context;
    TVK_IMediaPlayer mMediaPlayer;
    private ViewGroup containerView;

    /**
     * Milliseconds the read thread sleeps between two subtitle reads.
     */
    private final int interval = 150;
    SubtitleEngine subtitleEngine = null;
    /**
     * Guards subtitleEngine, subtitleEnabled, the views and releaseCount across the handler
     * thread, the error-recovery task and callers of openSubtitle and release.
     */
    private Object lock = new Object();
    boolean subtitleEnabled = false;
    private String subtitlePath;
    /**
     * Incremented by each release; the error listener records it before sleeping and reopens only
     * if it is unchanged.
     */
    private int releaseCount = 0;

    /**
     * Views from the last subtitleOpen, reused by the error-recovery reopen; openSubtitle passes
     * null for both.
     */
    private TextView topView = null;
    private TextView bottomView = null;

    private Thread readThread = null;
    /**
     * Set by subtitleClose to end the read thread's loops; volatile so the read thread sees it
     * without holding lock.
     */
    volatile boolean stop;
    /**
     * Last player position the read thread handled; it is not reset on open, so after a reopen the
     * first position is compared against the one from before.
     */
    long last = 0;

    /**
     * One output buffer reused for every readSubText call.
     */
    byte[] bytes = new byte[4096];


    /**
     * Container size last pushed to the engine; both stay 0 until the first size message, so an
     * open before that passes 0 by 0 to updateTextSize.
     */
    private int videoWidth = 0;
    private int videoHeight = 0;

    /**
     * Runs on AsyncExecutor and holds lock for the close and for the reopen after a 100-second
     * sleep, not during the sleep; the reopen is skipped if release ran meanwhile. The reopen
     * reuses the views from the last open.
     */
    private SubtitleEngine.SubtitleErrorListener listener = new SubtitleEngine.SubtitleErrorListener() {
        @Override
        public void onError() {
            AsyncExecutor.executor.execute(new Runnable() {
                @Override
                public void run() {
                    Logger.log("SubTitleMgr.java", 0, 10, "MediaPlayerMgr", "subtitle onError callback.");
                    int count;
                    synchronized (lock) {
                        subtitleClose();
                        count = releaseCount;
                    }
                    try {
                        Thread.sleep(100000);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                    synchronized (lock) {
                        if (count == releaseCount) {
                            subtitleOpen(topView, bottomView);
                        }
                    }
                }
            });
        }
    };


    private class MessageHandler extends Handler {
        public MessageHandler(Looper looper) {
            super(looper);
        }

        @Override
        public void handleMessage(final Message msg) {
            switch (msg.what) {
                case PLAYER_RESUME: {
                    SubtitleManager.this.openSubtitle();
                    break;
                }
                // The thread then ends; the next resume starts a new one.
                case PLAYER_PAUSE: {
                    SubtitleManager.this.release();
                    subtitleThread.quit();
                    subtitleThread = null;
                    break;
                }
                case PLAYER_SIZE_CHANGED: {
                    // Skipped while the container has no layout size, so a zero width or height
                    // never reaches the engine.
                    if (null != containerView && containerView.getWidth() > 0 && containerView.getHeight() > 0) {
                        // A change in either width or height updates the stored size and the
                        // engine.
                        if (containerView.getWidth() != videoWidth || containerView.getHeight() != videoHeight) {
                            videoWidth = containerView.getWidth();
                            videoHeight = containerView.getHeight();

                            synchronized (lock) {
                                if (subtitleEngine != null) {
                                    subtitleEngine.updateTextSize(videoHeight, videoWidth);
                                }
                            }
                        }
                    }
                    break;
                }

            }
        }
    }

    /**
     * mediaPlayer is cast to TVK_IMediaPlayer here, so an object of any other type throws
     * ClassCastException at construction.
     */
    public SubtitleManager(Context context, Object mediaPlayer, ViewGroup view, String subtitlePath) {
        this.context = context;
        this.mMediaPlayer = (TVK_IMediaPlayer) mediaPlayer;
        containerView = view;
        this.subtitlePath = subtitlePath;
    }

    private void subtitleOpen(TextView subtitleTextView, TextView subtitleTextView2) {
        // Position jumps of at least this many are handled as a seek. With last at 5000, pos 6300
        // differs by 1300, so the engine seeks and nothing is read. pos 5150 differs by 150, so
        // text is read at 5150000 and the thread sleeps for interval.
        final int iSeekTime = 1200;   // seek门限1.2秒
        Logger.log("SubTitleMgr.java", 0, 40, "MediaPlayerMgr", "_subtitleOpen, enable:" + subtitleEnabled + ", getvinfo:" + ((subtitlePath == null) ? "false" : "true"));
        // Opens only once: a second call while enabled, or with empty subtitlePath, does nothing.
        if (!subtitleEnabled && !TextUtils.isEmpty(subtitlePath)) {
            Logger.log("SubTitleMgr.java", 0, 40, "MediaPlayerMgr", "_subtitleOpen");

            topView = subtitleTextView;
            bottomView = subtitleTextView2;

            // A null engine leaves subtitleEnabled false, so a later open tries again.
            subtitleEngine = TVSubtitleFactory.create();

            if (subtitleEngine != null) {
                Logger.log("SubTitleMgr.java", 0, 40, "MediaPlayerMgr", "SubtitleManagerFactory.createSubtitleManger:" + ((subtitleEngine != null) ? "true" : "false"));

                subtitleEngine.setErrorListener(listener);
                subtitleEngine.open(context, containerView, subtitleTextView, subtitleTextView2, subtitlePath);
                subtitleEngine.updateTextSize(videoHeight, videoWidth);
                subtitleEnabled = true;

                Logger.log("SubTitleMgr.java", 0, 40, "MediaPlayerMgr", "createSubtitleThread");

                stop = false;
                readThread = new Thread(new Runnable() {
                    @Override
                    public void run() {
                        // While mMediaPlayer is null, the outer loop waits one second per pass and
                        // keeps checking until stop is set.
                        while (!stop) {
                            while (!stop && mMediaPlayer != null) {
                                long pos = mMediaPlayer.getCurrentPostion();
                                // Zero, negative or unchanged positions loop again at once,
                                // without the sleep below.
                                if (pos <= 0 || pos == last) {
                                    continue;
                                }

                                if (Math.abs(pos - last) >= iSeekTime) {
                                    Logger.log("SubTitleMgr.java", 0, 40, "MediaPlayerMgr", "_subtitleSeekTo, usecPos:" + pos);
                                    if (subtitleEnabled) {
                                        Logger.log("SubTitleMgr.java", 0, 40, "MediaPlayerMgr", "_subtitleSeekTo");
                                        subtitleEngine.seek(pos);
                                    }
                                    last = pos;
                                    continue;
                                }

                                last = pos;
                                subtitleEngine.readSubText(pos * 1000, bytes);

                                try {
                                    Thread.sleep(interval);
                                } catch (InterruptedException e) {
                                    e.printStackTrace();
                                }
                            }

                            try {
                                Thread.sleep(1000);
                            } catch (InterruptedException e) {
                                e.printStackTrace();
                            }
                        }
                    }
                });

                readThread.start();
            }
        }
    }


    private void subtitleClose() {
        Logger.log("SubTitleMgr.java", 0, 40, "MediaPlayerMgr", "_subtitleClose, enable:" + subtitleEnabled);
        if (subtitleEnabled) {
            Logger.log("SubTitleMgr.java", 0, 40, "MediaPlayerMgr", "_subtitleClose");
            // The draw thread is joined before the engine is stopped.
            Logger.log("SubTitleMgr.java", 0, 40, "MediaPlayerMgr", "destroySubtitleThread");

            // If the read thread has already ended, stop is left alone and only the engine is
            // closed.
            if (readThread != null && readThread.isAlive()) {
                stop = true;

                try {
                    // join returns only after the current sleep ends, which takes up to 150 ms, or
                    // one second when the player is null, before the loop sees stop.
                    readThread.join();
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }

                readThread = null;

                // stop is cleared again here, and subtitleOpen also clears it before starting the
                // next read thread.
                stop = false;
            }

            subtitleEngine.close();
            subtitleEngine.clearErrorListener();
            subtitleEnabled = false;
            subtitleEngine = null;
        }
    }

    /**
     * Opens under lock with no text views; it does nothing if subtitles are already enabled or the
     * path is empty.
     */
    public void openSubtitle() {
        synchronized (lock) {
            subtitleOpen(null, null);
        }
    }

    @Override
    public void onEvent(int id, int arg1, int arg2, String url, Object obj) {
        // Ids other than 3000, 5200 and 5201 leave what at 0, and the check below then drops the
        // message.
        Message msg = Message.obtain();
        int delay = 0;

        switch (id) {
            case 3000:
                msg.what = PLAYER_SIZE_CHANGED;
                msg.obj = obj;
                // Size messages are handled after 300 ms, and the handler reads the container's
                // size at that time; it does not use obj.
                delay = 300;
                break;
            case 5200:
                // Only 5200 creates the handler thread, so size and pause events before the first
                // 5200 are dropped because subtitleHandler is still null.
                if(subtitleThread == null) {
                    subtitleThread = new HandlerThread("TVK_draw_logo");
                    subtitleThread.start();
                    subtitleHandler = new MessageHandler(subtitleThread.getLooper());
                }
                msg.what = PLAYER_RESUME;
                break;
            case 5201:
                msg.what = PLAYER_PAUSE;
                break;
            default:
                break;
        }

        if (null != subtitleHandler && msg.what != 0) {
            subtitleHandler.sendMessageDelayed(msg, delay);
        }
    }

    /**
     * Holds lock, so it waits for a running error-recovery close or reopen.
     */
    public void release() {
        synchronized (lock) {
            // Incrementing the count before closing makes any sleeping error-recovery task skip
            // its reopen.
            releaseCount++;
            subtitleClose();
            topView = null;
        }
    }
}
