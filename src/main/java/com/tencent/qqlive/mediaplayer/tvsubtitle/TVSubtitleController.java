/*
 * Drives subtitle display for a player: open starts a background thread that creates a native
 * subtitle handle and, if the caller gave no text views, posts their creation to the main thread.
 * The player then calls seek and readSubText with playback positions. These reach the text through
 * the static native instance and post view updates to the main thread. The volatile handle and
 * state fields are shared by the loader thread, the caller's thread and those posted runnables.
 * Both reads return -1 until the loader sets state to SUBTITLE_LOAD_OK. close frees the handle on
 * an executor thread and returns the controller to SUBTITLE_INIT.
 */
package com.tencent.qqlive.mediaplayer.tvsubtitle;

import android.content.Context;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.tencent.qqlive.mediaplayer.tvsubtitle.engine.SubtitleEngine;
import com.tencent.qqlive.mediaplayer.tvsubtitlenative.SubtitleCallback;
import com.tencent.qqlive.mediaplayer.tvsubtitlenative.TVSubtitleNative;
import com.tencent.qqlive.mediaplayer.util.AsyncExecutor;
import com.tencent.qqlive.mediaplayer.util.Logger;
import com.tencent.qqlive.mediaplayer.util.NetworkUtils;

public class TVSubtitleController implements SubtitleEngine {
    public enum SubTitleState {
        SUBTITLE_INIT, // 初始化
        SUBTITLE_LOADING, // 字幕正在加载中
        SUBTITLE_LOAD_OK, // 字幕加载成功
        SUBTITLE_LOAD_ERR, // 字幕加载失败
    };

    /**
     * Shared by every controller; getInstance yields null while the native library is not marked
     * loaded, which is why each method checks it before use.
     */
    private static TVSubtitleNative nativeSubtitle = TVSubtitleNative.getInstance();

    private Context context;
    private ViewGroup container;
    private TextView bottomText;
    private TextView topText;
    private String subtitlePath;
    /**
     * Set by open and cleared at the end of close; close does nothing while it is null, and joins
     * this thread so creation has finished before the handle is deleted.
     */
    private volatile Thread loadThread;
    /**
     * Set when top-anchored text is shown; readSubText blanks the top view once 1500 ms have
     * passed since lastTopTextTime without new text.
     */
    private boolean topTextShown = false;
    private long lastTopTextTime;
    private SubtitleErrorListener errorListener;

    /**
     * Native handle, written by the loader thread and by close under the controller's lock; zero
     * means none exists, and open refuses to start while it is non-zero.
     */
    private volatile long subtitleHandle = 0;

    /**
     * Becomes SUBTITLE_LOAD_OK only after the handle has been stored, so a reader that sees
     * LOAD_OK also sees a non-zero handle; close resets it to SUBTITLE_INIT.
     */
    private volatile SubTitleState state = SubTitleState.SUBTITLE_INIT;
    private int lastHeight = 0;
    private int cachedSize = 0;

    /**
     * Returns -1 with no native instance, no handle, or state INIT or LOAD_ERR; once loaded it
     * forwards to the native seek with thread number 0, and any other state returns 0.
     */
    @Override
    public int seek(long time) {
        if (nativeSubtitle == null)
            return -1;

        if (subtitleHandle == 0 || state == SubTitleState.SUBTITLE_INIT || state == SubTitleState.SUBTITLE_LOAD_ERR)
            return -1;

        if (state == SubTitleState.SUBTITLE_LOAD_OK)
            return nativeSubtitle.seek(subtitleHandle, time, 0);
        return 0;
    }

