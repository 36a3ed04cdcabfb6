/*
 * Connects a result list view to a SearchManager, turning manager callbacks into refreshList calls
 * and sending open, enter and close reports under the event code "action_search_result". Both
 * constructors wire the same pieces and differ only in how the manager's engine is seeded. The
 * CommentLikeHandler registers its listeners at construction and is released only through destroy.
 */
package com.tencent.litchi.search;

import com.tencent.leaf.jce.DyDivDataModel;
import com.tencent.litchi.common.CommentLikeHandler;
import com.tencent.litchi.common.callback.CommonManagerCallback;
import com.tencent.litchi.common.presenter.ListController;
import com.tencent.litchi.common.presenter.PresenterContract;
import com.tencent.litchi.common.presenter.ReportHelper;

import java.util.List;

/**
 * Description: 搜索结果Presener
 */
public class SearchPresenter implements PresenterContract.ViewLifecycle, CommonManagerCallback<DyDivDataModel> {

    private PresenterContract.ListView<DyDivDataModel> view;
    private ListController manager;
    CommentLikeHandler commentLikeHandler;
    ReportHelper reporter;
    /**
     * Cleared after the first callback and never set back, so only that first refresh asks the
     * view to scroll to the top.
     */
    boolean firstLoad = true;

    public SearchPresenter(PresenterContract.ListView<DyDivDataModel> view) {
        this.view = view;
        view.setEventCode(getEventCode());
        reporter = new ReportHelper(getEventCode());
        manager = new SearchManager();
        manager.addCallback(this);
        commentLikeHandler = new CommentLikeHandler(view);
        commentLikeHandler.registerListeners();
    }

    /**
     * emptyTextResId and keywords are handed to the SearchManager constructor, which passes them
     * to its request engine.
     */
    public SearchPresenter(PresenterContract.ListView<DyDivDataModel> view, int emptyTextResId, String keywords) {
        this.view = view;
        view.setEventCode(getEventCode());
        reporter = new ReportHelper(getEventCode());
        manager = new SearchManager(emptyTextResId, keywords);
        manager.addCallback(this);
        commentLikeHandler = new CommentLikeHandler(view);
        commentLikeHandler.registerListeners();
    }

    @Override
    public void destroy() {
        if (commentLikeHandler != null) {
            commentLikeHandler.unregisterListeners();
        }
    }

    /**
     * The keyword is set before loadFirstPage(), which then calls manager.reload() and sends the enter
     * report.
     */
    public void search(String keyword) {
        ((SearchManager) manager).search(keyword);

        loadFirstPage();
    }

    @Override
    public void start() {
        // The manager is reset before the open report is sent.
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
        // Each next-page request is paired with a close report.
        manager.loadNext();
        reporter.reportClose();
    }

    public String getEventCode() {
        return "action_search_result";
    }

    @Override
    public void onLoad(int flag, int statusCode, boolean hasMore, List<DyDivDataModel> items, List<DyDivDataModel>
            old) {
        if (view != null) {
            if (firstLoad) {
                // foldCount is always -1 here, and the second argument goes through as the status
                // code.
                view.refreshList(statusCode, hasMore, items, -1, true);
                firstLoad = false;
            } else
                view.refreshList(statusCode, hasMore, items, -1, false);
        }
    }
}
