/*
 * Sends a comment-list request and merges the reply into one flat row list for listeners. The same
 * request object is reused across calls: reload clears its contextData, and each successful reply
 * writes the server's contextData back into it, so the next load asks for the following page. A
 * failed request reports its return code with no rows, and a null reply calls no listener at all.
 */
package com.tencent.litchi.commentdetail;

import com.qq.taf.jce.JceStruct;
import com.tencent.leaf.jce.DyDivDataModel;
import com.tencent.litchi.common.callback.CallbackHelper;
import com.tencent.litchi.common.callback.CommonEngineCallback;
import com.tencent.litchi.common.jce.DyDivDataModelSection;
import com.tencent.litchi.common.jce.GetCommentRequest;
import com.tencent.litchi.common.jce.GetCommentResponse;
import com.tencent.litchi.common.presenter.JceDataPresenter;
import com.tencent.litchi.util.BeaconReport;

import java.util.ArrayList;

public class CommentListTask extends JceDataPresenter<DyDivDataModel, CommonEngineCallback> {

    /**
     * Shared by load, reload and the success callback; setRequest swaps it, and the new request
     * keeps whatever contextData it already holds.
     */
    private GetCommentRequest request;

    public CommentListTask(GetCommentRequest request) {
        this.request = request;
    }

    /**
     * Clearing contextData makes the request start from the first page. load alone
     * continues from the stored context.
     */
    @Override
    public int reload() {
        this.request.contextData = null;
        return load();
    }

    @Override
    public int load() {
        return sendRequest(request);
    }

    @Override
    public void onResponse(final int type, final int ret, JceStruct params, JceStruct rsp) {
        BeaconReport.endEventWithValue("action_comment_details", ret+"");
        postCallback(new CallbackHelper.Broadcaster<CommonEngineCallback>() {
            @Override
            public void invoke(CommonEngineCallback listener) {
                // hasMore is false and both lists are null, so a listener gets no rows and no
                // further page from a failed call.
                listener.onResult(type, ret, false, null, null);
            }
        });
    }

    @Override
    public void onResponse(final int type, JceStruct params, JceStruct rsp) {
        BeaconReport.addEventTime("action_comment_details", "B7");

        if (rsp != null) {
            BeaconReport.addEventParam("action_comment_details", "B101", rsp.toByteArray().length+"");
            final GetCommentResponse response = (GetCommentResponse) rsp;

            final ArrayList<DyDivDataModelSection> recommend_section = response.recommendContents;
            // models is the reply's own result list, so rows already in it stay first and the
            // section rows are appended after them: recommended, then hot, then all comments.
            final ArrayList<DyDivDataModel> models = response.result;
            final ArrayList<DyDivDataModelSection> hot_section = response.hotComments;
            final ArrayList<DyDivDataModelSection> comment_section = response.allComments;

            for (DyDivDataModelSection iterator : recommend_section) {
                models.addAll(iterator.result);
                // For each recommended section with at least two rows, the second row is tagged
                // sectionId "0" and needGradiBG "true", unless its view data is null or its div_id
                // is "1049". A section with one row is added untagged.
                if (iterator.result.size() > 1 && iterator.result.get(1)!=null && iterator.result.get(1).view_datas!=null &&
                    !"1049".equals(iterator.result.get(1).view_datas.get("div_id"))) {
                    iterator.result.get(1).view_datas.put("sectionId","0");//边界分割标志位
                    iterator.result.get(1).view_datas.put("needGradiBG","true");
                }
            }
            for (DyDivDataModelSection iterator : hot_section) {
                models.addAll(iterator.result);
            }
            for (DyDivDataModelSection iterator : comment_section) {
                models.addAll(iterator.result);
            }

            BeaconReport.addEventTime("action_comment_details", "B8");
            postCallback(new CallbackHelper.Broadcaster<CommonEngineCallback>() {
                @Override
                public void invoke(CommonEngineCallback listener) {
                    // The paging context is copied only when this broadcaster runs, so a load
                    // started before then still sends the old context.
                    request.contextData = response.contextData;
                    // Success always reports code 0; hasNext of 1 means more pages, and any other
                    // value means none.
                    listener.onResult(type, 0, response.hasNext == 1, models, null);
                }
            });
        }
    }

    public void setRequest(GetCommentRequest req){
        request = req;
    }
}
