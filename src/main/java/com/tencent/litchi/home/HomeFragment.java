/*
 * Builds the home screen: a tab strip over a ViewPager whose pages are card-list fragments, one
 * for each special tab from CategoryManager. The inner adapter builds each page lazily and pairs
 * it with a HomePagePresenter when it is created. The adapter caches each page by position, so
 * page selection, tab clicks and re-taps can reach the live fragment and ask it to refresh. Page
 * selection and tab clicks refresh only when the list is already at its top. Router events show or
 * hide a badge on tab 1, and a visible badge also forces a refresh when page 1 is selected. The
 * router listeners are added in onCreateView and removed in onDestroy.
 */
package com.tencent.litchi.home;

import android.os.Bundle;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v4.view.ViewCompat;
import android.util.SparseArray;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.tencent.litchi.CApplication;
import com.tencent.litchi.R;
import com.tencent.litchi.common.category.CategoryManager;
import com.tencent.litchi.common.jce.oneCate;
import com.tencent.litchi.common.report.StatLogHelper;
import com.tencent.litchi.components.base.BaseFragment;
import com.tencent.litchi.components.base.CommonCardFragment;
import com.tencent.litchi.components.base.SubFragment;
import com.tencent.litchi.search.SearchActivity;
import com.tencent.nuclearcore.corerouter.CoreRouter;
import com.tencent.nuclearcore.corerouter.message.MessageHandler;

import java.util.ArrayList;

public class HomeFragment extends SubFragment implements View.OnClickListener, MessageHandler {

    private ViewPager viewPager;
    private HomeCardPagerAdapter pagerAdapter;
    private BadgeTabStrip tabStrip;

    private void registerEvents() {
        // Listeners registered here are removed in onDestroy(); keep both lists of ids in sync or the
        // router keeps a reference to a dead fragment.
        CoreRouter.getInstance().registerListener(1084, this);
        CoreRouter.getInstance().registerListener(1085, this);
    }

    private void unregisterEvents() {
        CoreRouter.getInstance().unregisterListener(1084, this);
        CoreRouter.getInstance().unregisterListener(1085, this);
    }

