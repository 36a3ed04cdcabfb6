/*
 * Shows the hot list for one channel, set up entirely from intent extras: the title, the channel
 * id and an optional page size. onCreate installs a CommonCardFragment, builds the
 * GetChannelHotRequest, sets up the title bar, and then creates a BulletinPresenter around the
 * fragment and the request. The presenter attaches itself to the fragment through setPresenter, so
 * the activity keeps no reference to it.
 */
package com.tencent.litchi.hotspot;

import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.tencent.litchi.R;
import com.tencent.litchi.common.jce.GetChannelHotRequest;
import com.tencent.litchi.component.commontitlebar.CommonTitleBar;
import com.tencent.litchi.components.base.BaseFragment;
import com.tencent.litchi.components.base.BaseListAdapter;
import com.tencent.litchi.components.base.CommonCardFragment;
import com.tencent.litchi.components.base.LitchiBaseActivity;
import com.tencent.litchi.search.SearchActivity;

public class BulletinActivity extends LitchiBaseActivity implements BaseListAdapter.BindListener {

    public static final String TITLE_TXT = "titleTxt";
    public static final String SHARE_MAINTITLE = "share_mainTitle";
    public static final String SHARE_DESC = "share_descriptions";
    public static final String SHARE_URL = "share_shareUrl";
    public static final String SHARE_THUMB = "share_thumbImageUrl";
    public static final String CHN_ID = "channelId";
    public static final String PAGE_SIZE = "pageSize";

    /**
     * This object is passed to the presenter and on to ChannelHotEngine, which keeps it and
     * rewrites its contextData as pages arrive.
     */
    public GetChannelHotRequest request = null;

    private CommonTitleBar titleBar;

    private CommonCardFragment cardFragment;


    private void initTitleBar() {
        titleBar = (CommonTitleBar) findViewById(R.id.channel_hot_titlebar);
        titleBar.setLeftIcon(R.drawable.icon_title_back);
        titleBar.setLeftIconListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // A missing TITLE_TXT extra gives a null title.
        titleBar.setTitleText(getIntent().getStringExtra(TITLE_TXT));

        titleBar.setRightIcon(R.drawable.icon_title_search);
        titleBar.setRightIconListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Search opens with this screen's page id.
                SearchActivity.start(BulletinActivity.this, getPageId());
            }
        });
        titleBar.setRightVisible(true);
    }

    private void buildRequest() {
        request = new GetChannelHotRequest();
        request.chnlID = getIntent().getStringExtra(CHN_ID);
        // The page size defaults to 10 when the PAGE_SIZE extra is absent.
        request.pageSize = getIntent().getIntExtra(PAGE_SIZE, 10);
    }


    @Override
    protected void initImmersionBar() {
        super.initImmersionBar();
        immersionBar.fullScreen(true).statusBarDarkFont(true, 0.2f).apply();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_channel_hot);

        BaseFragment.PageInfo page = new BaseFragment.PageInfo("简报详情页", (byte) 0, "简报详情", (byte) 0, "");
        // The page's scene is the id of the page that opened this one.
        page.scene = getPrePageId();

        cardFragment = CommonCardFragment.newInstanceWithPageInfo(page);

        getSupportFragmentManager().beginTransaction().replace(R.id.channel_hot_list, cardFragment).commit();

        // Must run before the presenter is created, because the request is passed by reference and
        // the engine uses it for every later load.
        buildRequest();

        initTitleBar();
        cardFragment.setCardEventListener(this);
        new BulletinPresenter(cardFragment, request);
    }




    @Override
    protected void onDestroy() {
        super.onDestroy();
    }


    /**
     * Bound items need no extra work from this screen.
     */
    @Override
    public void onViewHolderBind(RecyclerView.ViewHolder holder, int position) {
    }



}
