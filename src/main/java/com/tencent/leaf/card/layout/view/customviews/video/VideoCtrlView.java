/*
 * Base for a RelativeLayout that wraps a video view and drives it through the VideoController
 * interface. setVideoView stores the view and its controller cast, and URL and listener setters
 * forward to that controller. Playback methods are left abstract, and the remaining setters are
 * empty hooks that subclasses may override.
 */
package com.tencent.leaf.card.layout.view.customviews.video;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.media.MediaPlayer;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;

public abstract class VideoCtrlView extends RelativeLayout {
    protected MediaPlayer.OnCompletionListener completionListener;
    /**
     * The same object as videoView, seen as a VideoController.
     */
    protected VideoController videoPlayer;

    protected View videoView;
    protected String videoUrl;
    protected String divAction = "";

    public VideoCtrlView(Context paramContext, AttributeSet paramAttributeSet, int paramInt) {
        super(paramContext, paramAttributeSet, paramInt);
    }

    public VideoCtrlView(Context paramContext, AttributeSet paramAttributeSet) {
        super(paramContext, paramAttributeSet);
    }

    public abstract void seekTo(int paramInt);

    public abstract void start();

    /**
     * Empty bodies; calls have no effect unless a subclass overrides them.
     */
    public void setOverlayVisible(boolean b) {
    }

    public void setCtrlVisible(boolean b) {
    }

    public abstract void pause();

    public abstract void release(boolean b);

    public abstract boolean isPlaying();

    public abstract int getCurrentPosition();

    public String getDivAction() {
        return divAction;
    }

    public void setDivAction(String divAction) {
        this.divAction = divAction;
    }

    public void setFullScreenType(boolean full) {

    }

    public void setHideCtrlTime(int time) {

    }

    /**
     * Kept in the field as well as forwarded. It is forwarded only if a video view has already
     * been set.
     */
    public void setOnCompletionListener(MediaPlayer.OnCompletionListener listener) {
        completionListener = listener;
        if(videoPlayer != null){
            videoPlayer.setOnCompletionListener(listener);
        }
    }

    /**
     * Not stored, so with no video view set yet this listener is lost.
     */
    public void setOnPreparedListener(MediaPlayer.OnPreparedListener paramOnPreparedListener) {
        if(videoPlayer != null){
            videoPlayer.setOnPreparedListener(paramOnPreparedListener);
        }
    }

    public void setOnVideoClickListener(final VideoItemView.OnVideoClickListener listener) {


    }
    public void setOnVideoStartListener(final VideoStartListener videoStartListener) {

    }
    public void setVideoDuration(String d) {

    }

    public void setVideoNoCtrlType(boolean nodragtoseek) {

    }

    public void setVideoSnapshot(Drawable paramDrawable) {
    }

    public void setVideoSnapshot(String s) {

    }

    public void setVideoTitle(String s) {

    }

    /**
     * setVideoView must come first, because videoPlayer is used here without a null check.
     */
    public void setVideoUrl(String url) {
        this.videoUrl = url;
        this.videoPlayer.setVideoUrl(url);
    }

    /**
     * The view must implement VideoController, or the cast throws ClassCastException.
     */
    public void setVideoView(View videoView) {
        this.videoView = videoView;
        videoPlayer = (VideoController) this.videoView;
    }
}
