/*
 * Full-screen ranking page. startRanking launches it with a key under "daily_key"; onCreate
 * creates a CommonCardFragment with this page's ids, attaches a HotspotRankingPresenter built from
 * that key, turns off pull loading and places the fragment in ahr_root. The close button finishes
 * the activity and reports a stat.
 */
package com.tencent.litchi.components.hotspotflow;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.view.View;

import com.tencent.litchi.R;
import com.tencent.litchi.common.report.StatLogHelper;
import com.tencent.litchi.components.base.BaseFragment;
import com.tencent.litchi.components.base.CommonCardFragment;
import com.tencent.litchi.components.base.LitchiReportActivity;

/**
 * 排行榜
 */

public class HotspotRankingActivity extends LitchiReportActivity{

    private HotspotRankingPresenter presenter;

    /**
     * The key is passed through unchanged; HotspotGroup calls this only with a non-empty id.
     */
    public static void startRanking(Context context,String key) {
        Intent intent = new Intent(context, HotspotRankingActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra("daily_key", key);
        context.startActivity(intent);
    }

    @Override
    protected void initImmersionBar() {
        super.initImmersionBar();
        immersionBar.fullScreen(true).statusBarDarkFont(true, 0.2f).apply();
    }

    @Override
    public String getPageId() {
        // These ids go into the fragment's PageInfo and into the close-button stat.
        return "10011";
    }

    @Override
    public String getPrePageId() {
        return "1001";
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_hotspot_ranking);
        // Null if the intent has no "daily_key" extra; the presenter receives it as is.
        final String dailyKey = getIntent().getStringExtra("daily_key");
        CommonCardFragment cardFragment = CommonCardFragment.newInstanceWithPageInfo(new BaseFragment.PageInfo("HotspotRanking",(byte)0,"HotspotRanking",(byte)0,getPageId(),getPrePageId()));
        presenter = new HotspotRankingPresenter(cardFragment,dailyKey);

        cardFragment.setPagePresenter(presenter);
        //排行榜不训练上拉加载更多
        cardFragment.setPullEnabled(false);
        FragmentTransaction tx = getSupportFragmentManager().beginTransaction();
        tx.replace(R.id.ahr_root, cardFragment);
        // Allows the transaction to commit even if the activity state has already been saved.
        tx.commitAllowingStateLoss();
        findViewById(R.id.ahr_close_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
                // Reported with the previous page id, this page id and event "01_001".
                StatLogHelper.reportStat(getPrePageId(),getPageId(),"01_001");
            }
        });
    }
}
