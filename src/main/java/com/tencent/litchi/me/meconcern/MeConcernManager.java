/*
 * Adapts FollowerListEngine to ListController. The constructor creates the engine for the given
 * type and uid and registers MeConcernCallback on it. Each engine result is appended to the shared
 * items list and then reposted with the same arguments to the manager's own callbacks, such as
 * MeConcernPresenter, through postCallback. reset clears items before reloading, so a fresh first
 * page does not stack on old rows.
 */
package com.tencent.litchi.me.meconcern;

import com.tencent.leaf.jce.DyDivDataModel;
import com.tencent.litchi.common.callback.CallbackHelper;
import com.tencent.litchi.common.callback.CommonEngineCallback;
import com.tencent.litchi.common.callback.CommonManagerCallback;
import com.tencent.litchi.common.presenter.ListController;

import java.util.List;

public class MeConcernManager extends ListController<DyDivDataModel> {
    /**
     * This same instance is registered on the engine in the constructor. It is the only path by
     * which engine results reach items.
     */
    public MeConcernCallback callback = new MeConcernCallback();

    public MeConcernManager(int type, String uid) {
        dataPresenter = new FollowerListEngine(type, uid);
        dataPresenter.addCallback(callback);
    }

    @Override
    public void reset() {
        // reset always sends a fresh follower request and sets state 0. loadNext sends one only while
        // the engine still has more, and sets state 1.
        if (dataPresenter != null) {
            items.clear();
            dataPresenter.reload();
            state = 0;
        }

    }

    @Override
    public void loadNext() {
        if (dataPresenter != null) {
            dataPresenter.load();
            state = 1;
        }
    }

    private class MeConcernCallback implements CommonEngineCallback<DyDivDataModel> {

        @Override
        public void onResult(final int resultCode, final int total, final boolean hasMore,
                             final List<DyDivDataModel> list, final List<DyDivDataModel> removedList) {
            // A null or empty list leaves items unchanged. onLoad still fires, so listeners also
            // see failures and empty pages.
            if (list != null && list.size() > 0) {
                items.addAll(list);
            }
            postCallback(new CallbackHelper.Broadcaster<CommonManagerCallback>()
            {
                @Override
                public void invoke(CommonManagerCallback callback) {
                    callback.onLoad(resultCode, total, hasMore, list, removedList);
                }
            });

        }
    }
}