    /**
     * Returns the byte length of the text found for pos, 0 when nothing is shown, or -1 before
     * loading has finished. View changes are posted to the main thread and re-check state when
     * they run, so updates still queued after close has reset state are dropped.
     */
    @Override
    public int readSubText(long pos, byte[] outByteBuff) {
        int ret = 0;
        if (nativeSubtitle == null)
            return -1;

        if (subtitleHandle == 0 || state == SubTitleState.SUBTITLE_INIT || state == SubTitleState.SUBTITLE_LOAD_ERR)
            return -1;

        if (state == SubTitleState.SUBTITLE_LOAD_OK) {
            int subLen = nativeSubtitle.getText(subtitleHandle, pos, 0, outByteBuff);
            if (subLen > 0) {
                // Decoded with the platform default charset, using only the subLen bytes the
                // native call filled.
                String subText = new String(outByteBuff, 0, subLen);
                if (subText.startsWith("Dialogue:")) { // ASSA字幕
                    // The limit of five keeps commas inside the last part: "Dialogue: a,b,c,d,Hi,
                    // there" yields "Hi, there" as the text, while an empty fifth part leaves the
                    // whole line unchanged.
                    String[] assaSub = subText.split(",", 5);
                    if (assaSub != null && assaSub.length == 5 && !TextUtils.isEmpty(assaSub[4])) {
                        subText = assaSub[4];
                    }
                }
                final String line = subText;

                // Text starting with the {\an8} tag goes to the top view, everything else to the
                // bottom view.
                if (subText.startsWith("{\\an8}")) {
                    AsyncExecutor.postToMainThread(new Runnable() {
                        @Override
                        public void run() {
                            if (state == SubTitleState.SUBTITLE_LOAD_OK) {
                                if (topText != null) {
                                    String text = line.replace("\\N", "\n");
                                    // Literal \N sequences become line breaks; the tag holds no
                                    // \N, so it still fills the first six characters and is
                                    // skipped: "{\an8}Hi\Nthere" becomes 14 characters, shown from
                                    // index 6 with length 8 as "Hi", newline, "there".
                                    topText.setText(text.toCharArray(), "{\\an8}".length(),
                                            text.length() - "{\\an8}".length());
                                    topTextShown = true;
                                    lastTopTextTime = System.currentTimeMillis();
                                }
                            }
                        }
                    });
                } else {
                    AsyncExecutor.postToMainThread(new Runnable() {
                        @Override
                        public void run() {
                            if (state == SubTitleState.SUBTITLE_LOAD_OK) {
                                if (bottomText != null)
                                    bottomText.setText(line.replace("\\N", "\n"));
                            }
                        }
                    });
                }

                ret = subLen;
            } else {
                // Non-positive lengths: -101 and -102 blank both views, -1 calls the error
                // listener on the calling thread, and 0 or other codes change no text directly.
                switch (subLen) {
                    case -101:
                    case -102:
                        AsyncExecutor.postToMainThread(new Runnable() {
                            @Override
                            public void run() {
                                if (state == SubTitleState.SUBTITLE_LOAD_OK) {
                                    if (bottomText != null)
                                        bottomText.setText("");
                                }

                                if (state == SubTitleState.SUBTITLE_LOAD_OK) {
                                    if (topText != null)
                                        topText.setText("");
                                }
                            }
                        });
                        break;
                    case -1: {
                        if (errorListener != null)
                            errorListener.onError();
                        break;
                    }
                    default:
                        break;
                }

                // Each non-positive result also ages the top text: text set at 10000 ms is blanked
                // by the first such call at or after 11500 ms.
                if (topTextShown && topText != null) {
                    final long current = System.currentTimeMillis();
                    if (current - lastTopTextTime >= 1500) {
                        AsyncExecutor.postToMainThread(new Runnable() {
                            @Override
                            public void run() {
                                if (topText != null)
                                    topText.setText("");
                            }
                        });

                        // Cleared here rather than in the runnable, so later calls do not post the
                        // same clear again.
                        topTextShown = false;
                    }
                }
            }
        }

        return ret;
    }

