/*
 * A horizontal row of dot icons that follows a ViewPager's current page. setViewPager registers
 * this view as the pager's page change listener. Each event is passed on to an optional
 * OnIndicatorChangeListener, and a page selection also focuses the matching dot. setPageCount
 * builds the dots and must run with a nonzero count before any page is selected, since selection
 * takes the position modulo the count.
 */
package com.tencent.leaf.card.layout.view.customviews.DyPhotoViewer;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.tencent.leaf.ResourceIds;

public class ViewPagerIndicator extends LinearLayout implements ViewPager.OnPageChangeListener {
    public interface OnIndicatorChangeListener {
        void onPageSelected(int position);
        void onPageScrolled(int position, float positionOffset, int positionOffsetPixels);
        void onPageScrollStateChanged(int state);
    }
    private Context context;
    private ViewPager viewPager;
    private OnIndicatorChangeListener indicatorChangeListener;

    private int normalIndicatorRes = ResourceIds.DrawableIds.page_indicator;
    private int focusedIndicatorRes = ResourceIds.DrawableIds.page_indicator_focused;
    private int itemMargin;
    private int pageCount = 0;

    public ViewPagerIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initView();
    }

    private void initView() {
        // Pixels, used as the left margin of each dot.
        itemMargin = 10;
        setOrientation(HORIZONTAL);
    }

    private void selectIndicator(int position) {
        int i = 0;
        // Positions beyond the count wrap onto the dots; position 7 with 5 pages focuses dot 2. A
        // count of 0 makes this modulo throw.
        int index = position % this.pageCount;
        while (i < getChildCount()) {
            ImageView icon = (ImageView) getChildAt(i);
            if (i == index) {
                icon.setImageResource(this.focusedIndicatorRes);
            } else {
                icon.setImageResource(this.normalIndicatorRes);
            }
            i++;
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {
        if (indicatorChangeListener != null) {
            indicatorChangeListener.onPageScrollStateChanged(state);
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        if (indicatorChangeListener != null) {
            indicatorChangeListener.onPageScrolled(position, positionOffset, positionOffsetPixels);
        }
    }

    @Override
    public void onPageSelected(int position) {
        // The outside listener is notified before the dots change.
        if (indicatorChangeListener != null) {
            indicatorChangeListener.onPageSelected(position);
        }
        selectIndicator(position);
    }

    public void setPageCount(int count) {
        // Old dots are cleared first, so repeated calls never add to the existing row.
        removeAllViews();
        pageCount = count;
        // Only two or more pages show dots. With one or zero the row is INVISIBLE, which still
        // keeps its layout space.
        if (count > 1) {
            for (int i = 0; i < count; i++) {
                ImageView icon = new ImageView(context);
                icon.setImageResource(normalIndicatorRes);
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
                params.leftMargin = itemMargin;
                addView(icon, params);
            }
            selectIndicator(0);
            this.setVisibility(View.VISIBLE);
        }
        else{
            this.setVisibility(View.INVISIBLE);
        }
    }

    public OnIndicatorChangeListener getOnIndicatorChangeListener() {
        return this.indicatorChangeListener;
    }

    public ViewPager getViewPager() {
        return this.viewPager;
    }

    public void setOnIndicatorChangeListener(OnIndicatorChangeListener listener) {
        this.indicatorChangeListener = listener;
    }

    public void setViewPager(ViewPager pager) {
        this.viewPager = pager;
        // This replaces any listener set earlier on the pager through the same setter.
        this.viewPager.setOnPageChangeListener(this);
    }
}
