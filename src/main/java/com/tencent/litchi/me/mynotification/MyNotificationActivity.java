/*
 * Hosts a two-tab notifications screen in which a tab strip drives a ViewPager and each page is a
 * CommonCardFragment driven by its own MyNotificationPagePresenter. onCreate inflates the layout,
 * builds the views and the pager adapter, and only then registers with CoreRouter for event 1070;
 * onDestroy unregisters. When event 1070 carries a msgId, the card with that msgId on the shown
 * tab is refreshed in place. CatePagerAdapter creates each page's fragment on its first getItem
 * call and keeps it in its own list for later calls.
 */
package com.tencent.litchi.me.mynotification;

import android.content.Context;
import android.os.Bundle;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.widget.ImageButton;

import com.astuetz.PagerSlidingTabStrip;
import com.tencent.leaf.jce.DyDivDataModel;
import com.tencent.litchi.R;
import com.tencent.litchi.common.jce.oneCate;
import com.tencent.litchi.components.base.BaseFragment;
import com.tencent.litchi.components.base.CommonCardFragment;
import com.tencent.litchi.components.base.LitchiReportActivity;
import com.tencent.nuclearcore.corerouter.CoreRouter;
import com.tencent.nuclearcore.corerouter.message.MessageHandler;

import java.util.ArrayList;
import java.util.List;

/**
 * 我消息主页
 */
public class MyNotificationActivity extends LitchiReportActivity implements MessageHandler{

    private ImageButton backButton;
    private NotificationTabStrip tabStrip;
    private ViewPager viewPager;
    private CatePagerAdapter pagerAdapter;

    /**
     * Category ids, passed as the first argument of each oneCate in createCates.
     */
    public static final String Noti_Page_CateID_Message = "message";
    public static final String Noti_Page_CateID_Follow = "follow";
    public static final String TAG = "MyNotificationActivity";

    /**
     * On the current tab, finds the card whose view_datas "msgId" equals msgId and passes state 1
     * to refreshItem. If no card matches, position stays -1 and no card is updated. A
     * null or empty msgId does nothing.
     */
    private void refreshMessageItem(String msgId) {
        if (!TextUtils.isEmpty(msgId)) {
            int position = -1;
            // instantiateItem returns the fragment the FragmentManager already holds for the shown
            // page. Every page is a CommonCardFragment, so the cast holds.
            CommonCardFragment fragment = (CommonCardFragment) pagerAdapter.instantiateItem(viewPager, viewPager.getCurrentItem());
            List<DyDivDataModel> itemList = fragment.getDataList();
            int size = itemList.size();
            for (int i = 0; i < size; i++) {
                // The loader puts a "msgId" into every card's view_datas, and the loop stops at
                // the first card that matches.
                if(itemList.get(i).view_datas != null && itemList.get(i).view_datas.get("msgId").equals(msgId)) {
                    position = i;
                    break;
                }
            }
            if (position >= 0) {
                fragment.refreshItem(position, (byte) 1);
            }
        }
    }

    private ArrayList<oneCate> createCates() {
        ArrayList<oneCate> cates = new ArrayList<>();
        // The display name matters: MyNotificationPageManager compares cateName with "我的消息" to
        // give this tab loader type 0 and the other tab type 1.
        cates.add(new oneCate(Noti_Page_CateID_Message, "我的消息", ""));
        cates.add(new oneCate(Noti_Page_CateID_Follow, "我的关注", ""));
        return cates;
    }

    @Override
    protected void initImmersionBar() {
        super.initImmersionBar();
        immersionBar.fullScreen(true).statusBarDarkFont(true, 0.2f).apply();
    }

    @Override
    public String getPageId() {
        // Passed as the page id of every PageInfo built by CatePagerAdapter.
        return "10045";
    }

    @Override
    public void handleEvent(Message message) {
        Bundle extra = message.getData();
        switch (message.what) {
            // Only event 1070 is handled, and a message without data is ignored.
            case 1070:
            {
                if(extra != null) {
                    refreshMessageItem(extra.getString("msgId"));
                }
            }
            break;
        }
    }

