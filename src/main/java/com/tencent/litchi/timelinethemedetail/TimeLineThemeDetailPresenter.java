/*
 * Drives a theme detail list view. The constructor makes itself the view's presenter and a
 * callback of a TimeLineThemeDetailManager, and registers comment-like listeners that destroy
 * removes. start, loadFirstPage and loadMore forward to the manager's reset, reload and loadNext
 * and log a report event. onLoad turns each result into a view.refreshList call.
 */
package com.tencent.litchi.timelinethemedetail;

import com.tencent.leaf.jce.DyDivDataModel;
import com.tencent.litchi.common.CommentLikeHandler;
import com.tencent.litchi.common.callback.CommonManagerCallback;
import com.tencent.litchi.common.jce.GetThemeDetailsRequest;
import com.tencent.litchi.common.presenter.ListController;
import com.tencent.litchi.common.presenter.PresenterContract;
import com.tencent.litchi.common.presenter.ReportHelper;

import java.util.List;

public class TimeLineThemeDetailPresenter implements PresenterContract.ViewLifecycle,
    CommonManagerCallback<DyDivDataModel> {

    ListController manager;
    PresenterContract.ListView<DyDivDataModel> view;
    ReportHelper eventReporter;
    boolean isFirstLoad = true;
    CommentLikeHandler commentLikeHandler;

    public TimeLineThemeDetailPresenter(PresenterContract.ListView view, GetThemeDetailsRequest request) {
        this.view = view;
        view.setPresenter(this);
        // The same event code is given to the view and to the report helper.
        view.setEventCode(getEventCode());
        this.eventReporter = new ReportHelper(getEventCode());
        this.manager = new TimeLineThemeDetailManager(request);
        this.manager.addCallback(this);
        commentLikeHandler = new CommentLikeHandler(view);
        commentLikeHandler.registerListeners();
        commentLikeHandler.registerTheme();
    }

    @Override
    public void destroy() {
        if (commentLikeHandler != null) {
            commentLikeHandler.unregisterListeners();
            commentLikeHandler.unregisterTheme();
        }
    }

    @Override
    public void start() {
        manager.reset();
        eventReporter.reportOpen();
    }

    @Override
    public void loadFirstPage() {
        manager.reload();
        eventReporter.reportEnter();
    }

    @Override
    public void loadMore() {
        manager.loadNext();
        eventReporter.reportClose();
    }

    public String getEventCode() {
        return "action_theme_details";
    }

    @Override
    public void onLoad(int resultCode, int offset, boolean hasMore, List<DyDivDataModel> items, List<DyDivDataModel> newItems) {
        if (view != null) {
            // The first result always refreshes with -1 and true, whatever the manager's state.
            if (isFirstLoad) {
                view.refreshList(offset, hasMore, items, -1, true);
                isFirstLoad = false;
                return;
            }
            // In manager state 3, a result with items passes its offset. An empty or null result
            // passes -1 as the offset. Both use 0 and true.
            if (manager.state == (byte) 3) {
                if (items != null && items.size() != 0) {
                    view.refreshList(offset, hasMore, items, 0, true);
                } else {
                    view.refreshList(-1, hasMore, items, 0, true);
                }
            } else {
                // Any other state refreshes with -1 and false.
                view.refreshList(offset, hasMore, items, -1, false);
            }
        }
    }
}
