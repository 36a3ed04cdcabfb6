/*
 * Holds the body of the image dialog: an icon, a title, a description and left and right text
 * buttons, inflated from one layout. The constructor inflates immediately and sets initialized to
 * false if that throws, which leaves the view fields null. DialogUtil.showImageDialog checks
 * isInitialized before calling the setters. The icon can come from a URL handed to
 * DyUtils.loadImage, from a Drawable, or from both in that order.
 */
package com.tencent.litchi.components.dialog;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tencent.leaf.card.DyUtils;
import com.tencent.litchi.R;

public class ImageDialogView extends RelativeLayout
{
    private TextView descText;
    private TextView rightBtn;
    private TextView leftBtn;
    private ImageView imageView;
    public boolean initialized;
    public LayoutInflater inflater;
    private TextView titleText;

    public ImageDialogView(Context context)
    {
        this(context, null);
    }

    public ImageDialogView(Context context, AttributeSet attributeset)
    {
        super(context, attributeset);
        initialized = true;
        inflater = LayoutInflater.from(context);
        initViews();
    }

    public void setTitleAndDesc(String title, String desc)
    {
        // Empty or null values keep the layout's own text.
        if (!TextUtils.isEmpty(title))
        {
            titleText.setText(title);
        }

        if (!TextUtils.isEmpty(desc))
        {
            descText.setText(desc);
        }
    }

    public void setButtons(String negativeTxt, String positiveTxt, OnClickListener negativeListener, OnClickListener positiveListener)
    {
        // Left is the negative action and right the positive one. An empty label hides its button
        // with GONE, and nothing here shows it again.
        if (!TextUtils.isEmpty(negativeTxt))
        {
            leftBtn.setText(negativeTxt);
        } else
        {
            leftBtn.setVisibility(View.GONE);
        }

        if (!TextUtils.isEmpty(positiveTxt))
        {
            rightBtn.setText(positiveTxt);
        } else
        {
            rightBtn.setVisibility(View.GONE);
        }

        // A null listener keeps any listener that is already set.
        if (negativeListener != null)
        {
            leftBtn.setOnClickListener(negativeListener);
        }

        if (positiveListener != null)
        {
            rightBtn.setOnClickListener(positiveListener);
        }

    }

    public boolean isInitialized()
    {
        return initialized;
    }

    public void initViews()
    {
        initialized = true;
        try
        {
            // Any throwable from inflation or from the view lookups sets initialized to false
            // instead of escaping the constructor.
            inflater.inflate(R.layout.image_dialog, this);
            imageView = (ImageView) findViewById(R.id.image_dialog_icon);
            titleText = (TextView) findViewById(R.id.image_dialog_title);
            descText = (TextView) findViewById(R.id.image_dialog_desc);
            leftBtn = (TextView) findViewById(R.id.image_dialog_left_btn);
            rightBtn = (TextView) findViewById(R.id.image_dialog_right_btn);
        } catch (Throwable throwable)
        {
            initialized = false;
        }
    }

    public void setImageDrawable(Drawable drawable)
    {
        // A null drawable leaves the current image as it is.
        if (drawable != null)
        {
            imageView.setImageDrawable(drawable);
        }

    }

    public void setImageUrl(String url)
    {
        // An empty or null URL skips the load and leaves the layout's default image.
        if (!TextUtils.isEmpty(url))
        {
            DyUtils.loadImage(imageView, url, null, null);
        }
    }
}
