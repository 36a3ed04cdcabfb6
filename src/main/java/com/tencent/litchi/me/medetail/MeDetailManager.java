/*
 * Adapts PersonalDetailEngine to ListController for one user's profile. The constructor creates
 * the engine for the uid and registers MeDetailCallback on it. Each engine result is appended to
 * the shared items list and then reposted with the same arguments to the manager's callbacks, such
 * as MeDetailPresenter. reset clears items before reloading, so a fresh page does not stack on old
 * rows.
 */
package com.tencent.litchi.me.medetail;

import com.tencent.leaf.jce.DyDivDataModel;
import com.tencent.litchi.common.callback.CallbackHelper;
import com.tencent.litchi.common.callback.CommonEngineCallback;
import com.tencent.litchi.common.callback.CommonManagerCallback;
import com.tencent.litchi.common.presenter.ListController;

import java.util.List;

public class MeDetailManager extends ListController<DyDivDataModel> {
    /**
     * This same instance is registered on the engine in the constructor and is the only path by
     * which engine results reach items.
     */
    public MeDetailCallback callback = new MeDetailCallback();

    public MeDetailManager(String uid) {
        dataPresenter = new PersonalDetailEngine(uid);
        dataPresenter.addCallback(callback);
    }

    @Override
    public void reset() {
        // reset calls dataPresenter.reload and sets state 0. loadNext calls dataPresenter.load and sets
        // state 1. Both do nothing without a dataPresenter.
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

    private class MeDetailCallback implements CommonEngineCallback<DyDivDataModel> {

        @Override
        public void onResult(final int resultCode, final int total, final boolean hasMore,
                             final List<DyDivDataModel> list, final List<DyDivDataModel> removedList) {
            // A null or empty list leaves items unchanged, but onLoad still fires for every
            // result.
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
