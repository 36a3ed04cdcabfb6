/*
 * Hosts the liked-topics screen. onCreate sets the layout and runs initView, which wires the title
 * bar's back button and finds or adds a CommonCardFragment. A MeLikeTopicPresenter is then built
 * on that fragment. The order matters because the presenter registers itself on the fragment that
 * initView stores. onResume forwards to the presenter, and onDestroy drops the reference.
 */
package com.tencent.litchi.me.meliketopic;

import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.view.View;

import com.tencent.litchi.R;
import com.tencent.litchi.common.report.StatLogHelper;
import com.tencent.litchi.component.commontitlebar.CommonTitleBar;
import com.tencent.litchi.components.base.BaseFragment;
import com.tencent.litchi.components.base.CommonCardFragment;
import com.tencent.litchi.components.base.LitchiReportActivity;

public class MeLikeTopicActivity extends LitchiReportActivity{
    public final static String TAG = "MeLikeTopicActivity";

    private CommonTitleBar titleBar;
    private CommonCardFragment likeFragment;
    private MeLikeTopicPresenter presenter;

    @Override
    protected void initImmersionBar() {
        super.initImmersionBar();
        immersionBar.fullScreen(true).statusBarDarkFont(true, 0.2f).apply();
    }

    @Override
    public String getPageId() {
        return "10044";
    }

    public void initView(){
        titleBar = (CommonTitleBar) findViewById(R.id.titlebar_meliketopoc);
        titleBar.setLeftIconListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reports the back tap with the previous page id and this page's id before closing
                // the screen.
                StatLogHelper.reportStatWithSuffix(getPrePageId(), "10044", "01", 1);
                finish();
            }
        });

        // Looking up the attached fragment first reuses one the fragment manager already holds. A
        // new one is built and added only when none is found.
        likeFragment = (CommonCardFragment) getSupportFragmentManager().findFragmentById(R.id.fragment_meliketopic);
        if (likeFragment == null) {
            BaseFragment.PageInfo info = new BaseFragment.PageInfo("我的点赞页", (byte) 0 ,"我的点赞" ,(byte) 0, getPageId(), getPrePageId());
            // The previous page id is both passed into PageInfo and set again as its scene.
            info.scene = getPrePageId();
            likeFragment = CommonCardFragment.newInstanceWithPageInfo(info);
            FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
            transaction.add(R.id.fragment_meliketopic, likeFragment);
            transaction.commit();
        }
        likeFragment.setEmptyText(getResources().getString(R.string.no_data_like_dec));
        // Pull-to-refresh is turned off for this list.
        likeFragment.setPullEnabled(false);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_meliketopic);
        initView();

        // Must run after initView(), because the presenter calls setPresenter on likeFragment.
        presenter = new MeLikeTopicPresenter(likeFragment);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        presenter = null;
    }

    @Override
    public void onResume(){
        super.onResume();
        // presenter is set in onCreate, which always runs before onResume.
        presenter.onResume();
    }


}
