/*
 * A ViewGroup that flows its children left to right and wraps them onto new lines when the next
 * one does not fit, with 16 dp gaps between children and between lines. addTheme appends a
 * one-line, 32 dp tall text chip that toggles its activated state on click and then notifies a
 * listener. onMeasure predicts the line count using the same fit rule that onLayout uses to place
 * children, and derives the height from that.
 */
package com.tencent.litchi.guide.ui;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.tencent.litchi.R;
import com.tencent.nuclearcore.common.utils.DensityUtil;

public class WrapsLinearLayout extends ViewGroup {
    private int horizontalSpacing = 0;
    private int verticalSpacing = 0;

    public WrapsLinearLayout(Context context) {
        this(context, null);
    }

    public WrapsLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Both gaps are the same 16 dp, converted to pixels once for this context.
        verticalSpacing = DensityUtil.dpToPx(context, 16);
        horizontalSpacing = verticalSpacing;
    }

    public void addTheme(String text, final OnItemClickListener listener) {
        int padding = DensityUtil.dpToPx(getContext(), 8);
        TextView textView = new TextView(getContext());
        LayoutParams layoutParams = new LayoutParams(
                LayoutParams.WRAP_CONTENT, DensityUtil.dpToPx(getContext(), 32f));

        textView.setPadding(padding, 0, padding, 0);
        textView.setGravity(Gravity.CENTER);
        textView.setClickable(true);
        textView.setBackgroundResource(R.drawable.guide_theme_background);
        textView.setText(text);
        textView.setTextColor(getResources().getColorStateList(R.color.guide_theme_color));
        textView.setTextSize(14f);
        textView.setMaxLines(1);
        textView.setEllipsize(TextUtils.TruncateAt.END);
        textView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The activated state is flipped before the listener runs, so the listener sees
                // the chip's new state.
                view.setActivated(!view.isActivated());

                if (listener != null)
                    listener.onItemClick(view);
            }
        });

        addView(textView, layoutParams);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        // Example: with 300 px of content width, 16 px spacing and three 100 px chips, chip 1 sits
        // at x 0 (300 left becomes 184), chip 2 at x 116 (68 left), and chip 3 does not fit, so it
        // wraps to x 0 on the next line (184 left again).
        int len = r - l;
        int childLeft = getPaddingLeft();
        int childTop = getPaddingTop();
        int countWidth = len - getPaddingLeft() - getPaddingRight();
        int remainingWidth = countWidth;

        for (int i = 0; i < getChildCount(); i++) {
            View childView = getChildAt(i);

            int width = childView.getMeasuredWidth();
            int height = childView.getMeasuredHeight();

            // The remaining width has the trailing spacing already subtracted, so a child fits
            // only if it needs no gap after it.
            if (remainingWidth >= width) {
                childView.layout(childLeft, childTop, childLeft + width, childTop + height);
                remainingWidth -= width + horizontalSpacing;
                childLeft += width + horizontalSpacing;
            } else {
                remainingWidth = countWidth - width - horizontalSpacing;
                // The next line starts one child height plus the vertical spacing lower, measured
                // from the top of the current line.
                childTop += height + verticalSpacing;
                childLeft = getPaddingLeft();
                childView.layout(childLeft, childTop, childLeft + width, childTop + height);
                childLeft += width + horizontalSpacing;
            }
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Children are measured with this view's own specs before their widths are used for line
        // counting.
        measureChildren(widthMeasureSpec, heightMeasureSpec);

        int modeHeight = MeasureSpec.getMode(heightMeasureSpec);
        int sizeHeight = MeasureSpec.getSize(heightMeasureSpec);
        int sizeWidth = MeasureSpec.getSize(widthMeasureSpec);

        // With an exact height the given size is kept. Otherwise the height is computed from the
        // number of lines.
        if (modeHeight != MeasureSpec.EXACTLY) {
            int childCount = getChildCount();

            if (childCount <= 0) {
                sizeHeight = 0;
            } else {
                // Lines are counted with the same wrapping rule as onLayout so the measured height
                // matches the laid-out lines.
                int lineCount = 1;
                int newlineLeftWidth = sizeWidth - getPaddingLeft() - getPaddingRight();
                int viewWidth = 0;

                for (int i = 0; i < childCount; i++) {
                    viewWidth = getChildAt(i).getMeasuredWidth();

                    if (newlineLeftWidth >= viewWidth) {
                        newlineLeftWidth -= viewWidth + horizontalSpacing;
                    } else {
                        lineCount++;
                        // Mirrors the wrap branch in onLayout: the new line begins with the full
                        // content width minus the wrapping child and one spacing.
                        newlineLeftWidth = sizeWidth - viewWidth  - horizontalSpacing
                                - getPaddingLeft() - getPaddingRight();
                    }
                }

                // Every line is taken to be as tall as the first child. This matches the layout
                // when the children are equal-height chips from addTheme.
                int viewHeight = getChildAt(0).getMeasuredHeight();
                sizeHeight = viewHeight * lineCount + verticalSpacing * (lineCount - 1)
                        + getPaddingTop() + getPaddingBottom();
            }
        }

        // The width is always the spec's size, whatever the width mode.
        setMeasuredDimension(sizeWidth, sizeHeight);
    }

    public interface OnItemClickListener {
        void onItemClick(View view);
    }
}
