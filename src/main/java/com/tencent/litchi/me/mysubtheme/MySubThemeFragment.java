package com.tencent.litchi.me.mysubtheme;

import android.os.Bundle;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.tencent.leaf.jce.DyDivDataModel;
import com.tencent.litchi.components.base.BaseFragment;
import com.tencent.litchi.components.base.CommonCardFragment;
import com.tencent.nuclearcore.corerouter.CoreRouter;
import com.tencent.nuclearcore.corerouter.MessageDispatcher;
import com.tencent.nuclearcore.corerouter.message.MessageHandler;

/**
 * Reacts to router events 1067, 1049, 1051 and 1064 from the time its view is created until onDestroy()
 * removes them.
 */
public class MySubThemeFragment extends CommonCardFragment implements MessageHandler {

    private boolean pendingRefresh;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        pageInfo = new BaseFragment.PageInfo("订阅主题页", (byte) 0, "订阅主题页", (byte) 0,
                "10043", getScene());

        View view = super.onCreateView(inflater, container, savedInstanceState);

        // Every id registered here is unregistered in onDestroy(). 1051 goes through MessageDispatcher,
        // not CoreRouter, so it must be removed there too.
        CoreRouter.getInstance().registerListener(1067, this);
        CoreRouter.getInstance().registerListener(1049, this);
        MessageDispatcher.getInstance().register(1051, this);

        CoreRouter.getInstance().registerListener(1064, this);

        return view;
    }

    @Override
    public void handleEvent(Message msg) {
        switch (msg.what) {
            case 1067:
                // Acts only when the message has data and its theme_id is in the current list.
                // Unknown or missing ids are ignored.
                Bundle data = msg.getData();
                if (data != null) {
                    String theme_id = data.getString("theme_id");
                    int position = findThemeIndex(theme_id);
                    if (position >= 0) {
                        leafAdapter.removeItem(position);
                        leafAdapter.notifyItemRemoved(position);

                        // With pages still to load, the presenter's loadMore() runs, which calls
                        // manager.loadNext(). Otherwise the empty view is shown once leafAdapter.getItemCount()
                        // returns 0.
                        if (hasMore) {
                            ((MySubThemePresenter) pagePresenter).loadMore();
                        } else {
                            if (leafAdapter.getItemCount() == 0) {
                                showEmptyView();
                            }
                        }
                    }
                }
                break;
            case 1049:
                leafAdapter.notifyDataSetChanged();
                break;
            case 1051:
                // Only sets a flag. The work happens in the next onResume() call.
                pendingRefresh = true;
                break;
            case 1064:
                // Reuses the `data` variable declared in case 1067, since all cases share one
                // switch scope.
                data = msg.getData();
                if (data != null) {
                    String theme_id = data.getString("theme_id");
                    String switch_on_str = data.getString("switch_on");
                    // -1 marks a missing or non-numeric switch_on (parseInt throws
                    // NumberFormatException on null too), and the item is then left unchanged.
                    int switch_on = -1;
                    try {
                        switch_on = Integer.parseInt(switch_on_str);
                    } catch (NumberFormatException e) {
                        e.printStackTrace();
                    }
                    int position = findThemeIndex(theme_id);
                    if (position >= 0 && switch_on >= 0) {
                        // remind_status 取 switch_on 的反值
                        int remind_status = 0;
                        // For example, switch_on 0 gives 1, and switch_on 1 or 2 gives 0. Negative
                        // values never reach here.
                        if (0 == switch_on) {
                            remind_status = 1;
                        } else {
                            remind_status = 0;
                        }
                        // The index from findThemeIndex is used both in getDataList() and in
                        // refreshItem, so the two must stay in the same order.
                        DyDivDataModel value = (DyDivDataModel) getDataList().get(position);
                        if (value != null && value.view_datas != null) {
                            value.view_datas.put(
                                    "remind_status",
                                    String.valueOf(remind_status));
                            refreshItem(position, (byte) 1);
                        }
                    }
                }
                break;
            default:
                break;
        }
    }

    /**
     * Returns the first index whose theme_id equals the given one, or -1. A null theme_id never
     * matches, and items without view_datas are skipped.
     */
    private int findThemeIndex(String theme_id) {
        for (int i = 0; i < getDataList().size(); i++) {
            DyDivDataModel value = (DyDivDataModel) getDataList().get(i);
            if (value.view_datas != null
                    && value.view_datas.get("theme_id").equals(theme_id)) {
                return i;
            }
        }
        return -1;
    }

    @Override
    public void onResume() {
        super.onResume();
        // The flag is cleared after one handling, whichever branch runs.
        if (pendingRefresh) {
            // A refresh with a loading spinner happens only while the empty view is showing. With
            // items on screen it calls loadFirstPage() instead.
            if (emptyDataView != null && emptyDataView.getVisibility() == View.VISIBLE){
                if (pagePresenter != null && pagePresenter instanceof MySubThemePresenter){
                    ((MySubThemePresenter) pagePresenter).refresh();
                    if (loadingView != null){
                        loadingView.setVisibility(View.VISIBLE);
                        loadingView.playScanAnimation();
                    }
                }
            } else {
                pagePresenter.loadFirstPage();
            }
            pendingRefresh = false;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        CoreRouter.getInstance().unregisterListener(
                1067, this);
        CoreRouter.getInstance().unregisterListener(
                1049, this);
        MessageDispatcher.getInstance().unregister(1051, this);
        CoreRouter.getInstance().unregisterListener(
                1064, this);
    }
}
