/*
 * Connects one Found tab's list view to a FoundPageManager. The constructor wires the view, the
 * manager, a comment and like handler, and two router events. start, loadFirstPage and loadMore
 * drive the manager, and onLoad sends each result back to the view. Router events 1037 and 1038
 * reload the first page, and destroy undoes the handler and router registrations.
 */
package com.tencent.litchi.found;

import android.os.Message;

import com.tencent.leaf.jce.DyDivDataModel;
import com.tencent.litchi.common.CommentLikeHandler;
import com.tencent.litchi.common.callback.CommonManagerCallback;
import com.tencent.litchi.common.jce.oneCate;
import com.tencent.litchi.common.presenter.ListController;
import com.tencent.litchi.common.presenter.PresenterContract;
import com.tencent.litchi.common.presenter.ReportHelper;
import com.tencent.nuclearcore.corerouter.MessageDispatcher;
import com.tencent.nuclearcore.corerouter.message.MessageHandler;

import java.util.List;

public class FoundPagePresenter implements PresenterContract.ViewLifecycle, CommonManagerCallback<DyDivDataModel>,MessageHandler {

    PresenterContract.ListView<DyDivDataModel> view;
    ListController pageManager;
    CommentLikeHandler commentLikeHandler;
    ReportHelper reportHelper;
    /**
     * cate must be non-null. Only the featured tab gets an event code and a ReportHelper, so
     * reportHelper stays null on other tabs and every report call checks it first. The router
     * registration made here is undone only by destroy.
     */
    public FoundPagePresenter(PresenterContract.ListView view,oneCate cate) {
        this.view = view;
        view.setPresenter(this);
        if ("精选".equals(cate.cateName)) {
            view.setEventCode(getEventCode());
            reportHelper = new ReportHelper(getEventCode());
        }
        // The manager is subscribed before any load starts, so every result reaches onLoad.
        pageManager = new FoundPageManager(cate);
        pageManager.addCallback(this);
        commentLikeHandler = new CommentLikeHandler(view);
        commentLikeHandler.registerTheme();
        commentLikeHandler.registerListeners();
        registerRouterEvents();
    }

    @Override
    public void onLoad(int errCode,int page,boolean hasMore, List<DyDivDataModel> dataList, List<DyDivDataModel> extraList) {
        if (view != null) {
            // States 3 and 0 pass isCached as true, while any other state, such as 1, passes
            // false.
            if (pageManager.state == 3 || pageManager.state == 0) {
                view.refreshList(page,hasMore,dataList, -1, true);
            } else {
                view.refreshList(page,hasMore,dataList, -1, false);
            }
        }
    }

    @Override
    public void destroy() {
        if (commentLikeHandler != null) {
            commentLikeHandler.unregisterTheme();
            commentLikeHandler.unregisterListeners();

        }
        unregisterRouterEvents();
    }

    @Override
    public void start() {
        // Resets the manager and, only on the featured tab, reports an open event.
        pageManager.reset();
        if (reportHelper != null) {
            reportHelper.reportOpen();
        }
    }

    @Override
    public void loadFirstPage() {
        pageManager.reload();
        if(reportHelper!=null)
        {
            reportHelper.reportEnter();
        }
    }

    @Override
    public void loadMore() {
        pageManager.loadNext();
        if (reportHelper != null) {
            reportHelper.reportClose();
        }
    }

    public void registerRouterEvents() {
        MessageDispatcher.getInstance().register(1038, this);
        MessageDispatcher.getInstance().register(1037, this);
    }

    /**
     * This must list the same codes as registerRouterEvents, or destroy would leave a code still
     * delivering to this presenter.
     */
    public void unregisterRouterEvents() {
        MessageDispatcher.getInstance().unregister(1038, this);
        MessageDispatcher.getInstance().unregister(1037, this);
    }

    /**
     * On the featured tab, this one string serves as both the view's event code and ReportHelper's
     * code.
     */
    public String getEventCode() {
        return "action_discovery_featured";
    }

    @Override
    public void handleEvent(Message msg) {
        if (msg == null) {
            return;
        }
        // Both router events are handled the same way, by loading the first page.
        switch (msg.what) {
            case 1037:
                loadFirstPage();
                break;
            case 1038:
                loadFirstPage();
                break;
        }
    }


}
