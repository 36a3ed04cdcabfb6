/*
 * Extends the card adapter so the banner row keeps its current page when it is rebound.
 * onCreateViewHolder finds the BannerView among the banner row's direct children and records each
 * selected page in bannerPage. onBindViewHolder reads that page before the superclass bind and
 * restores it afterwards.
 */
package com.tencent.litchi.found;

import android.app.Activity;
import android.content.Context;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.tencent.leaf.card.layout.view.customviews.banner.BannerView;
import com.tencent.litchi.components.cards.DivRecyclerAdapter;

public class ChosenThemeAdapter extends DivRecyclerAdapter {
	private BannerView bannerView;
	private int bannerPage;
	public ChosenThemeAdapter(Context context,Activity host) {
		super(context,host);
	}

	@Override
	public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
		// Read before the superclass bind because onPageSelected overwrites bannerPage on every
		// page change, including any change made while binding.
		int tempPage = bannerPage;
		super.onBindViewHolder(holder, position);
		// 0x41F is 1055, the banner row (FeaturedCardBinder highlights the 1021 theme cards).
		if (getItemViewType(position) == 0x41F) {// 重新绑定后恢复轮播图之前所在的页
			if (bannerView != null && bannerView.getViewPager() != null) {
				bannerView.getViewPager().setCurrentItem(tempPage);
			}
		}
	}

	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent,int viewType) {
		RecyclerView.ViewHolder holder = super.onCreateViewHolder(parent,viewType);
		// Only direct children are searched. If none is a BannerView, bannerView keeps its earlier
		// value, and no listener is set while it is null.
		if (viewType == 0x41F) {
			ViewGroup group = (ViewGroup) holder.itemView;
			for (int i = 0; i < group.getChildCount(); i++) {
				View childAt = group.getChildAt(i);
				if (childAt instanceof BannerView) {
					// Only one banner is tracked, so a later banner row's holder replaces this
					// reference.
					bannerView = (BannerView) childAt;
					break;
				}
			}
			if (bannerView != null) {
				bannerView.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
					@Override
					public void onPageScrolled(int position,float positionOffset,int positionOffsetPixels) {
						//do nothing
					}

					@Override
					public void onPageSelected(int position) {
						bannerPage = position;
					}

					@Override
					public void onPageScrollStateChanged(int state) {

					}
				});
			}
		}
		return holder;
	}
}
