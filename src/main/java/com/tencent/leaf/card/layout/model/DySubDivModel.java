/*
 * Builds a rotating window of nested sub-cards inside a linear layout. parseJson reads the "-nums"
 * attribute into itemCount, which is the window size. Each applyStyle clears the container and
 * advances startIndex by one window when payload is true. It then loads a layout for each sub-div
 * entry in the window, binds it with its own log info and adds its view.
 */
package com.tencent.leaf.card.layout.model;

import android.view.ViewGroup;

import com.tencent.leaf.card.DyUtils;
import com.tencent.leaf.card.layout.view.BaseDyView;
import com.tencent.leaf.card.layout.view.ContainerViewBuilder;
import com.tencent.leaf.card.layout.view.ViewFactory;
import com.tencent.leaf.card.model.CardData;
import com.tencent.leaf.card.report.state.STLogReporter;
import com.tencent.leaf.jce.DySubDivDataModel;
import com.tencent.nuclearcore.common.AppContext;
import com.tencent.nuclearcore.log.model.STLogInfo;

import java.util.ArrayList;
import java.util.HashMap;

public class DySubDivModel  extends LinearLayoutModel {

    /**
     * Each key is read from the JSON with a '-' prefix, e.g. "-nums", and stored in attrValues
     * under the bare key.
     */
    public static  final String[] numKeys = new String[]{"nums"};
    public static  final String[] emptyKeys = new String[]{};

    public HashMap<String, String> attrValues = new HashMap<>();

    /**
     * Window size taken from nums. It stays 0 until parsed, and a window of 0 shows nothing.
     */
    public int itemCount = 0;
    //展示的item起始位置
    public int startIndex = 0;


    @Override
    public void parseJson(com.google.gson.JsonElement jsonElement, HashMap... others) {
        super.parseJson(jsonElement, others);
        com.google.gson.JsonObject jsonObject = jsonElement.getAsJsonObject();
        if (jsonObject != null) {
            for (int i = 0; i < numKeys.length; i++) {
                String key = numKeys[i];
                com.google.gson.JsonElement item = jsonObject.get("-" + key);
                if (item != null) {
                    attrValues.put(key, item.getAsString());
                }
            }

            for (String key : emptyKeys) {
                com.google.gson.JsonElement item = jsonObject.get("-" + key);
                if (item != null) {
                    attrValues.put(key, item.getAsString());
                }
            }

            if (attrValues.get("nums") != null){
                // A non-numeric nums throws NumberFormatException out of parseJson.
                itemCount = Integer.valueOf(attrValues.get("nums"));
            }
        }
    }

    @Override
    public int getType() {
        return 22;
    }

    @Override
    public <T extends BaseDyView> void applyStyle(T view, CardData data) {
        super.applyStyle(view, data);
        HashMap<String, String> attrs = data.attributes;

        // Returning here skips removeAllViews, so children from an earlier bind stay in place.
        if(data.subDivs == null || data.subDivs.isEmpty()){
            return;
        }

        ArrayList<DySubDivDataModel> dySubDivDataModels = data.subDivs;

        // The clamp applies to this bind only; the configured itemCount is kept for later binds.
        int shownCount = itemCount;
        if(shownCount > dySubDivDataModels.size()){
            shownCount = dySubDivDataModels.size();
        }
        ((ViewGroup) view.view).removeAllViews();
        //轮换展示的起始位置
        if(payload != null && (Boolean)payload){
            // With 5 sub-divs and itemCount 2, startIndex moves 0, 2, 4, then back to 0. payload
            // is cleared so that one signal advances the window only once.
            startIndex += shownCount;
            if(startIndex >= dySubDivDataModels.size()){
                startIndex = 0;
            }
            payload = null;
        }
        // Also resets when the list has shrunk since the last bind, e.g. startIndex 4 with only 3
        // sub-divs.
        if(startIndex >= dySubDivDataModels.size()){
            startIndex = 0;
        }
        // The window may run past the end without wrapping: starting at 4 of 5, only index 4 is
        // shown.
        for (int index = startIndex; index < shownCount + startIndex; index ++){
            if(index < dySubDivDataModels.size()){
                DySubDivDataModel dySubDivDataModel = dySubDivDataModels.get(index);

                CardData cardData = new CardData();
                cardData.attributes = (HashMap<String, String>) dySubDivDataModel.view_datas;
                // Entries without view data are skipped, which leaves the window one item short.
                if (dySubDivDataModel.view_datas == null || dySubDivDataModel.view_datas.size() == 0){
                        continue;
                }
                // div_id selects the layout, and a missing or non-numeric id throws
                // NumberFormatException.
                BaseCardModel cardModel = DyUtils.loadLayout(Integer.valueOf(dySubDivDataModel.view_datas.get("div_id")));
                ContainerViewBuilder containerViewBuilder = (ContainerViewBuilder)ViewFactory.createBuilder(AppContext.getContext(), (ContainerViewBuilder)view, cardModel);
                if(containerViewBuilder == null){
                        continue;
                }
                // Each child gets its own log info: the parent's scene, the entry's slotId and
                // action type 100. It is reported before the child is bound.
                STLogInfo childLogInfo = new STLogInfo();
                if(logInfo != null){
                    childLogInfo.scene =  logInfo.scene;
                }
                childLogInfo.slot = dySubDivDataModel.view_datas.get("slotId");
                childLogInfo.actionType = 100;
                STLogReporter.reportSTLogInfo(childLogInfo);
                containerViewBuilder.bindData(cardData, childLogInfo);
                ((ViewGroup) view.view).addView(containerViewBuilder.view);
            }
        }

    }
}
