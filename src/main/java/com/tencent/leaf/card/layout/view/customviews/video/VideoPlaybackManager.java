/*
 * Keeps one floating video player per bound activity and places it over an anchor view inside a
 * FrameLayout overlay, moving it as a list scrolls. bindActivity must run first: it reads screen
 * metrics and finds or creates the overlay. attachToView then adds or reuses the player at the
 * anchor's window coordinates. refresh, updateVisibility and updatePosition either follow the
 * anchor or detach the player once it leaves range. enterFullScreen saves the player's margins and
 * size and exitFullScreen restores them; every transition updates the player's type value and
 * notifies ViewTypeListener, and releaseActivity clears all state for the bound activity.
 */
package com.tencent.leaf.card.layout.view.customviews.video;

import android.content.pm.ActivityInfo;
import android.graphics.Rect;
import android.media.MediaPlayer;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.tencent.nuclearcore.common.Global;
import com.tencent.nuclearcore.common.HandlerUtils;
import com.tencent.nuclearcore.common.activity.BaseActivity;
import com.tencent.nuclearcore.common.utils.DensityUtil;

public class VideoPlaybackManager {
    /**
     * Created lazily by getInstance, so every caller shares the same player, overlay and bound
     * activity.
     */
    private static VideoPlaybackManager instance;

    private boolean listMode = false;
    private boolean scrolling = false;
    /**
     * List item index checked against the visible range in updateVisibility; it is only reset to 0
     * by releaseActivity.
     */
    private int position = 0;
    private ListView listView;
    private VideoItemView videoView;
    private BaseActivity activity;
    private View anchorView;
    private ViewTypeListener viewTypeListener;

    /**
     * Margins of the overlay inside its parent; marginTop is also subtracted from anchor window
     * coordinates because the overlay starts that far down.
     */
    private int marginTop, marginLeft, marginBottom, marginRight;
    /**
     * Filled once by initScreenSize while still zero or negative, then kept for later binds.
     */
    private int screenHeight = 0;
    private int screenWidth = 0;
    // 系统状态栏高度
    private int topOffset = 0;
    /**
     * Whether the player has been added to the container; releaseActivity resets it.
     */
    private boolean attached = false;
    // 播放结束标识位
    private boolean completed = false;

    /**
     * Overlay that hosts the player: either the FrameLayout the caller passes to bindActivity or
     * one found or created under the content view.
     */
    private FrameLayout container;

    // 全屏前播放窗口的原始位置和宽高
    private int savedLeft = 0;
    private int savedTop = 0;
    private int savedWidth = 0;
    private int savedHeight = 0;

    /**
     * Screen height taken at bind time; updatePosition detaches the player once its top passes
     * displayHeight minus marginBottom.
     */
    private int displayHeight = 0;
    private VideoShowCallback showCallback;

    /**
     * FrameLayout params are also pinned to the top-left so the margins act as a plain offset;
     * params of any other type are still set back on the container unchanged.
     */
    private void applyMargins(ViewGroup.LayoutParams layoutParams, int left, int top, int right, int bottom) {
        if (layoutParams instanceof FrameLayout.LayoutParams) {
            ((FrameLayout.LayoutParams) layoutParams).topMargin = top;
            ((FrameLayout.LayoutParams) layoutParams).leftMargin = left;
            ((FrameLayout.LayoutParams) layoutParams).bottomMargin = bottom;
            ((FrameLayout.LayoutParams) layoutParams).rightMargin = right;
            ((FrameLayout.LayoutParams) layoutParams).gravity = Gravity.LEFT | Gravity.TOP;
        } else if (layoutParams instanceof RelativeLayout.LayoutParams) {
            ((RelativeLayout.LayoutParams) layoutParams).topMargin = top;
            ((RelativeLayout.LayoutParams) layoutParams).leftMargin = left;
            ((RelativeLayout.LayoutParams) layoutParams).bottomMargin = bottom;
            ((RelativeLayout.LayoutParams) layoutParams).rightMargin = right;
        }
        container.setLayoutParams(layoutParams);
    }

    public static VideoPlaybackManager getInstance() {
        if (instance == null) {
            instance = new VideoPlaybackManager();
        }
        return instance;
    }

    /**
     * Screen size is read only on the first bind, but the status bar height is looked up again on
     * every bind.
     */
    private void initScreenSize() {
        if (screenHeight <= 0) {
            DisplayMetrics dm = new DisplayMetrics();
            activity.getWindowManager().getDefaultDisplay().getMetrics(dm);
            screenHeight = dm.heightPixels;
            screenWidth = dm.widthPixels;
        }

        topOffset = getStatusBarHeight();
    }

