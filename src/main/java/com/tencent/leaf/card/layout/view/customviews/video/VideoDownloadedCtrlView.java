/*
 * Control overlay for item type 2: it inflates a layout with a loading indicator, a snapshot image
 * and a play button, and reports a play event with player type 3 each time one is constructed.
 * Listeners bind in setVideoView, which VideoItemView.setCtrlViewType calls right after
 * construction. setVideoUrl then hides the play button and video and shows the spinner until the
 * player reports prepared. A tap on the video pauses it and opens FullVideoActivity at the current
 * position, and the playback methods delegate to the inherited videoPlayer.
 */
package com.tencent.leaf.card.layout.view.customviews.video;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.media.MediaPlayer;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

import com.tencent.leaf.ResourceIds;
import com.tencent.leaf.card.DyUtils;
import com.tencent.nuclearcore.common.HandlerUtils;
import com.tencent.nuclearcore.common.utils.HashUtil;

public class VideoDownloadedCtrlView extends VideoCtrlView {

	private Context context;
	private ImageView playButton;
	private LoadingView loadingView;
	private ImageView snapshotView;

	private int viewHeight;
	private int viewWidth;
	private String playUrl;

	public VideoDownloadedCtrlView(Context context) {
		this(context, null);
	}

	public VideoDownloadedCtrlView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public VideoDownloadedCtrlView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init(context);
	}

	private void init(Context context) {
		this.context = context;
		try {
			LayoutInflater.from(context).inflate(ResourceIds.LayoutIds.cloud_video_download_view, this);
		} catch (Exception e) {
			e.printStackTrace();
			// On inflation failure the child views stay null; setVideoUrl and setVideoSnapshot
			// check for that and skip their UI changes.
			return;
		}

		loadingView = (LoadingView)findViewById(ResourceIds.ViewIds.loading);
		loadingView.setLoadingInfoVisibile(false /*显示or-不显示，文本提示*/);

		snapshotView = (ImageView) findViewById(ResourceIds.ViewIds.video_snapshot);
		playButton = (ImageView) findViewById(ResourceIds.ViewIds.video_play);
		VideoViewFactory.getInstance();
		VideoViewFactory.reportPlay(3, 1);
	}


	/**
	 * Runs from setVideoView after the superclass has taken the view.
	 */
	private void bindListeners() {

		videoPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {

			@Override
			public void onPrepared(MediaPlayer arg0) {
				// Forwarders such as TvkPlayerWrapper pass null here, which skips this start.
				if (arg0 != null) {
					arg0.start();
				}
				// The video takes the loading mark's place, on the UI thread whichever thread
				// delivers onPrepared.
				HandlerUtils.getMainHandler().post(new Runnable() {
					@Override
					public void run() {
						loadingView.setVisibility(View.GONE);
						videoView.setVisibility(View.VISIBLE);
					}
				});
			}
		});

		videoView.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View view) {
				// A tap does nothing while playUrl is null or empty.
				if (TextUtils.isEmpty(playUrl)) {
					return;
				}
				videoPlayer.pause();
				openFullScreen();
			}
		});

	}

	/**
	 * Extras carry the URL, the current position as the seek point and a no-controls flag of 1;
	 * video_screen is set to 1 only when viewWidth is less than viewHeight.
	 */
	private void openFullScreen() {
		Intent intent = new Intent(context, FullVideoActivity.class);
		intent.putExtra("video_url", playUrl);
		intent.putExtra("video_seek", videoPlayer.getCurrentPosition());
		intent.putExtra("video_no_ctrl", 1);
		if (viewWidth < viewHeight) {
			intent.putExtra("video_screen", 1);
		}

		// With an Activity context the request code 1026 routes the result back to it; otherwise
		// it is a plain start.
		if (context instanceof Activity) {
			((Activity) (context)).startActivityForResult(intent, 1026);
		} else {
			context.startActivity(intent);
		}

	}

	@Override
	public void start() {
		// start() maps to videoPlayer.init(), not to a play call.
		videoPlayer.init();
	}

	@Override
	public void seekTo(int mesc) {
		videoPlayer.seekTo(mesc);
	}

	@Override
	public void release(boolean isPaused) {
		if (videoPlayer != null) {
			videoPlayer.pause();
		}
	}

	@Override
	public void pause() {
		videoPlayer.pause();
	}

	@Override
	public boolean isPlaying() {
		return videoPlayer.isPlaying();
	}

	@Override
	public int getCurrentPosition() {
		return videoPlayer.getCurrentPosition();
	}

	@Override
	public void setVideoSnapshot(String url) {
		if (snapshotView != null) {
			snapshotView.setVisibility(View.VISIBLE);
			DyUtils.loadImage(snapshotView, url, null, null);
		}
	}

	/**
	 * Records the URL for taps, then swaps the play button and video for the spinner until
	 * onPrepared restores the video.
	 */
	@Override
	public void setVideoUrl(String url) {
		super.setVideoUrl(url);
		playUrl = url;
		if (loadingView != null) {
			playButton.setVisibility(View.GONE);
			HashUtil.md5Hex(url);
			loadingView.setVisibility(View.VISIBLE);
			loadingView.resetInfo();
			loadingView.startLoading();
			videoView.setVisibility(View.GONE);
		}
	}

	@Override
	public void setVideoView(View view) {
		super.setVideoView(view);
		bindListeners();
	}

}
