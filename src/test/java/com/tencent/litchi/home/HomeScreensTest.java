package com.tencent.litchi.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.app.FragmentActivity;

import com.tencent.leaf.jce.DyDivDataModel;
import com.tencent.litchi.R;
import com.tencent.litchi.common.callback.CommonEngineCallback;
import com.tencent.litchi.ScreenTests;
import com.tencent.litchi.common.jce.oneCate;
import com.tencent.litchi.components.base.BaseFragment;
import com.tencent.litchi.components.base.CommonCardFragment;
import com.tencent.litchi.guide.ui.UserGuideActivity;
import com.tencent.litchi.hotspot.HotSpotEngine;
import com.tencent.litchi.login.LoginManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

/**
 * The home tabs as HomeFragment builds them (fragment + HomePagePresenter for the category), against
 * the server stand-in: the hot spots of the day before come by day; with nothing subscribed, my
 * subscriptions show the guide, whose batch subscribe closes it.
 */
@RunWith(RobolectricTestRunner.class)
public class HomeScreensTest {
    @Before
    public void pointAppAtServer() throws Exception {
        ScreenTests.useServer(ScreenTests.server());
        // a guest: no subscriptions (an earlier test may have signed in)
        if (LoginManager.getInstance().isLoggedIn()) {
            LoginManager.getInstance().logout(RuntimeEnvironment.getApplication());
            ScreenTests.waitFor(() -> LoginManager.getInstance().getLoginType() == 0);
        }
    }

    private static FragmentActivity showTab(String cateId) {
        oneCate cate = new oneCate();
        cate.cateID = cateId;
        cate.cateName = cateId;
        BaseFragment.PageInfo info = new BaseFragment.PageInfo("home", (byte) 0, cateId, (byte) 0, "1001");
        CommonCardFragment fragment = HomeSubscribeFragment.newInstance(info);
        new HomePagePresenter(fragment, cate);
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        return host;
    }

    @Test
    public void hotSpotsOfTheDayBeforeComeByDay() throws Exception {
        HotSpotEngine engine = new HotSpotEngine();
        final List<Object> day = new ArrayList<>();
        CommonEngineCallback callback = new CommonEngineCallback() {
            @Override
            public void onResult(int type, int code, boolean hasMore, List items, List extra) {
                if (items != null) {
                    day.addAll(items);
                }
            }
        };
        engine.addCallback(callback);
        engine.loadPreviousDay();
        ScreenTests.waitFor(() -> {
            for (Object row : day) {
                if (((DyDivDataModel) row).view_datas.containsValue("芯片厂商发布新的推理芯片")) {
                    return true;
                }
            }
            return false;
        });
        // the engine holds its callbacks weakly: this one stays reachable until the answer
        java.lang.ref.Reference.reachabilityFence(callback);
        for (Object row : day) {
            // only the day before: nothing of today
            assertFalse(((DyDivDataModel) row).view_datas.containsValue("新模型刷新了多项评测记录"));
        }
    }

    @Test
    public void noSubscriptionShowsTheGuideWhoseBatchSubscribeCloses() throws Exception {
        FragmentActivity host = showTab("MySubscription");
        ScreenTests.waitFor(() -> host.findViewById(R.id.hsf_subscribe_btn) != null);
        host.findViewById(R.id.hsf_subscribe_btn).performClick();
        Intent guide = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(UserGuideActivity.class.getName(), guide.getComponent().getClassName());

        UserGuideActivity activity = Robolectric.buildActivity(UserGuideActivity.class, guide).setup().get();
        ScreenTests.waitFor(() -> ScreenTests.textView(activity.getWindow().getDecorView(), "人工智能") != null);
        ScreenTests.textView(activity.getWindow().getDecorView(), "人工智能").performClick();
        activity.findViewById(R.id.ug_confirm_tv).performClick();
        ScreenTests.waitFor(activity::isFinishing);
    }
}
