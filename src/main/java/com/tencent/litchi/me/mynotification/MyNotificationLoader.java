/*
 * Pages through the message-center list for one message type and turns each response into
 * DyDivDataModel cards described by view_datas string maps. reload asks for the first page with no
 * cursor and a read time of 0; load asks for the next page using contextData and readTime from the
 * last response, but only while hasMore is above 0. onResponse stores those cursor fields, parses
 * the results and broadcasts them with code 0 to every registered callback. A null response, or
 * the overload that carries an error code, broadcasts a failure with no items and hasMore false.
 */
package com.tencent.litchi.me.mynotification;

import com.qq.taf.jce.JceStruct;
import com.tencent.leaf.jce.DyDivDataModel;
import com.tencent.litchi.common.callback.CallbackHelper;
import com.tencent.litchi.common.callback.CommonEngineCallback;
import com.tencent.litchi.common.jce.GetMCMsgListRequest;
import com.tencent.litchi.common.jce.GetMCMsgListResponse;
import com.tencent.litchi.common.jce.MCCommentMsg;
import com.tencent.litchi.common.presenter.JceDataPresenter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * 我的消息，我的关注拉取策略
 */

public class MyNotificationLoader extends JceDataPresenter<GetMCMsgListResponse,CommonEngineCallback> {
    private byte[] contextData = null;
    /**
     * Number of messages asked for in each request.
     */
    private int pageSize = 10;
    /**
     * Starts at 1 so that the first load call can send a request before any response
     * arrives.
     */
    private byte hasMore = 1;
    /**
     * Message type sent in every request; MyNotificationPageManager passes 0 for the "我的消息" tab
     * and 1 for the other.
     */
    private int type = 0;
    private long readTime = 0;

    public MyNotificationLoader(int ptype){
        type = ptype;
    }



    private ArrayList<DyDivDataModel> parseResponse(GetMCMsgListResponse response){
        ArrayList<MCCommentMsg> dataList = response.results;
        ArrayList<DyDivDataModel> result = new ArrayList<>();
        // The first noReadCount messages get a "point_text" entry: with noReadCount 2, only the
        // first two cards get it.
        int i = response.noReadCount;
        for(MCCommentMsg msgData : dataList){
            DyDivDataModel model = new DyDivDataModel();
            Map<String,String> view_datas = new HashMap<>();
            // Types 0, 1 and 3 become a topic card with div_id "9002", types 4 and 5 a picture
            // card with "9007", and type 2 "9003"; any other type gets no div_id.
            if(msgData.type == 0 || msgData.type == 3 || msgData.type == 1){
                view_datas.put("div_id", "9002");
                model.data_id = msgData.topicId;
                view_datas.put("content_id",msgData.topicId);
                view_datas.put("div_actionType","CommentEvent");
            }else if(msgData.type == 4){
                view_datas.put("div_id", "9007");
                view_datas.put("picture_src", msgData.originImage);
                view_datas.put("theme_id",msgData.themeId);
                view_datas.put("div_actionType","JumpToDetailsPage");
            }else if(msgData.type == 2){
                view_datas.put("div_id","9003");
            }else if(msgData.type == 5){
                view_datas.put("div_id", "9007");
                view_datas.put("picture_src", msgData.originImage);
                view_datas.put("theme_id",msgData.themeId);
                view_datas.put("div_actionType","JumpToDetailsPage");
            }
            view_datas.put("msgId",msgData.msgId);

            if(i>0) {
                view_datas.put("point_text", " ");
                i--;
            };
            // Joins all user names with "、", and then drops the trailing separator: ["A", "B"]
            // gives "A、B、", then "A、B".
            StringBuilder authorText = new StringBuilder();
            int j = 0;
            for(String authorName : msgData.userName){
                authorText.append(authorName).append("、");
            }
            authorText = new StringBuilder(authorText.substring(0,authorText.length()-1));
            // Each user's name, time, icon and id get indexed keys such as author_text_0 and
            // author_id_0; j is reset before each list.
            for(String authorName: msgData.userName){
                view_datas.put("author_text_"+j,authorName);
                j++;
            }
            j = 0;
            for(Long time:msgData.times){
                view_datas.put("author_time_"+j,time.toString());
                j++;
            }
            j = 0;
            for(String icon:msgData.userHead){
                view_datas.put("author_icon_"+j,icon);
                j++;
            }
            j = 0;
            for(String id : msgData.userId){
                view_datas.put("author_id_"+j,id);
                j++;
            }
            view_datas.put("author_text",authorText.toString());
            // The card's main avatar and user_id come from the first entries of userHead and
            // userId.
            view_datas.put("userIcon_url",msgData.userHead.get(0));
            view_datas.put("behaviour_text",msgData.dynamicInfo);
            view_datas.put("time_text", String.valueOf(msgData.createTime));
            view_datas.put("comment_text",msgData.comment);
            view_datas.put("content_text",msgData.originComment);
            view_datas.put("user_id",msgData.userId.get(0));
            // After the last loop, j is the number of user ids: with 3 ids, user_info_count
            // becomes "3" and behaviour_text becomes "等3人" followed by dynamicInfo; a single user
            // keeps the plain dynamicInfo.
            if(j>1){
                view_datas.put("user_info_count",""+j);
                if(j>=2){
                    view_datas.put("behaviour_text","等"+j+"人"+msgData.dynamicInfo);
                }
            }
            model.view_datas = view_datas;
            result.add(model);
        }
        return result;
    }

    @Override
    public void onResponse(final int callbackId, JceStruct request, JceStruct response) {
        if(response != null) {
            final GetMCMsgListResponse data = (GetMCMsgListResponse) response;
            // The cursor fields are updated before parsing, so the next load continues
            // from this response.
            hasMore = data.hasNext;
            contextData = data.contextData;
            readTime = data.currentReadTime;
            final ArrayList<DyDivDataModel> items = parseResponse(data);

            notifyCallback(new CallbackHelper.Broadcaster<CommonEngineCallback>() {
                @Override
                public void invoke(CommonEngineCallback callback) {
                    // hasMore reported to callbacks is true only when hasNext equals 1.
                    callback.onResult(callbackId, 0, data.hasNext == 1, items, null);
                }
            });
        }else {
            notifyCallback(new CallbackHelper.Broadcaster<CommonEngineCallback>() {
                @Override
                public void invoke(CommonEngineCallback callback) {
                    // Code -1 with a null list signals that no response arrived.
                    callback.onResult(callbackId, -1, false, null, null);
                }
            });
        }
    }

    @Override
    public void onResponse(final int callbackId, final int errCode, JceStruct request, JceStruct response) {
        // Passes the given error code through, with no items.
        notifyCallback(new CallbackHelper.Broadcaster<CommonEngineCallback>() {
            @Override
            public void invoke(CommonEngineCallback callback) {
                callback.onResult(callbackId, errCode, false, null, null);
            }
        });
    }

    @Override
    public int reload() {
        // Sends no cursor and a read time of 0, and leaves the stored cursor fields as they are
        // until this request's response replaces them.
        return sendRequest(new GetMCMsgListRequest(pageSize,null,type,0L) );
    }

    @Override
    public int load() {
        if (hasMore > 0){
            return sendRequest(new GetMCMsgListRequest(pageSize, contextData,type,readTime) );
        }
        // Returns 0 without sending anything when the last response reported no more pages.
        return 0;
    }

}
