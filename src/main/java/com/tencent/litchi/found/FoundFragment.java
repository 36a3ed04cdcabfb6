/*
 * Builds the Found screen: a ViewPager of category tabs from CategoryManager, a tab strip and a
 * search button. FoundPagerAdapter builds each tab's card fragment on first request, attaches a
 * FoundPagePresenter to it and caches it by position. Tab 0 becomes a ChosenThemeFragment, and
 * FeaturedCardBinder gives its theme rows a highlighted background. onTabClicked and
 * highlightFeaturedCard reach these fragments through the adapter, and highlightFeaturedCard
 * scrolls tab 0's list to cards whose div_id is 1021.
 */
package com.tencent.litchi.found;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.util.SparseArray;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.tencent.leaf.jce.DyDivDataModel;
import com.tencent.litchi.R;
import com.tencent.litchi.common.category.CategoryManager;
import com.tencent.litchi.common.jce.oneCate;
import com.tencent.litchi.common.report.StatLogHelper;
import com.tencent.litchi.components.base.BaseFragment;
import com.tencent.litchi.components.base.BaseListAdapter;
import com.tencent.litchi.components.base.CommonCardFragment;
import com.tencent.litchi.components.base.SubFragment;
import com.tencent.litchi.home.BadgeTabStrip;
import com.tencent.litchi.search.SearchActivity;
import com.tencent.nuclearcore.common.HandlerUtils;

import java.util.ArrayList;

public class FoundFragment extends SubFragment implements View.OnClickListener {

