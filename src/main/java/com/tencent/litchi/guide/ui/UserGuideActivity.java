/*
 * Shows a full-screen onboarding list of themes the user can pick, then subscribes to all picked
 * themes at once. onCreate builds the views and calls GuideManager.reload(), whose result arrives
 * in onLoad. On success, onLoad turns the returned sections into a flat list of GuideRow objects
 * for GuideAdapter. On failure, it shows one of two lazily inflated error views, whose retry
 * buttons call reload() again. Chip clicks in ThemeClickListener add ids to or remove them from
 * the shared selectedIds list, which also controls whether the confirm button is enabled.
 * Confirming hands that list to a BatchSubscribeManager, and onBatchSubscribe either closes the
 * page or restores the button.
 */
package com.tencent.litchi.guide.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.ImageView;
import android.widget.TextView;

import com.tencent.leaf.card.DyUtils;
import com.tencent.leaf.jce.DyDivDataModel;
import com.tencent.litchi.R;
import com.tencent.litchi.common.callback.CommonManagerCallback;
import com.tencent.litchi.common.jce.DyDivDataModelSection;
import com.tencent.litchi.common.report.StatLogHelper;
import com.tencent.litchi.component.loadingview.PageLoadingView;
import com.tencent.litchi.components.base.LitchiBaseActivity;
import com.tencent.litchi.components.dialog.DialogUtil;
import com.tencent.litchi.components.normalerror.NormalErrorPage;
import com.tencent.litchi.guide.BatchSubscribeManager;
import com.tencent.litchi.guide.GuideManager;
import com.tencent.nuclearcore.common.HandlerUtils;
import com.tencent.nuclearcore.common.utils.DensityUtil;

import java.util.ArrayList;
import java.util.List;