    /**
     * Seconds since the epoch of the last refresh started by selecting page 1. It starts at 0, so
     * the first selection of page 1 at the top always passes the two-minute check.
     */
    private long lastRefreshTime;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_home, container, false);
        tabStrip = (BadgeTabStrip) root.findViewById(R.id.home_tabs);
        viewPager = (ViewPager) root.findViewById(R.id.home_pager);
        // Uses the child fragment manager, so the page fragments belong to this fragment and not
        // to the activity.
        pagerAdapter = new HomeCardPagerAdapter(getChildFragmentManager());
        viewPager.setAdapter(pagerAdapter);
        // Converts 0 dp to pixels, so the pages sit with no gap between them.
        final int pageMargin = (int) TypedValue
                .applyDimension(TypedValue.COMPLEX_UNIT_DIP, 0, getResources()
                        .getDisplayMetrics());
        viewPager.setPageMargin(pageMargin);
        // Keeps every page except the current one alive off screen. With a single tab this value
        // is 0, which ViewPager raises to its minimum of 1.
        viewPager.setOffscreenPageLimit(CategoryManager.getInstance().getSpecialTabs().size() - 1);
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrollStateChanged(int arg0) {
            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                // Only page 1 refreshes itself when it is selected, and only when its list
                // cannot scroll up.
                if (position == 1) {
                    CommonCardFragment fragment = pagerAdapter.getCachedFragment(position);
                    if (fragment != null && fragment.getRecyclerView() != null
                            && !ViewCompat.canScrollVertically(fragment.getRecyclerView(), -1)) {
                        // Example: last refresh at 1000 s, selected again at 1100 s; 100 is not
                        // over 120, so the page refreshes only if tab 1 shows its badge.
                        long t = System.currentTimeMillis() / 1000;
                        // 超过2分钟或 tab 1 显示角标时刷新页面
                        if (((t - lastRefreshTime) > REFRESH_INTERVAL) || tabStrip.getBadgeVisibility(1) == View.VISIBLE) {
                            fragment.triggerRefresh(-1);
                            lastRefreshTime = t;
                        }
                    }
                }
            }
        });
        tabStrip.setViewPager(viewPager);
        tabStrip.setOnTabClickListener(new BadgeTabStrip.OnTabClickListener() {
            @Override
            public void onTabClick(int tabId) {
                // A click on tab 0 is reported as 02_001, and a click on any other tab as 03_001.
                StatLogHelper.reportStat(getScene(), getSceneId(), tabId == 0 ? "02_001" : "03_001");
                // A click refreshes the clicked tab's page only if that page has been built and
                // its list is at the top. Unlike page selection, there is no two-minute limit
                // here.
                CommonCardFragment fragment = pagerAdapter.getCachedFragment(tabId);
                if (fragment != null && fragment.getRecyclerView() != null
                        && !ViewCompat.canScrollVertically(fragment.getRecyclerView(), -1)) {
                    fragment.triggerRefresh(-1);
                }
            }
        });
        View searchTv = root.findViewById(R.id.home_search_iv);
        searchTv.setOnClickListener(this);
        // Registered only after tabStrip has been assigned, since handleEvent calls straight into
        // it.
        registerEvents();
        return root;
    }

    @Override
    public String getSceneId() {
        return "1001";
    }

    @Override
    public void onTabClicked(int position, int previousPosition) {
        // A second tap on the same tab passes 0 to the page; any other tap passes -1.
        int current = viewPager.getCurrentItem();
        CommonCardFragment currentFragment = pagerAdapter.getCachedFragment(current);
        if (currentFragment != null && currentFragment.getRecyclerView() != null) {
            if (position == previousPosition) {
                currentFragment.triggerRefresh(0);
            } else {
                currentFragment.triggerRefresh(-1);
            }
        }
        // 输出Scene
        if (viewPager != null && pagerAdapter != null) {
            int index = viewPager.getCurrentItem();
            BaseFragment currentFrg = (BaseFragment) pagerAdapter.getItem(index);
            if (currentFrg != null) {
                reportScene(currentFrg.getSceneId());
            }
        }
    }

    @Override
    public void handleEvent(Message msg) {
        Bundle data = msg.getData();
        switch (msg.what) {
            case 1084:
                if (data != null) {
                    int type = data.getInt("type", 0);
                    if (type == 1) {
                        int count = data.getInt("msgCount", 0);
                        if (count > 0) {
                            tabStrip.showBadge(1);// 显示角标
                        }
                    }
                }
                break;
            case 1085:
                tabStrip.hideBadge(1);// 消除角标
                break;
        }
    }

    /**
     * Builds each page on its first request and keeps it in fragmentCache by position. After that,
     * getItem and getCachedFragment return the same instance for that position.
     */
    public class HomeCardPagerAdapter extends FragmentPagerAdapter {

        /**
         * Read once when the adapter is created; every position used by this adapter indexes into
         * this list.
         */
        private ArrayList<oneCate> categories = CategoryManager.getInstance().getSpecialTabs();

        private SparseArray<CommonCardFragment> fragmentCache = new SparseArray<>();

        public HomeCardPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            CommonCardFragment result = fragmentCache.get(position);
            if (result == null) {
                String cateId = categories.get(position).cateID;
                BaseFragment.PageInfo info;
                // Page 0 gets the first title string, scene 1001 and the extra true flag; every
                // other page gets the second title and scene 1002.
                if (position == 0) {
                    info = new BaseFragment.PageInfo(CApplication.self().getString(R.string.title_big_things), (byte) 0, categories.get(position).cateName, (byte) position, "1001", true);
                } else {
                    info = new BaseFragment.PageInfo(CApplication.self().getString(R.string.title_small_thins), (byte) 0, categories.get(position).cateName, (byte) position, "1002");
                }
                info.scene = HomeFragment.this.getScene();
                // The category id picks the fragment class: MySubscription loads silently in
                // HomeSubscribeFragment, HotSpots uses HotSpotFragment, and any other id uses a
                // plain CommonCardFragment.
                if ("MySubscription".equals(cateId)) {
                    info.silent = true;//静默加载
                    result = HomeSubscribeFragment.newInstance(info);
                } else if ("HotSpots".equals(cateId)) {
                    result = HotSpotFragment.newInstance(info);
                } else {
                    result = CommonCardFragment.newInstanceWithPageInfo(info);
                }
                // The presenter is not kept here. Its constructor attaches it to the fragment
                // through setPresenter.
                new HomePagePresenter(result, categories.get(position));
                fragmentCache.put(position, result);
            }
            return result;
        }

        @Override
        public int getCount() {
            return categories.size();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return categories.get(position).cateName;
        }

        public CommonCardFragment getCachedFragment(int index) {
            // Looks up by position; returns null if that page has not been built yet.
            return fragmentCache.get(index);
        }

    }

    /**
     * In seconds, matching lastRefreshTime, which is computed as currentTimeMillis divided by
     * 1000.
     */
    private final static long REFRESH_INTERVAL = 2 * 60;//2分钟（秒）

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.home_search_iv:
                // Opening search needs a host activity, so a click after detach does nothing.
                if (getActivity() != null) {
                    StatLogHelper.reportStat(getScene(), getSceneId(), "01_001");
                    SearchActivity.start(getActivity(), getSceneId());
                }
                break;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        unregisterEvents();
    }

}
