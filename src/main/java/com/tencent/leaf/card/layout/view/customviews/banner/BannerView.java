package com.tencent.leaf.card.layout.view.customviews.banner;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * Paged banner: a ViewPager whose pages come from a BannerItemRenderer, one per item of the data
 * list, with a bar under the pages that marks the current one in the bar colour.
 */
public class BannerView extends FrameLayout {

    /**
     * Builds the view of one page.
     */
    public interface BannerItemRenderer<T> {
        View createItemView(T item, int position, ViewGroup parent);
    }

    private ViewPager viewPager;
    private BannerItemRenderer renderer;
    private List dataList = new ArrayList();
    private final Paint barPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int barColor = Color.WHITE;
    private int barHeight;
    private ViewPager.OnPageChangeListener pageChangeListener;

    public BannerView(Context context) {
        this(context, null);
    }

    public BannerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setWillNotDraw(false);
        barHeight = (int) (3 * context.getResources().getDisplayMetrics().density + 0.5f);
        viewPager = new ViewPager(context);
        viewPager.setId(View.generateViewId());
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                invalidate();
                if (pageChangeListener != null) {
                    pageChangeListener.onPageScrolled(position, positionOffset, positionOffsetPixels);
                }
            }

            @Override
            public void onPageSelected(int position) {
                invalidate();
                if (pageChangeListener != null) {
                    pageChangeListener.onPageSelected(position);
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                if (pageChangeListener != null) {
                    pageChangeListener.onPageScrollStateChanged(state);
                }
            }
        });
        addView(viewPager, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    public ViewPager getViewPager() {
        return viewPager;
    }

    public void setOnPageChangeListener(ViewPager.OnPageChangeListener listener) {
        this.pageChangeListener = listener;
    }

    public void setBarColor(int color) {
        this.barColor = color;
        invalidate();
    }

    public void setViewFactory(BannerItemRenderer renderer) {
        this.renderer = renderer;
    }

    public void setDataList(List list) {
        this.dataList = list != null ? list : new ArrayList();
    }

    /**
     * Rebuilds the pages from the current data list and renderer.
     */
    public void refresh() {
        viewPager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return renderer == null ? 0 : dataList.size();
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                return view == object;
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                View item = renderer.createItemView(dataList.get(position), position, container);
                container.addView(item);
                return item;
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                container.removeView((View) object);
            }
        });
        invalidate();
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        int count = viewPager.getAdapter() == null ? 0 : viewPager.getAdapter().getCount();
        if (count > 1) {
            // one segment per page along the bottom edge; the current page's segment is drawn
            float segment = (float) getWidth() / count;
            float left = viewPager.getCurrentItem() * segment;
            barPaint.setColor(barColor);
            canvas.drawRect(left, getHeight() - barHeight, left + segment, getHeight(), barPaint);
        }
    }
}
