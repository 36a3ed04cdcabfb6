package com.tencent.litchi.component.floatwindow;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import java.util.LinkedList;

/**
 * Pages removed by destroyItem go into an unbounded pool and are reused by instantiateItem.
 */
public abstract class RecyclingPagerAdapter extends PagerAdapter {
    private LinkedList<View> recycledViews = new LinkedList();

    public abstract View bindView(View paramView, int paramInt);

    public abstract View createView(int paramInt);

    public abstract int getItemCount();

    @Override
    public Object instantiateItem(ViewGroup paramViewGroup, int paramInt) {
        // Subclasses only ever see the real position, never the looping page index.
        paramInt = getRealPosition(paramInt);
        View localView = (View) this.recycledViews.poll();
        Object localObject = localView;
        if (localView == null) {
            localObject = createView(paramInt);
        }
        // The created or pooled view is the page key and is compared by identity, so bindView has
        // to return that same view.
        paramViewGroup.addView(bindView((View) localObject, paramInt));
        return localObject;
    }

    @Override
    public void destroyItem(ViewGroup paramViewGroup, int paramInt, Object paramObject) {
        View localView = (View) paramObject;
        paramViewGroup.removeView(localView);
        this.recycledViews.offer(localView);
    }

    @Override
    public boolean isViewFromObject(View paramView, Object paramObject) {
        return paramView == paramObject;
    }

    // A looping adapter reports a practically endless page count.
    @Override
    public int getCount() {
        if ((isLoopEnabled()) && (getItemCount() > 1)) {
            return Integer.MAX_VALUE;
        }
        return getItemCount();
    }

    /**
     * With 5 items, 12 maps to 2, and positions below the count pass through. With zero items, any
     * position of 0 or more reaches % 0, which throws ArithmeticException.
     */
    public int getRealPosition(int paramInt) {
        if (paramInt >= getItemCount()) {
            paramInt %= getItemCount();
        }
        return paramInt;
    }

    public boolean isLoopEnabled() {
        return true;
    }
}
