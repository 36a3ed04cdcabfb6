package com.tencent.litchi.found;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.tencent.litchi.HomeActivity;
import com.tencent.litchi.R;
import com.tencent.litchi.ScreenTests;
import com.tencent.litchi.common.jce.oneCate;
import com.tencent.litchi.components.base.BaseFragment;
import com.tencent.litchi.components.base.CommonCardFragment;
import com.tencent.litchi.components.tabview.TabView;
import com.tencent.litchi.found.subject.SpecialSubjectActivity;
import com.tencent.litchi.home.HomePagePresenter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.time.Duration;

import localserver.StoreProbe;

/**
 * Discover from HomeActivity's second tab: the featured page (banner of special subjects, then the
 * chosen themes) and a category's theme list, paged at its end; hot recommendations as HomeFragment
 * builds a page for that category.
 */
@RunWith(RobolectricTestRunner.class)
public class DiscoverTest {

    private static View page(HomeActivity home, int position) {
        ViewPager pager = home.findViewById(R.id.found_pager);
        return ((FoundFragment.FoundPagerAdapter) pager.getAdapter()).getItem(position).getView();
    }

    /** HomeActivity on its discover tab, once the server's tabs are shown. */
    private static HomeActivity discover() throws Exception {
        ScreenTests.useServer(ScreenTests.server());
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        ((TabView) home.findViewById(R.id.tabView)).setCurrentTab(1);
        ScreenTests.waitFor(() -> home.findViewById(R.id.found_tabs) != null
                && ScreenTests.textView(home.findViewById(R.id.found_tabs), "体育") != null);
        return home;
    }

    @Test
    @Config(qualifiers = "h1400dp")
    public void featuredPageShowsTheBannerAndTheChosenThemes() throws Exception {
        HomeActivity home = discover();
        // the first tab is the server's featured one: a banner page per special subject, then the chosen themes
        ScreenTests.waitFor(() -> page(home, 0) != null && ScreenTests.textView(page(home, 0), "年度科技回顾") != null
                && ScreenTests.textView(page(home, 0), "股市早报") != null);
        assertNull(ScreenTests.textView(page(home, 0), "足球赛事"));
        // tapping the banner's page opens its special subject
        ((ViewGroup) ScreenTests.textView(page(home, 0), "年度科技回顾").getParent()).getChildAt(0).performClick();
        Intent subject = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(SpecialSubjectActivity.class.getName(), subject.getComponent().getClassName());
        assertEquals("s1", subject.getStringExtra("subjectId"));
    }

    @Test
    public void categoryTabListsItsThemesAndTheRestAtItsEnd() throws Exception {
        // 体育 gets more themes than a page (7) holds
        for (int i = 1; i <= 7; i++) {
            StoreProbe.themeCreatedBy(ScreenTests.server(), "t5", "t_sport" + i, "球队观察" + i, "u2");
        }
        HomeActivity home = discover();
        ScreenTests.textView(home.findViewById(R.id.found_tabs), "体育").performClick();
        ViewPager pager = home.findViewById(R.id.found_pager);
        View sport = page(home, pager.getCurrentItem());
        ScreenTests.waitFor(() -> ScreenTests.textView(sport, "足球赛事") != null);
        assertNull(ScreenTests.textView(sport, "人工智能"));
        assertNull(ScreenTests.textView(sport, "球队观察7"));
        RecyclerView list = ((CommonCardFragment) ((FoundFragment.FoundPagerAdapter) pager.getAdapter())
                .getItem(pager.getCurrentItem())).getRecyclerView();
        list.smoothScrollToPosition(list.getAdapter().getItemCount() - 1);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        ScreenTests.waitFor(() -> {
            list.scrollToPosition(list.getAdapter().getItemCount() - 1);
            return ScreenTests.textView(sport, "球队观察7") != null;
        });
    }

    @Test
    public void hotRecommendationsShowTheMostLikedTopics() throws Exception {
        ScreenTests.useServer(ScreenTests.server());
        oneCate cate = new oneCate("HotRecommend", "热门", "");
        CommonCardFragment fragment = CommonCardFragment.newInstanceWithPageInfo(
                new BaseFragment.PageInfo("home", (byte) 0, "热门", (byte) 2, "1002"));
        new HomePagePresenter(fragment, cate);
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        ScreenTests.waitFor(() -> ScreenTests.findText(host, "周末票房冠军出炉") > 0
                && ScreenTests.findText(host, "联赛第十轮赛果") > 0);
    }
}
