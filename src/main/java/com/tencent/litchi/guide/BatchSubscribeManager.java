/*
 * Runs a BatchSubscribeEngine for the given subject ids and reduces its result to a yes/no report.
 * The engine result is posted to the main thread and passed to the OnBatchSubscribeListener if one
 * is set.
 */
package com.tencent.litchi.guide;

import com.tencent.leaf.jce.DyDivDataModel;
import com.tencent.litchi.common.callback.CommonEngineCallback;
import com.tencent.litchi.common.presenter.ListController;
import com.tencent.nuclearcore.common.HandlerUtils;

import java.util.List;

public class BatchSubscribeManager extends ListController<DyDivDataModel> {

    /**
     * If no listener is set when the result arrives, the result is dropped.
     */
    private OnBatchSubscribeListener listener;

    private BatchCallback callback = new BatchCallback();

    public BatchSubscribeManager(List<String> subjectIds) {
        dataPresenter = new BatchSubscribeEngine(subjectIds);
        dataPresenter.addCallback(callback);
    }

    public void setListener(OnBatchSubscribeListener listener) {
        this.listener = listener;
    }

    public interface OnBatchSubscribeListener {
        void onBatchSubscribe(boolean success);
    }

    private class BatchCallback implements CommonEngineCallback<DyDivDataModel> {

        @Override
        public void onResult(int seq, final int errorCode, boolean hasMore, List<DyDivDataModel> data,
                             List<DyDivDataModel> failedData) {
            // Posting moves the listener call onto the main thread. The listener is read when the
            // runnable runs, not when the result arrives.
            HandlerUtils.getMainHandler().post(new Runnable() {
                @Override
                public void run() {
                    if (listener != null) {
                        // Success means error code 0; the engine's failure path sends -1.
                        listener.onBatchSubscribe(errorCode == 0);
                    }
                }
            });
        }
    }
}