    public void initView() {
        backButton = (ImageButton) findViewById(R.id.btn_mynoti_goback);
        backButton.setOnClickListener(new View.OnClickListener(){

            @Override
            public void onClick(View v) {
                MyNotificationActivity.this.finish();
            }
        });

        tabStrip = (NotificationTabStrip) findViewById(R.id.tabs_mynotification);
        viewPager = (ViewPager) findViewById(R.id.pager_mynotification);
        // createCates is called again on the next line only to get the tab count.
        pagerAdapter = new CatePagerAdapter(getSupportFragmentManager(), this, createCates());
        // With two tabs the limit is 1, so both fragments stay alive while the other is shown, and
        // refreshMessageItem can reach the current page's fragment.
        viewPager.setOffscreenPageLimit(createCates().size() - 1);
        viewPager.setAdapter(pagerAdapter);
        // A margin of 0 dip converts to 0 px, so pages sit with no gap.
        final int pageMargin = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 0, getResources().getDisplayMetrics());
        viewPager.setPageMargin(pageMargin);
        tabStrip.setShouldExpand(true);
        tabStrip.setRectPainPaddingLeft(35);
        tabStrip.setRectPainPaddingTop(35);
        tabStrip.setTabLeftRightPadding(40);
        // Comes last because the tab strip reads its tabs from the pager's adapter, which must
        // already be set.
        tabStrip.setViewPager(viewPager);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mynotification);
        initView();
        // Registering after initView means pagerAdapter and viewPager exist before any 1070 event
        // can reach refreshMessageItem.
        CoreRouter.getInstance().registerListener(1070, this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        CoreRouter.getInstance().unregisterListener(1070, this);
    }

    public class CatePagerAdapter extends FragmentPagerAdapter {

        private Context context;
        private ArrayList<oneCate> cates;
        private List<Fragment> fragments;

        public CatePagerAdapter(FragmentManager fm, Context context, ArrayList<oneCate> cates) {
            super(fm);
            this.context = context;
            this.cates = cates;
        }

        @Override
        public Fragment getItem(int position) {

            // The list is created on first use, sized to the number of categories.
            if (fragments == null) {
                fragments = new ArrayList<>(getCount());
            }
            Fragment fragment = null;
            // fragments.add(position, ...) needs position to be no more than the list size, so
            // pages are expected to be first requested in order: 0, then 1.
            if (fragments.size() <= position) {
                CommonCardFragment commonCardFragment = null;
                BaseFragment.PageInfo pLevel1 = null;
                if (position == 0) {
                    pLevel1 = new BaseFragment.PageInfo("我的", (byte) 1, cates.get(position).cateName,
                            (byte) position, getPageId(), getPrePageId());
                } else {
                    pLevel1 = new BaseFragment.PageInfo("我的", (byte) 1, cates.get(position).cateName,
                            (byte) position, getPageId(), getPrePageId());
                }

                pLevel1.scene = getPrePageId();
                commonCardFragment = CommonCardFragment.newInstanceWithPageInfo(pLevel1);
                // Each tab gets its own text for an empty list.
                if (position == 0) {
                    commonCardFragment.setEmptyText(getResources().getString(R.string.no_data_message_dec));
                } else {
                    commonCardFragment.setEmptyText(getResources().getString(R.string.no_data_noti_dec));
                }

                // The presenter is not stored here; its constructor calls setPresenter on the
                // fragment, which keeps it reachable, and builds the page manager for this
                // category.
                new MyNotificationPagePresenter(commonCardFragment, cates.get(position));
                fragments.add(position, commonCardFragment);
                fragment = commonCardFragment;

            } else {
                fragment = fragments.get(position);
            }
            return fragment;
        }

        @Override
        public int getCount() {
            // Tab count and titles both come from the cates list given to the constructor.
            return cates.size();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return cates.get(position).cateName;
        }

    }
}
