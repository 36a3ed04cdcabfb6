/*
 * Searches for a keyword across tabs, one tab for each crawl platform from SearchTabsLoader. Each
 * tab has its own CommonCardFragment, GetSearchRequest and SearchResultPresenter, all built in the
 * SearchPagerAdapter constructor and kept at the same index in parallel lists. A search loads the
 * selected tab at once, marks the others in needsRefresh and sets an empty hint on every tab.
 * Selecting a tab copies the keyword into its request and reloads it only if marked. A one-time
 * guide over the search bar is tracked in shared preferences.
 */
package com.tencent.litchi.createtheme;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.astuetz.PagerSlidingTabStrip;
import com.tencent.litchi.R;
import com.tencent.litchi.common.jce.CrawlPlatform;
import com.tencent.litchi.common.jce.GetSearchRequest;
import com.tencent.litchi.common.report.StatLogHelper;
import com.tencent.litchi.component.editbar.SearchEditBar;
import com.tencent.litchi.components.base.BaseFragment;
import com.tencent.litchi.components.base.BaseListAdapter;
import com.tencent.litchi.components.base.CommonCardFragment;
import com.tencent.litchi.components.base.LitchiBaseActivity;
import com.tencent.litchi.components.guideview.GuideView;
import com.tencent.nuclearcore.common.utils.DensityUtil;

import java.util.ArrayList;

public class CreateThemeSearchActivity extends LitchiBaseActivity implements BaseListAdapter.BindListener {
    private SearchEditBar searchBar;
    private ViewPager pager;
    private PagerSlidingTabStrip tabs;
    private SearchPagerAdapter pagerAdapter;
    private TextView hintView;
    private GuideView guideView;
    /**
     * Starts empty, so each request's keyword is empty until the first search; showEmptyHint also
     * uses its length to place the colour runs.
     */
    private String keyword = "";
    /**
     * Index of the selected tab. onSearchClick loads this tab, and onViewHolderBind decides
     * padding by it.
     */
    private int currentIndex = 0;

    /**
     * Read once when the activity is constructed. Its order fixes the tab positions and the index
     * of every parallel list below.
     */
    private ArrayList<CrawlPlatform> platforms = SearchTabsLoader.getInstance().getPlatforms();
    private ArrayList<SearchResultPresenter> presenters;
    private ArrayList<GetSearchRequest> requests;
    // per tab: whether the results must be reloaded for the current keyword
    private ArrayList<Boolean> needsRefresh = new ArrayList<>();


    @Override
    protected void initImmersionBar() {
        super.initImmersionBar();
        immersionBar.fullScreen(true).statusBarDarkFont(true, 0.2f).apply();
    }

    @Override
    public String getPageId() {
        return "10092";
    }

