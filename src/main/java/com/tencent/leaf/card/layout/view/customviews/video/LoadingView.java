package com.tencent.leaf.card.layout.view.customviews.video;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * Loading mark of a video: a spinner with an optional text hint under it.
 */
public class LoadingView extends LinearLayout {
    private ProgressBar progressBar;
    private TextView infoText;
    private boolean infoVisible = true;

    public LoadingView(Context context) {
        this(context, null);
    }

    public LoadingView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER);
        progressBar = new ProgressBar(context);
        progressBar.setIndeterminate(true);
        addView(progressBar);
        infoText = new TextView(context);
        infoText.setTextColor(0xFFFFFFFF);
        infoText.setText("加载中...");
        addView(infoText);
    }

    /**
     * Shows or hides the text hint under the spinner.
     */
    public void setLoadingInfoVisibile(boolean visible) {
        infoVisible = visible;
        infoText.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    /**
     * Puts the hint back to its starting text.
     */
    public void resetInfo() {
        infoText.setText("加载中...");
        infoText.setVisibility(infoVisible ? View.VISIBLE : View.GONE);
    }

    /**
     * Starts the spinner.
     */
    public void startLoading() {
        progressBar.setVisibility(View.VISIBLE);
        progressBar.setIndeterminate(true);
    }
}
