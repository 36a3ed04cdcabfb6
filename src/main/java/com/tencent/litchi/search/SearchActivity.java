/*
 * Hosts the search screen and swaps one container between a history list and a results list as the
 * user works the edit bar or taps a history row. onCreate shows SearchHistoryFragment first. A
 * search or a history tap then builds a fresh SearchResultFragment with its own SearchPresenter,
 * switches to it and records the term in the shared SearchHistoryCache singleton. The edit bar's
 * cursor visibility doubles as the mode marker: it is hidden while results show and made visible
 * when the history list returns, and the edit-bar click handler reads it to decide whether to
 * switch. Each user action is reported through StatLogHelper with the current fragment's scene id.
 */
package com.tencent.litchi.search;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.view.View;

import com.tencent.litchi.R;
import com.tencent.litchi.component.editbar.SearchEditBar;
import com.tencent.litchi.components.base.BaseFragment;
import com.tencent.litchi.components.base.LitchiBaseActivity;
import com.tencent.litchi.common.report.StatLogHelper;
import com.tencent.nuclearcore.log.model.STLogInfo;

/**
 * Description: 搜索Activity
 */
public class SearchActivity extends LitchiBaseActivity implements View.OnClickListener, SearchEditBar.SearchListener,
        SearchHistoryFragment.HistoryClickListener {

    private SearchEditBar editBar;
    private SearchHistoryFragment historyFragment;
    private SearchResultFragment resultFragment;

    /**
     * Tracks which fragment the container shows; it changes only after a commit succeeds, and
     * onClearClick compares it by identity with resultFragment.
     */
    private BaseFragment currentFragment;
    private SearchHistoryCache historyManager;

    /**
     * Each switch replaces the container's fragment instead of stacking it, and the fragment's
     * scene is set to the previous page id before the commit.
     */
    private void switchFragment(BaseFragment fragment) {
        FragmentTransaction fragmentTrasition = super.getSupportFragmentManager().beginTransaction();
        fragment.setScene(getPrePageId());
        fragmentTrasition.replace(R.id.as_search_root, fragment);
        try {
            // If the commit throws, the error is printed and currentFragment keeps pointing at the
            // old fragment.
            fragmentTrasition.commitAllowingStateLoss();
            currentFragment = fragment;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void showResults(String name) {
        // A null or empty term does nothing at all: no switch and no history entry.
        if (!TextUtils.isEmpty(name)) {
            editBar.setCursorVisible(false);
            editBar.hideSoftInput();
            String title = getString(R.string.search);
            // Result pages get page id "10081", the same value SearchResultFragment.getSceneId
            // returns.
            BaseFragment.PageInfo pageInfo = new BaseFragment.PageInfo(title, (byte) 0, title, (byte) 0, "10081");
            pageInfo.scene = getPrePageId();
            resultFragment = SearchResultFragment.newInstance(pageInfo, name);
            resultFragment.setPagePresenter(new SearchPresenter(resultFragment));
            switchFragment(resultFragment);
            // The term is saved after the switch; the history fragment reads the cache in
            // onViewCreated, so the new entry appears the next time its view is created.
            historyManager.saveItem(new HistoryItem(name));
        }
    }

    public static void start(Context context, String prescene) {
        Intent intent = new Intent(context, SearchActivity.class);

        // A context that is not an Activity has no task to start into, so the new-task flag is
        // added in that case.
        if (!Activity.class.isInstance(context)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }

        // Without a prescene the extra is left out entirely.
        if (!TextUtils.isEmpty(prescene)) {
            intent.putExtra(LitchiBaseActivity.PARAMS_PRESCENE_ID, prescene);
        }

        context.startActivity(intent);
    }

    @Override
    protected void initImmersionBar() {
        super.initImmersionBar();
        immersionBar.fullScreen(true)
                .statusBarDarkFont(true, 0.2f).apply();
    }

    @Override
    public void onClick(View v) {

    }

    @Override
    public void onCancelClick() {
        // The screen finishes first, and the cancel report with slot "01_003" is then sent for
        // whichever fragment is current.
        super.finish();
        if (currentFragment != null) {
            StatLogHelper.reportStat(getPrePageId(), currentFragment.getSceneId(), "01_003");
        }
    }

    @Override
    public void onClearClick() {
        if (currentFragment != null) {
            StatLogHelper.reportStat(getPrePageId(), currentFragment.getSceneId(), "01_002");
        }

        // Only a results screen goes back to history; on the history screen a clear just reports.
        if (currentFragment == resultFragment) {
            switchFragment(historyFragment);
            editBar.setCursorVisible(true);
        }
    }

    @Override
    public void onSearchClick(String keyword) {
        showResults(keyword);

        // This is reported after showResults, so the scene comes from the fragment just
        // switched to. An empty keyword switches nothing, and the current fragment's scene is
        // used.
        STLogInfo info = new STLogInfo();
        info.actionType = 200;
        info.sourceScene = getPrePageId();
        info.scene = currentFragment.getSceneId();
        info.slot = "01_004";
        info.extraData = keyword;

        StatLogHelper.reportInfo(info);
    }

    @Override
    public void onHistoryClick(HistoryItem item) {
        // History rows with blank names are ignored; otherwise the edit bar is filled first so its
        // text matches the results about to show.
        if (!TextUtils.isEmpty(item.name)) {
            editBar.setEditContent(item.name);
            showResults(item.name);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        super.setContentView(R.layout.activity_search);

        // The history fragment is created once here and reused on every later switch back to it.
        historyManager = SearchHistoryCache.getInstance();
        historyFragment = new SearchHistoryFragment();
        historyFragment.setListener(this);
        switchFragment(historyFragment);

        editBar = (SearchEditBar) findViewById(R.id.as_edit_bar);
        editBar.setOnSearchListener(this);
        editBar.setOnClickListener(this);
        editBar.setEditClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (currentFragment != null) {
                    StatLogHelper.reportStat(getPrePageId(), currentFragment.getSceneId(), "01_001");
                }

                // A visible cursor means the history list is already showing, so only the report
                // above is sent.
                if (editBar.isCursorVisible())
                    return;

                switchFragment(historyFragment);
                editBar.setCursorVisible(true);
            }
        });
    }
}
