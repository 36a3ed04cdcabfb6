package com.tencent.litchi.home;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import com.astuetz.PagerSlidingTabStrip;

import java.util.HashSet;
import java.util.Set;

/**
 * The sliding tab strip of the home and discover pages, with what those pages ask of it beyond the
 * plain strip: a listener told of every tab tap, and a red dot (badge) a tab can carry.
 */
public class BadgeTabStrip extends PagerSlidingTabStrip {

    public interface OnTabClickListener {
        void onTabClick(int position);
    }

    private final Set<Integer> badges = new HashSet<>();
    private final Paint badgePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private OnTabClickListener tabClickListener;
    private android.support.v4.view.ViewPager pager;

    public BadgeTabStrip(Context context) {
        this(context, null);
    }

    public BadgeTabStrip(Context context, AttributeSet attrs) {
        super(context, attrs);
        badgePaint.setColor(Color.parseColor("#FFE8453C"));
    }

    @Override
    public void setViewPager(android.support.v4.view.ViewPager pager) {
        this.pager = pager;
        super.setViewPager(pager);
    }

    public void setOnTabClickListener(OnTabClickListener listener) {
        this.tabClickListener = listener;
        hookTabs();
    }

    @Override
    public void notifyDataSetChanged() {
        super.notifyDataSetChanged();
        hookTabs();
    }

    /**
     * A tap still switches the pager, as in the plain strip, and then tells the listener.
     */
    private void hookTabs() {
        if (getChildCount() == 0 || !(getChildAt(0) instanceof ViewGroup)) {
            return;
        }
        ViewGroup tabs = (ViewGroup) getChildAt(0);
        for (int i = 0; i < tabs.getChildCount(); i++) {
            final int position = i;
            tabs.getChildAt(i).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (pager != null) {
                        pager.setCurrentItem(position);
                    }
                    if (tabClickListener != null) {
                        tabClickListener.onTabClick(position);
                    }
                }
            });
        }
    }

    public void showBadge(int position) {
        badges.add(position);
        invalidate();
    }

    public void hideBadge(int position) {
        badges.remove(position);
        invalidate();
    }

    /**
     * View.VISIBLE (0) while the tab carries the badge, View.GONE otherwise.
     */
    public int getBadgeVisibility(int position) {
        return badges.contains(position) ? View.VISIBLE : View.GONE;
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        if (badges.isEmpty() || getChildCount() == 0 || !(getChildAt(0) instanceof ViewGroup)) {
            return;
        }
        ViewGroup tabs = (ViewGroup) getChildAt(0);
        float radius = 3 * getResources().getDisplayMetrics().density;
        for (Integer position : badges) {
            if (position >= 0 && position < tabs.getChildCount()) {
                View tab = tabs.getChildAt(position);
                canvas.drawCircle(tab.getRight() - 3 * radius, tab.getTop() + 3 * radius, radius, badgePaint);
            }
        }
    }
}
