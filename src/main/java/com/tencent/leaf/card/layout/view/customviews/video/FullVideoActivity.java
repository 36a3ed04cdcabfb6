package com.tencent.leaf.card.layout.view.customviews.video;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.MediaController;
import android.widget.VideoView;

/**
 * Plays one video over the whole screen. Extras: "video_url", "video_seek" (start position in ms),
 * "video_no_ctrl" (1 hides the controls) and "video_screen" (1 keeps portrait, otherwise
 * landscape). On leaving it returns the position reached as "video_seek".
 */
public class FullVideoActivity extends Activity {
    private VideoView videoView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        Intent intent = getIntent();
        String url = intent.getStringExtra("video_url");
        if (TextUtils.isEmpty(url)) {
            finish();
            return;
        }
        setRequestedOrientation(intent.getIntExtra("video_screen", 0) == 1
                ? ActivityInfo.SCREEN_ORIENTATION_PORTRAIT : ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);

        FrameLayout root = new FrameLayout(this);
        root.setBackgroundColor(0xFF000000);
        videoView = new VideoView(this);
        root.addView(videoView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT, Gravity.CENTER));
        setContentView(root);

        if (intent.getIntExtra("video_no_ctrl", 0) != 1) {
            videoView.setMediaController(new MediaController(this));
        }
        videoView.setVideoURI(Uri.parse(url));
        int seek = intent.getIntExtra("video_seek", 0);
        if (seek > 0) {
            videoView.seekTo(seek);
        }
        videoView.start();
    }

    @Override
    public void finish() {
        if (videoView != null) {
            Intent result = new Intent();
            result.putExtra("video_seek", videoView.getCurrentPosition());
            setResult(RESULT_OK, result);
        }
        super.finish();
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (videoView != null) {
            videoView.pause();
        }
    }
}
