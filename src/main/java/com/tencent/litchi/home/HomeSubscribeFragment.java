/*
 * Shows the My Subscription card page: a CommonCardFragment that adds divider rows and a
 * no-subscription prompt on top of the base list. refreshList checks a single marker item to
 * decide what to do. A 1061 marker shows the prompt view, a 1062 marker is dropped, and anything
 * else goes to loadWithDivider, which inserts or removes 9001 divider rows before calling the base
 * refreshList. Dispatcher events set needsRefresh, and the reload then runs on the next
 * triggerRefresh or onResume through the presenter's loadFirstPage. Event 1076 removes a divider.
 * Listeners are added in onCreate and removed in onDestroy.
 */
package com.tencent.litchi.home;

import android.os.Bundle;
import android.os.Message;
import android.support.v4.view.ViewCompat;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.tencent.leaf.jce.DyDivDataModel;
import com.tencent.litchi.CApplication;
import com.tencent.litchi.R;
import com.tencent.litchi.common.report.StatLogHelper;
import com.tencent.litchi.components.base.BaseFragment;
import com.tencent.litchi.components.base.CommonCardFragment;
import com.tencent.litchi.guide.ui.UserGuideActivity;
import com.tencent.nuclearcore.common.HandlerUtils;
import com.tencent.nuclearcore.corerouter.MessageDispatcher;
import com.tencent.nuclearcore.corerouter.message.MessageHandler;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class HomeSubscribeFragment extends CommonCardFragment implements MessageHandler {

    public static CommonCardFragment newInstance(BaseFragment.PageInfo pi) {
        // No Bundle arguments are set; the page info is held only in the pageInfo field.
        HomeSubscribeFragment fragment = new HomeSubscribeFragment();
        fragment.pageInfo = pi;
        return fragment;
    }

    private void reload() {
        // Calling loadFirstPage on the presenter reloads the list. The spinner is shown only over the
        // empty or no-data views, since otherwise the list is still on screen.
        if (pagePresenter != null && pagePresenter instanceof HomePagePresenter) {
            HomePagePresenter homePresenter = (HomePagePresenter) pagePresenter;
            homePresenter.loadFirstPage();
            if ((emptyView != null && emptyView.getVisibility() == View.VISIBLE) || (emptyDataView != null && emptyDataView.getVisibility() == View.VISIBLE)) { // 没有订阅或者无数据状态
                // 显示加载动画
                if (loadingView != null) {
                    loadingView.setVisibility(View.VISIBLE);
                    loadingView.playScanAnimation();
                }
            }
        }
    }

    /**
     * Set by dispatcher events and cleared once reload runs.
     */
    private boolean needsRefresh;
    /**
     * Inflated on the first 1061 prompt and reused after that. It is hidden again whenever a load
     * passes through loadWithDivider.
     */
    private View emptyView;
    /**
     * Once true, this fragment instance never inserts the found-more-data divider again.
     */
    private boolean dividerAdded;

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // These texts and the listener apply to the base class's empty views; tapping the reload
        // view opens the user guide page.
        setEmptyText(CApplication.self().getString(R.string.no_data_sub_dec));// 我的订阅无数据时显示
        setEmptyReloadText(CApplication.self().getString(R.string.no_data_sub_title));
        setReloadListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (getActivity() != null) {
                    UserGuideActivity.start(getActivity(), getSceneId());
                }
            }
        });
    }

    /**
     * 加载历史数据分割线
     */
    private void loadWithDivider(int code, boolean hasmore, List<DyDivDataModel> newItems, int datatype, boolean canReverse) {
        // 隐藏无订阅提醒视图
        if (emptyView != null) {
            emptyView.setVisibility(View.GONE);
        }
        // Divider handling runs only for a load with datatype 0 on a non-empty list.
        // HomePagePresenter passes 0 only for a plain state-0 refresh.
        if (!getDataList().isEmpty() && datatype == 0) {
            // The divider is a synthetic card marked by div_id 9001, and the rest of this class
            // finds dividers only by that id.
            DyDivDataModel historyDataItem = new DyDivDataModel();
            historyDataItem.view_datas = new HashMap<>();
            historyDataItem.view_datas.put("div_id", "9001");
            historyDataItem.view_datas.put("more_imageURL", "search_more.png");
            if (newItems == null) {
                newItems = new ArrayList<>();
            }
            //出现历史数据
            if (!newItems.isEmpty()) {
                historyDataItem.view_datas.put("title_text", CApplication.self().getString(R.string.history_data_divider));
                newItems.add(historyDataItem);
                // 如果出现历史数据，删除首部显示的"刚刚为您更新的数据"标题
                DyDivDataModel item = getDataList().get(0);
                if (item != null && item.view_datas != null) {
                    String div_id = item.view_datas.get("div_id");
                    if ("9001".equals(div_id)) {
                        getDataList().remove(0);
                        if (getLeafAdapter() != null) {
                            getLeafAdapter().notifyItemRemoved(0);
                        }
                    }
                }
                //有历史标题后再移除后面刚刚更新标题
                int indexPrepare = -1;
                // Starts at index 1, so the row now at the top is not checked. Only the first
                // divider found is removed.
                for (int i = 1; i < getDataList().size(); i++) {
                    item = getDataList().get(i);
                    if (item != null && item.view_datas != null) {
                        String div_id = item.view_datas.get("div_id");
                        if ("9001".equals(div_id)) {
                            indexPrepare = i;
                            break;
                        }
                    }
                }
                if (indexPrepare > 0) {
                    getDataList().remove(indexPrepare);
                    if (getLeafAdapter() != null) {
                        getLeafAdapter().notifyItemRemoved(indexPrepare);
                    }
                }
            } else { //只出现刚刚更新标题
                // With no new items, the found-more-data title goes in front of newItems at most
                // once. It is skipped if the list already starts with a divider.
                if (!dividerAdded) {
                    historyDataItem.view_datas.put("title_text", CApplication.self().getString(R.string.found_more_data));
                    DyDivDataModel item = getDataList().get(0);
                    if (item == null || item.view_datas == null || !"9001".equals(item.view_datas.get("div_id"))) {
                        newItems.add(0, historyDataItem);
                        // After 4.5 seconds, the top row is removed if it is still a 9001 divider,
                        // so the notice clears itself. If the top row is anything else by then,
                        // nothing is removed.
                        HandlerUtils.getMainHandler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                if (!getDataList().isEmpty()) {
                                    DyDivDataModel helpItem = getDataList().get(0);
                                    if (helpItem != null && helpItem.view_datas != null && "9001".equals(helpItem.view_datas.get("div_id"))) {
                                        getDataList().remove(0);
                                        if (getLeafAdapter() != null) {
                                            getLeafAdapter().notifyItemRemoved(0);
                                        }
                                    }
                                }
                            }
                        }, 4500);
                    }
                }
                //防止重复插入分割线
                dividerAdded = true;
            }
        }
        // The base refresh runs in every case, after the dividers are in newItems, so they reach
        // the adapter along with the data.
        super.refreshList(code, hasmore, newItems, datatype, canReverse);
        // The spring view is hidden whenever the list ends up empty after the base refresh.
        if (getDataList().isEmpty()) { // 无数据
            this.springView.setVisibility(View.GONE);
        } else {
            this.springView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 处理我的订阅为空提醒，显示提醒界面
     */
    @Override
    public void refreshList(final int code, boolean hasmore, List newItems, int datatype, boolean trans) {
        // A null list is treated as empty, which takes the normal path because its size is not 1.
        if (newItems == null) {
            newItems = new ArrayList<>();
        }
        //  描述：如果数据是无订阅数据，数据`item` 集合大小`=1` 且里面 `div_id` 为`1061`无订阅标题和说明文，且直接 `return`不执行以下缓存数据刚刚更新等操作
        if (code != 0 || newItems.size() != 1) {
            loadWithDivider(code, hasmore, newItems, datatype, trans);
        } else {
            DyDivDataModel model = (DyDivDataModel) newItems.get(0);
            String div_id = null;
            // A marker without view_datas leaves div_id null and falls to the normal path.
            if (model.view_datas != null) {
                div_id = model.view_datas.get("div_id");
            }
            if ("1061".equals(div_id)) {// 没有订阅数据
                String title = null;
                if (model != null && model.view_datas != null) {
                    title = model.view_datas.get("title");
                }
                // 无数据时显示提醒开启我的订阅页面
                if (emptyView == null) {// 拼接无订阅提醒视图
                    // Inflated without a parent, then added to the same parent as emptyDataStub at
                    // full size. Later calls only make it visible again.
                    emptyView = LayoutInflater.from(getActivity()).inflate(
                            R.layout.home_subscribe_first_empty_layout, null);
                    View subBtn = emptyView
                            .findViewById(R.id.hsf_subscribe_btn);
                    subBtn.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // 通过开启订阅按钮进入推荐订阅页面
                            if (getActivity() != null) {
                                UserGuideActivity.start(getActivity(), getSceneId());
                            }
                        }
                    });
                    // 描述：有订阅和无订阅的提示文字
                    TextView titleTv = (TextView) emptyView
                            .findViewById(R.id.hsf_subscribe_title);
                    titleTv.setText(title);

                    ViewGroup parent = (ViewGroup) emptyDataStub.getParent();
                    ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                    parent.addView(emptyView, params);
                } else {
                    emptyView.setVisibility(View.VISIBLE);
                }
                // All other state views are hidden and the list and its adapter are cleared, so
                // only the prompt is left on screen. Returning here skips loadWithDivider and its
                // dividers.
                hideEmptyView();
                hideErrorViews();
                if (loadingView != null) {
                    loadingView.stopScanAnimation();
                    loadingView.setVisibility(View.GONE);
                }
                if (footerView.getVisibility() == View.VISIBLE) {
                    footerView.setVisibility(View.GONE);
                }
                getDataList().clear();
                RecyclerView.Adapter adapter = getRecyclerView().getAdapter();
                if (adapter != null) {
                    adapter.notifyDataSetChanged();
                }
                this.springView.setVisibility(View.GONE);
                return;
            } else if ("1062".equals(div_id)) {
                // The 1062 marker itself is never shown. The load continues as an empty result,
                // which can add the found-more-data divider.
                newItems.clear();
                loadWithDivider(code, hasmore, newItems, datatype, trans);
            } else {
                loadWithDivider(code, hasmore, newItems, datatype, trans);
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState){
        super.onCreate(savedInstanceState);
        // These five ids are removed again in onDestroy(); keep both lists in sync.
        MessageDispatcher.getInstance().register(1051, this);
        MessageDispatcher.getInstance().register(1067, this);
        MessageDispatcher.getInstance().register(1037, this);
        MessageDispatcher.getInstance().register(1076, this);
        MessageDispatcher.getInstance().register(1068, this);
    }

    @Override
    public void triggerRefresh(int datafrom) {
        // 特殊处理此页：
        // 1.页面更新的时候数据为空
        // 2.没订阅时提醒显示出来的时候
        if (needsRefresh || getDataList().size() == 0) {
            // reload() goes through the presenter's loadFirstPage, so a pending event or an empty
            // list forces a full first-page load whatever datafrom is.
            reload();
            needsRefresh = false;
        } else {
            // Otherwise the base refresh runs only when the list cannot scroll up, or when datafrom
            // is 0.
            if (getRecyclerView() != null && (!ViewCompat.canScrollVertically(getRecyclerView(), -1) || datafrom == 0)) {
                super.triggerRefresh(datafrom);
            }
        }
    }

    @Override
    public void handleEvent(Message msg) {
        switch (msg.what) {
            case 1037:
            case 1051:
            case 1067:
            case 1068:
                // These events only set the flag. The reload happens on the next triggerRefresh
                // or onResume().
                needsRefresh = true;
                break;
            case 1076:
                // The stat is reported for each 9001 row reached, before the holder check, so a
                // divider without a holder is reported but kept. Index 0 reports 03_001 and any
                // other index reports 04_001.
                if (getRecyclerView() != null) {
                    for (int index = 0; index < getDataList().size(); index++) {
                        DyDivDataModel item = getDataList().get(index);
                        if (item != null && item.view_datas != null) {
                            String div_id = item.view_datas.get("div_id");
                            if ("9001".equals(div_id)) {
                                // 埋点
                                StatLogHelper.reportStat(getScene(), getSceneId(), index == 0 ? "03_001" : "04_001");
                                // Only a divider whose holder is found non-null is removed;
                                // otherwise the scan goes on. At most one is removed per event.
                                if (getRecyclerView().findViewHolderForAdapterPosition(index) != null) {
                                    getDataList().remove(index);
                                    if (getLeafAdapter() != null) {
                                        getLeafAdapter().notifyItemRemoved(index);
                                    }
                                    break;
                                }
                            }
                        }
                    }
                }
                break;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs any reload still pending from dispatcher events.
        if (needsRefresh) {
            reload();
            needsRefresh = false;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        MessageDispatcher.getInstance().unregister(1051, this);
        MessageDispatcher.getInstance().unregister(1067, this);
        MessageDispatcher.getInstance().unregister(1037, this);
        MessageDispatcher.getInstance().unregister(1076, this);
        MessageDispatcher.getInstance().unregister(1068, this);
    }
}