    private int getStatusBarHeight() {
        int statusBarHeight = 0;
        // getIdentifier returns 0 when the dimen is missing, so topOffset then stays 0 and anchor
        // positions are used without a status bar correction.
        int resourceId = activity.getResources().getIdentifier("status_bar_height", "dimen", "android");
        if (resourceId > 0) {
            statusBarHeight = activity.getResources().getDimensionPixelOffset(resourceId);
        }
        return statusBarHeight;
    }

    /**
     * Hides the player, leaves full screen if needed, pauses it and removes it from the container;
     * type 2 marks it as detached, so later calls skip the pause and removal.
     */
    private void detachVideoView() {
        if (Global.debug) {
        }
        if (videoView != null) {
            if (videoView.getVisibility() == View.VISIBLE) {
                videoView.setVisibility(View.GONE);
                // Type 1 is the value enterFullScreen sets, so the window flags and orientation
                // are restored before the view is removed.
                if (videoView.getVideoViewType() == 1) {
                    exitFullScreen();
                }
            }
            if (videoView.getVideoViewType() != 2) {
                videoView.pausePlayback();
                if (null != viewTypeListener) {
                    viewTypeListener.onTypeChanged(2);
                }
                container.removeView(videoView);
                videoView.setVideoViewType(2);
            }
        }
    }

    /**
     * Each player comes from the factory and gets two listeners: the full-screen button toggles
     * between the two modes based on the current type, and playback completion detaches the
     * player.
     */
    private VideoItemView createVideoView() {
        final VideoItemView view = VideoViewFactory.getInstance().createItemView(activity, 1);

        view.setOnFullScreenClickListener(new VideoItemView.OnFullScreenClickListener() {

            @Override
            public void onClick(View v) {
                if (videoView == null || videoView.getVideoViewType() != 1) {
                    enterFullScreen();
                } else {
                    exitFullScreen();
                }
            }
        });

        view.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {

            @Override
            public void onCompletion(MediaPlayer mediaPlayer) {
                // The completion callback is posted to the main handler so the view changes run on
                // the UI thread; completed is set after detaching so updateVisibility stops
                // repositioning a finished video.
                HandlerUtils.getMainHandler().post(new Runnable() {

                    @Override
                    public void run() {
                        detachVideoView();
                        completed = true;
                    }
                });
            }
        });

