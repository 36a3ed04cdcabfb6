package com.tencent.litchi.me.mynotification;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import com.astuetz.PagerSlidingTabStrip;

/**
 * The tab strip of the notification page with what the page asks of it beyond the plain strip: the
 * selected tab sits on a rounded rectangle inset from the tab's sides and from its top and bottom
 * (the rect paddings, in pixels), following the pager as it scrolls; and a left/right padding for
 * every tab.
 */
public class NotificationTabStrip extends PagerSlidingTabStrip {

    private final Paint rectPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF rect = new RectF();
    private int rectPaddingLeft;
    private int rectPaddingTop;
    private int position;
    private float positionOffset;
    private ViewPager.OnPageChangeListener pageListener;

    public NotificationTabStrip(Context context) {
        this(context, null);
    }

    public NotificationTabStrip(Context context, AttributeSet attrs) {
        super(context, attrs);
        rectPaint.setColor(0x1F000000);
        super.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int pos, float offset, int offsetPixels) {
                position = pos;
                positionOffset = offset;
                invalidate();
                if (pageListener != null) {
                    pageListener.onPageScrolled(pos, offset, offsetPixels);
                }
            }

            @Override
            public void onPageSelected(int pos) {
                if (pageListener != null) {
                    pageListener.onPageSelected(pos);
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                if (pageListener != null) {
                    pageListener.onPageScrollStateChanged(state);
                }
            }
        });
    }

    @Override
    public void setOnPageChangeListener(ViewPager.OnPageChangeListener listener) {
        this.pageListener = listener;
    }

    @Override
    public void setViewPager(ViewPager pager) {
        position = pager.getCurrentItem();
        positionOffset = 0f;
        super.setViewPager(pager);
    }

    public void setRectPainPaddingLeft(int padding) {
        rectPaddingLeft = padding;
        invalidate();
    }

    public void setRectPainPaddingTop(int padding) {
        rectPaddingTop = padding;
        invalidate();
    }

    public void setTabLeftRightPadding(int padding) {
        setTabPaddingLeftRight(padding);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (getChildCount() == 0 || !(getChildAt(0) instanceof ViewGroup)) {
            return;
        }
        ViewGroup tabs = (ViewGroup) getChildAt(0);
        if (position < 0 || position >= tabs.getChildCount()) {
            return;
        }
        View tab = tabs.getChildAt(position);
        float left = tab.getLeft();
        float right = tab.getRight();
        // Between two tabs the rectangle slides by the pager's offset.
        if (positionOffset > 0f && position < tabs.getChildCount() - 1) {
            View next = tabs.getChildAt(position + 1);
            left = positionOffset * next.getLeft() + (1f - positionOffset) * left;
            right = positionOffset * next.getRight() + (1f - positionOffset) * right;
        }
        rect.set(left + rectPaddingLeft, rectPaddingTop, right - rectPaddingLeft, getHeight() - rectPaddingTop);
        if (rect.width() > 0 && rect.height() > 0) {
            float radius = rect.height() / 2f;
            canvas.drawRoundRect(rect, radius, radius, rectPaint);
        }
    }
}
