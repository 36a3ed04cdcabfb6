/*
 * Loads one page of subject cards per load call for the subject id given at construction, ten
 * items at a time. The paging context from the last successful response is sent back so the next
 * call continues the list. Results reach registered callbacks with error code 0 and a has-more
 * flag on success, -1 on a failed request and -1000 when a success carries a null response.
 */
package com.tencent.litchi.found.subject;

import com.qq.taf.jce.JceStruct;
import com.tencent.leaf.jce.DyDivDataModel;
import com.tencent.litchi.common.callback.CallbackHelper;
import com.tencent.litchi.common.callback.CommonEngineCallback;
import com.tencent.litchi.common.jce.GetSpecialSubjectRequest;
import com.tencent.litchi.common.jce.GetSpecialSubjectResponse;
import com.tencent.litchi.common.presenter.JceDataPresenter;

import java.util.ArrayList;
import java.util.List;

public class SpecialSubjectEngine extends JceDataPresenter<DyDivDataModel, CommonEngineCallback> {

    private String subjectId;

    SpecialSubjectEngine(String subjectId) {
        this.subjectId = subjectId;
    }

    @Override
    public int load() {
        GetSpecialSubjectRequest request = new GetSpecialSubjectRequest();
        request.ssubject_id = subjectId;
        // Fixed page size: every request asks for ten items.
        request.pageSize = 10;
        // pagingContext holds contextData from the last successful response, so each request continues
        // where the previous page ended.
        request.contextData = pagingContext;
        return sendRequest(request);
    }

    /**
     * Failure overload: the server's errorCode is not forwarded; callbacks always get -1 with no
     * data.
     */
    @Override
    public void onResponse(final int seq, final int errorCode, JceStruct request, JceStruct response) {
        notifyCallback(new CallbackHelper.Broadcaster<CommonEngineCallback>() {
            @Override
            public void invoke(CommonEngineCallback callback) {
                callback.onResult(seq, -1, false, null, null);
            }
        });
    }

    @Override
    public void onResponse(final int seq, JceStruct request, JceStruct response) {
        if (null == response) {
            notifyCallback(new CallbackHelper.Broadcaster<CommonEngineCallback>() {
                @Override
                public void invoke(CommonEngineCallback callback) {
                    callback.onResult(seq, -1000, false, null, null);
                }
            });
        } else {
            GetSpecialSubjectResponse getSpecialSubjectResponse = (GetSpecialSubjectResponse) response;
            final List<DyDivDataModel> result = new ArrayList<>();

            // The items are copied into a new list. A null or empty result yields an empty list,
            // not null, still with code 0.
            if (null != getSpecialSubjectResponse.result && getSpecialSubjectResponse.result.size() > 0) {
                result.addAll(getSpecialSubjectResponse.result);
            }
            // More pages exist only when hasNext is exactly 1.
            boolean hasMore = getSpecialSubjectResponse.hasNext == 1;
            // Saved for the next load so paging resumes after this page.
            pagingContext = getSpecialSubjectResponse.contextData;
            notifyCallback(new CallbackHelper.Broadcaster<CommonEngineCallback>() {
                @Override
                public void invoke(CommonEngineCallback callback) {
                    callback.onResult(seq, 0, hasMore, result, null);
                }
            });
        }
    }
}
