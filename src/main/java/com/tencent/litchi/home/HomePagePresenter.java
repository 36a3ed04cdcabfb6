/*
 * Connects one card-list view to a HomePageManager for its category. The constructor wires up the
 * view, the manager, a comment-and-like handler and dispatcher events. View lifecycle calls become
 * manager calls: start resets, loadFirstPage reloads, loadMore loads the next page and refresh
 * loads cached data. When the manager broadcasts onLoad, the presenter picks the position and flag
 * for the view's refreshList from the manager's state. destroy removes the dispatcher and handler
 * listeners.
 */
package com.tencent.litchi.home;

import android.os.Message;
import android.text.TextUtils;

import com.tencent.leaf.jce.DyDivDataModel;
import com.tencent.litchi.common.CommentLikeHandler;
import com.tencent.litchi.common.callback.CommonManagerCallback;
import com.tencent.litchi.common.jce.oneCate;
import com.tencent.litchi.common.presenter.ListController;
import com.tencent.litchi.common.presenter.PresenterContract;
import com.tencent.litchi.common.presenter.ReportHelper;
import com.tencent.litchi.components.base.CommonCardFragment;
import com.tencent.nuclearcore.corerouter.MessageDispatcher;
import com.tencent.nuclearcore.corerouter.message.MessageHandler;
import com.tencent.litchi.hotspot.HotSpotEngine;

import java.util.List;

public class HomePagePresenter implements PresenterContract.ViewLifecycle, CommonManagerCallback<DyDivDataModel>, MessageHandler {

    public HomePagePresenter(PresenterContract.ListView view, oneCate category) {
        this.view = view;
        view.setPresenter(this);
        // cateId must be set before the two getActionName calls below, which read it.
        cateId = category.cateID;
        view.setEventCode(getActionName());
        reporter = new ReportHelper(getActionName());
        // The manager is created after the view is wired, and this presenter is added as its
        // callback so that onLoad reaches the view.
        manager = new HomePageManager(category);
        manager.addCallback(this);
        helper = new CommentLikeHandler(view);
        helper.registerListeners();
        registerEvents();
    }


    @Override
    public void destroy() {
        if (helper != null) {
            helper.unregisterListeners();
        }
        unregisterEvents();
    }

    public void setHotSpotTimestamp(long timestamp) {
        ((HomePageManager) manager).setHotSpotTimestamp(timestamp);
    }

    @Override
    public void start() {
        manager.reset();
        reporter.reportOpen();
    }


    @Override
    public void loadFirstPage() {
        manager.reload();
        reporter.reportEnter();
    }


    @Override
    public void loadMore() {
        // loadNext on the manager is the call that loads the HotSpots previous day.
        manager.loadNext();
        reporter.reportClose();
    }

    public long getReadTime() {
        return ((HomePageManager) manager).getReadTime();
    }

    public void refresh() {
        manager.loadCached();
    }

    public void registerEvents() {
        // 1037 is also registered by HomeSubscribeFragment, so on that page one such event both
        // reloads here and marks the fragment for a reload.
        MessageDispatcher.getInstance().register(1046, this);
        MessageDispatcher.getInstance().register(1038, this);
        MessageDispatcher.getInstance().register(1037, this);
    }

    public void unregisterEvents() {
        MessageDispatcher.getInstance().unregister(1046, this);
        MessageDispatcher.getInstance().unregister(1038, this);
        MessageDispatcher.getInstance().unregister(1037, this);
    }

    @Override
    public void handleEvent(Message msg) {
        if (msg != null) {
            switch (msg.what) {
                case 1046:
                    // Casts the view to CommonCardFragment, which is the type of every page built
                    // by HomeFragment's adapter.
                    CommonCardFragment cardFragment = (CommonCardFragment) view;
                    cardFragment.triggerRefresh(-1);
                    break;
                case 1037:
                    loadFirstPage();
                    break;
                case 1038:
                    loadFirstPage();
                    break;
            }
        }
    }


    ListController manager;
    PresenterContract.ListView<DyDivDataModel> view;
    CommentLikeHandler helper;
    ReportHelper reporter;
    private String cateId;

    public String getActionName() {
        // An empty id, and any category other than MySubscription or HotSpots, gets an empty name.
        String actionName = "";
        if (!TextUtils.isEmpty(cateId)) {
            if ("MySubscription".equals(cateId)) {
                actionName = "action_my_subscribe";
            } else if ("HotSpots".equals(cateId)) {
                actionName = "action_hot_recommendation";
            }
        }
        return actionName;
    }

    @Override
    public void onLoad(int code, int datatype, boolean hasmore, List<DyDivDataModel> newItems, List<DyDivDataModel> allItems) {
        if (view != null) {
            if (manager.state == 0) {
                if ((manager.dataPresenter instanceof HotSpotEngine) && ((HotSpotEngine) manager.dataPresenter).isTimestampReset()) {
                    view.refreshList(datatype, hasmore, newItems, -1, true);
                } else {
                    view.refreshList(datatype, hasmore, newItems, 0, false);
                }
            } else if (manager.state == 3) {
                view.refreshList(datatype, hasmore, newItems, -1, true);
            } else {
                view.refreshList(datatype, hasmore, newItems, -1, false);
            }
        }
    }
}
