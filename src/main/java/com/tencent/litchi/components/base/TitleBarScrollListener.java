/*
 * Fades a header card and switches the title bar between a transparent style and a white style as
 * a card list scrolls. onScrolled reads the list's vertical scroll offset, looks up the header
 * holder at the given adapter position, and sets the header alpha from the offset over the header
 * height. Once the offset reaches the header height minus the title bar bottom, it applies the
 * white background, dark status bar font, white-style icons and the title; below that it applies
 * the transparent style. barState records the applied style, so a style is set only when the
 * offset crosses the threshold. onScrollStateChanged applies the matching style again when
 * scrolling stops.
 */
package com.tencent.litchi.components.base;

import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.ViewGroup;

import com.tencent.litchi.R;
import com.tencent.litchi.component.commontitlebar.CommonTitleBar;
import com.tencent.nuclearcore.common.AppContext;
import com.tencent.nuclearcore.common.immersionbar.ImmersionBarHelper;

public class TitleBarScrollListener implements CommonCardFragment.ScrollListener {
    private CommonCardFragment cardFragment;
    public String listenerTag = "CommonRecyclerViewScrollListener";
    private int cardPosition;
    private CommonTitleBar titleBar;
    private VirtualStatusBar virtualStatusBar;
    private ImmersionBarHelper immersionBar;
    private int transparentLeftIcon;
    private int whiteLeftIcon;
    private int whiteRightIcon;

    private int scrollThreshold;
    private int headerHeight;
    private int titleBarBottom; // titleBar 底部y坐标
    private int scrollOffset = 0;

    /**
     * Starts at -1 before the first scroll, then holds 0 for the white style and 1 for the
     * transparent style.
     */
    public byte barState = -1;

    private int transparentRightIcon;
    private String title;

    public TitleBarScrollListener(CommonCardFragment cardFragment, int position,
                                  String title, CommonTitleBar titleBar,
                                  VirtualStatusBar virtualStatusBar, ImmersionBarHelper immersionBar,
                                  int whiteLeftIcon, int transparentLeftIcon,
                                  int whiteRightIcon, int transparentRightIcon) {
        this.cardFragment = cardFragment;
        this.cardPosition = position;
        this.title = title;
        this.titleBar = titleBar;
        this.virtualStatusBar = virtualStatusBar;
        this.immersionBar = immersionBar;
        this.transparentLeftIcon = transparentLeftIcon;
        this.whiteLeftIcon = whiteLeftIcon;
        this.whiteRightIcon = whiteRightIcon;
        this.transparentRightIcon = transparentRightIcon;
        // Default of 56dp in pixels, for example 112 at density 2, until onScrolled reads the
        // title bar's actual bottom.
        titleBarBottom = (int) (56 * AppContext.getContext().getResources().getDisplayMetrics().density);
    }

    public void setTitle(String title) {
        this.title = title;
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        //全局偏移量 即背景滚出屏幕外 记录偏移量
        scrollOffset = recyclerView.computeVerticalScrollOffset();
        RecyclerView.ViewHolder holder = cardFragment.getRecyclerView()
                .findViewHolderForAdapterPosition(cardPosition);

        // scrollOffset is stored before this return, so once the header holder is gone, the idle
        // handler compares the latest offset with the last threshold computed.
        if (holder == null || holder.itemView == null) {
            return;
        }
        //计算滚动阈值
        if (titleBar != null) {
            titleBarBottom = titleBar.getBottom();
        }
        // Example: a 600px header under a title bar whose bottom is at 200px gives a threshold of
        // 400px, so the white style applies from offset 400, where the header alpha is 1 -
        // 400/600, about 0.33.
        scrollThreshold = holder.itemView.getHeight() - titleBarBottom;
        headerHeight = holder.itemView.getHeight();
        // The offset is taken as an absolute value and the ratio is clamped to 0..1, so the header
        // is fully transparent once the offset reaches its height.
        float alpha = Math.abs(scrollOffset * 1.0f) / headerHeight;
        if (alpha > 1) {
            alpha = 1.0f;
        }
        if (alpha < 0) {
            alpha = 0;
        }
        // Both checks test barState, so repeated scroll events in the same zone do not apply the
        // colors and icons again on every frame.
        if (scrollOffset >= scrollThreshold && barState != 0) {
            if (virtualStatusBar != null) {
                virtualStatusBar.setBackgroundColor(cardFragment.getResources().getColor(R.color.virtual_status_bar_bg));
            }
            if (immersionBar != null) {
                immersionBar.fullScreen(true).statusBarDarkFont(true, 0.2f).apply();
            }

            titleBar.setBackgroundColor(cardFragment.getResources().getColor(R.color.white));
            titleBar.setLeftIcon(whiteLeftIcon);
            titleBar.setRightIcon(whiteRightIcon);
            // An empty title leaves whatever text the bar already shows.
            if(!TextUtils.isEmpty(title)) {
                titleBar.setTitleText(title);
            }
            barState = 0;
        }
        if (scrollOffset < scrollThreshold && barState != 1) {
            if (virtualStatusBar != null) {
                virtualStatusBar.setBackgroundColor(cardFragment.getResources().getColor(R.color.transparent));
            }
            if (immersionBar != null) {
                immersionBar.fullScreen(true).statusBarDarkFont(false, 0.2f).apply();
            }
            titleBar.setBackgroundColor(cardFragment.getResources().getColor(R.color.transparent));
            titleBar.setLeftIcon(transparentLeftIcon);
            titleBar.setRightIcon(transparentRightIcon);
            titleBar.setTitleText("");
            barState = 1;
        }

        if (holder.itemView instanceof ViewGroup) {
            int childCount = ((ViewGroup) holder.itemView).getChildCount();
            holder.itemView.setAlpha(1 - alpha);
        } else {
            holder.itemView.setAlpha(1 - alpha);
        }
    }

    @Override
    public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        // Picks the style from the offset alone, without reading or updating barState, so an idle
        // event can apply the style that is already shown.
        if (newState == RecyclerView.SCROLL_STATE_IDLE) {
            //停止滚动时按偏移量切换标题栏样式
            if (scrollOffset < scrollThreshold) {
                if (virtualStatusBar != null) {
                    virtualStatusBar.setBackgroundColor(cardFragment.getResources().getColor(R.color.transparent));
                }
                if (immersionBar != null) {
                    immersionBar.fullScreen(true).statusBarDarkFont(false, 0.2f).apply();
                }

                titleBar.setBackgroundColor(cardFragment.getResources().getColor(R.color.transparent));
                titleBar.setLeftIcon(transparentLeftIcon);
                titleBar.setRightIcon(transparentRightIcon);
                titleBar.setTitleText("");
            } else {
                if (virtualStatusBar != null) {
                    virtualStatusBar.setBackgroundColor(cardFragment.getResources().getColor(R.color.virtual_status_bar_bg));
                }
                if (immersionBar != null) {
                    immersionBar.fullScreen(true).statusBarDarkFont(true, 0.2f).apply();
                }

                titleBar.setBackgroundColor(cardFragment.getResources().getColor(R.color.white));
                titleBar.setLeftIcon(whiteLeftIcon);
                titleBar.setRightIcon(whiteRightIcon);
                if(!TextUtils.isEmpty(title)) {
                    titleBar.setTitleText(title);
                }
            }
        }
    }
}