    private void showEmptyHint(int index) {
        // pagerAdapter.getItem returns the fragment stored for that index. Its content is cleared before
        // the hint is set.
        CommonCardFragment fragment = (CommonCardFragment) pagerAdapter.getItem(index);
        String emptyHint;
        fragment.clearData();
        // Tab 0 gets a general message and the other tabs add the platform name. In both, the text
        // is a five-character prefix, then the keyword, then further text.
        if (index == 0) {
            emptyHint = "\u672a\u627e\u5230\u4e0e\u201c" + keyword + "\u201d\n\u76f8\u5173\u7684\u5185\u5bb9\uff0c\u8bf7\u91cd\u8bd5";
        } else {
            emptyHint = "\u672a\u627e\u5230\u4e0e\u201c" + keyword + "\u201d\n\u76f8\u5173\u7684" + platforms.get(index).name + "\uff0c\u8bf7\u91cd\u8bd5";
        }
        SpannableStringBuilder style = new SpannableStringBuilder(emptyHint);
        // There are three colour runs: grey over [0,4), red from 4 to keyword.length() + 6, and
        // grey to the end. With the keyword "cat" that gives [0,4), [4,9) and [9,length), so red
        // covers the prefix's last character, the keyword and the one character after it.
        style.setSpan(new ForegroundColorSpan(0xff969696), 0, 4, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        style.setSpan(new ForegroundColorSpan(0xfff0141e), 4, keyword.length() + 4 + 2, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        style.setSpan(new ForegroundColorSpan(0xff969696), keyword.length() + 4 + 2, emptyHint.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        fragment.setEmptyText(style);
    }

    /**
     * Creates every fragment, request and presenter in its constructor, one of each per platform,
     * and fills the activity's requests, presenters and needsRefresh lists. It must therefore be
     * built before those lists are used. getItem returns the stored fragment rather than creating
     * a new one.
     */
    private class SearchPagerAdapter extends FragmentPagerAdapter {

        private ArrayList<CommonCardFragment> fragments = new ArrayList<>();

        public SearchPagerAdapter(FragmentManager fm) {
            super(fm);

            requests = new ArrayList<>(platforms.size());
            presenters = new ArrayList<>(platforms.size());

            for (int i = 0; i < platforms.size(); ++i) {
                requests.add(new GetSearchRequest());
                // Every tab starts marked for reload, so the first selection of any tab loads it.
                needsRefresh.add(true);

                BaseFragment.PageInfo pageInfo = new BaseFragment.PageInfo("\u641c\u7d22\u7ed3\u679c\u9875", (byte) 0, platforms.get(i).name, (byte) i, getPageId());
                pageInfo.scene = CreateThemeSearchActivity.this.getPrePageId();
                CommonCardFragment fragment = CommonCardFragment.newInstanceWithPageInfo(pageInfo);
                // Pull-to-refresh is off, so results reload only through a new search or by
                // selecting a marked tab.
                fragment.setPullEnabled(false);
                fragment.setCardEventListener(CreateThemeSearchActivity.this);
                GetSearchRequest request = requests.get(i);
                request.keyword = keyword;
                // Each request asks for pages of 10 items with type 2, and extra carries the
                // platform's cstype converted to a string.
                request.pageSize = 10;
                request.type = 2;
                request.extra = "" + platforms.get(i).cstype;
                presenters.add(new SearchResultPresenter(fragment, request));
                fragments.add(fragment);
            }
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return platforms.get(position).name;
        }

        @Override
        public int getCount() {
            return platforms.size();
        }

        @Override
        public Fragment getItem(int position) {
            return fragments.get(position);
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            return super.instantiateItem(container, position);
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            super.destroyItem(container, position, object);
        }
    }

    /**
     * Shows the guide only while the preference flag is missing or true. The flag is written false
     * as soon as the guide is set up, so the guide appears at most once even if the user never
     * taps through. Auto soft input stays off while the guide is up and is turned back on in
     * onNext.
     */
    private void showGuideIfNeeded() {
        SharedPreferences preferences = getConfigPreferences();
        if (preferences.getBoolean("com.tencent.litchi.createtheme.CreateThemeSearchActivity.SP_KEY_NEW_GUIDE", true)) {
            searchBar.setAutoSoftInput(false);
            GuideView.Builder builder = new GuideView.Builder(this);
            builder.setTarget(findViewById(R.id.create_theme_search_bar), LayoutInflater.from(this).inflate(R.layout.create_theme_search_guide, null), GuideView.Direction.BOTTOM, GuideView.MyShape.RECTANGULAR, 0, -DensityUtil.dpToPx(this, 130.0F),
                    new GuideView.Callback() {
                @Override
                public void onNext() {
                    builder.dismiss();
                    searchBar.setAutoSoftInput(true);
                }
            });
            getConfigPreferences().edit().putBoolean("com.tencent.litchi.createtheme.CreateThemeSearchActivity.SP_KEY_NEW_GUIDE", false).apply();
            guideView = builder.build();
        }
    }

    private SharedPreferences getConfigPreferences() {
        return getSharedPreferences("com.tencent.litchi.SP_CONFIG", Context.MODE_PRIVATE);
    }

    /**
     * While a guide is showing, the first back press only hides it and clears guideView; the next
     * one leaves the activity.
     */
    @Override
    public void onBackPressed() {
        if (guideView != null) {
            guideView.hide();
            guideView = null;
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_create_theme_search);
        pager = (ViewPager) findViewById(R.id.create_theme_search_pager);
        tabs = (PagerSlidingTabStrip) findViewById(R.id.create_theme_search_tabs);
        searchBar = (SearchEditBar) findViewById(R.id.create_theme_search_bar);
        hintView = (TextView) findViewById(R.id.create_theme_search_hint);

        // The colour runs use the fixed offsets 0–7, 7–25 and 25–40. The content_text resource
        // must be at least 40 characters long, because setSpan throws for an end past the text.
        SpannableStringBuilder style = new SpannableStringBuilder(getResources().getText(R.string.create_theme_search_content_text));
        style.setSpan(new ForegroundColorSpan(0xff969696), 0, 7, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        style.setSpan(new ForegroundColorSpan(0xff000000), 7, 25, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        style.setSpan(new ForegroundColorSpan(0xff969696), 25, 40, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        hintView.setText(style);

        // The adapter constructor fills requests, presenters and needsRefresh, so it has to run
        // before the listeners below can fire. The pager stays hidden until the first non-empty
        // search.
        pagerAdapter = new SearchPagerAdapter(getSupportFragmentManager());
        pager.setAdapter(pagerAdapter);
        tabs.setViewPager(pager);
        pager.setVisibility(View.GONE);

        // Called after searchBar is found, because it changes the bar's auto soft input.
        showGuideIfNeeded();

        searchBar.setOnSearchListener(new SearchEditBar.SearchListener() {
            @Override
            public void onCancelClick() {
                StatLogHelper.reportStat(CreateThemeSearchActivity.this.getPrePageId(), getPageId(), "01_001");
                CreateThemeSearchActivity.this.finish();
            }

            @Override
            public void onSearchClick(String keyword) {
                // An empty keyword is ignored and leaves the hint and the pager as they were.
                if (!TextUtils.isEmpty(keyword)) {
                    hintView.setVisibility(View.GONE);
                    pager.setVisibility(View.VISIBLE);

                    CreateThemeSearchActivity.this.keyword = keyword;

                    // Only the selected tab loads now; the others are marked and load when
                    // selected. For example, with three tabs and tab 1 selected, needsRefresh
                    // becomes [true, false, true].
                    requests.get(currentIndex).keyword = CreateThemeSearchActivity.this.keyword;
                    presenters.get(currentIndex).loadFirstPage();

                    for (int i = 0; i < platforms.size(); ++i) {
                        if (i != currentIndex) {
                            needsRefresh.set(i, true);
                        } else {
                            needsRefresh.set(i, false);
                        }
                        // Every tab, including the selected one, has its data cleared and its
                        // empty text set for the new keyword.
                        showEmptyHint(i);
                    }
                }
            }

            @Override
            public void onClearClick() {
                // Only shows the hint again; the pager and the tab results are left unchanged.
                hintView.setVisibility(View.VISIBLE);
            }
        });
        // Keeps every tab's fragment alive, so cleared data and loaded results survive tab
        // switches. With a single platform the value is 0, which ViewPager replaces with its
        // default of 1.
        pager.setOffscreenPageLimit(SearchTabsLoader.getInstance().getPlatforms().size() - 1);
        pager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrollStateChanged(int i) {
            }

            @Override
            public void onPageScrolled(int index, float va, int iv) {
            }

            // Copies the current keyword into the tab's request before loading, so a tab marked by
            // an earlier search loads with the newest keyword. An unmarked tab only gets start().
            @Override
            public void onPageSelected(int index) {
                currentIndex = index;
                requests.get(currentIndex).keyword = CreateThemeSearchActivity.this.keyword;

                SearchResultPresenter presenter = presenters.get(currentIndex);
                if (needsRefresh.get(index)) {
                    presenter.loadFirstPage();
                    needsRefresh.set(index, false);
                } else {
                    presenter.start();
                }
            }
        });
    }

    /**
     * Sets the content background once the content view exists.
     */
    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        findViewById(android.R.id.content).setBackgroundColor(Color.parseColor("#fafafa"));
    }

    /**
     * On every tab except the first, the top item gets 16 dp of top padding. The choice depends on
     * currentIndex, the tab selected at bind time.
     */
    @Override
    public void onViewHolderBind(RecyclerView.ViewHolder viewHolder, int position) {
        if (currentIndex != 0 && position == 0) {
            viewHolder.itemView.setPadding(viewHolder.itemView.getPaddingLeft(), DensityUtil.dpToPx(this, 16.0F), viewHolder.itemView.getPaddingRight(), viewHolder.itemView.getPaddingBottom());
        }
    }
}
