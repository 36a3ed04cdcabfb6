/*
 * Image view that clips its drawing to a rounded rectangle inset one pixel from each edge, with a
 * 1.3dp corner radius, over a fixed stroke background. onLayout refreshes the inset bounds after
 * each layout pass, and onDraw rebuilds the clip path from them before the image is drawn, so the
 * clip follows size changes.
 */
package com.tencent.leaf.card.layout.view.customviews;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.tencent.leaf.ResourceIds;
import com.tencent.nuclearcore.common.utils.DensityUtil;

public class DyCustomImageView extends ImageView {
    private final float cornerRadius;
    /**
     * Empty until the first onLayout fills it in.
     */
    private RectF bounds = new RectF();

    private final Path clipPath = new Path();

    public DyCustomImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);

    }

    public DyCustomImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.cornerRadius = DensityUtil.dpToPx(context, 1.3f);
        setBackgroundResource(ResourceIds.DrawableIds.image_stroke_bg);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        clipPath.reset();
        clipPath.addRoundRect(bounds, cornerRadius, cornerRadius,
                Path.Direction.CW);
        canvas.clipPath(clipPath);
        // The image is drawn after the clip is set, so its pixels are cut to the rounded shape;
        // View.draw paints the background before onDraw, so the background is not clipped.
        super.onDraw(canvas);
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right,
                            int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        // Insets by one pixel on every side; a 100x50 view gives bounds (1,1,99,49), leaving a
        // one-pixel ring outside the clip where the background shows.
        bounds.set(1, 1, getWidth() - 1, getHeight() - 1);
    }

}
