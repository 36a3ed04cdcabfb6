/*
 * Owns a MySubThemeLoader for one uid and listens to it through MySubThemeCallback. That callback
 * appends every non-empty page to the inherited items list, then reposts the same arguments to
 * CommonManagerCallback listeners as onLoad.
 */
package com.tencent.litchi.me.mysubtheme;

import com.tencent.leaf.jce.DyDivDataModel;
import com.tencent.litchi.common.callback.CallbackHelper;
import com.tencent.litchi.common.callback.CommonEngineCallback;
import com.tencent.litchi.common.callback.CommonManagerCallback;
import com.tencent.litchi.common.presenter.ListController;

import java.util.List;

public class MySubThemeManager extends ListController<DyDivDataModel> {

    public MySubThemeCallback callback = new MySubThemeCallback();

    public MySubThemeManager(String uid) {
        super();
        dataPresenter = new MySubThemeLoader(uid);
        dataPresenter.addCallback(callback);
    }

    private class MySubThemeCallback implements CommonEngineCallback<DyDivDataModel> {

        @Override
        public void onResult(final int result, final int total, final boolean hasMore,
                             final List<DyDivDataModel> list, final List<DyDivDataModel> visibilityList) {

            // A null or empty list, as on the error path, adds nothing, but listeners are still
            // told.
            if (list != null && list.size() > 0) {
                items.addAll(list);
            }

            postCallback(new CallbackHelper.Broadcaster<CommonManagerCallback>() {
                @Override
                public void invoke(CommonManagerCallback callback) {
                    // Arguments go through unchanged, so an error code arrives here as total.
                    callback.onLoad(result, total, hasMore, list, visibilityList);
                }
            });
        }
    }
}
