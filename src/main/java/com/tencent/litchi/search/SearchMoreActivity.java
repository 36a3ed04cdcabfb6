/*
 * Shows further results for one keyword in a single full-screen SearchResultFragment configured
 * from the intent's extras. The fragment is created once in onCreate with page id "10082" and a
 * SearchPresenter built from the intent's empty-text resource and extra string, then placed into
 * sm_fg_container.
 */
package com.tencent.litchi.search;

import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.view.View;

import com.tencent.litchi.R;
import com.tencent.litchi.component.commontitlebar.CommonTitleBar;
import com.tencent.litchi.components.base.BaseFragment;
import com.tencent.litchi.components.base.LitchiReportActivity;

/**
 * Description: 更多搜索结果Activity
 */
public class SearchMoreActivity extends LitchiReportActivity {

    private CommonTitleBar mTitleBar;

    @Override
    protected void initImmersionBar() {
        super.initImmersionBar();
        immersionBar.fullScreen(true)
                .statusBarDarkFont(true, 0.2f).apply();
    }

    @Override
    public String getPageId() {
        return "10082";
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search_more);

        mTitleBar = (CommonTitleBar) findViewById(R.id.sm_title_bar);
        mTitleBar.setLeftIconListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        String keywords = getIntent().getStringExtra("keywords");
        // Missing extras give 0 for the resource and null for the two strings.
        int emptyRes = getIntent().getIntExtra("com.tencent.litchi.search.SearchRequestEngine.TYPE", 0);
        String extra = getIntent().getStringExtra("com.tencent.litchi.search.SearchRequestEngine.EXTRA");

        String title = getString(R.string.search) + getString(R.string.search_more);
        BaseFragment.PageInfo pageInfo = new BaseFragment.PageInfo(title, (byte) 0, title, (byte) 0, getPageId());
        pageInfo.scene = getPrePageId();
        SearchResultFragment fragment = SearchResultFragment.newInstance(pageInfo, keywords);
        // The extra string fills the presenter's keywords parameter, which seeds the request
        // engine; the fragment's own keyword from "keywords" is applied later through search when
        // its view is created.
        fragment.setPagePresenter(new SearchPresenter(fragment, emptyRes, extra));

        FragmentTransaction fragmentTrasition = getSupportFragmentManager().beginTransaction();
        fragmentTrasition.replace(R.id.sm_fg_container, fragment);
        // commitAllowingStateLoss does not throw if state was already saved, but the transaction
        // may then be lost.
        fragmentTrasition.commitAllowingStateLoss();
    }
}
