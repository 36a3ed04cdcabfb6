/*
 * A PagerAdapter base that maps raw pager positions onto real item indices and reuses page views.
 * destroyItem queues the removed view, and instantiateItem takes a queued view before calling
 * createView, then adds whatever bindView returns. Subclasses supply the item count, view creation
 * and binding.
 */
package com.tencent.litchi.component.floatwindow;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import java.util.LinkedList;

public abstract class RecyclingPagerAdapter extends PagerAdapter {
    private LinkedList<View> recycledViews = new LinkedList();

    public abstract View bindView(View view, int position);

    public abstract View createView(int position);

    public abstract int getItemCount();

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // For example, position 302 with 3 items maps to 2.
        position = getRealPosition(position);
        View recycledView = (View) this.recycledViews.poll();
        Object page = recycledView;
        if (recycledView == null) {
            page = createView(position);
        }
        // The unbound view is returned as the page key while bindView's result is added.
        // isViewFromObject compares identity, so the two match only when bindView returns the view
        // it was given.
        container.addView(bindView((View) page, position));
        return page;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        View view = (View) object;
        container.removeView(view);
        this.recycledViews.offer(view);
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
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
     * Positions below the item count pass through unchanged; for example, 7 with 3 items becomes
     * 1.
     */
    public int getRealPosition(int position) {
        if (position >= getItemCount()) {
            position %= getItemCount();
        }
        return position;
    }

    public boolean isLoopEnabled() {
        return true;
    }
}
