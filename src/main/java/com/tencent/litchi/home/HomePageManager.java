/*
 * Keeps the item list for one home category and picks its data engine by category id:
 * HotRecommend, MySubscription or HotSpots. Engine results come back through HomePageCallback,
 * which merges them into items according to the manager's state. State 3 replaces the list; state
 * 0 clears it for HotSpots and otherwise prepends trimmed items; any other state appends. The
 * callback then broadcasts onLoad to this manager's callbacks. For HotSpots, setHotSpotTimestamp
 * and loadNext set the state on both the engine and the manager around the engine call, so the
 * merge follows the matching rule.
 */
package com.tencent.litchi.home;

import com.tencent.leaf.jce.DyDivDataModel;
import com.tencent.litchi.common.callback.CallbackHelper;
import com.tencent.litchi.common.callback.CommonEngineCallback;
import com.tencent.litchi.common.callback.CommonManagerCallback;
import com.tencent.litchi.common.jce.oneCate;
import com.tencent.litchi.common.presenter.ListController;
import com.tencent.litchi.common.report.StatLogHelper;
import com.tencent.litchi.hotspot.HotSpotEngine;

import java.util.ArrayList;
import java.util.List;

public class HomePageManager extends ListController<DyDivDataModel> {

    private class HomePageCallback implements CommonEngineCallback<DyDivDataModel> {
        @Override
        public void onResult(final int code, final int page,
                             final boolean hasMore, final List<DyDivDataModel> newItems,
                             final List<DyDivDataModel> allItems) {

            // Appending is the default. Only a state-0 result from a non-HotSpots engine puts the
            // new items in front.
            boolean appendAtEnd = true;

            if (state == 3) {
                items.clear();
            } else {
                if (state == 0) {
                    if (dataPresenter instanceof HotSpotEngine) {
                        items.clear();
                    } else {
                        // Trims newItems in place, so the onLoad broadcast below also receives the
                        // trimmed list.
                        trimDuplicates(newItems);
                        appendAtEnd = false;
                    }
                }
            }
            if (newItems != null && newItems.size() > 0) {
                if (appendAtEnd) {
                    items.addAll(newItems);
                } else {
                    items.addAll(0, newItems);
                }
            }

            // request data is done, broadcast
            postCallback(new CallbackHelper.Broadcaster<CommonManagerCallback>() {
                @Override
                public void invoke(CommonManagerCallback callback) {
                    callback.onLoad(code, page, hasMore, newItems, allItems);
                }
            });

        }

    }

    public HomePageCallback callback = new HomePageCallback();
    private int requestType = -1;
    private boolean autoRefresh = true;
    private boolean isRealtime = false;
    private oneCate category;

    public HomePageManager(oneCate category) {
        super();
        if (category != null) {
            this.category = category;
            if (category.cateID.equals("HotRecommend")) {
                dataPresenter = new HotRecommendEngine();
                isRealtime = true;
            } else if (category.cateID.equals("MySubscription")) {
                dataPresenter = new SubscriptionEngine();
                isRealtime = false;
            } else if (category.cateID.equals("HotSpots")) {
                dataPresenter = new HotSpotEngine();
                isRealtime = true;
            }
            // Attaching the callback routes each engine result through HomePageCallback before
            // this manager's listeners see it.
            dataPresenter.addCallback(callback);
        }
    }

    @Override
    public void reset() {
        if (category.cateID.equals("MySubscription")) {
            // For MySubscription, the open is reported before the superclass resets the list.
            StatLogHelper.reportStat("2000", "1002", "01_-1", 700);
        }
        super.reset();
    }

    public void setHotSpotTimestamp(long timestamp) {
        if (category.cateID.equals("HotSpots") && dataPresenter != null) {
            // State 3 makes HomePageCallback clear items and replace them with the loaded data. It
            // also makes HomePagePresenter.onLoad pass -1 and true to the view.
            dataPresenter.state = 3;
            ((HotSpotEngine) dataPresenter).loadHotSpotsAt(timestamp);
            dataPresenter.loading = true;
            state = 3;
        }
    }

    /**
     * Keeps only the incoming items that come before the one whose content_id equals that of the
     * current first item. Example: the current first item has content_id A and the incoming list
     * is X, Y, A, B; the loop stops at index 2, so the incoming list becomes X, Y. If the incoming
     * list starts with A it is emptied, and if A never appears every item is kept.
     */
    protected void trimDuplicates(List<DyDivDataModel> incomingItems) {
        if (!items.isEmpty()) {
            if (incomingItems != null && !incomingItems.isEmpty()) {
                DyDivDataModel oItem = items.get(0);
                if (oItem != null && oItem.view_datas != null) {
                    String content_id = oItem.view_datas.get("content_id");
                    int newItemsLen = 0;// 新增长度
                    for (int indexItem = 0; indexItem < incomingItems.size(); indexItem++) {
                        DyDivDataModel nItem = incomingItems.get(indexItem);
                        String ncontentID = (nItem.view_datas != null ? nItem.view_datas.get("content_id") : "");
                        if (ncontentID != null && ncontentID.equals(content_id)) {
                            break;
                        }
                        newItemsLen++;
                    }

                    if (newItemsLen > 0) {
                        // Copied before the clear because subList is a view of incomingItems and
                        // would not survive clearing it.
                        List<DyDivDataModel> nlist = new ArrayList<>(incomingItems.subList(0, newItemsLen));
                        incomingItems.clear();
                        incomingItems.addAll(nlist);
                    } else {
                        //后台返回数据与本地第一条数据相同完全丢弃
                        incomingItems.clear();
                    }
                }
            }
        }
    }

    @Override
    public void loadNext() {
        if (category.cateID.equals("HotSpots") && this.dataPresenter != null) {
            // State 1 takes the append branch of HomePageCallback, so the previous day's items go
            // after the items already shown.
            this.dataPresenter.state = 1;
            ((HotSpotEngine) this.dataPresenter).loadPreviousDay();
            this.dataPresenter.loading = true;
            state = 1;
        } else {
            super.loadNext();
        }
    }

    /**
     * Returns 0 for any category other than HotSpots.
     */
    public long getReadTime() {
        if (category.cateID.equals("HotSpots") && dataPresenter != null) {
            return ((HotSpotEngine) dataPresenter).getTimestamp();
        }
        return 0;
    }

}
