/*
 * A loading dialog body with an image and a caption, inflated into this view. Inflation failures
 * are caught, inflated is set to false, and setImage and setText become no-ops. The references
 * stay null in that case because both setters check them before use.
 */
package com.tencent.leaf.dialog;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tencent.leaf.ResourceIds;

public class LoadingDialogView extends RelativeLayout {
    private ImageView imageView;
    private TextView textView;
    public boolean inflated = true;

    public LayoutInflater inflater;
    private Context context;

    public LoadingDialogView(Context context, AttributeSet attrs) {
        super(context, attrs);
        inflater = LayoutInflater.from(context);
        this.context = context;
        initView();
    }

    /**
     * Catching Throwable also covers missing resources and inflation errors. Each call sets
     * inflated from the latest attempt, and repeated calls add another copy of the layout.
     */
    public void initView() {
        inflated = true;
        try {
            inflater.inflate(ResourceIds.LayoutIds.dialog_loading, this);
            imageView = findViewById(ResourceIds.ViewIds.loadingImg_dialog_loading);
            textView = findViewById(ResourceIds.ViewIds.text_dialog_loading);
        } catch (Throwable ex) {
            inflated = false;
        }
    }

    /**
     * A null check keeps this safe to call when inflation failed or the layout lacks the image
     * view.
     */
    public void setImage(Drawable drawable) {
        if (imageView != null) {
            imageView.setImageDrawable(drawable);
        }
    }

    public void setText(String text) {
        if (textView != null) {
            textView.setText(text);
        }
    }
}
