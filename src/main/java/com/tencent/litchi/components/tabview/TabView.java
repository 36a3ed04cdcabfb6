package com.tencent.litchi.components.tabview;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * Bottom tab bar with the page above it: one icon + title per TabInfo, the selected tab's fragment
 * shown in the page area (the others hidden, each added once), and a red dot per tab.
 */
public class TabView extends LinearLayout {

    public interface OnTabChildClickListener {
        /**
         * position is the tapped tab, previous the tab selected before the tap (equal on a
         * second tap of the same tab).
         */
        void onTabChildClick(int position, int previous, ImageView imageView, TextView textView);
    }

    private int selectedColor = Color.RED;
    private int unselectedColor = Color.GRAY;
    private int barBackgroundColor = Color.WHITE;
    private int barHeight = LayoutParams.WRAP_CONTENT;
    private int iconTextMargin;
    private float textSizeSp = 10;
    private int iconWidth = LayoutParams.WRAP_CONTENT;
    private int iconHeight = LayoutParams.WRAP_CONTENT;
    private int itemGravity = Gravity.CENTER;
    private int currentPosition;

    private List<TabInfo> tabs = new ArrayList<>();
    private FragmentManager fragmentManager;
    private FrameLayout pageContainer;
    private LinearLayout bar;
    private final List<ImageView> icons = new ArrayList<>();
    private final List<TextView> titles = new ArrayList<>();
    private final List<View> badges = new ArrayList<>();
    private OnTabChildClickListener listener;

    public TabView(Context context) {
        this(context, null);
    }

    public TabView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
    }

    public void setTextViewSelectedColor(int color) {
        selectedColor = color;
    }

    public void setTextViewUnSelectedColor(int color) {
        unselectedColor = color;
    }

    public void setTabViewBackgroundColor(int color) {
        barBackgroundColor = color;
    }

    public void setTabViewHeight(int height) {
        barHeight = height;
    }

    public void setImageViewTextViewMargin(int marginDp) {
        iconTextMargin = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, marginDp,
                getResources().getDisplayMetrics());
    }

    public void setTextViewSize(float sp) {
        textSizeSp = sp;
    }

    public void setImageViewWidth(int width) {
        iconWidth = width;
    }

    public void setImageViewHeight(int height) {
        iconHeight = height;
    }

    /**
     * Where icon and title sit inside each tab.
     */
    public void setTabViewGravity(int gravity) {
        itemGravity = gravity | Gravity.CENTER_HORIZONTAL;
    }

    public void setTabViewDefaultPosition(int position) {
        currentPosition = position;
    }

    public void setOnTabChildClickListener(OnTabChildClickListener listener) {
        this.listener = listener;
    }

    public void setTabs(List<TabInfo> tabs, FragmentManager fragmentManager) {
        this.tabs = tabs;
        this.fragmentManager = fragmentManager;
        removeAllViews();
        icons.clear();
        titles.clear();
        badges.clear();
        pageContainer = new FrameLayout(getContext());
        pageContainer.setId(View.generateViewId());
        addView(pageContainer, new LayoutParams(LayoutParams.MATCH_PARENT, 0, 1));
        bar = new LinearLayout(getContext());
        bar.setOrientation(HORIZONTAL);
        bar.setBackgroundColor(barBackgroundColor);
        addView(bar, new LayoutParams(LayoutParams.MATCH_PARENT, barHeight));
        for (int i = 0; i < tabs.size(); i++) {
            bar.addView(createItem(i, tabs.get(i)), new LayoutParams(0, LayoutParams.MATCH_PARENT, 1));
        }
        select(currentPosition);
    }

    private View createItem(final int position, TabInfo tab) {
        FrameLayout item = new FrameLayout(getContext());
        LinearLayout column = new LinearLayout(getContext());
        column.setOrientation(VERTICAL);
        column.setGravity(itemGravity);
        ImageView icon = new ImageView(getContext());
        column.addView(icon, new LayoutParams(iconWidth, iconHeight));
        TextView title = new TextView(getContext());
        title.setText(tab.getTitle());
        title.setTextSize(TypedValue.COMPLEX_UNIT_SP, textSizeSp);
        LayoutParams titleParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        titleParams.topMargin = iconTextMargin;
        column.addView(title, titleParams);
        item.addView(column, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.MATCH_PARENT));
        View badge = new View(getContext());
        GradientDrawable dot = new GradientDrawable();
        dot.setShape(GradientDrawable.OVAL);
        dot.setColor(Color.RED);
        badge.setBackground(dot);
        badge.setVisibility(GONE);
        int dotSize = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 8, getResources().getDisplayMetrics());
        FrameLayout.LayoutParams badgeParams = new FrameLayout.LayoutParams(dotSize, dotSize, Gravity.TOP | Gravity.CENTER_HORIZONTAL);
        badgeParams.leftMargin = dotSize * 2;
        badgeParams.topMargin = dotSize / 2;
        item.addView(badge, badgeParams);
        item.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                int previous = currentPosition;
                select(position);
                if (listener != null) {
                    listener.onTabChildClick(position, previous, icons.get(position), titles.get(position));
                }
            }
        });
        icons.add(icon);
        titles.add(title);
        badges.add(badge);
        return item;
    }

    public void setCurrentTab(int position) {
        select(position);
    }


    public void setBadgeVisible(int position, boolean visible) {
        if (position >= 0 && position < badges.size()) {
            badges.get(position).setVisibility(visible ? VISIBLE : GONE);
        }
    }

    private void select(int position) {
        if (position < 0 || position >= tabs.size()) {
            return;
        }
        currentPosition = position;
        for (int i = 0; i < tabs.size(); i++) {
            boolean selected = i == position;
            TabInfo tab = tabs.get(i);
            icons.get(i).setImageResource(selected ? tab.getSelectedIconRes() : tab.getNormalIconRes());
            titles.get(i).setTextColor(selected ? selectedColor : unselectedColor);
        }
        if (fragmentManager == null) {
            return;
        }
        fragmentManager.executePendingTransactions();
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        for (int i = 0; i < tabs.size(); i++) {
            Fragment fragment = tabs.get(i).getFragment();
            if (i == position) {
                if (!fragment.isAdded()) {
                    transaction.add(pageContainer.getId(), fragment);
                }
                transaction.show(fragment);
            } else if (fragment.isAdded()) {
                transaction.hide(fragment);
            }
        }
        transaction.commitAllowingStateLoss();
        for (int i = 0; i < tabs.size(); i++) {
            tabs.get(i).getFragment().setUserVisibleHint(i == position);
        }
    }
}
