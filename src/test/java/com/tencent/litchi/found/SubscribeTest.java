package com.tencent.litchi.found;

import android.os.Message;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;

import com.tencent.litchi.ScreenTests;
import com.tencent.litchi.common.jce.oneCate;
import com.tencent.litchi.components.base.BaseFragment;
import com.tencent.litchi.components.base.CommonCardFragment;
import com.tencent.litchi.home.HomePagePresenter;
import com.tencent.litchi.home.HomeSubscribeFragment;
import com.tencent.nuclearcore.corerouter.CoreRouter;
import com.tencent.nuclearcore.corerouter.message.MessageHandler;
import com.tencent.nuclearcore.halleyservice.device.DeviceUtil;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Subscribe: a theme subscribed through the subscribe engine (what a card's subscribe button sends)
 * is confirmed (1049), and my subscriptions then list that theme's topics.
 */
@RunWith(RobolectricTestRunner.class)
public class SubscribeTest {

    @Before
    public void pointAppAtServer() throws Exception {
        ScreenTests.useServer(ScreenTests.server());
        // the phone has its guid from the server: it names the guest user whose subscriptions these are
        ScreenTests.waitFor(() -> !TextUtils.isEmpty(DeviceUtil.getPhoneGuid()));
    }

    @Test
    public void subscribedThemesTopicsAreInMySubscriptions() throws Exception {
        final AtomicBoolean confirmed = new AtomicBoolean();
        // the router holds listeners weakly: this one stays reachable until the answer
        MessageHandler listener = new MessageHandler() {
            @Override
            public void handleEvent(Message msg) {
                confirmed.set("t2".equals(msg.getData().getString("theme_id")));
            }
        };
        CoreRouter.getInstance().registerListener(1049, listener);
        new SubscribeEngine().sendSubscribe("t2", 0);
        ScreenTests.waitFor(confirmed::get);
        CoreRouter.getInstance().unregisterListener(1049, listener);

        oneCate cate = new oneCate();
        cate.cateID = "MySubscription";
        cate.cateName = "订阅";
        CommonCardFragment fragment = HomeSubscribeFragment.newInstance(
                new BaseFragment.PageInfo("home", (byte) 0, "订阅", (byte) 1, "1002"));
        new HomePagePresenter(fragment, cate);
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        ScreenTests.waitFor(() -> ScreenTests.findText(host, "折叠屏新机上手") > 0);
    }
}
