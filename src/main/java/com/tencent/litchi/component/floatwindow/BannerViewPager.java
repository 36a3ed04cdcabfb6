/*
 * A ViewPager for banners that draws a row of page dots over its pages and can advance on a timer.
 * initBanner installs a RecyclingPagerAdapter, creates and sizes a DotView that is drawn by hand
 * in dispatchDraw, and schedules a self-reposting runnable on the main handler. The page-change
 * listener stores each selected position and maps it through getRealPosition to pick the
 * highlighted dot. Touch state from dispatchTouchEvent pauses advancing, and attach and detach
 * re-post or remove the runnable. The timer and dot updates read the adapter, so initBanner sets
 * them up.
 */
package com.tencent.litchi.component.floatwindow;

import android.content.Context;
import android.graphics.Canvas;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

import com.tencent.nuclearcore.common.HandlerUtils;
import com.tencent.nuclearcore.common.utils.DensityUtil;

public class BannerViewPager
        extends ViewPager {
    private RecyclingPagerAdapter adapter;
    private DotView dotView;
    /**
     * Gap in pixels between the bottom edge and the dots. It stays at 10 raw pixels with the
     * one-argument constructor and becomes 12dp with the attribute constructor.
     */
    private int dotBottomMargin = 10;
    /**
     * Auto-play delay in ms. It stays at -1 until initBanner sets it, and positive values are the
     * only ones that schedule the runnable.
     */
    private int autoPlayInterval = -1;
    /**
     * Raw pager position, which can be very large in loop mode.
     */
    private int currentPosition = 0;
    private boolean touching = false;

    /**
     * Reposts itself on every run until removeCallbacks cancels it. While touching, it skips the
     * advance but keeps reposting. Without looping, the i < getCount() check stops it at the last
     * page.
     */
    private Runnable autoPlayRunnable = new Runnable() {
        public void run() {
            if (!touching) {
                int i = BannerViewPager.this.currentPosition + 1;
                if (i < BannerViewPager.this.adapter.getCount()) {
                    BannerViewPager.this.setCurrentItem(i, true);
                }
            }
            HandlerUtils.getMainHandler().postDelayed(BannerViewPager.this.autoPlayRunnable, BannerViewPager.this.autoPlayInterval);
        }
    };

    public BannerViewPager(Context context) {
        super(context);
        initPageListener();
    }

    public BannerViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.dotBottomMargin = DensityUtil.dpToPx(context, 12.0F);
        initPageListener();
    }

    private void setCurrentPosition(int position) {
        this.currentPosition = position;
        if (this.dotView != null) {
            this.dotView.setSelectedDot(this.adapter.getRealPosition(position));
        }
    }

    private void initPageListener() {
        setOnPageChangeListener(new PageChangeListener());
    }

    /**
     * Centers the dots inside the padded width. For example, a width of 1080 with no padding and
     * dots 100 wide gives 540 - 50 = 490.
     */
    private int getDotDrawLeft() {
        return (getWidth() - getPaddingLeft() - getPaddingRight()) / 2 + getPaddingLeft() - this.dotView.getMeasuredWidth() / 2;
    }

    /**
     * Places the dots so their bottom edge sits dotBottomMargin above the pager's bottom edge.
     */
    private int getDotDrawTop() {
        return getHeight() - this.dotBottomMargin - this.dotView.getMeasuredHeight();
    }

    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        // Dots are drawn only when there are at least two real items.
        if ((this.adapter != null) && (this.adapter.getItemCount() > 1)) {
            canvas.save();
            // Adding getScrollX cancels the pager's scroll offset so the dots stay fixed while the
            // pages slide beneath them.
            canvas.translate(getDotDrawLeft() + getScrollX(), getDotDrawTop());
            this.dotView.draw(canvas);
            canvas.restore();
        }
    }

    /**
     * While touching is set, auto-play does not advance.
     */
    public boolean dispatchTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                this.touching = true;
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                this.touching = false;
        }
        return super.dispatchTouchEvent(event);
    }

    /**
     * normalDotRes and selectedDotRes are the normal and selected dot drawables; interval is the
     * auto-play interval in ms, and a value of 0 or less disables it. The dot view is never added
     * as a child, so it is measured and laid out by hand here.
     */
    public void initBanner(RecyclingPagerAdapter bannerAdapter, int normalDotRes, int selectedDotRes, int interval) {
        this.adapter = bannerAdapter;
        // The same DotView is reused across initBanner calls; only its drawables and count are
        // refreshed.
        if (this.dotView == null) {
            this.dotView = new DotView(getContext());
        }
        this.dotView.setDrawables(normalDotRes, selectedDotRes);
        super.setAdapter(bannerAdapter);
        if (bannerAdapter != null) {
            if (this.dotView != null) {
                this.dotView.setDotCount(bannerAdapter.getItemCount());
                // DotView's onMeasure ignores the specs and sizes itself from its drawables and
                // count.
                this.dotView.measure(0, 0);
                this.dotView.layout(0, 0, this.dotView.getMeasuredWidth(), this.dotView.getMeasuredHeight());
            }
        } else {
            this.dotView.setDotCount(0);
            this.dotView.measure(0, 0);
            this.dotView.layout(0, 0, this.dotView.getMeasuredWidth(), this.dotView.getMeasuredHeight());
        }

        // Start far from position 0 so a looping banner can also scroll backwards.
        if ((bannerAdapter != null) && (bannerAdapter.isLoopEnabled()) && (bannerAdapter.getItemCount() > 1)) {
            // With 3 items this starts at page 300, and getRealPosition(300) is 0, so the first
            // item shows with many pages available on both sides.
            setCurrentItem(bannerAdapter.getItemCount() * 100);
        }
        this.autoPlayInterval = interval;
        // Removing any pending run before posting keeps repeated initBanner calls from stacking
        // several timers.
        HandlerUtils.getMainHandler().removeCallbacks(this.autoPlayRunnable);
        if ((bannerAdapter != null) && (this.autoPlayInterval > 0) && (bannerAdapter.getItemCount() > 1)) {
            HandlerUtils.getMainHandler().postDelayed(this.autoPlayRunnable, this.autoPlayInterval);
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // The runnable is cleared first so that re-attaching never leaves two timers running.
        HandlerUtils.getMainHandler().removeCallbacks(this.autoPlayRunnable);
        if ((this.adapter != null) && (this.autoPlayInterval > 0) && (this.adapter.getItemCount() > 1)) {
            HandlerUtils.getMainHandler().postDelayed(this.autoPlayRunnable, this.autoPlayInterval);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        HandlerUtils.getMainHandler().removeCallbacks(this.autoPlayRunnable);
        super.onDetachedFromWindow();
    }

    /**
     * Only sets the pager adapter; the dots and auto-play are set up solely through initBanner.
     */
    public void setAdapter(PagerAdapter pagerAdapter) {
        super.setAdapter(pagerAdapter);
    }

    private class PageChangeListener
            implements ViewPager.OnPageChangeListener {
        @Override
        public void onPageScrollStateChanged(int state) {
        }

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        }

        /**
         * Keeps currentPosition and the highlighted dot in step with the page the pager has
         * selected.
         */
        @Override
        public void onPageSelected(int position) {
            BannerViewPager.this.setCurrentPosition(position);
        }
    }
}