        return view;
    }

    /**
     * Needs bindActivity first, since it returns null without a container; the returned player is
     * placed over the anchor's padded content area.
     */
    public VideoItemView attachToView(View view) {
        completed = false;
        if (container == null) {
            return null;
        }

        if (showCallback != null) {
            showCallback.onBeforeShow();
        }

        // An existing player is removed and added again at the new anchor, so only one player is
        // in the container at a time.
        if (videoView != null) {
            container.removeView(videoView);
        } else {
            videoView = createVideoView();
        }
        attached = false;
        if (container.getVisibility() == View.GONE) {
            container.setVisibility(View.VISIBLE);
        }

        if (topOffset < 0) {
            Rect frame = new Rect();
            container.getDrawingRect(frame);
            topOffset = screenHeight - (frame.bottom - frame.top);
        }

        // Size excludes the anchor's padding; an anchor 720x480 with 10px padding on each side
        // gives a 700x460 player.
        int width = view.getWidth() - view.getPaddingLeft() - view.getPaddingRight();
        int height = view.getHeight() - view.getPaddingTop() - view.getPaddingBottom();
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(width, height);

        int[] location = new int[2];
        view.getLocationInWindow(location);
        layoutParams.leftMargin = location[0];
        // Window Y is shifted into container coordinates: an anchor at y=400 with a 60px status
        // bar and marginTop 100 gets topMargin 240.
        layoutParams.topMargin = location[1] - topOffset - marginTop;
        layoutParams.gravity = Gravity.LEFT | Gravity.TOP;
        if (!attached) {
            container.addView(videoView, layoutParams);
            attached = true;
        }
        anchorView = view;
        videoView.setVideoViewType(0);
        if (videoView.getVisibility() == View.GONE) {
            videoView.setVisibility(View.VISIBLE);
        }
        if (null != viewTypeListener) {
            viewTypeListener.onTypeChanged(0);
        }
        return videoView;
    }

    /**
     * updateVisibility returns early unless scrolling is true, so the flag is raised only for this
     * call.
     */
    public void refresh() {
        scrolling = true;

        updateVisibility();

        scrolling = false;
    }

    /**
     * Casts the player's params to FrameLayout params, so the player must already be attached to
     * the container.
     */
    public void resize(int width, int height) {
        FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) videoView.getLayoutParams();
        layoutParams.width = width;
        layoutParams.height = height;
        videoView.setLayoutParams(layoutParams);

        refresh();

    }

    /**
     * Ignored before bindActivity; the stored values are reused by exitFullScreen and by the
     * position math in attachToView and updatePosition.
     */
    public void setMargins(int left, int top, int right, int bottom) {
        if (activity == null || container == null) {
            return;
        }
        marginTop = top;
        marginLeft = left;
        marginBottom = bottom;
        marginRight = right;
        applyMargins(container.getLayoutParams(), marginLeft, marginTop, marginRight, marginBottom);
    }

    public void setShowCallback(VideoShowCallback showCallback) {
        this.showCallback = showCallback;
    }


    /**
     * Only acts when the given activity is the bound one, so passing null or another activity
     * leaves all state alone.
     */
    public void releaseActivity(BaseActivity activity) {

        if (this.activity != null && this.activity == activity) {
            exitFullScreen();
            if (videoView != null) {
                videoView.setPaused(false);
                // Type 3 makes updateVisibility return early until attachToView sets type 0 again.
                videoView.setVideoViewType(3);
                videoView.setVisibility(View.GONE);
                if (container != null) {
                    container.removeView(videoView);
                }
            }
            videoView = null;
            container = null;
            this.activity = null;
            position = 0;
            anchorView = null;
            listView = null;
            attached = false;
        }
    }

    /**
     * Binding the same activity again does nothing; a new activity first releases the old one, so
     * its player and container are dropped.
     */
    public void bindActivity(BaseActivity activity, View attachToView) {
        if (this.activity == null || !this.activity.equals(activity)) {

            displayHeight = DensityUtil.getScreenHeight();
            releaseActivity(this.activity);
            this.activity = activity;
            initScreenSize();

            if (attachToView != null) {
                // The caller's view is cast directly, so it must be a FrameLayout.
                container = (FrameLayout) attachToView;
            } else {
                ViewGroup frameLayout = (ViewGroup) activity.getWindow().getDecorView().findViewById(android.R.id.content);
                // Looks up the overlay by a fixed id so later binds to the same window reuse it; a
                // new one is created hidden and attachToView shows it.
                container = (FrameLayout) frameLayout.findViewById(68227345);
                FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                        FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);

                if (container == null) {
                    container = new FrameLayout(activity);
                    container.setId(68227345);
                    container.setVisibility(View.GONE);
                    frameLayout.addView(container, params);
                }
            }
        }
    }

    /**
     * Only runs inside refresh and only while the player is not in type 3.
     */
    public void updateVisibility() {
        if (!scrolling || videoView == null) {
            return;
        }
        if (3 == videoView.getVideoViewType()) {
            return;
        }
        int firstVisiblePosition = 0;
        int lastVisiblePosition = 0;

        // In listMode header rows are subtracted so the range matches item positions; without a
        // list both bounds stay 0.
        if (listView != null) {
            lastVisiblePosition = listMode ? (listView.getLastVisiblePosition() - listView.getHeaderViewsCount())
                    : listView.getLastVisiblePosition();
            firstVisiblePosition = listMode ? (listView.getFirstVisiblePosition() - listView.getHeaderViewsCount())
                    : listView.getFirstVisiblePosition();
        }

        // A negative last position, e.g. a list with only headers in listMode, is treated as 0.
        if (lastVisiblePosition < 0) {
            lastVisiblePosition = 0;
        }

        // Outside the checked range the player is detached; inside it, only a type 0 player whose
        // video has not completed is moved.
        if (lastVisiblePosition > position || firstVisiblePosition < position) {
            detachVideoView();
        } else if (videoView.getVideoViewType() == 0 && !completed) {
            updatePosition();
        }
    }

    /**
     * Tracks the anchor while scrolling and removes the player only once it is fully off screen.
     */
    public void updatePosition() {
        // 上下滑动，直到视频完全不在屏幕的时候再销毁播放的窗口
        if (videoView == null || anchorView == null) {
            return;
        }

        if (videoView.getVideoViewType() == 0) {
            int[] location = new int[2];
            anchorView.getLocationInWindow(location);

            int top = location[1] - topOffset - marginTop;
            int vHeight = videoView.getHeight();
            // Example with displayHeight 1920 and marginBottom 120: top -300 with height 360 stays
            // (bottom at 60), while top 1850 is past 1800 and the player is detached.
            if (top + vHeight >= 0 && top <= displayHeight - marginBottom) {
                FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) videoView.getLayoutParams();
                layoutParams.leftMargin = location[0];
                layoutParams.topMargin = location[1] - topOffset - marginTop;
                layoutParams.gravity = Gravity.LEFT | Gravity.TOP;
                if (null != viewTypeListener) {
                    viewTypeListener.onTypeChanged(1);
                }
                videoView.setLayoutParams(layoutParams);
            } else {
                videoView.setVisibility(View.GONE);
                detachVideoView();
            }
        }

    }

    /**
     * Only flags the player as paused; its position and type are unchanged.
     */
    public void pause() {
        if (videoView != null) {
            videoView.setPaused(true);
        }
    }

    /**
     * Type 3 after detaching keeps updateVisibility from acting until the next attachToView.
     */
    public void stop() {
        detachVideoView();
        if (videoView != null) {
            videoView.setVideoViewType(3);
        }
    }

    /**
     * Restores portrait and normal window flags, resets the container to the stored margins and
     * puts the player back at the size and offset enterFullScreen saved, then marks it type 0.
     */
    public void exitFullScreen() {
        if (activity == null || videoView == null)
            return;

        WindowManager.LayoutParams attrs = activity.getWindow().getAttributes();

        activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        attrs.flags &= ~WindowManager.LayoutParams.FLAG_FULLSCREEN;
        activity.getWindow().setAttributes(attrs);
        activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);

        if (container != null) {
            ViewGroup.LayoutParams layoutParams = container.getLayoutParams();
            layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
            layoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT;
            applyMargins(layoutParams, marginLeft, marginTop, marginRight, marginBottom);
        }

        // The saved values come from the last enterFullScreen; before any full screen they are all
        // 0.
        FrameLayout.LayoutParams videoViewLayoutParams = (FrameLayout.LayoutParams) videoView.getLayoutParams();
        if (videoViewLayoutParams != null) {
            videoViewLayoutParams.leftMargin = savedLeft;
            videoViewLayoutParams.topMargin = savedTop;
            videoViewLayoutParams.width = savedWidth;
            videoViewLayoutParams.height = savedHeight;
            videoViewLayoutParams.gravity = Gravity.LEFT | Gravity.TOP;


            videoView.setLayoutParams(videoViewLayoutParams);
            if (videoView.getVisibility() == View.GONE) {
                videoView.setVisibility(View.VISIBLE);
            }
            videoView.setVideoViewType(0);
            if (null != viewTypeListener) {
                viewTypeListener.onTypeChanged(4);
            }
        }
    }

    /**
     * Switches to landscape full screen and stretches both the container and the player to fill
     * the window.
     */
    public void enterFullScreen() {
        if (activity == null)
            return;

        if (container != null) {
            ViewGroup.LayoutParams layoutParams = container.getLayoutParams();
            layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
            layoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT;
            // Margins are zeroed so the overlay covers the whole window; exitFullScreen puts the
            // stored margins back.
            applyMargins(layoutParams, 0, 0, 0, 0);
        }

        activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        activity.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);

        // The inline layout is saved before it is overwritten so exitFullScreen can restore it.
        FrameLayout.LayoutParams videoViewLayoutParams = (FrameLayout.LayoutParams) videoView.getLayoutParams();
        savedLeft = videoViewLayoutParams.leftMargin;
        savedTop = videoViewLayoutParams.topMargin;
        savedWidth = videoViewLayoutParams.width;
        savedHeight = videoViewLayoutParams.height;

        videoViewLayoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
        videoViewLayoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT;
        videoViewLayoutParams.leftMargin = 0;
        videoViewLayoutParams.topMargin = 0;
        videoViewLayoutParams.gravity = Gravity.LEFT | Gravity.TOP;

        videoView.setLayoutParams(videoViewLayoutParams);
        videoView.setVideoViewType(1);
        if (null != viewTypeListener) {
            viewTypeListener.onTypeChanged(3);
        }
    }

    /**
     * Codes sent by the manager: 0 on attach, 1 on each in-range updatePosition, 2 on detach, 3 on
     * entering and 4 on exiting full screen.
     */
    public interface ViewTypeListener {
        /**
         * 播放窗口类型更改
         *
         * @param type 类型
         */
        void onTypeChanged(int type);
    }

    /**
     * 显示播放窗口的回调
     */
    public interface VideoShowCallback {
        /**
         * 查找目标view的位置前回调
         */
        void onBeforeShow();
    }

}
