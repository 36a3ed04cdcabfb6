/*
 * Loads hot comments for one theme and content, one page per load. Each call builds a fresh
 * request with the inherited pagingContext, which only a non-empty success reply advances.
 * Successful rows are tagged for display and sent to listeners as one flat list; a transport
 * failure reports -1, and a null reply or one with no sections reports -1000.
 */
package com.tencent.litchi.commentdetail;

import com.qq.taf.jce.JceStruct;
import com.tencent.leaf.jce.DyDivDataModel;
import com.tencent.litchi.common.callback.CallbackHelper;
import com.tencent.litchi.common.callback.CommonEngineCallback;
import com.tencent.litchi.common.jce.DyDivDataModelSection;
import com.tencent.litchi.common.jce.GetHotCommentListRequest;
import com.tencent.litchi.common.jce.GetHotCommentListResponse;
import com.tencent.litchi.common.presenter.JceDataPresenter;

import java.util.ArrayList;
import java.util.Map;

public class HotCommentListTask extends JceDataPresenter<DyDivDataModel, CommonEngineCallback> {
    private String themeId;
    private String contentId;
    /**
     * Fixed at construction, so every page uses the same theme, content and action type.
     */
    private int actionType;

    HotCommentListTask(String themeId, String contentId, int actionType) {
        this.themeId = themeId;
        this.contentId = contentId;
        this.actionType = actionType;
    }

    @Override
    public int load() {
        GetHotCommentListRequest req = new GetHotCommentListRequest();
        req.themeID = themeId;
        req.contentId = contentId;
        req.actionType = actionType;
        // pagingContext is replaced by the response's contextData only on success, and failures
        // leave it unchanged.
        req.contextData = this.pagingContext;
        return sendRequest(req);
    }

    @Override
    public void onResponse(final int type, final int ret, JceStruct params, JceStruct rsp) {
        notifyCallback(new CallbackHelper.Broadcaster<CommonEngineCallback>() {
            @Override
            public void invoke(CommonEngineCallback listener) {
                // The transport code is replaced by -1, so listeners cannot tell failure causes
                // apart.
                listener.onResult(type, -1, false, null, null);
            }
        });
    }

    @Override
    public void onResponse(final int type, JceStruct params, JceStruct rsp) {
        if(rsp == null) {
            notifyCallback(new CallbackHelper.Broadcaster<CommonEngineCallback>() {
                @Override
                public void invoke(CommonEngineCallback listener) {
                    listener.onResult(type, -1000, false, null, null);
                }
            });
        }
        else {
            GetHotCommentListResponse response = (GetHotCommentListResponse) rsp;
            // An empty section list is handled like a null reply, and pagingContext stays as it
            // was.
            if(response.result_section == null || response.result_section.size() == 0) {
                notifyCallback(new CallbackHelper.Broadcaster<CommonEngineCallback>() {
                    @Override
                    public void invoke(CommonEngineCallback listener) {
                        listener.onResult(type, -1000, false, null, null);
                    }
                });
            } else {
                final ArrayList<DyDivDataModel> comments = new ArrayList<>();
                // Runs across all sections, so each row gets a unique sectionId in list order:
                // sections of two rows and one row give "0", "1", "2".
                int index = 0;
                for(DyDivDataModelSection section : response.result_section) {
                    if(section == null)
                        continue;

                    for(DyDivDataModel model : section.getResult()) {
                        // Null rows skip tagging but are still added with their section, since
                        // addAll takes the whole result.
                        if(model == null)
                            continue;

                        Map<String, String> viewDatas = model.view_datas;
                        viewDatas.put("sectionId", String.valueOf(index++));   //每一个model加上sectionId
                        model.view_datas.put("needGradiBG","keep");
                        // Only a vip_url equal to "VariousPicture" is removed; other values stay.
                        if(model.view_datas.containsKey("vip_url") && model.view_datas.get("vip_url").equals("VariousPicture"))
                            model.view_datas.remove("vip_url");
                    }
                    comments.addAll(section.getResult());
                }

                final boolean hasNext = (response.hasNext == 1);
                // Set before listeners are notified, so a load issued from onResult already asks
                // for the next page.
                pagingContext = response.contextData;
                notifyCallback(new CallbackHelper.Broadcaster<CommonEngineCallback>() {
                        @Override
                        public void invoke(CommonEngineCallback listener) {
                            listener.onResult(type,0,hasNext,comments,null);
                        }
                    });
            }
        }
    }
}
