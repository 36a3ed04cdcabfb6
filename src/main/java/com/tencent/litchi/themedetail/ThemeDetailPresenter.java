/*
 * Connects the card list view to a ThemeDetailManager, receives each loaded batch in onLoad and
 * chooses how the view refreshes. It also checks whether the logged-in user created the theme,
 * which switches the page id given to the adapter. When the user is not subscribed, it strips the
 * second card from a batch and keeps it in themeSectionModel, so that toggleSection can insert or
 * remove it at index 1 later. A CommentLikeHandler is registered on construction and unregistered
 * in destroy.
 */
package com.tencent.litchi.themedetail;

import android.text.TextUtils;

import com.tencent.leaf.jce.DyDivDataModel;
import com.tencent.litchi.common.CommentLikeHandler;
import com.tencent.litchi.common.callback.CommonManagerCallback;
import com.tencent.litchi.common.jce.GetThemeDetailsRequest;
import com.tencent.litchi.common.presenter.ListController;
import com.tencent.litchi.common.presenter.PresenterContract;
import com.tencent.litchi.common.presenter.ReportHelper;
import com.tencent.litchi.components.base.CommonCardFragment;
import com.tencent.litchi.components.cards.DivRecyclerAdapter;
import com.tencent.litchi.login.LoginManager;

import java.util.List;

public class ThemeDetailPresenter implements PresenterContract.ViewLifecycle, CommonManagerCallback<DyDivDataModel> {
    PresenterContract.ListView<DyDivDataModel> view;
    /**
     * onLoad reads this manager's state field to choose the refresh mode.
     */
    ListController manager;
    ReportHelper reporter;
    CommentLikeHandler commentLikeHandler;

    /**
     * The last second card seen with div_id 1053 or 6014. It is kept even when filterSections
     * removes it from a batch, so toggleSection can put it back.
     */
    private DyDivDataModel themeSectionModel;
    /**
     * Starts true and turns false once a loaded header shows the current user as creator. Nothing
     * here sets it back to true.
     */
    private boolean normalPage = true;
    private String prePageId = "";
    /**
     * True until the first onLoad, which takes its own refreshList call whatever the manager
     * state.
     */
    private boolean firstLoad = true;

    /**
     * Registers with the view first, then chains the manager's results to onLoad.
     */
    public ThemeDetailPresenter(PresenterContract.ListView view, GetThemeDetailsRequest request) {
        this.view = view;
        view.setPresenter(this);
        view.setEventCode(getEventCode());
        reporter = new ReportHelper(getEventCode());
        manager = new ThemeDetailManager(request);
        manager.addCallback(this);
        commentLikeHandler = new CommentLikeHandler(view);
        commentLikeHandler.registerListeners();

        commentLikeHandler.registerTheme();
    }

    /**
     * Looks only at index 1, so a batch of fewer than two items is left alone. Example: a header
     * with subscribe_status 0 and a second card with div_id 6014 drops that card from the batch.
     */
    private void filterSections(List<DyDivDataModel> items) {
        if (items == null || items.size() < 2) {
            return;
        }

        boolean subscribed = TextUtils.equals(items.get(0).view_datas.get("subscribe_status"), "1");
        DyDivDataModel model = items.get(1);
        if ("1053".equals(model.view_datas.get("div_id")) || "6014".equals(model.view_datas.get("div_id"))) {
            themeSectionModel = model;
            if (!subscribed) {
                items.remove(1);
            }
        }
    }

    @Override
    public void destroy() {
        if (commentLikeHandler != null) {
            commentLikeHandler.unregisterListeners();

            commentLikeHandler.unregisterTheme();
        }
    }

    public void setPrePageId(String prePageId) {
        this.prePageId = prePageId;
    }

    /**
     * Works on the live list at index 1. An insert needs a non-empty list and a stored section; a
     * remove needs at least two items.
     */
    public void toggleSection(boolean subscribed) {
        // 固定操作下标为 1 的 item
        if (subscribed) {
            if (view.getDataList().size() > 0 && themeSectionModel != null) {
                view.getDataList().add(1, themeSectionModel);
                ((CommonCardFragment)view).getLeafAdapter().notifyItemInserted(1);
            }
        } else {
            if (view.getDataList().size() > 1) {
                view.getDataList().remove(1);
                ((CommonCardFragment)view).getLeafAdapter().notifyItemRemoved(1);
            }
        }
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
        manager.loadNext();
        reporter.reportClose();
    }

    public boolean isNormalPage() {
        return normalPage;
    }

    public String getEventCode() {
        return "action_theme_details";
    }

    @Override
    public void onLoad(int seq, int code, boolean hasMore, List<DyDivDataModel> items, List<DyDivDataModel> extras) {
        // Results arriving while no view is set are dropped.
        if (view == null) {
            return;
        }

        if (items != null && items.size() > 0) {
            String creator_userId = items.get(0).view_datas.get("themeCreator_userId");
            if (!TextUtils.isEmpty(creator_userId) && LoginManager.getInstance().isLoggedIn()) {
                // Same creator test as the activity's edit check: drop the first two characters
                // and compare the rest with the openId for login type 1 or 2.
                String userId = creator_userId.substring(2);
                boolean isOurTheme = false;
                if (1 == LoginManager.getInstance().getLoginType()
                        && LoginManager.getInstance().getQQLoginInfo() != null
                        && userId.equals(LoginManager.getInstance().getQQLoginInfo().openId)) {
                    isOurTheme = true;
                }

                if (!isOurTheme
                        && 2 == LoginManager.getInstance().getLoginType()
                        && LoginManager.getInstance().getWXLoginInfo() != null
                        && userId.equals(LoginManager.getInstance().getWXLoginInfo().openId)) {

                    isOurTheme = true;
                }

                if (isOurTheme) {
                    normalPage = false;
                }
            }
        }

        // Report params are updated before the list refreshes below.
        DivRecyclerAdapter adapter = ((CommonCardFragment)view).getLeafAdapter();
        if (adapter != null) {
            adapter.setReportParams(prePageId, normalPage ? "1005" : "10051");
        }

        // Mutates items in place, so when the user is unsubscribed the view receives the batch
        // without the section card.
        filterSections(items);

        if (firstLoad) {
            view.refreshList(code, hasMore, items, -1, true);
            firstLoad = false;
        } else {
            // In state 3 the refresh passes position 0 and true, and an empty batch replaces the
            // code with -1. Any other state passes -1 and false.
            if (manager.state == 3) {
                if (items == null || items.size() == 0) {
                    view.refreshList(-1, hasMore, items, 0, true);
                } else {
                    view.refreshList(code, hasMore, items, 0, true);
                }
            } else {
                view.refreshList(code, hasMore, items, -1, false);
            }
        }
    }
}
