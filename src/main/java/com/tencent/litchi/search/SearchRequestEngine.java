/*
 * Fetches paged search results for one search type and extra parameter. setKeyword sets the query
 * and resets paging, load sends a request carrying the current cursor, and the success callback
 * stores the next cursor and passes the flattened results to every registered
 * CommonEngineCallback. Both response paths also record timing and outcome markers on the
 * "action_search_result" BeaconReport event. The cursor field pagingContext comes from
 * JceDataPresenter, and a null value means the next load fetches the first page.
 */
package com.tencent.litchi.search;

import com.qq.taf.jce.JceStruct;
import com.tencent.litchi.common.callback.CallbackHelper;
import com.tencent.litchi.common.callback.CommonEngineCallback;
import com.tencent.litchi.common.jce.DyDivDataModelSection;
import com.tencent.litchi.common.jce.GetSearchRequest;
import com.tencent.litchi.common.jce.GetSearchResponse;
import com.tencent.litchi.common.presenter.JceDataPresenter;
import com.tencent.litchi.util.BeaconReport;
import com.tencent.nuclearcore.log.LogUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class SearchRequestEngine extends JceDataPresenter<GetSearchRequest, CommonEngineCallback> {
    /**
     * The query sent by load until setKeyword replaces it.
     */
    private String keyword = "热门";
    private int type;
    private String extra;
    // 搜索
    public SearchRequestEngine(int type, String extra) {
        super();
        this.type = type;
        this.extra = extra;
    }

    /**
     * This override builds and sends the search request and returns sendRequest's result. A null
     * pagingContext asks for the first page. Type 1 asks for 8 results per page; all other types ask for
     * 5.
     */
    @Override
    public int load() {
        GetSearchRequest request = new GetSearchRequest();
        request.contextData = pagingContext;
        if (type == 1) {
            request.pageSize = 8;
        } else {
            request.pageSize = 5;
        }
        request.type = type;
        request.extra = extra;
        request.keyword = keyword;

        return sendRequest(request);
    }

    @Override
    public void onResponse(final int seq, final int errCode, JceStruct retRequest, JceStruct retResponse) {
        // Error path: the log text says onFailed, the event is ended with errCode as its value,
        // and callbacks get code -1 with no results whatever errCode was; pagingContext is left
        // unchanged, so a repeated load asks for the same page again.
        LogUtil.logInfo("SearchRequestEngine", String.format(Locale.ENGLISH, "onFailed, seq: %d, errCode: %d, request: %s, response: %s",
                seq, errCode, retRequest, retResponse));
        BeaconReport.endEventWithValue("action_search_result", errCode + "");
        notifyCallback(new CallbackHelper.Broadcaster<CommonEngineCallback>() {
            @Override
            public void invoke(CommonEngineCallback commonEngineCallback) {
                commonEngineCallback.onResult(seq, -1, false, null, null);

            }
        });
    }

    @Override
    public void onResponse(final int seq, JceStruct __request, JceStruct __response) {
        LogUtil.logInfo("SearchRequestEngine", String.format(Locale.ENGLISH, "onSucceed, seq: %d, request: %s, response: %s",
                seq, __request, __response));
        BeaconReport.addEventTime("action_search_result", "B7");
        // Read before pagingContext is overwritten below, so it tells whether this response is for the
        // first page.
        final boolean first = pagingContext == null;
        // A missing response reaches callbacks as code -1000 and ends the event with the value
        // -100.
        if (__response == null) {
            BeaconReport.endEventWithValue("action_search_result", "-100");
            notifyCallback(new CallbackHelper.Broadcaster<CommonEngineCallback>() {
                @Override
                public void invoke(CommonEngineCallback commonEngineCallback) {
                    commonEngineCallback.onResult(seq, -1000, false, null, null);
                }
            });
        } else {
            // Records the size of the serialized response in bytes as the event parameter B101.
            BeaconReport.addEventParam("action_search_result", "B101", __response.toByteArray().length + "");
            final GetSearchResponse response = (GetSearchResponse) __response;
            List<DyDivDataModelSection> dataModelList = response.getResult_section();
            final boolean hasNext;
            final List results = new ArrayList<>();
            // Sectioned results take priority, and each section's results are appended in order;
            // for example, sections holding 3 and 2 items give a list of 5. The flat result list
            // is used only when there are no sections.
            if (dataModelList != null && !dataModelList.isEmpty()) {
                for (int i = 0; i < dataModelList.size(); ++i) {
                    DyDivDataModelSection sectionData = dataModelList.get(i);
                    results.addAll(sectionData.getResult());
                }

            } else if (response.result != null) {
                results.addAll(response.result);
            }
            // hasNext is true only when the server sends exactly 1; any other value ends paging.
            hasNext = response.getHasNext() == 1 ? true : false;
            // Cursor for the next page. It is sent with the next request from load().
            pagingContext = response.getContextData();
            // Marker B8 times a first page and B12 a later page.
            if (first) {
                BeaconReport.addEventTime("action_search_result", "B8");
            } else {
                BeaconReport.addEventTime("action_search_result", "B12");
            }

            notifyCallback(new CallbackHelper.Broadcaster<CommonEngineCallback>() {
                @Override
                public void invoke(CommonEngineCallback searchResultEngineCallback) {
                    // Success is code 0, and results may be empty when the response has neither
                    // sections nor a flat list.
                    searchResultEngineCallback.onResult(seq, 0, hasNext, results, null);
                }
            });



        }
    }

    /**
     * Clearing the cursor makes the next load start the new query from its first page instead of
     * continuing the previous query's paging.
     */
    public void setKeyword(String keyword) {
        this.keyword = keyword;
        pagingContext = null;
    }

}