    private BadgeTabStrip tabStrip;
    private ViewPager pager;
    private FoundPagerAdapter pagerAdapter;
    private View searchButton;
    private boolean highlighted;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_found, container, false);
        tabStrip = (BadgeTabStrip) root.findViewById(R.id.found_tabs);
        pager = (ViewPager) root.findViewById(R.id.found_pager);
        pagerAdapter = new FoundPagerAdapter(getChildFragmentManager());
        pager.setAdapter(pagerAdapter);
        // Zero dp converts to 0 px on any screen density, so the pages sit edge to edge.
        int pageMargin = (int) TypedValue
                .applyDimension(TypedValue.COMPLEX_UNIT_DIP, 0,
                        getResources().getDisplayMetrics());
        pager.setPageMargin(pageMargin);
        // Keeps every tab except the visible one alive offscreen. For example, 5 tabs give a limit
        // of 4. With one tab or none the value is below 1, and ViewPager then falls back to its
        // default of 1.
        pager.setOffscreenPageLimit(
                CategoryManager.getInstance().getFoundTabs().size() - 1);
        tabStrip.setViewPager(pager);
        tabStrip.setOnTabClickListener(new BadgeTabStrip.OnTabClickListener() {
            @Override
            public void onTabClick(int position) {
                // Tab positions are reported one-based. For example, position 0 reports 02_
                // followed by padNumber(1).
                StatLogHelper.reportStat(getScene(), getSceneId(),
                        "02_" + StatLogHelper.padNumber(position + 1));
            }
        });
        searchButton = root.findViewById(R.id.found_search_iv);
        searchButton.setOnClickListener(this);
        return root;
    }


    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public String getSceneId() {
        return "1003";
    }

    @Override
    public void onTabClicked(int position, int previousPosition) {
        super.onTabClicked(position, previousPosition);
        // Reports the scene id of the fragment now on screen, which comes from the ids built in
        // getItem. For example, tab 2 reports 10032.
        if (pager != null && pagerAdapter != null) {
            int index = pager.getCurrentItem();
            Fragment f = pagerAdapter.getItem(index);
            if (f != null && f instanceof BaseFragment) {
                String sceneId = ((BaseFragment) f).getSceneId();
                reportScene(sceneId);
            }
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.found_search_iv:
                // The search click is reported and SearchActivity opened only while the fragment
                // is attached to an activity.
                if (getActivity() != null) {
                    StatLogHelper.reportStat(getScene(), getSceneId(),
                            "01_001");
                    SearchActivity.start(getActivity(), getSceneId());
                }
                break;
            default:
                break;
        }
    }

    /**
     * Does anything only after getItem has built tab 0; otherwise it just sets highlighted. For
     * each row whose div_id is 1021, it jumps the list to that row and schedules a follow-up
     * scroll.
     */
    public void highlightFeaturedCard() {
        if (pagerAdapter != null) {
            final CommonCardFragment cardFragment = pagerAdapter
                    .getCachedFragment(0);
            if (cardFragment != null) {
                for (int i = 0; i < cardFragment.getDataList().size(); i++) {
                    DyDivDataModel model = cardFragment.getDataList().get(i);
                    if (model != null && model.view_datas != null
                            && model.view_datas.get("div_id")
                            .equals("1021")
                            && cardFragment.getRecyclerView() != null) {
                        cardFragment.getRecyclerView().scrollToPosition(i);
                        // The loop index is copied into a final local so the anonymous Runnable
                        // can use it.
                        final int position = i;
                        // Runs 500 ms after the scrollToPosition(i) call. Each matching card schedules its own
                        // runnable.
                        HandlerUtils.getMainHandler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                RecyclerView.ViewHolder ww = cardFragment.getRecyclerView().findViewHolderForAdapterPosition(position);
                                // If the row has no holder when the runnable runs, nothing
                                // scrolls.
                                if (ww != null) {
                                    // Scrolling by the row's top offset moves its top edge to the
                                    // top of the list.
                                    cardFragment.getRecyclerView().smoothScrollBy(0, ww.itemView.getTop());
                                }
                            }
                        }, 500);
                    }
                }
            }
        }
        highlighted = true;
    }


    /**
     * Bind hook for the featured tab. Any row whose adapter view type equals divId, 1021, gets the
     * light grey background parsed once for each binder.
     */
    public class FeaturedCardBinder implements BaseListAdapter.BindListener {
        public CommonCardFragment fragment;
        private final int divId = 1021;
        private final int highlightColor = Color.parseColor("#fafafa");

        public FeaturedCardBinder(CommonCardFragment fragment) {
            this.fragment = fragment;
        }

        @Override
        public void onViewHolderBind(RecyclerView.ViewHolder holder, int position) {
            if (fragment == null) {
                return;
            }
            // The check compares the adapter's view type for the position, not the model's div_id
            // string.
            if (divId == fragment.getLeafAdapter().getItemViewType(position)) {
                holder.itemView.setBackgroundColor(highlightColor);
            }
        }
    }

    /**
     * The tab list is read from CategoryManager once, when the adapter is created. Page count,
     * titles and the PageInfo of each page all come from that list.
     */
    public class FoundPagerAdapter extends FragmentPagerAdapter {

        private ArrayList<oneCate> cates = CategoryManager.getInstance()
                .getFoundTabs();
        private SparseArray<CommonCardFragment> fragmentCache = new SparseArray<CommonCardFragment>();

        public FoundPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            // Fragments are cached per position, so repeated calls, including onTabClicked's, return
            // the same instance and build its presenter only once.
            CommonCardFragment root = fragmentCache.get(position);
            if (root == null) {
                BaseFragment.PageInfo pageInfo;
                // Positions 0 to 2 use the five-argument PageInfo, and later tabs pass an extra
                // true. Scene ids are 1003 for tab 0 and 1003 followed by the position for other
                // tabs; for example, tab 4 gives 10034.
                if (position < 3) {
                    pageInfo = new BaseFragment.PageInfo("发现", (byte) 1,
                            cates.get(position).cateName, (byte) position,
                            position == 0 ?
                                    "1003" :
                                    "1003"
                                            + position);
                } else {
                    pageInfo = new BaseFragment.PageInfo("发现", (byte) 1,
                            cates.get(position).cateName, (byte) position,
                            position == 0 ?
                                    "1003" :
                                    "1003"
                                            + position,
                            true);
                }
                pageInfo.scene = FoundFragment.this.getScene();
                if (position == 0) {
                    root = ChosenThemeFragment.newInstance(pageInfo);
                } else {
                    root = CommonCardFragment.newInstanceWithPageInfo(pageInfo);
                }
                root.setPullEnabled(false);
                // The presenter is not kept here, because its constructor hands itself to the
                // fragment through setPresenter.
                new FoundPagePresenter(root, cates.get(position));
                fragmentCache.put(position, root);
                if (position == 0) {// 精选页为主题卡片设置高亮背景
                    root.setCardEventListener(new FeaturedCardBinder(root));
                }
            }
            return root;
        }

        @Override
        public int getCount() {
            return cates.size();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return cates.get(position).cateName;
        }

        /**
         * Returns only fragments that getItem has already built, and null otherwise. Unlike
         * getItem, it never creates a fragment.
         */
        public CommonCardFragment getCachedFragment(int index) {
            CommonCardFragment fragmentCard = fragmentCache.get(index);
            if (fragmentCard == null) {
                return null;
            } else {
                return fragmentCard;
            }
        }

    }
}
