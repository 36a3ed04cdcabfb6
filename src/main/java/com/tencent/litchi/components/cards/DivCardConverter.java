/*
 * Converts a DyDivDataModel into a GroupCard, copying the top-level fields one to one and
 * flattening each sub-div into a string map; null input gives null.
 */
package com.tencent.litchi.components.cards;

import com.tencent.leaf.card.model.GroupCard;
import com.tencent.leaf.jce.DyDivDataModel;
import com.tencent.leaf.jce.DySubDivDataModel;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * leaf数据模型转换为统一数据模型
 */
public class DivCardConverter {
    public static GroupCard toCardModel(DyDivDataModel divModel) {
        if (divModel == null) {
            return null;
        }

        GroupCard model = new GroupCard();
        model.type = divModel.data_id;
        model.resources = divModel.recommend_ids;
        // The view data map is cast, so at runtime it must be a HashMap.
        model.attributes = (HashMap<String, String>)divModel.getView_datas();
        model.name = divModel.search_keywords;
        // With no sub-divs, items and subDivs stay unset on the new card.
        if(divModel.getSubview_datas() != null && divModel.getSubview_datas().size() > 0){
            ArrayList<DySubDivDataModel> subViewDatas = divModel.getSubview_datas();
            ArrayList<HashMap<String, String>> maplist = new ArrayList<HashMap<String, String>>();
            for(DySubDivDataModel subViewData : subViewDatas){
                if(subViewData != null){
                    HashMap<String, String> map = new HashMap<String, String>();
                    map.put("data_id", subViewData.data_id);
                    map.put("search_keywords", subViewData.getSearch_keywords());
                    // Added after data_id and search_keywords, so same-named entries in the
                    // sub-div's view data replace them.
                    map.putAll(subViewData.getView_datas());
                    maplist.add(map);
                }
            }
            // Null sub-divs are skipped in items but kept in subDivs, so the two lists line up
            // index by index only when none is null.
            model.items = maplist;
            model.subDivs = subViewDatas;
        }
        return model;
    }
}
