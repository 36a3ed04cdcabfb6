/*
 * Scrolls a strip of adapter-supplied item views, keeping only a window of them in the first child
 * LinearLayout. While the user drags, onTouchEvent checks the scroll offset. Reaching one item
 * width calls loadNext, which drops the leftmost item and appends the next position. Reaching zero
 * calls loadPrevious, which drops the rightmost item and prepends the one before the window.
 * viewPositions maps live views to positions so that clicks can be reported.
 */
package com.tencent.litchi.components.scrollview;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;

import java.util.HashMap;
import java.util.Map;

public class BaseHorizontalScrollView extends HorizontalScrollView
        implements View.OnClickListener {

    private LinearLayout container;

    private Map<View, Integer> viewPositions = new HashMap<View, Integer>();

    private int itemWidth;

    private int screenWidth;

    private GalleryAdapter adapter;

    private int visibleCount;

    /**
     * loadNext and loadPrevious keep this equal to the adapter position of the rightmost item.
     */
    private int currentIndex;

    /**
     * Counts how far the window has moved right. loadPrevious does nothing once it is zero.
     */
    private int shiftCount;


    public BaseHorizontalScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);

        final WindowManager wm = (WindowManager) context
                .getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics metrics = new DisplayMetrics();
        wm.getDefaultDisplay().getMetrics(metrics);
        screenWidth = metrics.widthPixels;
    }


    protected void loadNext() {
        // Stops at the last position: with 5 items and currentIndex 4, nothing changes.
        if (currentIndex == (adapter.getCount() - 1)) {
            return;
        }

        // Removing the first child shifts the content left by one item. Resetting the scroll to 0
        // keeps on screen the items that were visible at scrollX equal to itemWidth.
        scrollTo(0, 0);

        viewPositions.remove(container.getChildAt(0));
        container.removeViewAt(0);

        // Example: a window of 0, 1, 2 with currentIndex 2 becomes 1, 2, 3, with currentIndex 3
        // and shiftCount 1.
        View v = adapter.getView(++currentIndex, null, container);
        v.setOnClickListener(this);
        container.addView(v);
        viewPositions.put(v, currentIndex);

        shiftCount++;
        if (currentImageListener != null) {
            notifyCurrentImageChanged();
        }
    }


    protected void loadPrevious() {
        if (shiftCount == 0) {
            return;
        }
        // With visibleCount 3 and window 2, 3, 4 (currentIndex 4), index is 1. The window becomes
        // 1, 2, 3 and currentIndex becomes 3.
        int index = currentIndex - visibleCount;

        if (index >= 0) {
            int oldViewIndex = container.getChildCount() - 1;

            viewPositions.remove(container.getChildAt(oldViewIndex));
            container.removeViewAt(oldViewIndex);

            View view = adapter.getView(index, null, container);
            viewPositions.put(view, index);
            container.addView(view, 0);
            view.setOnClickListener(this);

            // Prepending pushes the content right by one item. Scrolling to itemWidth keeps the
            // same items in view and moves away from 0, where another load would fire.
            scrollTo(itemWidth, 0);

            currentIndex--;
            shiftCount--;

            if (currentImageListener != null) {
                notifyCurrentImageChanged();
            }
        }
    }


    /**
     * Callers check currentImageListener for null, because this method does not check it before
     * reporting shiftCount and the leftmost view.
     */
    public void notifyCurrentImageChanged() {

        for (int i = 0; i < container.getChildCount(); i++) {
            container.getChildAt(i).setBackgroundColor(Color.WHITE);
        }
        currentImageListener.onCurrentImageChanged(shiftCount, container.getChildAt(0));
    }

    @Override
    public void onClick(View v) {
        if (itemClickListener != null) {
            for (int i = 0; i < container.getChildCount(); i++) {
                container.getChildAt(i).setBackgroundColor(Color.WHITE);
            }
            itemClickListener.onItemClick(v, viewPositions.get(v));
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        // container is assigned only here, so both loads require at least one measure pass first.
        container = (LinearLayout) getChildAt(0);

    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_MOVE: {
                int scrollX = getScrollX();

                if (adapter == null) {
                    break;
                }
                if (scrollX >= itemWidth) {
                    loadNext();
                }
                if (scrollX == 0) {
                    loadPrevious();
                }
                break;
            }
            case MotionEvent.ACTION_DOWN:
                break;
            case MotionEvent.ACTION_UP:
                break;
        }
        // Always passes the event on, so normal scrolling continues after any swap.
        return super.onTouchEvent(ev);
    }



    private OnCurrentImageChangeListener currentImageListener;

    private OnItemClickListener itemClickListener;

    public interface OnCurrentImageChangeListener {
        void onCurrentImageChanged(int position, View viewIndicator);
    }

    public void setCurrentImageChangeListener(
            OnCurrentImageChangeListener currentImageChangeListener) {
        this.currentImageListener = currentImageChangeListener;
    }

    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.itemClickListener = onItemClickListener;
    }

}
