/*
 * Connects a list view to GetClusterManager. The constructor makes itself the view's presenter,
 * builds the manager from the request, subscribes to its results and registers a
 * CommentLikeHandler on the view. start resets the manager, loadFirstPage reloads it and loadMore
 * asks for the next page. Each onLoad result is passed on to the view's refreshList.
 */
package com.tencent.litchi.clustercontent;

import com.tencent.leaf.jce.DyDivDataModel;
import com.tencent.litchi.common.CommentLikeHandler;
import com.tencent.litchi.common.callback.CommonManagerCallback;
import com.tencent.litchi.common.jce.GetClusterContentRequest;
import com.tencent.litchi.common.presenter.ListController;
import com.tencent.litchi.common.presenter.PresenterContract;

import java.util.List;

public class GetClusterPresenter implements PresenterContract.ViewLifecycle, CommonManagerCallback<DyDivDataModel>{

    PresenterContract.ListView<DyDivDataModel> view;
    ListController manager;
    CommentLikeHandler commentLikeHandler;


    public GetClusterPresenter(PresenterContract.ListView view, GetClusterContentRequest request) {
        this.view = view;
        this.view.setPresenter(this);

        //初始化Manager
        manager = new GetClusterManager(request);
        //注册回调函数
        manager.addCallback(this);

        commentLikeHandler = new CommentLikeHandler(view);
        commentLikeHandler.registerListeners();
    }

    @Override
    public void destroy() {
        // Undoes the registerListeners call made in the constructor.
        if (commentLikeHandler != null) {
            commentLikeHandler.unregisterListeners();
        }
    }

    @Override
    public void start() {
        manager.reset();
    }

    @Override
    public void loadFirstPage() {
        manager.reload();
    }

    @Override
    public void loadMore() {
        manager.loadNext();
    }

    @Override
    public void onLoad(int type, int success, boolean hasNext, List<DyDivDataModel> models, List<DyDivDataModel> reforms) {
        // The models list can be null on an error result; refreshList always receives -1 and false
        // as its last two arguments.
        if (view != null){
            view.refreshList(success, hasNext, models, -1, false);
        }
    }
}
