package com.tencent.litchi.found;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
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
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

/**
 * Discover from HomeActivity's second tab: the featured page (banner of special subjects, then the
 * chosen themes) and a category's theme list; hot recommendations as HomeFragment builds a page for
 * that category.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h1400dp")
public class DiscoverTest {

    private static View page(HomeActivity home, int position) {
        ViewPager pager = home.findViewById(R.id.found_pager);
        return ((FoundFragment.FoundPagerAdapter) pager.getAdapter()).getItem(position).getView();
    }

    @Test
    public void featuredPageShowsTheBannerAndTheChosenThemesAndACategoryTabItsThemes() throws Exception {
        ScreenTests.useServer(ScreenTests.server());
        ActivityController<HomeActivity> controller = Robolectric.buildActivity(HomeActivity.class).setup();
        HomeActivity home = controller.get();
        ((TabView) home.findViewById(R.id.tabView)).setCurrentTab(1);
        ScreenTests.waitFor(() -> home.findViewById(R.id.found_tabs) != null
                && ScreenTests.textView(home.findViewById(R.id.found_tabs), "体育") != null);
        // the first tab is the server's featured one: a banner page per special subject, then the chosen themes
        ScreenTests.waitFor(() -> page(home, 0) != null && ScreenTests.textView(page(home, 0), "年度科技回顾") != null
                && ScreenTests.textView(page(home, 0), "股市早报") != null);
        assertNull(ScreenTests.textView(page(home, 0), "足球赛事"));
        // tapping the banner's page opens its special subject
        ((ViewGroup) ScreenTests.textView(page(home, 0), "年度科技回顾").getParent()).getChildAt(0).performClick();
        Intent subject = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(SpecialSubjectActivity.class.getName(), subject.getComponent().getClassName());
        assertEquals("s1", subject.getStringExtra("subjectId"));

        ScreenTests.textView(home.findViewById(R.id.found_tabs), "体育").performClick();
        ViewPager pager = home.findViewById(R.id.found_pager);
        ScreenTests.waitFor(() -> ScreenTests.textView(page(home, pager.getCurrentItem()), "足球赛事") != null);
        assertNull(ScreenTests.textView(page(home, pager.getCurrentItem()), "人工智能"));
        controller.pause().stop().destroy();
        shadowOf(Looper.getMainLooper()).idle();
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