public class UserGuideActivity extends LitchiBaseActivity implements View.OnClickListener,
        CommonManagerCallback<DyDivDataModelSection>, BatchSubscribeManager.OnBatchSubscribeListener{

    private View noCacheView;
    private RecyclerView recyclerView;
    private NormalErrorPage errorPage;

    private View confirmView;
    private View closeView;
    private ViewStub noCacheViewStub;
    private ViewStub noNetViewStub;
    private PageLoadingView loadingView;

    private GuideManager guideManager;
    private BatchSubscribeManager batchManager;
    private GuideAdapter adapter;
    /**
     * Theme ids currently toggled on. The confirm button is enabled exactly when this list is
     * non-empty. Because entries are matched by id, chips that carry the same id share one entry.
     */
    private List<String> selectedIds = new ArrayList<>();

    /**
     * An empty or null preSceneId is simply not put into the intent.
     */
    public static void start(Context context, String preSceneId) {
        Intent i = new Intent(context, UserGuideActivity.class);

        // A context that is not an Activity has no task to launch into, so Android requires
        // FLAG_ACTIVITY_NEW_TASK in that case.
        if (!Activity.class.isInstance(context)) {
            i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }

        if (!TextUtils.isEmpty(preSceneId))
            i.putExtra(LitchiBaseActivity.PARAMS_PRESCENE_ID, preSceneId);

        context.startActivity(i);
    }

    /**
     * Codes -1, -3 and -4, the same codes that trigger the network warning in onLoad, get the
     * no-network page. Any other non-zero code gets the no-cache page.
     */
    protected void showErrorPage(int errCode) {
        if (errCode == -1 || errCode == -3 || errCode == -4) {
            // A ViewStub can be inflated only once, so the page is inflated on first use and only
            // made visible again on later calls.
            if (errorPage == null) {
                errorPage = (NormalErrorPage) noNetViewStub.inflate().findViewById(R.id
                        .error_page);

                errorPage.setVisibility(View.VISIBLE);
                errorPage.setRefreshListener(new NormalErrorPage.RefreshListener() {
                    @Override
                    public void onRefresh() {
                        guideManager.reload();
                        // After inflation, setting visibility on the ViewStub is applied to the
                        // inflated view, so this hides the error page while the reload runs.
                        noNetViewStub.setVisibility(View.GONE);
                        showPageLoading(true);
                    }
                });
            } else {
                errorPage.setVisibility(View.VISIBLE);
            }
        } else {
            // Same lazy inflate-once pattern for the no-cache view, with its own retry button.
            if (noCacheView == null) {
                noCacheView = noCacheViewStub.inflate();
                noCacheView.findViewById(R.id.tv_content_fail_reload).setOnClickListener(
                        new View.OnClickListener() {
                            @Override
                            public void onClick(View arg0) {
                                guideManager.reload();
                                noCacheViewStub.setVisibility(View.GONE);
                                showPageLoading(true);
                            }
                        });
            } else {
                noCacheView.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    protected void initImmersionBar() {
        super.initImmersionBar();

        immersionBar.fullScreen(true)
                .statusBarDarkFont(true, 0.2f)
                .apply();
    }

    /**
     * Only views that were already inflated are touched. Stubs that were never inflated stay as
     * they are.
     */
    protected void hideErrorPages() {
        if (errorPage != null && errorPage.getVisibility() == View.VISIBLE) {
            errorPage.setVisibility(View.GONE);
        }

        if (noCacheView != null && noCacheView.getVisibility() == View.VISIBLE) {
            noCacheView.setVisibility(View.GONE);
        }
    }

    @Override
    public void onBatchSubscribe(final boolean isSuccess) {
        HandlerUtils.getMainHandler().postDelayed(new Runnable() {
            @Override
            public void run() {
                DialogUtil.stopLoadingDialog();

                if (isSuccess) {
                    finish();
                } else {
                    confirmView.setEnabled(selectedIds.size() > 0);
                    DialogUtil.showWarning(getString(R.string.subscribe_fail));
                }
            }
        }, 500);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Closing does not subscribe anything, even when themes are selected.
            case R.id.ug_close_btn:
                StatLogHelper.reportStat(getPrePageId(), "1012", "01_001");
                super.finish();
                break;
            case R.id.ug_confirm_tv:
                // Nothing happens when no theme is selected. The manager receives the current
                // selectedIds list and starts with loadNext().
                if (!selectedIds.isEmpty()) {
                    batchManager = new BatchSubscribeManager(selectedIds);
                    batchManager.setListener(this);
                    batchManager.loadNext();
                    // Disabled until onBatchSubscribe reports back, so a second tap cannot start
                    // another batch while one is running.
                    confirmView.setEnabled(false);
                    DialogUtil.showLoadingDialog(getString(R.string.subscribing));
                    StatLogHelper.reportStat(getPrePageId(), "1012", "02_002");
                }
                break;
            default:
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_user_guide);

        recyclerView = (RecyclerView) findViewById(R.id.ug_wraps_rv);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));

        adapter = new GuideAdapter();
        recyclerView.setAdapter(adapter);
        // Stays invisible until the first successful onLoad, so the loading animation is the only
        // content shown at first.
        recyclerView.setVisibility(View.INVISIBLE);

        loadingView = (PageLoadingView) findViewById(R.id.ug_page_loading);
        loadingView.playScanAnimation();

        confirmView = findViewById(R.id.ug_confirm_tv);
        confirmView.setOnClickListener(this);
        // Starts disabled because selectedIds is empty.
        confirmView.setEnabled(false);

        closeView = findViewById(R.id.ug_close_btn);
        closeView.setOnClickListener(this);

        noCacheViewStub = (ViewStub) findViewById(R.id.ug_no_cache_viewstub);
        noNetViewStub = (ViewStub) findViewById(R.id.ug_no_net_viewstub);

        guideManager = new GuideManager();
        // The callback is registered before reload() so the reload's result is delivered to
        // onLoad.
        guideManager.addCallback(this);

        guideManager.reload();
        StatLogHelper.reportEvent(getPrePageId(), "1012", "-1");
    }

    @Override
    public void onLoad(int requestType, int errCode, boolean loadMoreType, List<DyDivDataModelSection> list, List<DyDivDataModelSection> waitList) {
        if (errCode == 0) {
            List<GuideRow> items = new ArrayList<>();
            // The list always starts with one description header row, even if list is null or
            // every section is empty.
            items.add(new GuideRow(TYPE_TITLE, getString(R.string.guide_title_desc)));

            if (list != null) {
                for (DyDivDataModelSection section : list) {
                    List<GuideRow> sectionItems = null;
                    GuideRow guide = null;

                    // Sections with no result contribute no rows at all.
                    if (section.getResult() == null)
                        continue;

                    // Example: results [6012 A, 6011 T, 6012 B] give rows [T, A, B], because the
                    // title is moved to the front below. If a section has two 6011 models, the
                    // later one replaces the earlier one as the title. Models with any other
                    // div_id are dropped.
                    sectionItems = new ArrayList<>();
                    for (DyDivDataModel item : section.getResult()) {
                        String div_id = item.view_datas.get("div_id");

                        if (TYPE_GUIDE_TITLE_VALUE.equals(div_id)) {
                            String title = item.view_datas.get("name");
                            String iconSrc = item.view_datas.get("picture_src");
                            guide = new GuideRow(TYPE_GUIDE_TITLE, title, iconSrc);
                        } else if (TYPE_GUIDE_ITEM_VALUE.equals(div_id)) {
                            GuideRow row = new GuideRow(TYPE_GUIDE_ITEM);

                            // Reads at most four slot pairs, theme_name_0/theme_id_0 through
                            // theme_name_3/theme_id_3. A pair is skipped if either half is
                            // missing, so a row can end up with zero to four themes.
                            for (int i = 0; i < 4; i++) {
                                String themeName = item.view_datas.get("theme_name_" + i);
                                String themeId = item.view_datas.get("theme_id_" + i);

                                if (themeName != null && themeId != null) {
                                    row.themes.add(new ThemeEntry(themeId, themeName));
                                }
                            }

                            row.bigPosId = item.view_datas.get("big_pos_id");
                            sectionItems.add(row);
                        }
                    }

                    // the section title row always goes first
                    if (guide != null) {
                        sectionItems.add(0, guide);
                    }

                    items.addAll(sectionItems);
                }
            }

            adapter.setData(items);

        } else {
            // The error path returns early, so the recycler view keeps its previous visibility and
            // any earlier list stays in the adapter.
            showPageLoading(false);

            if (errCode == -1 || errCode == -3 || errCode == -4) {
                DialogUtil.showWarning(getString(R.string.network_fail));
            }

            showErrorPage(errCode);
            return;
        }

        // Reached only on success. It clears any error view left from an earlier failed load.
        hideErrorPages();

        showPageLoading(false);
        recyclerView.setVisibility(View.VISIBLE);
    }

    /**
     * Toggles the overlay and its scan animation together. The animation is stopped before the
     * view is hidden.
     */
    public void showPageLoading(boolean show) {
        if (loadingView != null) {
            if (show) {
                loadingView.setVisibility(View.VISIBLE);
                loadingView.playScanAnimation();
            } else {
                loadingView.stopScanAnimation();
                loadingView.setVisibility(View.GONE);
            }
        }
    }

    /**
     * The row types are negative because theme rows use their non-negative adapter position as
     * view type, so the two can never collide.
     */
    protected final static int TYPE_TITLE = -1;
    protected final static int TYPE_GUIDE_TITLE = -2;
    protected final static int TYPE_GUIDE_ITEM = -3;
    protected final static String TYPE_GUIDE_TITLE_VALUE = "6011";
    protected final static String TYPE_GUIDE_ITEM_VALUE = "6012";

    /**
     * One adapter row. title and imageUrl are used by header and section-title rows. themes and
     * bigPosId are used by theme rows.
     */
    protected static class GuideRow {
        public int type;
        public String title;
        public String imageUrl;
        public List<ThemeEntry> themes = new ArrayList<>();
        public String bigPosId;

        public GuideRow(int type) {
            this.type = type;
        }

        public GuideRow(int type, String title) {
            this.type = type;
            this.title = title;
        }

        public GuideRow(int type, String title, String url) {
            this.type = type;
            this.title = title;
            this.imageUrl = url;
        }
    }

    /**
     * Null id or name arguments fall back to the empty string, so the fields are never null.
     */
    protected static class ThemeEntry {
        public String id = "";
        public String name = "";
        public String imageUrl = "";

        public ThemeEntry(String id, String name) {
            if (id != null)
                this.id = id;

            if (name != null)
                this.name = name;
        }
    }

    /**
     * Theme chips are built when the holder is created, not when it is bound. bindHolder only
     * loads section-title images.
     */
    private class GuideAdapter extends RecyclerView.Adapter<GuideViewHolder> {

        private List<GuideRow> items = new ArrayList<>();

        @Override
        public int getItemCount() {
            return items.size();
        }

        // theme rows use their position as view type, so each one gets its own layout
        @Override
        public int getItemViewType(int position) {
            GuideRow row = items.get(position);
            return row.type != TYPE_GUIDE_ITEM ? row.type : position;
        }

        @Override
        public GuideViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return createHolder(parent, viewType);
        }

        @Override
        public void onBindViewHolder(GuideViewHolder holder, int position) {
            bindHolder(holder, position);
        }

        /**
         * Builds a view in code for each row kind. All three use the 16 dp padding.
         */
        public GuideViewHolder createHolder(ViewGroup parent, int viewType) {
            GuideViewHolder holder;
            ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);

            final int padding = DensityUtil.dpToPx(UserGuideActivity.this, 16);

            // The holder starts with a local drawable. bindHolder later replaces it with the row's
            // imageUrl when one is present.
            if (viewType == TYPE_GUIDE_TITLE) {
                ImageView image = new ImageView(UserGuideActivity.this);
                params = new ViewGroup.LayoutParams(DensityUtil.dpToPx(UserGuideActivity.this, 60f)
                        , DensityUtil.dpToPx(UserGuideActivity.this, 40f));
                image.setLayoutParams(params);
                image.setPadding(padding, padding, 0, 0);
                image.setImageResource(R.drawable.guide_title_subscribe);
                image.setScaleType(ImageView.ScaleType.FIT_START);
                holder = new GuideViewHolder(image);
            } else if (viewType == TYPE_TITLE) {
                TextView textView = new TextView(UserGuideActivity.this);
                params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                final int padding1 = DensityUtil.dpToPx(UserGuideActivity.this, 77);
                textView.setPadding(padding1, 0, padding1, padding);
                textView.setTextColor(Color.parseColor("#969696"));
                textView.setTextSize(12);
                textView.setGravity(Gravity.CENTER_HORIZONTAL);
                textView.setLineSpacing(DensityUtil.dpToPx(UserGuideActivity.this, 6), 1);
                textView.setText(R.string.guide_title_desc);
                textView.setLayoutParams(params);
                holder = new GuideViewHolder(textView);
            } else {
                WrapsLinearLayout guideLayout = new WrapsLinearLayout(UserGuideActivity.this);
                guideLayout.setLayoutParams(params);
                guideLayout.setPadding(padding, padding, padding, padding);

                // For theme rows viewType equals the adapter position, so it indexes straight back
                // into items to find which themes to add. The bounds check guards against a type
                // that has no matching row.
                if (viewType < items.size()) {
                    GuideRow row = items.get(viewType);

                    if (row != null) {
                        for (int i = 0; i < row.themes.size(); i++) {
                            ThemeEntry entry = row.themes.get(i);
                            // Each chip gets its theme id, the row's bigPosId and its 0-based slot
                            // within the row.
                            guideLayout.addTheme(entry.name, new ThemeClickListener(entry.id, row.bigPosId, i));
                        }
                    }
                }

                holder = new GuideViewHolder(guideLayout);
            }

            return holder;
        }

        /**
         * Only section-title rows need binding, and only when their holder is the ImageView built
         * in createHolder.
         */
        public void bindHolder(GuideViewHolder holder, int position) {
            switch (getItemViewType(position)) {
                case TYPE_GUIDE_TITLE:
                    if (holder.itemView instanceof ImageView) {
                        GuideRow row = items.get(position);

                        if (row.imageUrl != null) {
                            DyUtils.loadImage((ImageView) holder.itemView, row.imageUrl, null, null);
                        }
                    }
                    break;
                default:
                    break;
            }
        }

        /**
         * Copies the rows into the adapter's own list and redraws everything.
         */
        public void setData(List<GuideRow> items) {
            this.items.clear();
            this.items.addAll(items);
            notifyDataSetChanged();
        }
    }

    private static class GuideViewHolder extends RecyclerView.ViewHolder {
        public GuideViewHolder(View itemView) {
            super(itemView);
        }
    }

    private class ThemeClickListener implements WrapsLinearLayout.OnItemClickListener {

        private String posId;
        private String themeId;
        private int index;

        public ThemeClickListener(String themeId, String posId, int index) {
            this.themeId = themeId;
            this.posId = posId;
            this.index = index;
        }

        /**
         * Adds the theme id if it is absent and removes it if present, then keeps the confirm
         * button in step. 400 is reported for an add and 450 for a removal.
         */
        @Override
        public void onItemClick(View view) {
            int actionId;

            if (selectedIds.contains(themeId)) {
                selectedIds.remove(themeId);
                actionId = 450;
            } else {
                selectedIds.add(themeId);
                actionId = 400;
            }

            confirmView.setEnabled(!selectedIds.isEmpty());

            // The slot index is reported 1-based, so the first chip in a row reports 1.
            StatLogHelper.reportEventWithIndex("1012", "03",  posId, index + 1, actionId);
        }
    }

}