    /**
     * Returns -1 if a handle already exists or the path is empty; otherwise stores the arguments,
     * starts loading and returns 0 before loading completes, so the outcome shows only later
     * through state or the error listener.
     */
    @Override
    public int open(Context context, ViewGroup container, TextView bottomText, TextView topText, String path) {
        if (subtitleHandle != 0 || TextUtils.isEmpty(path)) {
            Logger.log("TVSubtitleController.java", 0, 10, "MediaplayerMgr", "subtitleOpen error.");
            return -1;
        }

        this.context = context;
        this.container = container;
        this.bottomText = bottomText;
        this.topText = topText;
        this.subtitlePath = path;

        loadThread = new Thread(new Runnable() {
            @Override
            public void run() {
                if (nativeSubtitle != null) {
                    subtitleHandle = nativeSubtitle.createSubtitle(nativeListener, subtitlePath);
                    // A zero handle is reported to the error listener and leaves state unchanged,
                    // so reads keep returning -1.
                    if (subtitleHandle == 0) {
                        if (errorListener != null)
                            errorListener.onError();
                    } else {
                        state = SubTitleState.SUBTITLE_LOAD_OK;
                    }
                }
            }
        });
        loadThread.start();

        // Missing views are built on the main thread, each inside its own FrameLayout added to
        // container; readSubText's runnables read the fields when they run, so they use these
        // views once created.
        if (this.bottomText == null || this.topText == null) {
            AsyncExecutor.postToMainThread(new Runnable() {
                @Override
                public void run() {
                    if (TVSubtitleController.this.bottomText == null) {
                        TVSubtitleController.this.bottomText = new TextView(TVSubtitleController.this.context);
                        TVSubtitleController.this.bottomText.setLines(3);
                        TVSubtitleController.this.bottomText.setGravity(Gravity.CENTER);
                        TVSubtitleController.this.bottomText.setTextColor(0xffffffff);
                        TVSubtitleController.this.bottomText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 32);

                        FrameLayout frameLayout = new FrameLayout(TVSubtitleController.this.context);
                        frameLayout.addView(TVSubtitleController.this.bottomText);
                        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(
                                FrameLayout.LayoutParams.MATCH_PARENT,
                                FrameLayout.LayoutParams.WRAP_CONTENT
                        );
                        // The bottom view spans the width less 50 px on each side and sits 15 px
                        // above the container's bottom; the top view mirrors this with a 15 px top
                        // margin.
                        lp.setMargins(50, 0, 50, 15);
                        lp.gravity = Gravity.CENTER_HORIZONTAL | Gravity.BOTTOM;
                        TVSubtitleController.this.container.addView(frameLayout, lp);
                    }

                    if (TVSubtitleController.this.topText == null) {
                        TVSubtitleController.this.topText = new TextView(TVSubtitleController.this.context);
                        TVSubtitleController.this.topText.setLines(3);
                        TVSubtitleController.this.topText.setGravity(Gravity.CENTER);
                        TVSubtitleController.this.topText.setTextColor(0xffffffff);
                        TVSubtitleController.this.topText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 32);

                        FrameLayout frameLayout = new FrameLayout(TVSubtitleController.this.context);
                        frameLayout.addView(TVSubtitleController.this.topText);
                        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(
                                FrameLayout.LayoutParams.MATCH_PARENT,
                                FrameLayout.LayoutParams.WRAP_CONTENT
                        );
                        lp.setMargins(50, 15, 50, 0);
                        lp.gravity = Gravity.CENTER_HORIZONTAL | Gravity.TOP;
                        TVSubtitleController.this.container.addView(frameLayout, lp);
                    }
                }
            });
        }

        return 0;
    }

    /**
     * Text is blanked on the main thread, then an executor thread waits for the loader so the
     * handle cannot be written after it is deleted, frees it and resets state.
     */
    @Override
    public void close() {
        final Thread thread = loadThread;
        if (thread == null) {
            return;
        }

        AsyncExecutor.postToMainThread(new Runnable() {
            @Override
            public void run() {
                if (bottomText != null)
                    bottomText.setText("");

                if (topText != null)
                    topText.setText("");
            }
        });

        AsyncExecutor.executor.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    thread.join();
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }

                if (nativeSubtitle != null) {
                    // The lock plus the non-zero check lets only one close delete a given handle,
                    // even if close runs twice before loadThread is cleared.
                    synchronized (TVSubtitleController.this) {
                        if (subtitleHandle != 0) {
                            nativeSubtitle.deleteSubtitle(subtitleHandle);
                            subtitleHandle = 0;
                        }
                    }
                    state = SubTitleState.SUBTITLE_INIT;
                }

                loadThread = null;
                context = null;
                container = null;

                // The text view fields are cleared only after a one-second pause, so the blanking
                // runnable posted above can still find them when it runs.
                try {
                    Thread.sleep(1000);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }

                bottomText = null;
                topText = null;
            }
        });
    }

    /**
     * Scales the 32 sp default by screen height over view height, with integer division done
     * first: screen 1080 with height 540 gives 64 sp, height 720 gives 32 sp, and a height above
     * the screen height gives 0. Zero sizes, a height equal to lastHeight and calls after close
     * has cleared context are ignored.
     */
    @Override
    public void updateTextSize(int height, int width) {
        if (height == 0 || width == 0 || lastHeight == height || context == null)
            return;

        int textpixel = 0;

        NetworkUtils.getScreenWidth(context);
        textpixel = NetworkUtils.getScreenHeight(context);

        float i = 0;
        if (bottomText != null && topText != null) {
            i = (textpixel / height * 32);
            topText.setTextSize(TypedValue.COMPLEX_UNIT_SP, i);
            bottomText.setTextSize(TypedValue.COMPLEX_UNIT_SP, i);
        }
    }

    /**
     * Empty callback passed to createSubtitle, which stores it against the new handle.
     */
    private SubtitleCallback nativeListener = new SubtitleCallback() {
    };

    /**
     * The listener is called from the loader thread when creation fails and from readSubText's
     * calling thread on code -1.
     */
    @Override
    public void setErrorListener(SubtitleErrorListener listener) {
        this.errorListener = listener;
    }

    @Override
    public void clearErrorListener() {
        this.errorListener = null;
    }
}
