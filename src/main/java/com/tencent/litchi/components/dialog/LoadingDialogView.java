/*
 * Holds the loading dialog's body: an image that can spin and a line of text, inflated from one
 * layout. initialized turns false if inflation throws. Each startAnimation call builds a new
 * endless rotation, and stopAnimation clears it. DialogUtil calls stopAnimation before it restarts
 * the spin on a reused dialog or dismisses one.
 */
package com.tencent.litchi.components.dialog;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tencent.litchi.R;

public class LoadingDialogView extends RelativeLayout
{
    private ImageView imageView;
    private Context context;
    public boolean initialized;
    public LayoutInflater inflater;
    private Animation rotateAnimation;
    private TextView textView;

    public LoadingDialogView(Context context)
    {
        this(context, null);
        this.context = context;
    }

    public LoadingDialogView(Context context1, AttributeSet attributeset)
    {
        super(context1, attributeset);
        initialized = true;
        inflater = LayoutInflater.from(context1);
        context = context1;
        initViews();
    }

    public void initViews()
    {
        initialized = true;
        try
        {
            inflater.inflate(R.layout.dialog_loading, this);
            imageView = (ImageView) findViewById(R.id.loadingImg_dialog_loading);
            textView = (TextView) findViewById(R.id.text_dialog_loading);
        } catch (Throwable throwable)
        {
            initialized = false;
        }
    }


    /**
     * Requires a successful inflate, since imageView is used here without the null check that
     * setImage and setText make.
     */
    public void startAnimation()
    {
        long duration = 800L;
        int repeatCount = Animation.INFINITE;
        // The image spins about its own centre: one 0-to-359-degree turn every 800 ms.
        rotateAnimation = new RotateAnimation(0.0F, 359F, Animation.RELATIVE_TO_SELF, 0.5F, Animation.RELATIVE_TO_SELF, 0.5F);
        // Fill-after would keep the last rotated frame if the animation ended. With the infinite
        // repeat below, it runs until it is cleared.
        rotateAnimation.setFillAfter(true);
        rotateAnimation.setDuration(duration);
        // The rotation runs until stopAnimation clears it. The linear interpolator
        // keeps the speed constant across each turn.
        rotateAnimation.setRepeatCount(repeatCount);
        rotateAnimation.setInterpolator(new LinearInterpolator());
        imageView.startAnimation(rotateAnimation);
    }

    public void stopAnimation()
    {
        // Does nothing before the first startAnimation. Afterwards the rotation stays stored, so
        // every later call clears the image's animation.
        if (rotateAnimation != null)
        {
            imageView.clearAnimation();
        }
    }

    public void setImage(Drawable drawable)
    {
        // The null checks let these setters run even when inflation failed.
        if (imageView != null)
        {
            imageView.setImageDrawable(drawable);
        }
    }

    public void setText(String s)
    {
        if (textView != null)
        {
            textView.setText(s);
        }
    }
}
