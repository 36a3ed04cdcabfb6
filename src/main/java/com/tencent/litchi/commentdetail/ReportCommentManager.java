/*
 * Controller that loads through a ReportTask set as its dataPresenter and relays each result
 * unchanged to its CommonManagerCallback listeners. Its callback neither adds to nor clears items,
 * so this class itself never changes the stored list.
 */
package com.tencent.litchi.commentdetail;

import com.tencent.leaf.jce.DyDivDataModel;
import com.tencent.litchi.common.callback.CallbackHelper;
import com.tencent.litchi.common.callback.CommonEngineCallback;
import com.tencent.litchi.common.callback.CommonManagerCallback;
import com.tencent.litchi.common.presenter.ListController;

import java.util.List;

public class ReportCommentManager extends ListController<DyDivDataModel> {
    private ReportCallback reportCallback;

    public ReportCommentManager() {
        reportCallback = new ReportCallback();

        dataPresenter = new ReportTask();
        // ReportCallback must be added to this task, or the task's results never reach this
        // controller's listeners.
        dataPresenter.addCallback(reportCallback);
    }

    private class ReportCallback implements CommonEngineCallback<DyDivDataModel> {
        @Override
        public void onResult(final int requestType, final int startIndex, final boolean hasMore, final List<DyDivDataModel> list, final List<DyDivDataModel> list1) {
            postCallback(new CallbackHelper.Broadcaster<CommonManagerCallback>() {
                @Override
                public void invoke(CommonManagerCallback callback) {
                    callback.onLoad(requestType, startIndex, hasMore, list, list1);
                }
            });
        }
    }
}
